/*
 * Realm-stored playlist record holding a title, a URL, an image URL and a count, keyed by
 * playlistId so each stored playlist has one row per id.
 */
package com.music.box.db.bean.playlistbean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PlayListBean extends RealmObject{
    private String title;
    private String url;
    private String imgUrl;
    private int num;
    /**
     * Must be unique among stored playlists; PlayListManager matches entries only by this id,
     * using TextUtils.equals.
     */
    @PrimaryKey
    private String playlistId;



    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}

/*
 * Realm-persisted saved playlist with title, url, image URL and a track count num, keyed by
 * playlistId.
 */
package com.dranevex.box.db.bean.playlistbean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 收藏的歌单
 */

public class PlayListBean extends RealmObject {
    private String title;
    /**
     * Realm primary key, so only one record can be stored per playlistId; PlayListManager matches
     * entries on this value.
     */
    @PrimaryKey
    private String playlistId;
    private String url;
    private String imgUrl;
    /**
     * Shown by PlayListManager as text, so 12 becomes "12 songs".
     */
    private int num;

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

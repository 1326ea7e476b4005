/*
 * Realm-persisted record of one liked song, keyed by videoId so the store holds at most one row
 * per video. It carries the title, singer name, thumbnail URL and duration as plain strings, and
 * OwnerLikeManager copies these same five values into DataBean objects for display.
 */
package com.dranevex.box.db.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class OwnerLikeList extends RealmObject {
    /**
     * 歌曲的videoID
     */
    @PrimaryKey
    private String videoId;

    /**
     * 歌曲名字
     */
    private String title;
    /**
     * 歌手名字
     */
    private String name;
    /**
     * 歌曲缩略图url
     */
    private String imgUrl;

    /**
     * 时长
     */
    private String duration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}

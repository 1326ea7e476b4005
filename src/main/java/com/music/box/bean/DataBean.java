/*
 * Realm-stored track record holding title, name, cover URL, duration and video id, plus flags for
 * playlist entries and likes; DBManager saves lists of it as a one-shot cache.
 */
package com.music.box.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DataBean extends RealmObject {

    private String title;
    private String name;
    private String imgUrl;
    private String duration;
    /**
     * videoId is the primary key, so two beans with the same videoId can't both be stored;
     * DBManager checks for an existing row before it copies one in.
     */
    @PrimaryKey
    private String videoId;

    private boolean isPlayList;//是否是播放列表
    private boolean isLike;

    /**
     * Both flags start false; DBManager's conversions to like and history beans don't carry them
     * over.
     */
    public DataBean() {
        this.isPlayList = false;
        this.isLike = false;
    }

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

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public boolean isPlayList() {
        return isPlayList;
    }

    public void setPlayList(boolean playList) {
        isPlayList = playList;
    }
}

/*
 * Realm-persisted track entry with title, name, image URL, duration and videoId strings plus two
 * flags, isPlayList and isLike, each read and written through a plain getter and setter. Unlike
 * the other beans here it declares no primary key, so Realm does not force entries to be unique.
 */
package com.dranevex.box.db.bean.playbean;

import io.realm.RealmObject;

public class PlayBean extends RealmObject {
    private String title;
    private String name;
    private String imgUrl;
    private String duration;
    private String videoId;
    private boolean isPlayList;
    private boolean isLike;

    /**
     * Both flags start false on every new instance, the same as Java's boolean default.
     */
    public PlayBean() {
        isPlayList = false;
        isLike = false;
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

    /**
     * Named setLike and isLike after JavaBean boolean naming, while the field itself keeps the is
     * prefix.
     */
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

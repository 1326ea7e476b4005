/*
 * Realm model for one liked track, holding its image link, title, singer, duration and videoId;
 * videoId is the primary key, so the Realm database stores at most one row per videoId.
 */
package com.music.box.db.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 用户喜爱列表
 */
public class OwnerLikeList extends RealmObject{
    private String imgUrl;//图片连接
    private String title;//标题名
    private String name;//演唱者
    private String duration;//时长
    /**
     * Primary key, and the value OwnerLikeManager compares to find, test for and remove a liked
     * entry.
     */
    @PrimaryKey
    private String videoId;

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

/*
 * Realm model for one history entry with title, name, image link, duration and videoId;
 * HistoryManager keeps these in memory and converts them to DataBean.
 */
package com.music.box.db.bean.historybean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 历史记录表
 */
public class HistoryBean extends RealmObject {

    private String title;
    private String name;
    private String imgUrl;

    /**
     * videoId is the primary key, so the database holds at most one row per videoId, and
     * HistoryManager matches entries on it.
     */
    @PrimaryKey
    private String videoId;

    private String duration;

    public void setDuration(String duration) {
        this.duration = duration;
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

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getDuration() {
        return duration;
    }
}

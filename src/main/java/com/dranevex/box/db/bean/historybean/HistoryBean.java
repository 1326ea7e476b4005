/*
 * Realm-persisted record of one watched video, holding its id, title, name, duration and image URL
 * as strings, each with a plain getter and setter; the RealmObject base class lets Realm store and
 * load it.
 */
package com.dranevex.box.db.bean.historybean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 历史播放bean
 */

public class HistoryBean extends RealmObject {
    /**
     * Realm primary key, so each stored history entry needs a distinct videoId; HistoryManager
     * also matches entries on this value.
     */
    @PrimaryKey
    private String videoId;
    private String title;
    private String name;
    private String duration;
    private String imgUrl;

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

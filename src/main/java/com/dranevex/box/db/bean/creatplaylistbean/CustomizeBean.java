/*
 * Realm record linking one song to one user-made playlist: customName holds the playlist name that
 * matches CustomizeSongListBean.name, and the other five fields copy the song's data. With no
 * primary key, the same videoId can be stored once per playlist, and CustomizeManager groups these
 * rows by customName when it builds its map.
 */
package com.dranevex.box.db.bean.creatplaylistbean;

import io.realm.RealmObject;

public class CustomizeBean extends RealmObject {
    /**
     * 歌单名字
     */
    private String customName;

    private String videoId;

    private String title;

    private String name;

    private String imgUrl;

    private String duration;

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        this.customName = name;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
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
}

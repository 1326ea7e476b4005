/*
 * Realm model for a playlist item: the track's image link, title, singer, duration and videoId,
 * plus two flags for whether it is in the play list and whether it is liked.
 */
package com.music.box.db.bean.playbean;

import io.realm.RealmObject;

/**
 * 播放列表
 */
public class PlayBean extends RealmObject {
    private String imgUrl;//图片连接
    private String title;//标题名
    private String name;//演唱者
    private String duration;//时长
    private String videoId;

    private boolean isPlayList;//是否添加到播放列表中。
    private boolean isLike;//是否是喜好

    /**
     * Realm needs this public no-argument constructor; both flags start false until setPlayList or
     * setLike changes them.
     */
    public PlayBean() {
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

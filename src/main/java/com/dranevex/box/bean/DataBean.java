/*
 * A Realm-stored record for one video entry, keyed by videoId, holding four display strings and
 * two boolean flags. DBManager saves a list of these rows as the play queue, replacing any earlier
 * list, and deletes them again once they have been read back.
 */
package com.dranevex.box.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DataBean extends RealmObject {
    /**
     * Realm enforces uniqueness here, so copying two entries with the same videoId in one
     * transaction makes that transaction fail.
     */
    @PrimaryKey
    private String videoId;
    private String title;
    private String name;
    private String imgUrl;
    private String duration;
    /**
     * Both flags start false and are not copied when DBManager turns an entry into a like or
     * history row.
     */
    private boolean isPlayList=false;
    private boolean isLike=false;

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

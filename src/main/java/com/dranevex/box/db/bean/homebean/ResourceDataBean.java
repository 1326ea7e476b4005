/*
 * Realm-persisted home-screen tile with an int id, a title and an image URL; ResourceDataManager
 * gives ids from 0 upward, so each id equals the tile's list position.
 */
package com.dranevex.box.db.bean.homebean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ResourceDataBean extends RealmObject {
    @PrimaryKey
    private int id;
    private String title;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

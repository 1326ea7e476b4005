/*
 * Realm model for one home-page resource tile, a title plus an image link, stored in the local
 * database.
 */
package com.music.box.db.bean.homebean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 首页资源数据，保存在本地数据库
 */
public class ResourceDataBean extends RealmObject {
    /**
     * The id doubles as the tile's index in ResourceDataManager's list, counting from 0.
     */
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

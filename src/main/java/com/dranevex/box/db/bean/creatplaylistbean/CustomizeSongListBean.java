/*
 * Realm record for one user-made playlist, keyed by name, which CustomizeBean.customName refers
 * to; imgUrl is the cover shown while the playlist has no songs.
 */
package com.dranevex.box.db.bean.creatplaylistbean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CustomizeSongListBean extends RealmObject {
    /**
     * 歌单名字
     */
    @PrimaryKey
    private String name;

    private String imgUrl;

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
}

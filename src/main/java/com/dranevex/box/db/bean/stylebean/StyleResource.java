package com.dranevex.box.db.bean.stylebean;

/**
 * One tile on the style pages: its title and the address of its image.
 */
public class StyleResource {
    private String title;
    private String imgUrl;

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

package com.lanretia.valnoto.mobile.model;

/**
 * One analysis menu entry: a drawable id and its title.
 */
public class MenuList {

    private int img_id;
    private String title;

    public int getImg_id() {
        return img_id;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

package com.lanretia.valnoto.mobile.model;

/**
 * One text row of a selection list.
 */
public class HousingResourcesModel {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

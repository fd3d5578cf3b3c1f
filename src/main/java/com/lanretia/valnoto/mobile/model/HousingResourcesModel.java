package com.lanretia.valnoto.mobile.model;

public class HousingResourcesModel {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

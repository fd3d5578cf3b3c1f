/*
 * Describes one image entry: a camera-or-cache type, a network-or-local flag and a local path.
 * Both flags default to "1", so only "0" ever has to be set.
 */
package com.lanretia.valnoto.mobile.model;

public class AddpirModel {
    private String type ="1";//0拍照1缓存
    private String isnet = "1";//0否（本地图片）1是（网络图片）
    private String path;//本地图片地址

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsnet() {
        return isnet;
    }

    public void setIsnet(String isnet) {
        this.isnet = isnet;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

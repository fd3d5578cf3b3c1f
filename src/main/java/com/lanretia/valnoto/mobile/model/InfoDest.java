package com.lanretia.valnoto.mobile.model;

/**
 * A name with its id, as listed in the price calculation screen.
 */
public class InfoDest {

    private String name;
    private String fid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}

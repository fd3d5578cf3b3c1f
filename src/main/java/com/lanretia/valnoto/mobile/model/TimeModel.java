package com.lanretia.valnoto.mobile.model;

/**
 * One time range label of the analysis screen, with its id and whether it is chosen.
 */
public class TimeModel {

    private String name;
    private boolean isSelect;
    private String id;

    public TimeModel(String name, boolean isSelect, String id) {
        this.name = name;
        this.isSelect = isSelect;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

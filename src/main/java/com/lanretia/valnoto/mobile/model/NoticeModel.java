/*
 * Bean for one notice row: title, times and contents are display strings, and isselect is a mark
 * flag that starts false. Its accessors are isIsselect and setIsselect, so a property-name mapper
 * sees the property as isselect.
 */
package com.lanretia.valnoto.mobile.model;

/**
 * One notice row: title, time, text and whether it is marked.
 */
public class NoticeModel {

    private String title;
    private String times;
    private String contents;
    private boolean isselect;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}

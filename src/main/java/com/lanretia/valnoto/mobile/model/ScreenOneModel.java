/*
 * Two-level filter bean: the outer object is one first-level choice (name1 with id nameid1), and
 * info holds its second-level choices, each a name2 and nameid pair. info is null until set, so
 * callers walking the second level must check it first.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.List;

/**
 * One first-level filter with its second-level choices.
 */
public class ScreenOneModel {

    private String name1;
    private String nameid1;
    private List<Info> info;

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getNameid1() {
        return nameid1;
    }

    public void setNameid1(String nameid1) {
        this.nameid1 = nameid1;
    }

    public List<Info> getInfo() {
        return info;
    }

    /**
     * Stores the list reference as given; later changes to the caller's list show through getInfo.
     */
    public void setInfo(List<Info> info) {
        this.info = info;
    }

    public static class Info {

        private String name2;
        private String nameid;

        public String getName2() {
            return name2;
        }

        public void setName2(String name2) {
            this.name2 = name2;
        }

        public String getNameid() {
            return nameid;
        }

        public void setNameid(String nameid) {
            this.nameid = nameid;
        }
    }
}

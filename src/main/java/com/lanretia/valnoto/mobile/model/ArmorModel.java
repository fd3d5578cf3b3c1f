/*
 * Pairs a title with a list of Messag entries that hold only a name. The list field starts null,
 * so getMessag returns null until setMessag is called.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * One ranking row with its title and the names listed under it.
 */
public class ArmorModel {

    private String title;
    private ArrayList<Messag> messag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Messag> getMessag() {
        return messag;
    }

    public void setMessag(ArrayList<Messag> messag) {
        this.messag = messag;
    }

    public static class Messag {

        /**
         * The only field of an entry; no count or amount is kept here.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

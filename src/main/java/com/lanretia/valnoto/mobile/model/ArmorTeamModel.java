/*
 * Pairs a title with a list of Messag entries, each holding name, number and price as Strings. The
 * list is null until setMessag runs, and getMessag returns that same list object, so changes made
 * through it show in the model.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * One team ranking row: a title and its entries, each with a name, a count and an amount.
 */
public class ArmorTeamModel {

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

        private String name;
        /**
         * Text, not an int, so parse it before any arithmetic; a non-numeric value is not rejected
         * here.
         */
        private String number;
        private String price;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}

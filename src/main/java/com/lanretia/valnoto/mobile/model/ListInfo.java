/*
 * Bean for one selectable first-payment row. name and rate are display text, number and number2
 * hold the two amounts as strings, and select records whether the row is ticked. All values stay
 * strings, so any sum or comparison on the amounts or the rate needs parsing by the caller; select
 * starts false.
 */
package com.lanretia.valnoto.mobile.model;

/**
 * One row of the first-payment options: a name, two amounts, a rate and its tick state.
 */
public class ListInfo {

    private String name;
    private String number;
    private String number2;
    private String rate;
    private boolean select;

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

    public String getNumber2() {
        return number2;
    }

    public void setNumber2(String number2) {
        this.number2 = number2;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

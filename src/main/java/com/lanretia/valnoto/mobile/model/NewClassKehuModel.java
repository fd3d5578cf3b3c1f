package com.lanretia.valnoto.mobile.model;

/**
 * One co-buyer row of a deal form: name, document number (code), row number and type.
 */
public class NewClassKehuModel {

    private String name;
    private String code;
    private String number;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

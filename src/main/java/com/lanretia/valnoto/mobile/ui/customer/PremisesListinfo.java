/*
 * Holds a single premises id string with a getter and a setter.
 */
package com.lanretia.valnoto.mobile.ui.customer;

public class PremisesListinfo {
    /**
     * 楼盘ID
     */
    private String premisesId;

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

}

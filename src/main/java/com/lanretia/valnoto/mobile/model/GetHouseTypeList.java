/*
 * Holds a house-type list reply: the status strings plus houseTypeList, whose rows carry an id, a
 * name and a boolean tick flag named isselecet. The flag is false on each new row, and only
 * setIsselecet changes it.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getHouseTypeList.
 */
public class GetHouseTypeList {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * The getter returns the stored list itself, so rows changed through it, flags included,
     * change this reply.
     */
    private ArrayList<HouseTypeList> houseTypeList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ArrayList<HouseTypeList> getHouseTypeList() {
        return houseTypeList;
    }

    public void setHouseTypeList(ArrayList<HouseTypeList> houseTypeList) {
        this.houseTypeList = houseTypeList;
    }

    public static class HouseTypeList {

        private String houseTypeId;
        private String houseTypeName;
        private boolean isselecet;

        public String getHouseTypeId() {
            return houseTypeId;
        }

        public void setHouseTypeId(String houseTypeId) {
            this.houseTypeId = houseTypeId;
        }

        public String getHouseTypeName() {
            return houseTypeName;
        }

        public void setHouseTypeName(String houseTypeName) {
            this.houseTypeName = houseTypeName;
        }

        /**
         * The accessor names follow the field's spelling, so code reading the flag must call
         * isIsselecet.
         */
        public boolean isIsselecet() {
            return isselecet;
        }

        public void setIsselecet(boolean isselecet) {
            this.isselecet = isselecet;
        }
    }
}

/*
 * Holds a deal-count reply: the status strings plus dealHouseTypeList, whose rows each hold a
 * house-type name and its number of deals. Rows carry only the name and no house-type id, so two
 * rows with the same name cannot be told apart from this data.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getDealHouseTypeList: deals counted per house type.
 */
public class GetDealHouseTypeList {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * Returned by reference from the getter, and null until set.
     */
    private ArrayList<DealHouseTypeList> dealHouseTypeList;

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

    public ArrayList<DealHouseTypeList> getDealHouseTypeList() {
        return dealHouseTypeList;
    }

    public void setDealHouseTypeList(ArrayList<DealHouseTypeList> dealHouseTypeList) {
        this.dealHouseTypeList = dealHouseTypeList;
    }

    public static class DealHouseTypeList {

        private String dealHouseTypeName;
        /**
         * A count stored as text; for rows holding "3" and "5", a caller must parse both to get
         * the total of 8.
         */
        private String dealHouseTypeNum;

        public String getDealHouseTypeName() {
            return dealHouseTypeName;
        }

        public void setDealHouseTypeName(String dealHouseTypeName) {
            this.dealHouseTypeName = dealHouseTypeName;
        }

        public String getDealHouseTypeNum() {
            return dealHouseTypeNum;
        }

        public void setDealHouseTypeNum(String dealHouseTypeNum) {
            this.dealHouseTypeNum = dealHouseTypeNum;
        }
    }
}

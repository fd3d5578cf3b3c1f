/*
 * Holds a list of unit id and name pairs next to the shared result, errorCode and errorMsg fields.
 * The list stays null until set, and both getter and setter pass the same list reference through.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getUnitList: the units of a building.
 */
public class GetUnitList {

    private String result;
    private String errorCode;
    private String errorMsg;
    private ArrayList<UnitList> unitList;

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

    public ArrayList<UnitList> getUnitList() {
        return unitList;
    }

    public void setUnitList(ArrayList<UnitList> unitList) {
        this.unitList = unitList;
    }

    /**
     * Each row's id and name are independent strings, and duplicate rows are not prevented.
     */
    public static class UnitList {

        private String unitId;
        private String unitName;

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }
    }
}

/*
 * Holds a list of name-and-count pairs next to the shared result, errorCode and errorMsg fields.
 * Values go in through setters and come back unchanged, and the list starts null.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getStockTimeList: unsold stock counted per time band.
 */
public class GetStockTimeList {

    private String result;
    private String errorCode;
    private String errorMsg;
    private ArrayList<StockTimeList> stockTimeList;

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

    public ArrayList<StockTimeList> getStockTimeList() {
        return stockTimeList;
    }

    public void setStockTimeList(ArrayList<StockTimeList> stockTimeList) {
        this.stockTimeList = stockTimeList;
    }

    public static class StockTimeList {

        private String stockTimeName;
        /**
         * The count is a string, so a value such as "7" must be parsed before any arithmetic. A
         * blank or non-numeric value is stored without complaint.
         */
        private String stockTimeNum;

        public String getStockTimeName() {
            return stockTimeName;
        }

        public void setStockTimeName(String stockTimeName) {
            this.stockTimeName = stockTimeName;
        }

        public String getStockTimeNum() {
            return stockTimeNum;
        }

        public void setStockTimeNum(String stockTimeNum) {
            this.stockTimeNum = stockTimeNum;
        }
    }
}

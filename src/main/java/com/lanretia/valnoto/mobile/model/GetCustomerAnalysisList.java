/*
 * Holds one customer-analysis reply: the status strings plus cusAnalysisList, whose rows each hold
 * a value and its share. Both parts of a row are strings, so the share is not parsed here, and a
 * reader drawing a chart must convert it and handle text that is not a number.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getCustomerAnalysisList: each value of the analysed field with its share.
 */
public class GetCustomerAnalysisList {

    private String result;
    private String errorCode;
    private String errorMsg;
    private ArrayList<CusAnalysisList> cusAnalysisList;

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

    public ArrayList<CusAnalysisList> getCusAnalysisList() {
        return cusAnalysisList;
    }

    public void setCusAnalysisList(ArrayList<CusAnalysisList> cusAnalysisList) {
        this.cusAnalysisList = cusAnalysisList;
    }

    public static class CusAnalysisList {

        private String analysisValue;
        /**
         * Kept as the raw text it was set to, whatever its format; nothing here checks that the
         * shares of all rows add up to any total.
         */
        private String analysisValuePercentage;

        public String getAnalysisValue() {
            return analysisValue;
        }

        public void setAnalysisValue(String analysisValue) {
            this.analysisValue = analysisValue;
        }

        public String getAnalysisValuePercentage() {
            return analysisValuePercentage;
        }

        public void setAnalysisValuePercentage(String analysisValuePercentage) {
            this.analysisValuePercentage = analysisValuePercentage;
        }
    }
}

/*
 * Holds a visit-analysis reply: the status strings plus cusVisitAnalysisList, whose rows each hold
 * a visit value and its count. Rows stay in list order, and nothing here sorts or totals them.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getCustomerVisitAnalysisList: each visit value with its count.
 */
public class GetCustomerVisitAnalysisList {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * Null until set, and returned by reference, so a caller that sorts it for display also
     * reorders the list held here.
     */
    private ArrayList<CusVisitAnalysisList> cusVisitAnalysisList;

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

    public ArrayList<CusVisitAnalysisList> getCusVisitAnalysisList() {
        return cusVisitAnalysisList;
    }

    public void setCusVisitAnalysisList(ArrayList<CusVisitAnalysisList> cusVisitAnalysisList) {
        this.cusVisitAnalysisList = cusVisitAnalysisList;
    }

    public static class CusVisitAnalysisList {

        private String visitAnalysisValue;
        /**
         * The count is a String, not a number, so adding counts means parsing each one, and a
         * value that is not a whole number makes Integer.parseInt throw NumberFormatException.
         */
        private String visitAnalysisValueNum;

        public String getVisitAnalysisValue() {
            return visitAnalysisValue;
        }

        public void setVisitAnalysisValue(String visitAnalysisValue) {
            this.visitAnalysisValue = visitAnalysisValue;
        }

        public String getVisitAnalysisValueNum() {
            return visitAnalysisValueNum;
        }

        public void setVisitAnalysisValueNum(String visitAnalysisValueNum) {
            this.visitAnalysisValueNum = visitAnalysisValueNum;
        }
    }
}

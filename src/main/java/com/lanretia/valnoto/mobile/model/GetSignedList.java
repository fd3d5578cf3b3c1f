/*
 * Holds a list of signing summaries for one customer, plus the result, errorCode and errorMsg
 * status fields. Everything is set through setters with no checks. customerName and customerPhone
 * appear once at the top rather than in each row.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getSignedList: a customer's signing (签约) records.
 */
public class GetSignedList {

    private String result;
    private String errorCode;
    private String errorMsg;
    private String customerName;
    private String customerPhone;
    /**
     * Null until set, which is different from an empty list, so iterate only after a null check.
     * The getter returns this same reference, and the setter keeps the caller's list without
     * copying it.
     */
    private ArrayList<SignedList> signedList;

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

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public ArrayList<SignedList> getSignedList() {
        return signedList;
    }

    public void setSignedList(ArrayList<SignedList> signedList) {
        this.signedList = signedList;
    }

    /**
     * Summary row with five independent text fields. Its auditStatus and signedHouses are not
     * linked to the same-named fields in GetSignedDetail.
     */
    public static class SignedList {

        private String signedId;
        private String auditStatus;
        private String recordBusiness;
        private String signedHouses;
        /**
         * The time is kept as text in whatever form it was set, so ordering rows by time needs the
         * caller to parse it.
         */
        private String signedTime;

        public String getSignedId() {
            return signedId;
        }

        public void setSignedId(String signedId) {
            this.signedId = signedId;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getRecordBusiness() {
            return recordBusiness;
        }

        public void setRecordBusiness(String recordBusiness) {
            this.recordBusiness = recordBusiness;
        }

        public String getSignedHouses() {
            return signedHouses;
        }

        public void setSignedHouses(String signedHouses) {
            this.signedHouses = signedHouses;
        }

        public String getSignedTime() {
            return signedTime;
        }

        public void setSignedTime(String signedTime) {
            this.signedTime = signedTime;
        }
    }
}

/*
 * Holds a customer's name and phone once at the top level, beside the status and error fields, and
 * a list whose elements each describe one pay-deposit record by id, audit status, deposit flag,
 * houses, time and business text. Customer fields are not repeated per element, so every element
 * is read against the single name and phone above it. Setters store and getters return values
 * unchanged.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getPayDepositList: a customer's pay-deposit (认筹) records.
 */
public class GetPayDepositList {

    private String result;
    private String errorCode;
    private String errorMsg;
    private String customerName;
    private String customerPhone;
    /**
     * Null until setPayDepositList runs, so iterating the getter's result without a null check
     * throws NullPointerException; the getter returns the list itself.
     */
    private ArrayList<PayDepositList> payDepositList;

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

    public ArrayList<PayDepositList> getPayDepositList() {
        return payDepositList;
    }

    public void setPayDepositList(ArrayList<PayDepositList> payDepositList) {
        this.payDepositList = payDepositList;
    }

    /**
     * One element of payDepositList, not a list despite its name.
     */
    public static class PayDepositList {

        private String payDepositId;
        private String auditStatus;
        /**
         * Like auditStatus, a flag held as text, so it is compared as a string.
         */
        private String isPayDeposit;
        private String payDepositHouses;
        /**
         * Named payDepositTime here while GetPayDepositDetail uses payDepositDate, so code copying
         * between the two replies must map the names by hand.
         */
        private String payDepositTime;
        private String recordBusiness;

        public String getPayDepositId() {
            return payDepositId;
        }

        public void setPayDepositId(String payDepositId) {
            this.payDepositId = payDepositId;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getIsPayDeposit() {
            return isPayDeposit;
        }

        public void setIsPayDeposit(String isPayDeposit) {
            this.isPayDeposit = isPayDeposit;
        }

        public String getPayDepositHouses() {
            return payDepositHouses;
        }

        public void setPayDepositHouses(String payDepositHouses) {
            this.payDepositHouses = payDepositHouses;
        }

        public String getPayDepositTime() {
            return payDepositTime;
        }

        public void setPayDepositTime(String payDepositTime) {
            this.payDepositTime = payDepositTime;
        }

        public String getRecordBusiness() {
            return recordBusiness;
        }

        public void setRecordBusiness(String recordBusiness) {
            this.recordBusiness = recordBusiness;
        }
    }
}

/*
 * Holds one customer's subscription summaries, plus the shared result, errorCode and errorMsg
 * fields. It mirrors GetSignedList field for field, with subscribe names in place of signed ones,
 * and is filled only through setters with no checks.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getSubscribeList: a customer's subscription (认购) records.
 */
public class GetSubscribeList {

    private String result;
    private String errorCode;
    private String errorMsg;
    private String customerName;
    private String customerPhone;
    /**
     * Null until the setter runs, and an empty list is a distinct state. The setter keeps the
     * caller's list reference and the getter hands back that same object.
     */
    private ArrayList<SubscribeList> subscribeList;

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

    public ArrayList<SubscribeList> getSubscribeList() {
        return subscribeList;
    }

    public void setSubscribeList(ArrayList<SubscribeList> subscribeList) {
        this.subscribeList = subscribeList;
    }

    /**
     * Summary row with five independent text fields. Its subscribeId is a string, so comparing ids
     * needs equals rather than ==.
     */
    public static class SubscribeList {

        private String subscribeId;
        private String auditStatus;
        private String recordBusiness;
        private String subscribeHouses;
        /**
         * Stored as given with no enforced date format, so sorting rows by this value as text is
         * reliable only when every value uses one fixed-width layout.
         */
        private String subscribeTime;

        public String getSubscribeId() {
            return subscribeId;
        }

        public void setSubscribeId(String subscribeId) {
            this.subscribeId = subscribeId;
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

        public String getSubscribeHouses() {
            return subscribeHouses;
        }

        public void setSubscribeHouses(String subscribeHouses) {
            this.subscribeHouses = subscribeHouses;
        }

        public String getSubscribeTime() {
            return subscribeTime;
        }

        public void setSubscribeTime(String subscribeTime) {
            this.subscribeTime = subscribeTime;
        }
    }
}

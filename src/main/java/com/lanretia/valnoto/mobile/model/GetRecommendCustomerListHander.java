/*
 * Holds the status and error fields of a reply and a list of customers, each element only an id
 * and a name as text. Setters store values as given and getters return them, so any field never
 * set stays null.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getRecommendCustomerListHander.
 */
public class GetRecommendCustomerListHander {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * Returned by reference, so adding or removing through the getter's result changes this
     * object's list.
     */
    private ArrayList<RecommendCustomerList> recommendCustomerList;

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

    public ArrayList<RecommendCustomerList> getRecommendCustomerList() {
        return recommendCustomerList;
    }

    public void setRecommendCustomerList(ArrayList<RecommendCustomerList> recommendCustomerList) {
        this.recommendCustomerList = recommendCustomerList;
    }

    /**
     * One element of recommendCustomerList, not a list despite its name.
     */
    public static class RecommendCustomerList {

        private String customerId;
        private String customerName;

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }
    }
}

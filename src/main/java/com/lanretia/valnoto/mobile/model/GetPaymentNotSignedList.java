/*
 * Holds a total amount and a list of per-mode entries, each a mode name with its own amount,
 * alongside the status and error fields. The total is a separate field and is never summed from
 * the entries here, so a caller that shows both reads each as stored.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getPaymentNotSignedList: the unsigned amount split by payment mode.
 */
public class GetPaymentNotSignedList {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * Amounts are text, so summing entries means parsing each: Double.parseDouble gives 1200.0 for
     * "1200.00" and 300.0 for "300.00", 1500.0 in all, and nothing here makes that equal this
     * field as stored.
     */
    private String totalAmount;
    private ArrayList<PaymentModeList> paymentModeList;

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

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public ArrayList<PaymentModeList> getPaymentModeList() {
        return paymentModeList;
    }

    public void setPaymentModeList(ArrayList<PaymentModeList> paymentModeList) {
        this.paymentModeList = paymentModeList;
    }

    public static class PaymentModeList {

        private String paymentModeName;
        private String paymentModeAmount;

        public String getPaymentModeName() {
            return paymentModeName;
        }

        public void setPaymentModeName(String paymentModeName) {
            this.paymentModeName = paymentModeName;
        }

        public String getPaymentModeAmount() {
            return paymentModeAmount;
        }

        public void setPaymentModeAmount(String paymentModeAmount) {
            this.paymentModeAmount = paymentModeAmount;
        }
    }
}

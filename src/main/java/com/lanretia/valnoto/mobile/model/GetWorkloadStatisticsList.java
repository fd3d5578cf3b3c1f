/*
 * Holds per-user count rows beside the shared result, errorCode and errorMsg fields. Every count
 * is text, and the class adds, checks or merges nothing. The list is null until set and is shared
 * by reference through its getter and setter.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getWorkloadStatisticsList: each user's counts for the period.
 */
public class GetWorkloadStatisticsList {

    private String result;
    private String errorCode;
    private String errorMsg;
    private ArrayList<WorkloadStatisticsList> workloadStatisticsList;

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

    public ArrayList<WorkloadStatisticsList> getWorkloadStatisticsList() {
        return workloadStatisticsList;
    }

    public void setWorkloadStatisticsList(ArrayList<WorkloadStatisticsList> workloadStatisticsList) {
        this.workloadStatisticsList = workloadStatisticsList;
    }

    /**
     * Rows are identified only by userName, and two rows with the same name stay separate because
     * nothing merges them.
     */
    public static class WorkloadStatisticsList {

        private String userName;
        /**
         * Each count field is a string, so totals need parsing first. In Java, "3" + "4" on these
         * raw values gives "34", while Integer.parseInt on each gives 7. A blank or non-numeric
         * value makes parseInt throw NumberFormatException.
         */
        private String followNum;
        private String addCustomerNum;
        private String payDepositNum;
        private String subscribeNum;
        private String signedNum;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getFollowNum() {
            return followNum;
        }

        public void setFollowNum(String followNum) {
            this.followNum = followNum;
        }

        public String getAddCustomerNum() {
            return addCustomerNum;
        }

        public void setAddCustomerNum(String addCustomerNum) {
            this.addCustomerNum = addCustomerNum;
        }

        public String getPayDepositNum() {
            return payDepositNum;
        }

        public void setPayDepositNum(String payDepositNum) {
            this.payDepositNum = payDepositNum;
        }

        public String getSubscribeNum() {
            return subscribeNum;
        }

        public void setSubscribeNum(String subscribeNum) {
            this.subscribeNum = subscribeNum;
        }

        public String getSignedNum() {
            return signedNum;
        }

        public void setSignedNum(String signedNum) {
            this.signedNum = signedNum;
        }
    }
}

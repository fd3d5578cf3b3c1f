/*
 * Holds the list of consultants offered for a hand-off: the status strings plus consultantList,
 * whose rows each pair a consultant's user id with a display name. The class only stores values
 * and does not remove duplicates, so the same consultantUserId can appear twice if it is set that
 * way.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getConsultantList: the consultants a customer can be handed to.
 */
public class GetConsultantList {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * Returned by reference from its getter; a null list means it was never set, which is not the
     * same as an empty list.
     */
    private ArrayList<ConsultantList> consultantList;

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

    public ArrayList<ConsultantList> getConsultantList() {
        return consultantList;
    }

    public void setConsultantList(ArrayList<ConsultantList> consultantList) {
        this.consultantList = consultantList;
    }

    public static class ConsultantList {

        private String consultantUserId;
        private String consultantUserName;

        public String getConsultantUserId() {
            return consultantUserId;
        }

        public void setConsultantUserId(String consultantUserId) {
            this.consultantUserId = consultantUserId;
        }

        public String getConsultantUserName() {
            return consultantUserName;
        }

        public void setConsultantUserName(String consultantUserName) {
            this.consultantUserName = consultantUserName;
        }
    }
}

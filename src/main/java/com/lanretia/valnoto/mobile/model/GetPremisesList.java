/*
 * Holds a list of premises, each an id and a name, plus the reply's status and error fields.
 * Beside its two text fields each element carries a boolean selection mark with a setter, so a
 * caller can flag chosen entries on the element objects themselves.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getPremisesList.
 */
public class GetPremisesList {

    private String result;
    private String errorCode;
    private String errorMsg;
    private ArrayList<PremisesList> premisesList;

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

    public ArrayList<PremisesList> getPremisesList() {
        return premisesList;
    }

    public void setPremisesList(ArrayList<PremisesList> premisesList) {
        this.premisesList = premisesList;
    }

    public static class PremisesList {

        private String premisesId;
        private String premisesName;
        /**
         * The only non-String field; it starts false on every new element and changes only through
         * setIsselecet. The getter is named isIsselecet, the boolean is-prefix added to the field
         * name as it stands.
         */
        private boolean isselecet;

        public String getPremisesId() {
            return premisesId;
        }

        public void setPremisesId(String premisesId) {
            this.premisesId = premisesId;
        }

        public String getPremisesName() {
            return premisesName;
        }

        public void setPremisesName(String premisesName) {
            this.premisesName = premisesName;
        }

        public boolean isIsselecet() {
            return isselecet;
        }

        public void setIsselecet(boolean isselecet) {
            this.isselecet = isselecet;
        }
    }
}

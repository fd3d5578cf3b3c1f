/*
 * Holds the server's reply in four String fields, each null until its setter runs, so any code
 * arrives as text rather than as a number.
 */
package com.lanretia.valnoto.mobile.model;

/**
 * Reply of a customer add, edit or follow-up save. intentionResult comes back with a new customer.
 */
public class AddCustomer {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * Kept as text like the other fields, and neither parsed nor checked here, so a caller must
     * handle null.
     */
    private String intentionResult;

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

    public String getIntentionResult() {
        return intentionResult;
    }

    public void setIntentionResult(String intentionResult) {
        this.intentionResult = intentionResult;
    }
}

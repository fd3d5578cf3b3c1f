package com.lanretia.valnoto.mobile.model;

/**
 * Reply of a subscription (认购) save: result "1" on success, otherwise errorCode and errorMsg.
 */
public class AddSubscribe {

    private String result;
    private String errorCode;
    private String errorMsg;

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
}

/*
 * Holds the reply to a call-back request: the usual status strings plus followId, kept as a
 * string.
 */
package com.lanretia.valnoto.mobile.model;

/**
 * Reply of getCallBack: the follow-up record created for a call.
 */
public class GetCallBack {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * Null before the setter runs or when no id was set; nothing here checks that it is present
     * when result signals success.
     */
    private String followId;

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

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }
}

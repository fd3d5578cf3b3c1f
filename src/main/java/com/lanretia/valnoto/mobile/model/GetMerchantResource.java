/*
 * Holds a merchant-resource reply: the status strings plus one extra string, necessary, with plain
 * getters and setters.
 */
package com.lanretia.valnoto.mobile.model;

/**
 * Reply of getMerchantResource.
 */
public class GetMerchantResource {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * Stored as text and not interpreted here; this class does not fix what its values mean, and
     * it is null until set.
     */
    private String necessary;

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

    public String getNecessary() {
        return necessary;
    }

    public void setNecessary(String necessary) {
        this.necessary = necessary;
    }
}

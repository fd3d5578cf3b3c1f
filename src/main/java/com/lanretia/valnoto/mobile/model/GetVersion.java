/*
 * Holds version details as four text fields beside the shared status fields, with no list. Nothing
 * is parsed or validated: versionUrlAddress and versionStatus are stored exactly as given.
 */
package com.lanretia.valnoto.mobile.model;

/**
 * Reply of getVersion: the newest app version and where to fetch it.
 */
public class GetVersion {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * Comparing two version names as plain strings can mislead. "1.10".compareTo("1.9") is
     * negative, because the character '1' sorts before '9', so a string comparison would rank 1.10
     * as older.
     */
    private String versionName;
    private String versionDes;
    private String versionStatus;
    private String versionUrlAddress;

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

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionDes() {
        return versionDes;
    }

    public void setVersionDes(String versionDes) {
        this.versionDes = versionDes;
    }

    public String getVersionStatus() {
        return versionStatus;
    }

    public void setVersionStatus(String versionStatus) {
        this.versionStatus = versionStatus;
    }

    public String getVersionUrlAddress() {
        return versionUrlAddress;
    }

    public void setVersionUrlAddress(String versionUrlAddress) {
        this.versionUrlAddress = versionUrlAddress;
    }
}

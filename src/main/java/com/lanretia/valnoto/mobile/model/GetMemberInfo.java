/*
 * Holds one user's profile reply: the status strings plus five profile strings, none of them
 * parsed. Dates are kept as the text they were set to, and headPic holds text only; nothing here
 * loads or checks it.
 */
package com.lanretia.valnoto.mobile.model;

/**
 * Reply of getMemberInfo (also read for checkCustomerPhone, which uses only the status fields).
 */
public class GetMemberInfo {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * Left null when a reply sets only the status fields, so a reader must not assume these are
     * filled.
     */
    private String name;
    private String mobile;
    private String headPic;
    /**
     * birthday and entryTime are not parsed as dates here; comparing them needs the caller to
     * parse them in a known format.
     */
    private String birthday;
    private String entryTime;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }
}

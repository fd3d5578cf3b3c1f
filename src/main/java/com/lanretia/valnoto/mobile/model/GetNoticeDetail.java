/*
 * Holds one notice's title, date and content beside the status, error code and error message of
 * the same reply, all plain strings stored and returned without checks or conversion.
 */
package com.lanretia.valnoto.mobile.model;

/**
 * Reply of getNoticeDetail.
 */
public class GetNoticeDetail {

    private String result;
    private String errorCode;
    private String errorMsg;
    private String noticeTitle;
    /**
     * Kept as text in whatever form it was set; the class never parses it, so any date handling is
     * left to whoever reads the value.
     */
    private String noticeDate;
    private String noticeContent;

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

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeDate() {
        return noticeDate;
    }

    public void setNoticeDate(String noticeDate) {
        this.noticeDate = noticeDate;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }
}

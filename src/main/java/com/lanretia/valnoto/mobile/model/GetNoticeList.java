/*
 * Holds a page of notices: the reply's status and error fields, and a list whose elements each
 * carry a notice id, read flag, category, date and title. Setters store values as given and
 * getters return them unchanged, so any field that is never set stays null.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getNoticeList.
 */
public class GetNoticeList {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * The getter returns this list itself, so adding or removing through its result changes this
     * object; it is null until setNoticeList runs.
     */
    private ArrayList<NoticeList> noticeList;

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

    public ArrayList<NoticeList> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(ArrayList<NoticeList> noticeList) {
        this.noticeList = noticeList;
    }

    /**
     * One row of noticeList rather than a list itself.
     */
    public static class NoticeList {

        private String noticeId;
        /**
         * Read state is kept as a String, not a boolean, so any test of it is a text comparison
         * and must match the exact text the reply used.
         */
        private String isRead;
        private String noticeCategory;
        private String noticeDate;
        private String noticeTitle;

        public String getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(String noticeId) {
            this.noticeId = noticeId;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public String getNoticeCategory() {
            return noticeCategory;
        }

        public void setNoticeCategory(String noticeCategory) {
            this.noticeCategory = noticeCategory;
        }

        public String getNoticeDate() {
            return noticeDate;
        }

        public void setNoticeDate(String noticeDate) {
            this.noticeDate = noticeDate;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }
    }
}

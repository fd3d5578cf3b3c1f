/*
 * Holds a reply made of a status, an error code and message, and a list of notice categories, each
 * an id paired with its display text. Setters store their arguments as given and getters return
 * them unchanged, with no checks or conversion, so every field stays null until its setter runs.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getNoticeCategoryList.
 */
public class GetNoticeCategoryList {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * The getter returns this list itself, not a copy, so changes a caller makes to the returned
     * list show in this object.
     */
    private ArrayList<NoticeCategoryList> noticeCategoryList;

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

    public ArrayList<NoticeCategoryList> getNoticeCategoryList() {
        return noticeCategoryList;
    }

    public void setNoticeCategoryList(ArrayList<NoticeCategoryList> noticeCategoryList) {
        this.noticeCategoryList = noticeCategoryList;
    }

    /**
     * One element of noticeCategoryList, despite the plural-looking name: a single category id and
     * its text.
     */
    public static class NoticeCategoryList {

        private String noticeCategory;
        private String noticeCategoryId;

        public String getNoticeCategory() {
            return noticeCategory;
        }

        public void setNoticeCategory(String noticeCategory) {
            this.noticeCategory = noticeCategory;
        }

        public String getNoticeCategoryId() {
            return noticeCategoryId;
        }

        public void setNoticeCategoryId(String noticeCategoryId) {
            this.noticeCategoryId = noticeCategoryId;
        }
    }
}

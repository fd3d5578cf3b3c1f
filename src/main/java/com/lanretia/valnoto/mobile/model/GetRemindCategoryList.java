/*
 * Holds the status and error fields of a reply and a list whose elements pair a reminder date with
 * its content, both text. Unlike GetRemindList.RemindList, these elements carry no category id,
 * name or read flag, so nothing in an element says which category it came from.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getRemindCategoryList: the reminders of one category.
 */
public class GetRemindCategoryList {

    private String result;
    private String errorCode;
    private String errorMsg;
    private ArrayList<RemindCategoryList> remindCategoryList;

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

    public ArrayList<RemindCategoryList> getRemindCategoryList() {
        return remindCategoryList;
    }

    public void setRemindCategoryList(ArrayList<RemindCategoryList> remindCategoryList) {
        this.remindCategoryList = remindCategoryList;
    }

    public static class RemindCategoryList {

        /**
         * Date kept as text exactly as set; the class does no parsing or sorting, so the list
         * keeps whatever order it was given.
         */
        private String remindDate;
        private String remindContent;

        public String getRemindDate() {
            return remindDate;
        }

        public void setRemindDate(String remindDate) {
            this.remindDate = remindDate;
        }

        public String getRemindContent() {
            return remindContent;
        }

        public void setRemindContent(String remindContent) {
            this.remindContent = remindContent;
        }
    }
}

/*
 * Holds the status and error fields of a reply and a list of entries, each holding a category's
 * name and id, a read flag, and one content and date pair. GetRemindCategoryList's elements carry
 * only the date and content, so within these two replies the category id appears only here.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getRemindList: one row per reminder category.
 */
public class GetRemindList {

    private String result;
    private String errorCode;
    private String errorMsg;
    private ArrayList<RemindList> remindList;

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

    public ArrayList<RemindList> getRemindList() {
        return remindList;
    }

    public void setRemindList(ArrayList<RemindList> remindList) {
        this.remindList = remindList;
    }

    public static class RemindList {

        /**
         * Read state kept as text, not boolean, so callers compare it as a string, and a value
         * never set stays null.
         */
        private String isRead;
        private String remindCategory;
        /**
         * Id and name are separate fields with no link enforced between them; setting one leaves
         * the other unchanged.
         */
        private String remindCategoryId;
        private String remindContent;
        private String remindDate;

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public String getRemindCategory() {
            return remindCategory;
        }

        public void setRemindCategory(String remindCategory) {
            this.remindCategory = remindCategory;
        }

        public String getRemindCategoryId() {
            return remindCategoryId;
        }

        public void setRemindCategoryId(String remindCategoryId) {
            this.remindCategoryId = remindCategoryId;
        }

        public String getRemindContent() {
            return remindContent;
        }

        public void setRemindContent(String remindContent) {
            this.remindContent = remindContent;
        }

        public String getRemindDate() {
            return remindDate;
        }

        public void setRemindDate(String remindDate) {
            this.remindDate = remindDate;
        }
    }
}

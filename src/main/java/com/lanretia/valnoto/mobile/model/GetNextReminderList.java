/*
 * Holds a reminder-list reply: the status strings plus nextReminderList, whose rows each hold a
 * read flag, a content text and a date. isRead is a String rather than a boolean, so a reader must
 * compare it with a text value instead of testing it as true or false.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getNextReminderList.
 */
public class GetNextReminderList {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * Returned by reference from its getter, so marking a row read through it changes the row kept
     * in this reply.
     */
    private ArrayList<NextReminderList> nextReminderList;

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

    public ArrayList<NextReminderList> getNextReminderList() {
        return nextReminderList;
    }

    public void setNextReminderList(ArrayList<NextReminderList> nextReminderList) {
        this.nextReminderList = nextReminderList;
    }

    public static class NextReminderList {

        private String isRead;
        private String nextRemindContent;
        /**
         * Kept as text, so ordering reminders by date needs parsing, since string order matches
         * date order only for fixed-width formats.
         */
        private String nextReminderDate;

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public String getNextRemindContent() {
            return nextRemindContent;
        }

        public void setNextRemindContent(String nextRemindContent) {
            this.nextRemindContent = nextRemindContent;
        }

        public String getNextReminderDate() {
            return nextReminderDate;
        }

        public void setNextReminderDate(String nextReminderDate) {
            this.nextReminderDate = nextReminderDate;
        }
    }
}

/*
 * Holds one dictionary's entries: the status strings plus rqBusNumList, a list of RqBusNumList
 * rows, each an id and a name with a select flag. The flag lives on the row object itself, so if
 * the same list backs two views, ticking a row in one also ticks it in the other.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getDictionaryList: the entries of one dictionary.
 */
public class GetDictionaryList {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * Null until setRqBusNumList runs; the getter returns this same list, not a copy.
     */
    private ArrayList<RqBusNumList> rqBusNumList;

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

    public ArrayList<RqBusNumList> getRqBusNumList() {
        return rqBusNumList;
    }

    public void setRqBusNumList(ArrayList<RqBusNumList> rqBusNumList) {
        this.rqBusNumList = rqBusNumList;
    }

    /**
     * One dictionary entry; select is the screen's own tick state.
     */
    public static class RqBusNumList {

        private String dictionaryId;
        private String dictionaryName;
        /**
         * Starts false on every new row and changes only through setSelect; nothing here clears
         * other rows when one is set, so a single-choice rule must be kept by the caller.
         */
        private boolean select;

        public String getDictionaryId() {
            return dictionaryId;
        }

        public void setDictionaryId(String dictionaryId) {
            this.dictionaryId = dictionaryId;
        }

        public String getDictionaryName() {
            return dictionaryName;
        }

        public void setDictionaryName(String dictionaryName) {
            this.dictionaryName = dictionaryName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

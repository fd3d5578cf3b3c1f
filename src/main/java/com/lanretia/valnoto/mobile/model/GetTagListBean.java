/*
 * Holds a list of tag id and name pairs next to the shared status fields, plus a fourth status
 * text, resultMsg. All values pass through setters unchanged.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getTagList: a customer's tags. The screen shows resultMsg when result is not "1".
 */
public class GetTagListBean {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * resultMsg and errorMsg are separate fields, and neither is filled from the other.
     */
    private String resultMsg;
    private ArrayList<TagList> tagList;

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

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public ArrayList<TagList> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<TagList> tagList) {
        this.tagList = tagList;
    }

    /**
     * Tag row pairing an id and a name. Nothing prevents two rows from sharing an id or a name.
     */
    public static class TagList {

        private String tagId;
        private String tagName;

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}

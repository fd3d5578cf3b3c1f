/*
 * Bean for a follow-up history reply: status fields plus a list of follow-up records. Each record
 * holds how and when the customer was followed, optional voice data (a duration and a playback
 * address), a phone-recording id and text, and its own list of content entries. Each content entry
 * has a visit time, the note and a booked or next visit time. Nothing is computed, and every value
 * is a string or list that stays null unless its setter is called.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

public class GetFollowList {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * Starts as null and stays null unless setFollowList is called, so check for null before
     * iterating.
     */
    ArrayList<FollowList> followList;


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

    public ArrayList<FollowList> getFollowList() {
        return followList;
    }

    public void setFollowList(ArrayList<FollowList> followList) {
        this.followList = followList;
    }

    public static class FollowList{
        private String followMode;//	跟进方式
        private String voiceTime;//语音时间
        private String voiceLocalAddr;//语音播放地址
        /**
         * followMode and followType are separate fields with separate accessors, even though their
         * notes describe the same thing.
         */
        private String followType;//	跟进方式 普通跟进
        private String followTime;//	跟进时间
        private String  telRecordId;//	电话录音记录id

        /**
         * Package-private; code in other packages uses getContentList and setContentList.
         */
        ArrayList<ContentList> contentList;

        public String getVoiceTime() {
            return voiceTime;
        }

        /**
         * The telRecordInfo field is declared below its accessors, but they read and write that
         * same field.
         */
        public String getTelRecordInfo() {
            return telRecordInfo;
        }

        public void setTelRecordInfo(String telRecordInfo) {
            this.telRecordInfo = telRecordInfo;
        }

        private String telRecordInfo;//	电话录音

        public String getTelRecordId() {
            return telRecordId;
        }

        public void setTelRecordId(String telRecordId) {
            this.telRecordId = telRecordId;
        }

        public void setVoiceTime(String voiceTime) {
            this.voiceTime = voiceTime;
        }

        public String getVoiceLocalAddr() {
            return voiceLocalAddr;
        }

        public void setVoiceLocalAddr(String voiceLocalAddr) {
            this.voiceLocalAddr = voiceLocalAddr;
        }

        public ArrayList<ContentList> getContentList() {
            return contentList;
        }

        public void setContentList(ArrayList<ContentList> contentList) {
            this.contentList = contentList;
        }

        public String getFollowMode() {
            return followMode;
        }

        public void setFollowMode(String followMode) {
            this.followMode = followMode;
        }

        public String getFollowType() {
            return followType;
        }

        public void setFollowType(String followType) {
            this.followType = followType;
        }

        public String getFollowTime() {
            return followTime;
        }

        public void setFollowTime(String followTime) {
            this.followTime = followTime;
        }

        /**
         * Nested inside FollowList, so its full name is GetFollowList.FollowList.ContentList.
         */
        public static class ContentList{
            private String times;//拜访时间
            private String followContent;//跟进内容
            /**
             * times2 is independent of times. Neither is parsed, so the date format is whatever
             * the reply sends.
             */
            private String times2;//预约到访/下次拜访时间

            public String getTimes2() {
                return times2;
            }

            public void setTimes2(String times2) {
                this.times2 = times2;
            }

            public String getTimes() {
                return times;
            }

            public void setTimes(String times) {
                this.times = times;
            }

            public String getFollowContent() {
                return followContent;
            }

            public void setFollowContent(String followContent) {
                this.followContent = followContent;
            }

        }
    }




}

/*
 * Bean for a deal-statistics reply: status fields plus two lists of buckets. One list groups deals
 * by value range and the other by total price range, and each bucket pairs a range label with a
 * sales count. Nothing here has a default, so anything never set stays null.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

public class GetDealHouseList {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * Both lists are package-private, unlike the status fields, so code in other packages goes
     * through the getters. Each list starts as null until its setter is called.
     */
    ArrayList<AreaSegmentList> areaSegmentList;//成交价值区间
    ArrayList<LumpSumList> lumpSumList;//成交总价区间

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

    public ArrayList<AreaSegmentList> getAreaSegmentList() {
        return areaSegmentList;
    }

    public void setAreaSegmentList(ArrayList<AreaSegmentList> areaSegmentList) {
        this.areaSegmentList = areaSegmentList;
    }

    public ArrayList<LumpSumList> getLumpSumList() {
        return lumpSumList;
    }

    public void setLumpSumList(ArrayList<LumpSumList> lumpSumList) {
        this.lumpSumList = lumpSumList;
    }

    /**
     * Static nested, so instances can be created without a GetDealHouseList object.
     */
    public static class AreaSegmentList {
        private String areaSegment;//成交价值区间段
        /**
         * The count is text and must be parsed before it is summed or charted.
         */
        private String areaSegmentNum;//销售数量

        public String getAreaSegment() {
            return areaSegment;
        }

        public void setAreaSegment(String areaSegment) {
            this.areaSegment = areaSegment;
        }

        public String getAreaSegmentNum() {
            return areaSegmentNum;
        }

        public void setAreaSegmentNum(String areaSegmentNum) {
            this.areaSegmentNum = areaSegmentNum;
        }
    }

    public static class LumpSumList {
        private String lumpSum;//成交总价区间段
        private String lumpSumNum;//销售套数

        public String getLumpSum() {
            return lumpSum;
        }

        public void setLumpSum(String lumpSum) {
            this.lumpSum = lumpSum;
        }

        public String getLumpSumNum() {
            return lumpSumNum;
        }

        public void setLumpSumNum(String lumpSumNum) {
            this.lumpSumNum = lumpSumNum;
        }
    }

}

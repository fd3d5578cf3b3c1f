/*
 * Holds the status and error fields of a reply and a list of entries, each pairing a name with an
 * unread count. Both values in each entry are text, and nothing is parsed or validated.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getProjectBusinessList: the home page entries with their unread counts.
 */
public class GetProjectBusinessList {

    private String result;
    private String errorCode;
    private String errorMsg;
    private ArrayList<HomePageList> homePageList;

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

    public ArrayList<HomePageList> getHomePageList() {
        return homePageList;
    }

    public void setHomePageList(ArrayList<HomePageList> homePageList) {
        this.homePageList = homePageList;
    }

    public static class HomePageList {

        private String homePageName;
        /**
         * Count kept as a String, so a caller must parse it before testing whether it is above
         * zero: Integer.parseInt("3") gives 3, and a null value throws NumberFormatException
         * before any comparison.
         */
        private String homePageNoReadNum;

        public String getHomePageName() {
            return homePageName;
        }

        public void setHomePageName(String homePageName) {
            this.homePageName = homePageName;
        }

        public String getHomePageNoReadNum() {
            return homePageNoReadNum;
        }

        public void setHomePageNoReadNum(String homePageNoReadNum) {
            this.homePageNoReadNum = homePageNoReadNum;
        }
    }
}

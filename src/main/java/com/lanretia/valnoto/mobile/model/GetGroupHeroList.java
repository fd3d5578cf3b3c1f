/*
 * Bean for a group ranking reply with three parallel rankings: new-customer reports, subscription
 * commission and signing commission. Every row holds a group name, customer type name, rank,
 * customer count and amount. The three row classes carry the same five values under different
 * property names: plain in GroupHeroList, with _sub and _sig suffixes in the other two. Because of
 * this, code that reads rows cannot share one accessor across the lists. The block comment lists
 * the reply fields and the result codes 1, 0 and 110.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

public class GetGroupHeroList {

//    result	string	是否获取成功	1成功  0 失败  110该手机用户没有它的使用权限，程序自动重新登陆
//    errorCode	string	错误码，具体见附录	result非1，则返回
//    errorMsg	string	错误信息	result非1，则返回
//    groupHeroList	list	新客报备英雄榜信息，presData非空，则返回	list
//    groupName	string	小组名称
//    cusTypeName	string	客户类型名称
//    ranking	string	排名
//    cusNum	string	客户数量
//    cusAmount	string	客户带看佣金
//    groupHeroSubList	list	认购佣金英雄榜信息，presData非空，则返回	list
//    groupName	string	小组名称
//    cusTypeName	string	客户类型名称
//    ranking	string	排名
//    cusNum	string	客户数量
//    cusAmount	string	认购佣金
//    groupHeroSignedList	list	签约英雄榜信息，presData非空，则返回	list
//    groupName	string	小组名称
//    cusTypeName	string	客户类型名称
//    ranking	string	排名
//    cusNum	string	客户数量
//    cusAmount	string	签约佣金


    private String result;
    /**
     * result, above, is text, so the codes 1, 0 and 110 must be compared as strings, for example
     * "1".equals(getResult()).
     */
    private String errorCode;
    private String errorMsg;
    /**
     * The three lists are independent. Any of them stays null if never set, and nothing here ties
     * their lengths together.
     */
    ArrayList<GroupHeroList> groupHeroList;//新客报备英雄榜信息，presData非空，则返回	list
    ArrayList<GroupHeroSubList> groupHeroSubList;//认购佣金英雄榜信息，presData非空，则返回	list
    ArrayList<GroupHeroSignedList> groupHeroSignedList;//签约英雄榜信息，presData非空，则返回	list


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

    public ArrayList<GroupHeroList> getGroupHeroList() {
        return groupHeroList;
    }

    public void setGroupHeroList(ArrayList<GroupHeroList> groupHeroList) {
        this.groupHeroList = groupHeroList;
    }

    public ArrayList<GroupHeroSubList> getGroupHeroSubList() {
        return groupHeroSubList;
    }

    public void setGroupHeroSubList(ArrayList<GroupHeroSubList> groupHeroSubList) {
        this.groupHeroSubList = groupHeroSubList;
    }

    public ArrayList<GroupHeroSignedList> getGroupHeroSignedList() {
        return groupHeroSignedList;
    }

    public void setGroupHeroSignedList(ArrayList<GroupHeroSignedList> groupHeroSignedList) {
        this.groupHeroSignedList = groupHeroSignedList;
    }

    /**
     * Rows of the new-customer report ranking; cusAmount here is the viewing commission.
     */
    public static class GroupHeroList {
        private String groupName;//小组名称
        private String cusTypeName;//客户类型名称
        /**
         * ranking and cusNum are text, so sorting them as strings puts "10" before "9"; parse them
         * first when ordering.
         */
        private String ranking;//排名
        private String cusNum;//客户数量
        private String cusAmount;//客户带看佣金

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getCusTypeName() {
            return cusTypeName;
        }

        public void setCusTypeName(String cusTypeName) {
            this.cusTypeName = cusTypeName;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getCusNum() {
            return cusNum;
        }

        public void setCusNum(String cusNum) {
            this.cusNum = cusNum;
        }

        public String getCusAmount() {
            return cusAmount;
        }

        public void setCusAmount(String cusAmount) {
            this.cusAmount = cusAmount;
        }
    }

    /**
     * Holds the same five values as GroupHeroList, but every property ends in _sub. A binder that
     * matches by name therefore needs keys such as groupName_sub.
     */
    public static class GroupHeroSubList {
        private String groupName_sub;//	小组名称
        private String cusTypeName_sub;//	客户类型名称
        private String ranking_sub;//	排名
        private String cusNum_sub;//	客户数量
        private String cusAmount_sub;//	认购佣金

        public String getGroupName_sub() {
            return groupName_sub;
        }

        public void setGroupName_sub(String groupName_sub) {
            this.groupName_sub = groupName_sub;
        }

        public String getCusTypeName_sub() {
            return cusTypeName_sub;
        }

        public void setCusTypeName_sub(String cusTypeName_sub) {
            this.cusTypeName_sub = cusTypeName_sub;
        }

        public String getRanking_sub() {
            return ranking_sub;
        }

        public void setRanking_sub(String ranking_sub) {
            this.ranking_sub = ranking_sub;
        }

        public String getCusNum_sub() {
            return cusNum_sub;
        }

        public void setCusNum_sub(String cusNum_sub) {
            this.cusNum_sub = cusNum_sub;
        }

        public String getCusAmount_sub() {
            return cusAmount_sub;
        }

        public void setCusAmount_sub(String cusAmount_sub) {
            this.cusAmount_sub = cusAmount_sub;
        }
    }

    /**
     * Signing ranking rows. Every property ends in _sig, and cusAmount_sig holds the signing
     * commission.
     */
    public static class GroupHeroSignedList {
        private String groupName_sig;//小组名称
        private String cusTypeName_sig;//客户类型名称
        private String ranking_sig;//排名
        private String cusNum_sig;//客户数量
        private String cusAmount_sig;//签约佣金

        /**
         * The accessors follow the suffixed names, for example getRanking_sig, not getRanking.
         */
        public String getGroupName_sig() {
            return groupName_sig;
        }

        public void setGroupName_sig(String groupName_sig) {
            this.groupName_sig = groupName_sig;
        }

        public String getCusTypeName_sig() {
            return cusTypeName_sig;
        }

        public void setCusTypeName_sig(String cusTypeName_sig) {
            this.cusTypeName_sig = cusTypeName_sig;
        }

        public String getRanking_sig() {
            return ranking_sig;
        }

        public void setRanking_sig(String ranking_sig) {
            this.ranking_sig = ranking_sig;
        }

        public String getCusNum_sig() {
            return cusNum_sig;
        }

        public void setCusNum_sig(String cusNum_sig) {
            this.cusNum_sig = cusNum_sig;
        }

        public String getCusAmount_sig() {
            return cusAmount_sig;
        }

        public void setCusAmount_sig(String cusAmount_sig) {
            this.cusAmount_sig = cusAmount_sig;
        }
    }


}

/*
 * Holds the fields of a login reply, filled through its setters when the reply JSON is mapped onto
 * the class by property name, as fastjson's parseObject does for the reply types used in
 * NewSignedActivity. Besides the outcome fields it carries the user's identity, the session token
 * and merchant, a set of string flags, and a list of image entries of the nested LoginHandImgList
 * type. Nothing is computed: each getter returns the stored value, and a field absent from the
 * reply stays null.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of login and remoteLogin: the user, the session token and the user's permission flags ("1" = allowed).
 */
public class Login {

    /**
     * The outcome triple has the same shape as in Logout. result is compared as text, not parsed,
     * so test it with "1".equals(result), which stays safe when the reply left it null.
     */
    private String result;
    private String errorCode;
    private String errorMsg;
    private String userId;
    /**
     * Session token handed back with the login; kept as an opaque string and never inspected in
     * this class.
     */
    private String token;
    /**
     * Merchant of the logged-in user as the reply gives it; like every field here it stays a
     * string even when the value looks numeric.
     */
    private String merchantId;
    private String userName;
    private String roleType;
    /**
     * The flags from here to isAddSubscribe are Strings, not booleans: a flag missing from the
     * reply is null, so compare with "1".equals(flag) rather than calling equals on the field
     * itself.
     */
    private String isPhoneInformation;
    private String isPaydeposit;
    private String isHomePage;
    private String isCustomer;
    private String isHouses;
    private String isAnalysis;
    private String isMine;
    private String isAddCustomer;
    private String isDistributionCustomer;
    private String isGradesMine;
    private String isHeroListMine;
    private String isTeamRankingMine;
    private String isAddPaydeposit;
    private String isAddSigned;
    private String isAddSubscribe;
    /**
     * Declared as ArrayList, so the setter accepts only an ArrayList. The field is null when the
     * reply has no such key and may also be an empty list.
     */
    private ArrayList<LoginHandImgList> loginHandImgList;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getIsPhoneInformation() {
        return isPhoneInformation;
    }

    public void setIsPhoneInformation(String isPhoneInformation) {
        this.isPhoneInformation = isPhoneInformation;
    }

    public String getIsPaydeposit() {
        return isPaydeposit;
    }

    public void setIsPaydeposit(String isPaydeposit) {
        this.isPaydeposit = isPaydeposit;
    }

    public String getIsHomePage() {
        return isHomePage;
    }

    public void setIsHomePage(String isHomePage) {
        this.isHomePage = isHomePage;
    }

    public String getIsCustomer() {
        return isCustomer;
    }

    public void setIsCustomer(String isCustomer) {
        this.isCustomer = isCustomer;
    }

    public String getIsHouses() {
        return isHouses;
    }

    public void setIsHouses(String isHouses) {
        this.isHouses = isHouses;
    }

    public String getIsAnalysis() {
        return isAnalysis;
    }

    public void setIsAnalysis(String isAnalysis) {
        this.isAnalysis = isAnalysis;
    }

    public String getIsMine() {
        return isMine;
    }

    public void setIsMine(String isMine) {
        this.isMine = isMine;
    }

    public String getIsAddCustomer() {
        return isAddCustomer;
    }

    public void setIsAddCustomer(String isAddCustomer) {
        this.isAddCustomer = isAddCustomer;
    }

    public String getIsDistributionCustomer() {
        return isDistributionCustomer;
    }

    public void setIsDistributionCustomer(String isDistributionCustomer) {
        this.isDistributionCustomer = isDistributionCustomer;
    }

    public String getIsGradesMine() {
        return isGradesMine;
    }

    public void setIsGradesMine(String isGradesMine) {
        this.isGradesMine = isGradesMine;
    }

    public String getIsHeroListMine() {
        return isHeroListMine;
    }

    public void setIsHeroListMine(String isHeroListMine) {
        this.isHeroListMine = isHeroListMine;
    }

    public String getIsTeamRankingMine() {
        return isTeamRankingMine;
    }

    public void setIsTeamRankingMine(String isTeamRankingMine) {
        this.isTeamRankingMine = isTeamRankingMine;
    }

    public String getIsAddPaydeposit() {
        return isAddPaydeposit;
    }

    public void setIsAddPaydeposit(String isAddPaydeposit) {
        this.isAddPaydeposit = isAddPaydeposit;
    }

    public String getIsAddSigned() {
        return isAddSigned;
    }

    public void setIsAddSigned(String isAddSigned) {
        this.isAddSigned = isAddSigned;
    }

    public String getIsAddSubscribe() {
        return isAddSubscribe;
    }

    public void setIsAddSubscribe(String isAddSubscribe) {
        this.isAddSubscribe = isAddSubscribe;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every later
     * reader of this Login.
     */
    public ArrayList<LoginHandImgList> getLoginHandImgList() {
        return loginHandImgList;
    }

    public void setLoginHandImgList(ArrayList<LoginHandImgList> loginHandImgList) {
        this.loginHandImgList = loginHandImgList;
    }

    /**
     * Static, so an entry can be built without a Login instance, which a mapper filling the list
     * needs; each entry carries a single image string, null until set.
     */
    public static class LoginHandImgList {

        private String handLogoImg;

        public String getHandLogoImg() {
            return handLogoImg;
        }

        public void setHandLogoImg(String handLogoImg) {
            this.handLogoImg = handLogoImg;
        }
    }
}

package com.lanretia.valnoto.mobile.ui.customer;

/**
 * One family member as sent with a customer: name, birthday, and the merchant and project it
 * belongs to. type is "1" for every member the new-customer screen sends.
 */
public class FamilyMemberListinfo {

    private String memberName;
    private String birthday;
    private String merchantId;
    private String projectCode;
    private String type;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}

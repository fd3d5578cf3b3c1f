/*
 * Holds the full detail of one pay-deposit record in a single flat object: the reply's status and
 * error fields, thirty-six scalar text fields covering audit, customer, discount, document, room
 * and deposit data, and three lists for family members, images and annexes. Nothing is computed or
 * checked: each setter stores its argument and each getter returns it, so absent values stay null.
 * The annex list reuses GetSubscribeDetail.AnnexList, so this reply and that one share an element
 * type, and a change to that type affects both.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getPayDepositDetail: one pay-deposit (认筹) record. Every value is text.
 */
public class GetPayDepositDetail {

    private String result;
    private String errorCode;
    private String errorMsg;
    private String agentId;
    /**
     * Stored on its own; the class keeps no link between this text and the size of annexList, so
     * neither value is updated when the other changes.
     */
    private String annexNum;
    private String auditId;
    private String auditReason;
    /**
     * Status codes stay raw text with no enum or mapping in this class, so callers must match
     * whatever exact strings the reply carries.
     */
    private String auditStatus;
    private String auditTime;
    private String businessStatus;
    /**
     * Area and the discount fields below are numbers held as text, so arithmetic needs parsing
     * first: Double.parseDouble("98.50") gives 98.5, while a value with a unit or a thousands
     * separator throws NumberFormatException.
     */
    private String calculateArea;
    private String customerName;
    private String customerOrigin;
    private String customerPhone;
    private String customerSex;
    private String customerStar;
    private String customerStatus;
    /**
     * The four discount fields are stored independently and no method derives one from another, so
     * a caller that needs them consistent must compute or check that itself.
     */
    private String discountAmount;
    private String discountPrice;
    private String discountRate;
    private String discountTotalPrice;
    private String documentNumber;
    private String documentType;
    private String enough;
    private String floorType;
    private String intentionLevel;
    /**
     * A flag kept as text rather than boolean; compare it as a string, and expect null when it was
     * never set.
     */
    private String isPayDeposit;
    private String mailPost;
    /**
     * Held separately from customerPhone; the class neither compares nor merges the two, so each
     * getter returns only its own field.
     */
    private String mobile;
    private String payDepositCode;
    private String payDepositDate;
    private String payDepositHouses;
    /**
     * This amount, realAmount and discountAmount are never combined here; no method subtracts one
     * from another, so any difference a caller shows must be computed after parsing each.
     */
    private String payDepositMoney;
    private String payDepositRoomType;
    /**
     * The field and both accessors share the spelling payDepositRoomeMsg, so a rename must change
     * all three together to keep the property name consistent.
     */
    private String payDepositRoomeMsg;
    private String postcode;
    private String realAmount;
    private String remark;
    /**
     * This roomId, floorType, the discount fields and calculateArea share their names with
     * GetRoomList.RoomList, but here they sit flat on the record instead of inside a list element.
     */
    private String roomId;
    /**
     * Each element holds one member's name, document type and number; the getter returns this list
     * itself, not a copy.
     */
    private ArrayList<CustomerFamilyList> customerFamilyList;
    private ArrayList<ImageList> imageList;
    /**
     * Typed with another class's nested type, so its element fields are defined by
     * GetSubscribeDetail, not by this file.
     */
    private ArrayList<GetSubscribeDetail.AnnexList> annexList;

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

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getAnnexNum() {
        return annexNum;
    }

    public void setAnnexNum(String annexNum) {
        this.annexNum = annexNum;
    }

    public String getAuditId() {
        return auditId;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    public String getCalculateArea() {
        return calculateArea;
    }

    public void setCalculateArea(String calculateArea) {
        this.calculateArea = calculateArea;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerOrigin() {
        return customerOrigin;
    }

    public void setCustomerOrigin(String customerOrigin) {
        this.customerOrigin = customerOrigin;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerSex() {
        return customerSex;
    }

    public void setCustomerSex(String customerSex) {
        this.customerSex = customerSex;
    }

    public String getCustomerStar() {
        return customerStar;
    }

    public void setCustomerStar(String customerStar) {
        this.customerStar = customerStar;
    }

    public String getCustomerStatus() {
        return customerStatus;
    }

    public void setCustomerStatus(String customerStatus) {
        this.customerStatus = customerStatus;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public String getDiscountTotalPrice() {
        return discountTotalPrice;
    }

    public void setDiscountTotalPrice(String discountTotalPrice) {
        this.discountTotalPrice = discountTotalPrice;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getEnough() {
        return enough;
    }

    public void setEnough(String enough) {
        this.enough = enough;
    }

    public String getFloorType() {
        return floorType;
    }

    public void setFloorType(String floorType) {
        this.floorType = floorType;
    }

    public String getIntentionLevel() {
        return intentionLevel;
    }

    public void setIntentionLevel(String intentionLevel) {
        this.intentionLevel = intentionLevel;
    }

    public String getIsPayDeposit() {
        return isPayDeposit;
    }

    public void setIsPayDeposit(String isPayDeposit) {
        this.isPayDeposit = isPayDeposit;
    }

    public String getMailPost() {
        return mailPost;
    }

    public void setMailPost(String mailPost) {
        this.mailPost = mailPost;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPayDepositCode() {
        return payDepositCode;
    }

    public void setPayDepositCode(String payDepositCode) {
        this.payDepositCode = payDepositCode;
    }

    public String getPayDepositDate() {
        return payDepositDate;
    }

    public void setPayDepositDate(String payDepositDate) {
        this.payDepositDate = payDepositDate;
    }

    public String getPayDepositHouses() {
        return payDepositHouses;
    }

    public void setPayDepositHouses(String payDepositHouses) {
        this.payDepositHouses = payDepositHouses;
    }

    public String getPayDepositMoney() {
        return payDepositMoney;
    }

    public void setPayDepositMoney(String payDepositMoney) {
        this.payDepositMoney = payDepositMoney;
    }

    public String getPayDepositRoomType() {
        return payDepositRoomType;
    }

    public void setPayDepositRoomType(String payDepositRoomType) {
        this.payDepositRoomType = payDepositRoomType;
    }

    public String getPayDepositRoomeMsg() {
        return payDepositRoomeMsg;
    }

    public void setPayDepositRoomeMsg(String payDepositRoomeMsg) {
        this.payDepositRoomeMsg = payDepositRoomeMsg;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public ArrayList<CustomerFamilyList> getCustomerFamilyList() {
        return customerFamilyList;
    }

    public void setCustomerFamilyList(ArrayList<CustomerFamilyList> customerFamilyList) {
        this.customerFamilyList = customerFamilyList;
    }

    public ArrayList<ImageList> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<ImageList> imageList) {
        this.imageList = imageList;
    }

    public ArrayList<GetSubscribeDetail.AnnexList> getAnnexList() {
        return annexList;
    }

    public void setAnnexList(ArrayList<GetSubscribeDetail.AnnexList> annexList) {
        this.annexList = annexList;
    }

    /**
     * One element of customerFamilyList, despite its plural-looking name.
     */
    public static class CustomerFamilyList {

        private String memberName;
        /**
         * Same field names as the outer documentType and documentNumber, but set per member and
         * never copied from the outer fields.
         */
        private String documentType;
        private String documentNumber;

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getDocumentType() {
            return documentType;
        }

        public void setDocumentType(String documentType) {
            this.documentType = documentType;
        }

        public String getDocumentNumber() {
            return documentNumber;
        }

        public void setDocumentNumber(String documentNumber) {
            this.documentNumber = documentNumber;
        }
    }

    /**
     * One element of imageList holding only smallUrl; the URL string is stored as given and never
     * validated or loaded here.
     */
    public static class ImageList {

        private String smallUrl;

        public String getSmallUrl() {
            return smallUrl;
        }

        public void setSmallUrl(String smallUrl) {
            this.smallUrl = smallUrl;
        }
    }
}

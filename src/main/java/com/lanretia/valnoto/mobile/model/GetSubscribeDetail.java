/*
 * Holds one subscription record as plain text fields, with three nested list-entry types for
 * commission agents, family members and attachments. Every scalar value, including prices, rates,
 * dates, counts and flags, is kept as a String, so a caller that needs arithmetic or comparison
 * must parse the text and handle null or malformed input itself. Nothing here validates, converts
 * or defaults a value: each getter returns the field exactly as last set, and a field never set
 * reads as null. Lists are held by reference, so edits made through a returned list show up in
 * this object and in every other holder of that list.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Mutable bean with only the implicit no-argument constructor, so an instance starts with every
 * field null and is filled through setters in any order; no setter depends on another having been
 * called first.
 */
public class GetSubscribeDetail {

    /**
     * The two subRoom fields are independent texts; setting one never changes or clears the other.
     */
    private String subRoomType;
    private String subRoomeMsg;

    private String subscribeId;
    private String subscribeCode;

    private String customerName;
    private String customerStar;
    private String customerSex;
    private String customerPhone;
    private String intentionLevel;
    private String agentId;

    /**
     * Money and rate fields are text, so a value such as "1200.50" reaches callers unparsed, and
     * empty or null text passes through unchanged; none of these amounts is computed from the
     * others inside this class.
     */
    private String discountAmount;

    private String contractPrice;
    private String contractAmount;

    private String totalDiscount;
    private String depositReceivable;

    private String mobile;
    private String mailPost;
    private String postcode;
    private String documentType;
    private String documentNumber;

    private String payDepositMoney;
    private String discountPrice;
    private String discountTotalPrice;

    private String preferentialReasons;//优惠原因：

    private String dealCategory;
    /**
     * Package-private rather than private, so other classes in this package can read or replace
     * the list without using the accessors; each element is one dealCategoryList entry.
     */
    ArrayList<dealCategoryList> dealCategoryList;

    private String busReturnType;

    private String remark;
    private String realAmount;  //  实际贷款总额

    /**
     * The flag is text, not a number or boolean, so a caller has to compare strings, for example
     * "1", and decide for itself how null is treated.
     */
    private String enough;      //  认购权证是否足额（0-否、1-是）


    private String addDiscountRate;  // 特惠措施叠加

    /**
     * A single String, not a list, so if several houses are meant the caller has to split or
     * format the text itself.
     */
    private String subscribeHouses;

    private String floorType;   //  楼层类型

    private String specialDiscount;  //特惠措施折扣
    /**
     * Package-private like the other list fields, so code in the same package can bypass the
     * getter and setter.
     */
    ArrayList<CustomerFamilyList> customerFamilyList;
    private String paymentMethod;

    private String subscribeDate;

    private String auditTime;

    private String auditStatus;
    private String auditReason;     //驳回原因
    private String discountApproval;
    private String dueTime;

    private String roomId;

    private String discountApprovalStatus;
    private String discountApprovalPeople;
    private String discountApprovalTime;
    private String discountRate;
    private String businessStatus;  //销售认购状态

    private String auditId;

    private String calculateArea;//计算面积

    private String customerStatus;
    private String discountNote;
    private String discountAfterAmount;
    private String customerOrigin;

    /**
     * Outcome status text kept beside the record data; this class never sets or checks these
     * fields, so deciding what a given result or errorCode means for the rest of the fields is
     * left to callers.
     */
    private String result;
    private String errorCode;
    private String errorMsg;

    private String payDepositId;
    private String payDepositCode;

//  补录
    private String referenceName;    //参考名称
    private String referenceProportion;    //参考比率

//  退回
    private String annexNum;    //附件数量
    ArrayList<AnnexList> annexList;
    /**
     * The element type is the nested ImageList of GetSignedDetail, so this class and
     * GetSignedDetail share one image entry type and any change to that type affects both.
     */
    ArrayList<GetSignedDetail.ImageList> imageList;

    public String getAnnexNum() {
        return annexNum;
    }

    public void setAnnexNum(String annexNum) {
        this.annexNum = annexNum;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this object; the result is null until setAnnexList is called.
     */
    public ArrayList<AnnexList> getAnnexList() {
        return annexList;
    }

    /**
     * Keeps the given reference without copying, so later changes the caller makes to that list
     * are visible here; passing null clears the list.
     */
    public void setAnnexList(ArrayList<AnnexList> annexList) {
        this.annexList = annexList;
    }

    /**
     * Same sharing rule as the attachment list: the returned list is the stored one and may be
     * null.
     */
    public ArrayList<GetSignedDetail.ImageList> getImageList() {
        return imageList;
    }

    /**
     * The list is stored by reference; replacing it drops the previous list from this object but
     * leaves that list itself untouched.
     */
    public void setImageList(ArrayList<GetSignedDetail.ImageList> imageList) {
        this.imageList = imageList;
    }

    public String getReferenceName() {
        return referenceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    public String getReferenceProportion() {
        return referenceProportion;
    }

    public void setReferenceProportion(String referenceProportion) {
        this.referenceProportion = referenceProportion;
    }
    /**
     * Returns the raw flag text, for example "0" or "1", with no conversion to a boolean.
     */
    public String getEnough() {
        return enough;
    }

    public void setEnough(String enough) {
        this.enough = enough;
    }

    public String getBusReturnType() {
        return busReturnType;
    }

    public void setBusReturnType(String busReturnType) {
        this.busReturnType = busReturnType;
    }

    public String getFloorType() {
        return floorType;
    }

    /**
     * Returns the text as stored; it is not computed from contractAmount or any other amount
     * field.
     */
    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    /**
     * Declared apart from getFloorType but writes the same field; the order of accessors in the
     * class has no effect on behaviour.
     */
    public void setFloorType(String floorType) {
        this.floorType = floorType;
    }

    public String getDiscountAfterAmount() {
        return discountAfterAmount;
    }

    public void setDiscountAfterAmount(String discountAfterAmount) {
        this.discountAfterAmount = discountAfterAmount;
    }

    /**
     * The element type shares its name with the field; Java keeps type names and field names
     * apart, so the outer-class qualification only makes the type explicit.
     */
    public ArrayList<GetSubscribeDetail.dealCategoryList> getDealCategoryList() {
        return dealCategoryList;
    }

    public void setDealCategoryList(ArrayList<GetSubscribeDetail.dealCategoryList> dealCategoryList) {
        this.dealCategoryList = dealCategoryList;
    }

    /**
     * One agent's share of a deal, holding an id, a display name and proportionCommission, all as
     * text; it is static, so entries are created without any GetSubscribeDetail instance.
     */
    public static class dealCategoryList {
        private String relationAgentId;
        private String relationAgentName;
        private String proportionCommission;

        public String getRelationAgentName() {
            return relationAgentName;
        }

        public void setRelationAgentName(String relationAgentName) {
            this.relationAgentName = relationAgentName;
        }

        public String getRelationAgentId() {
            return relationAgentId;
        }

        public void setRelationAgentId(String relationAgentId) {
            this.relationAgentId = relationAgentId;
        }

        /**
         * proportionCommission is text, so summing shares across entries needs parsing by the
         * caller, and nothing here checks that the entries add up to any total.
         */
        public String getProportionCommission() {
            return proportionCommission;
        }

        public void setProportionCommission(String proportionCommission) {
            this.proportionCommission = proportionCommission;
        }
    }

    public String getSubRoomType() {
        return subRoomType;
    }

    public void setSubRoomType(String subRoomType) {
        this.subRoomType = subRoomType;
    }

    public String getSubRoomeMsg() {
        return subRoomeMsg;
    }

    public void setSubRoomeMsg(String subRoomeMsg) {
        this.subRoomeMsg = subRoomeMsg;
    }

    /**
     * Stored and returned as given; no combination with discountRate or specialDiscount happens in
     * this class.
     */
    public String getAddDiscountRate() {
        return addDiscountRate;
    }

    public void setAddDiscountRate(String addDiscountRate) {
        this.addDiscountRate = addDiscountRate;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getDiscountApproval() {
        return discountApproval;
    }

    public void setDiscountApproval(String discountApproval) {
        this.discountApproval = discountApproval;
    }

    public String getPreferentialReasons() {
        return preferentialReasons;
    }

    public void setPreferentialReasons(String preferentialReasons) {
        this.preferentialReasons = preferentialReasons;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    public String getDiscountApprovalStatus() {
        return discountApprovalStatus;
    }

    public void setDiscountApprovalStatus(String discountApprovalStatus) {
        this.discountApprovalStatus = discountApprovalStatus;
    }

    public String getDiscountApprovalPeople() {
        return discountApprovalPeople;
    }

    public void setDiscountApprovalPeople(String discountApprovalPeople) {
        this.discountApprovalPeople = discountApprovalPeople;
    }

    public String getDiscountApprovalTime() {
        return discountApprovalTime;
    }

    public void setDiscountApprovalTime(String discountApprovalTime) {
        this.discountApprovalTime = discountApprovalTime;
    }

    /**
     * The same document fields also appear on each CustomerFamilyList entry; these belong to the
     * main record and are set independently of the family entries.
     */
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

    /**
     * mobile and customerPhone are separate fields, and neither is copied into the other when one
     * is set.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMailPost() {
        return mailPost;
    }

    public void setMailPost(String mailPost) {
        this.mailPost = mailPost;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerStar() {
        return customerStar;
    }

    public void setCustomerStar(String customerStar) {
        this.customerStar = customerStar;
    }

    public String getCustomerSex() {
        return customerSex;
    }

    public void setCustomerSex(String customerSex) {
        this.customerSex = customerSex;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getIntentionLevel() {
        return intentionLevel;
    }

    public void setIntentionLevel(String intentionLevel) {
        this.intentionLevel = intentionLevel;
    }

    public String getCustomerOrigin() {
        return customerOrigin;
    }

    public void setCustomerOrigin(String customerOrigin) {
        this.customerOrigin = customerOrigin;
    }

    public String getCustomerStatus() {
        return customerStatus;
    }

    public void setCustomerStatus(String customerStatus) {
        this.customerStatus = customerStatus;
    }

    /**
     * Plain status text; no comparison against a success value happens here.
     */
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

    public String getPayDepositId() {
        return payDepositId;
    }

    public void setPayDepositId(String payDepositId) {
        this.payDepositId = payDepositId;
    }

    public String getPayDepositCode() {
        return payDepositCode;
    }

    public void setPayDepositCode(String payDepositCode) {
        this.payDepositCode = payDepositCode;
    }

    /**
     * Deposit amount as text, unrelated in code to depositReceivable; neither value is checked
     * against the other.
     */
    public String getPayDepositMoney() {
        return payDepositMoney;
    }

    public void setPayDepositMoney(String payDepositMoney) {
        this.payDepositMoney = payDepositMoney;
    }

    public String getSubscribeHouses() {
        return subscribeHouses;
    }

    public void setSubscribeHouses(String subscribeHouses) {
        this.subscribeHouses = subscribeHouses;
    }

    /**
     * The area arrives as text, so any price-per-area arithmetic a caller does must parse it first
     * and allow for null.
     */
    public String getCalculateArea() {
        return calculateArea;
    }

    public void setCalculateArea(String calculateArea) {
        this.calculateArea = calculateArea;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getDiscountTotalPrice() {
        return discountTotalPrice;
    }

    public void setDiscountTotalPrice(String discountTotalPrice) {
        this.discountTotalPrice = discountTotalPrice;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public String getDiscountNote() {
        return discountNote;
    }

    public void setDiscountNote(String discountNote) {
        this.discountNote = discountNote;
    }

    public String getSpecialDiscount() {
        return specialDiscount;
    }

    public void setSpecialDiscount(String specialDiscount) {
        this.specialDiscount = specialDiscount;
    }

    /**
     * totalDiscount is stored independently and is not recomputed when discountAmount,
     * discountRate or specialDiscount change.
     */
    public String getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(String totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public String getContractPrice() {
        return contractPrice;
    }

    public void setContractPrice(String contractPrice) {
        this.contractPrice = contractPrice;
    }

    /**
     * contractPrice and contractAmount are separate texts; the class does not derive one from the
     * other, so a caller that changes one must update the other if they need to agree.
     */
    public String getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(String contractAmount) {
        this.contractAmount = contractAmount;
    }

    public String getDepositReceivable() {
        return depositReceivable;
    }

    public void setDepositReceivable(String depositReceivable) {
        this.depositReceivable = depositReceivable;
    }

    public String getDueTime() {
        return dueTime;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getDealCategory() {
        return dealCategory;
    }

    public void setDealCategory(String dealCategory) {
        this.dealCategory = dealCategory;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getSubscribeDate() {
        return subscribeDate;
    }

    public void setSubscribeDate(String subscribeDate) {
        this.subscribeDate = subscribeDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSubscribeId() {
        return subscribeId;
    }

    public void setSubscribeId(String subscribeId) {
        this.subscribeId = subscribeId;
    }

    public String getSubscribeCode() {
        return subscribeCode;
    }

    public void setSubscribeCode(String subscribeCode) {
        this.subscribeCode = subscribeCode;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    /**
     * auditId, auditStatus, auditReason and auditTime are set one by one, so an object can hold a
     * status without a time or reason, and readers should allow for any of them being null.
     */
    public String getAuditId() {
        return auditId;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    /**
     * These accessors use a field declared further down; Java allows a field to be declared after
     * the methods that read it, and like the others it starts as null.
     */
    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    private String terminalCode;

    /**
     * Returns the stored family list itself, or null if none was set; edits through it change this
     * object.
     */
    public ArrayList<CustomerFamilyList> getCustomerFamilyList() {
        return customerFamilyList;
    }

    /**
     * Keeps the caller's list by reference with no copy and no null check.
     */
    public void setCustomerFamilyList(ArrayList<CustomerFamilyList> customerFamilyList) {
        this.customerFamilyList = customerFamilyList;
    }


    /**
     * One family member per entry, holding a name and an identity document type and number as
     * text; static nested, so entries can be built without an outer instance.
     */
    public static class CustomerFamilyList {
        private String memberName;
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

        /**
         * Stored as given, with no format check against documentType.
         */
        public void setDocumentNumber(String documentNumber) {
            this.documentNumber = documentNumber;
        }

    }
    /**
     * Holds only a name, so anything else about an attachment must be kept elsewhere by the
     * caller.
     */
    public static class AnnexList { //附件列表
        private String annexName;   //附件名称

        public String getAnnexName() {
            return annexName;
        }

        /**
         * Accepts any text, including null or empty.
         */
        public void setAnnexName(String annexName) {
            this.annexName = annexName;
        }
    }
}

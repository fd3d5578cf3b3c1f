/*
 * Carries one signing record as plain mutable state: each scalar field and each of the five lists
 * is filled only through its setter and read back unchanged through its getter, with no
 * validation, trimming or conversion anywhere in the class. Top-level fields hold the record
 * itself. Four nested static classes give the row shapes of its lists, and the fifth list borrows
 * its row type from GetSubscribeDetail. A new instance has every field null, so a reader must
 * expect null for anything never set. No rule ties one field to another, so the several amount
 * fields are never checked against each other.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getSignedDetail: one signing (签约) record. Every value is text.
 */
public class GetSignedDetail {

    /**
     * These first three fields make up the status part of the reply, and GetSignedList, GetVersion
     * and the other reply classes here declare them with the same names. Nothing in the class ties
     * errorCode or errorMsg to the value of result.
     */
    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * Amount, rate and area fields like this one stay text, so a value such as "12.5" is kept
     * exactly as supplied. Any arithmetic needs the caller to parse it and to handle a blank or
     * non-numeric string.
     */
    private String addDiscountRate;
    private String agent;
    private String annexNum;
    private String audit;
    private String auditReason;
    private String auditStatus;
    /**
     * Time and date fields such as this one, discountApprovalTime and signedDate follow no
     * enforced format. Sorting them as strings matches time order only if every value uses one
     * fixed-width layout.
     */
    private String auditTime;
    private String busReturnType;
    private String businessStatus;
    private String calculateArea;
    private String contractAmount;
    private String customerName;
    private String customerOrigin;
    /**
     * customerPhone and mobile are separate fields with no link between them, so setting one
     * leaves the other unchanged.
     */
    private String customerPhone;
    private String customerSex;
    private String customerStar;
    private String customerStatus;
    private String dealCategory;
    private String discountAfterAmount;
    private String discountAmount;
    private String discountApproval;
    private String discountApprovalPeople;
    private String discountApprovalStatus;
    private String discountApprovalTime;
    private String discountNote;
    private String discountPrice;
    private String discountTotalPrice;
    /**
     * These top-level fields are distinct from the same-named fields in each CustomerFamilyList
     * row, and setting one level never touches the other.
     */
    private String documentNumber;
    private String documentType;
    private String intentionLevel;
    private String mailPost;
    private String mobile;
    private String payDepositCode;
    /**
     * Ids such as payDepositId and subscribeId are held as text, so comparing two of them needs
     * equals rather than ==.
     */
    private String payDepositId;
    private String payDepositMoney;
    private String paymentMethod;
    private String postcode;
    /**
     * PaymentMethodList rows have their own realAmount. The top-level value is not computed from
     * those rows, so a sum of row amounts may differ from it and nothing here will notice.
     */
    private String realAmount;
    private String referenceName;
    private String referenceProportion;
    private String remark;
    private String roomId;
    private String signPrice;
    private String signedCode;
    private String signedDate;
    private String signedHouses;
    private String subscribeAmount;
    private String subscribeCode;
    private String subscribeId;
    /**
     * All five lists stay null until their setters run. A list never set (null) and an empty list
     * (size zero) are therefore different states, and code that iterates them must check for null
     * first.
     */
    private ArrayList<CustomerFamilyList> customerFamilyList;
    private ArrayList<DealCategoryList> dealCategoryList;
    private ArrayList<ImageList> imageList;
    private ArrayList<PaymentMethodList> paymentMethodList;
    /**
     * Rows of this list use the AnnexList type nested in GetSubscribeDetail, so any change to that
     * class also changes this record's shape. annexNum is a separate string and is not kept equal
     * to this list's size.
     */
    private ArrayList<GetSubscribeDetail.AnnexList> annexList;

    /**
     * Returns the stored string as is. A null result makes result.equals(...) throw, so callers
     * comparing it against a value need a null check or a constant-first comparison.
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

    /**
     * Like every scalar getter here, returns the field with no default, so an unset value comes
     * back null rather than an empty string.
     */
    public String getAddDiscountRate() {
        return addDiscountRate;
    }

    /**
     * Like every setter in the class, stores the argument as given, including null or an empty
     * string, and overwrites any earlier value.
     */
    public void setAddDiscountRate(String addDiscountRate) {
        this.addDiscountRate = addDiscountRate;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getAnnexNum() {
        return annexNum;
    }

    public void setAnnexNum(String annexNum) {
        this.annexNum = annexNum;
    }

    public String getAudit() {
        return audit;
    }

    public void setAudit(String audit) {
        this.audit = audit;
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

    public String getBusReturnType() {
        return busReturnType;
    }

    public void setBusReturnType(String busReturnType) {
        this.busReturnType = busReturnType;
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

    public String getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(String contractAmount) {
        this.contractAmount = contractAmount;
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

    /**
     * The single dealCategory string is kept apart from dealCategoryList, and neither is derived
     * from the other.
     */
    public String getDealCategory() {
        return dealCategory;
    }

    public void setDealCategory(String dealCategory) {
        this.dealCategory = dealCategory;
    }

    public String getDiscountAfterAmount() {
        return discountAfterAmount;
    }

    public void setDiscountAfterAmount(String discountAfterAmount) {
        this.discountAfterAmount = discountAfterAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getDiscountApproval() {
        return discountApproval;
    }

    public void setDiscountApproval(String discountApproval) {
        this.discountApproval = discountApproval;
    }

    public String getDiscountApprovalPeople() {
        return discountApprovalPeople;
    }

    public void setDiscountApprovalPeople(String discountApprovalPeople) {
        this.discountApprovalPeople = discountApprovalPeople;
    }

    public String getDiscountApprovalStatus() {
        return discountApprovalStatus;
    }

    public void setDiscountApprovalStatus(String discountApprovalStatus) {
        this.discountApprovalStatus = discountApprovalStatus;
    }

    public String getDiscountApprovalTime() {
        return discountApprovalTime;
    }

    public void setDiscountApprovalTime(String discountApprovalTime) {
        this.discountApprovalTime = discountApprovalTime;
    }

    public String getDiscountNote() {
        return discountNote;
    }

    public void setDiscountNote(String discountNote) {
        this.discountNote = discountNote;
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

    public String getIntentionLevel() {
        return intentionLevel;
    }

    public void setIntentionLevel(String intentionLevel) {
        this.intentionLevel = intentionLevel;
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

    public String getPayDepositId() {
        return payDepositId;
    }

    public void setPayDepositId(String payDepositId) {
        this.payDepositId = payDepositId;
    }

    public String getPayDepositMoney() {
        return payDepositMoney;
    }

    public void setPayDepositMoney(String payDepositMoney) {
        this.payDepositMoney = payDepositMoney;
    }

    /**
     * paymentMethod is likewise independent of paymentMethodList.
     */
    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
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

    public String getSignPrice() {
        return signPrice;
    }

    public void setSignPrice(String signPrice) {
        this.signPrice = signPrice;
    }

    public String getSignedCode() {
        return signedCode;
    }

    public void setSignedCode(String signedCode) {
        this.signedCode = signedCode;
    }

    public String getSignedDate() {
        return signedDate;
    }

    public void setSignedDate(String signedDate) {
        this.signedDate = signedDate;
    }

    public String getSignedHouses() {
        return signedHouses;
    }

    public void setSignedHouses(String signedHouses) {
        this.signedHouses = signedHouses;
    }

    public String getSubscribeAmount() {
        return subscribeAmount;
    }

    public void setSubscribeAmount(String subscribeAmount) {
        this.subscribeAmount = subscribeAmount;
    }

    public String getSubscribeCode() {
        return subscribeCode;
    }

    public void setSubscribeCode(String subscribeCode) {
        this.subscribeCode = subscribeCode;
    }

    public String getSubscribeId() {
        return subscribeId;
    }

    public void setSubscribeId(String subscribeId) {
        this.subscribeId = subscribeId;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through the result
     * changes this object.
     */
    public ArrayList<CustomerFamilyList> getCustomerFamilyList() {
        return customerFamilyList;
    }

    /**
     * Stores the caller's list reference directly. Later changes the caller makes to that list
     * show through this object, and passing null clears it.
     */
    public void setCustomerFamilyList(ArrayList<CustomerFamilyList> customerFamilyList) {
        this.customerFamilyList = customerFamilyList;
    }

    public ArrayList<DealCategoryList> getDealCategoryList() {
        return dealCategoryList;
    }

    public void setDealCategoryList(ArrayList<DealCategoryList> dealCategoryList) {
        this.dealCategoryList = dealCategoryList;
    }

    public ArrayList<ImageList> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<ImageList> imageList) {
        this.imageList = imageList;
    }

    public ArrayList<PaymentMethodList> getPaymentMethodList() {
        return paymentMethodList;
    }

    public void setPaymentMethodList(ArrayList<PaymentMethodList> paymentMethodList) {
        this.paymentMethodList = paymentMethodList;
    }

    /**
     * Shares its list with the caller the same way as the other list getters, with rows typed as
     * GetSubscribeDetail.AnnexList.
     */
    public ArrayList<GetSubscribeDetail.AnnexList> getAnnexList() {
        return annexList;
    }

    public void setAnnexList(ArrayList<GetSubscribeDetail.AnnexList> annexList) {
        this.annexList = annexList;
    }

    /**
     * Row of customerFamilyList with three independent text fields. A row whose fields are all
     * null is accepted, since nothing checks them.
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

        public void setDocumentNumber(String documentNumber) {
            this.documentNumber = documentNumber;
        }
    }

    /**
     * Row of dealCategoryList. Each proportionCommission is text, and nothing requires the rows to
     * add up to a total. A caller summing "60" and "40" must parse each value first and decide how
     * to handle blanks.
     */
    public static class DealCategoryList {

        private String relationAgentId;
        private String relationAgentName;
        private String proportionCommission;

        public String getRelationAgentId() {
            return relationAgentId;
        }

        public void setRelationAgentId(String relationAgentId) {
            this.relationAgentId = relationAgentId;
        }

        public String getRelationAgentName() {
            return relationAgentName;
        }

        public void setRelationAgentName(String relationAgentName) {
            this.relationAgentName = relationAgentName;
        }

        public String getProportionCommission() {
            return proportionCommission;
        }

        public void setProportionCommission(String proportionCommission) {
            this.proportionCommission = proportionCommission;
        }
    }

    /**
     * Image rows carry no index field, so the order of imageList is the only order they have.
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

    /**
     * Row of paymentMethodList. receivable, realAmount and notRealAmount are three independent
     * strings. For "1000" and "600", a stored notRealAmount of "400" agrees with them only because
     * the supplier made it so, since the class computes nothing.
     */
    public static class PaymentMethodList {

        private String payContent;
        private String receivable;
        private String receivableDate;
        private String realAmount;
        private String notRealAmount;

        /**
         * The getters of the nested row classes also return their fields unchanged, or null when
         * never set.
         */
        public String getPayContent() {
            return payContent;
        }

        public void setPayContent(String payContent) {
            this.payContent = payContent;
        }

        public String getReceivable() {
            return receivable;
        }

        public void setReceivable(String receivable) {
            this.receivable = receivable;
        }

        public String getReceivableDate() {
            return receivableDate;
        }

        public void setReceivableDate(String receivableDate) {
            this.receivableDate = receivableDate;
        }

        public String getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(String realAmount) {
            this.realAmount = realAmount;
        }

        public String getNotRealAmount() {
            return notRealAmount;
        }

        public void setNotRealAmount(String notRealAmount) {
            this.notRealAmount = notRealAmount;
        }
    }
}

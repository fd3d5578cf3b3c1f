/*
 * Holds one customer's detail record as plain mutable fields: three status strings, many customer
 * attribute strings, and several ArrayList fields. The list elements are either the small holder
 * classes nested at the end of this class or nested classes of GetHouseTypeList, GetPremisesList
 * and GetRoomList. Every field is a String or an ArrayList, and every method is a getter that
 * returns its field unchanged or a setter that assigns its argument, so the class computes,
 * validates and converts nothing. Data enters only through setters or same-package field access
 * and leaves through getters, and no order of calls is required.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * The class declares no constructor, so the implicit no-argument one is the only way to build it,
 * and a new instance has every field set to null. The object stays partly filled until each wanted
 * setter has been called. Because nothing is final, any holder of a reference can change any value
 * later.
 */
public class GetCustomerDetail {
    /**
     * The result, errorCode and errorMsg strings are independent. No code here checks them against
     * each other or against the data fields, so a caller must decide from these three values
     * whether the rest of the object is meaningful.
     */
    private String result;
    private String errorCode;
    private String errorMsg;
//    二、客户基础信息
    private String customerName;
    /**
     * Stored as text like every other attribute. A caller that wants a number or a rating must
     * parse it, and must handle null for a value that was never set.
     */
    private String customerStar;
    private String customerSex;
    private String customerPhone;
    private String intentionLevel;
    private String customerOrigin;
    private String customerStatus;
    /**
     * The three counts are Strings, not ints. For example, Integer.parseInt("3") gives 3, but an
     * unset field passes null and throws NumberFormatException, so parsing callers need a null
     * check and a fallback.
     */
    private String payDepositNum;
    private String subscribeNum;
    private String signedNum;
    /**
     * Held as free text. No range or format is enforced, so any string, including an empty one, is
     * accepted and returned as is.
     */
    private String integrity;
//   四、推荐人
    private String recommendedCategory;
    private String recommendedName;
    private String recommendedMobile;
    private String recommendedUnit;
    /**
     * informedWay is grouped with the referrer fields by position only. Nothing links it to the
     * recommended* values, and each can be set alone.
     */
    private String informedWay;
//    一、客户需求
    private String rqTheirMotives;
    /**
     * rqFocusId is a single string kept apart from customerFocusList, whose elements carry their
     * own focusId. No code keeps the two in step, so a change to one leaves the other unchanged.
     */
    private String rqFocusId;
    private String rqDemandArea;
    /**
     * The total budget and the unit budget are stored separately. Neither is derived from the
     * other or from rqDemandArea, so the class does not check that the three values agree.
     */
    private String rqBudgetSumPrice;
    private String rqBudgetPrice;
    private String rqPaymentMethod;
    private String rqDemandFloor;
    /**
     * rqLifeSupport is independent of customerLifeSupportList. Setting one never fills or clears
     * the other.
     */
    private String rqLifeSupport;
    /**
     * rqServicesId and the customeServicesList elements both carry service ids, but nothing here
     * copies or compares them.
     */
    private String rqServicesId;
    private String rqCourtyardArea;
    private String rqCourtyardFunction;
//    客户个人信息
    private String peDocumentType;
    private String peDocumentNumber;
    /**
     * peBirth and peAge are both plain strings. Setting peBirth does not recompute peAge, so the
     * two can disagree until a caller updates both.
     */
    private String peBirth;
    private String peAge;
    private String peAcademicQualifications;
    private String peTelephone;
    private String peMobile;
    private String peWechat;
    private String peEmail;
    private String pePostcode;
    private String peDomicilePlace;
    private String peContactAddress;
    private String peResidence;
    private String pePlot;
    private String peDetailedAddress;
    /**
     * peWorkaround and peWorkaroundAddress are text fields. The province, city and area ids for
     * the same location are separate fields further down and are not derived from these.
     */
    private String peWorkaround;
    private String peWorkaroundAddress;
    /**
     * An id string stored without lookup. The class holds no table that turns it into a name.
     */
    private String peFrameBrandId;
    private String peHouseholdIncome;
    /**
     * peHobbyId is one string, while customerHobbyList holds id and name pairs. The class never
     * builds one from the other.
     */
    private String peHobbyId;
    /**
     * peActivityType is independent of customerActivityTypeList. Both must be set if a caller
     * wants them to match.
     */
    private String peActivityType;
    /**
     * isChildren and isLiveElderly are Strings rather than booleans, so any text can be stored. A
     * caller testing them must compare against whatever values the rest of the program uses, and
     * must allow for null.
     */
    private String isChildren;
    private String isLiveElderly;
    /**
     * A date held as an unparsed string. No format is checked, so date handling is left to the
     * code that reads it.
     */
    private String peWeddingDate;
    /**
     * familyMemberList has no access modifier, so any class in com.lanretia.valnoto.mobile.model can read
     * or replace it without the setter. The same holds for every other list field in this class.
     */
    ArrayList<FamilyMemberList> familyMemberList;
    /**
     * The re* group is seven independent strings. None is computed from another, and each setter
     * touches only its own field.
     */
    private String reLocalPurchase;
    private String reCurrentHoldings;
    private String reResidentialMortgage;
    private String reCurrentlyProperty;
    private String reCurrentlyArea;
    private String reCurrentlyStructure;
    private String reCurrentlyHouse;
    /**
     * The co* group is four independent strings. The class applies no pairing rule between weekday
     * and weekend values.
     */
    private String coContactTime;
    private String coInformationDays;
    private String coContactWeekend;
    private String coWeekendInformation;
    private String remark;
    /**
     * The list fields start as null, not as empty lists. Code that iterates a getter's result must
     * check for null first or it will throw NullPointerException.
     */
    ArrayList<CustomeServicesList> customeServicesList;
    ArrayList<CustomerLifeSupportList> customerLifeSupportList;
    ArrayList<CustomerActivityTypeList> customerActivityTypeList;
    ArrayList<CustomerHobbyList> customerHobbyList;
    ArrayList<CustomerDailyInformationList> customerDailyInformationList;
    /**
     * familyStructure is stored apart from familyMemberList. Adding or removing members does not
     * update it.
     */
    private String familyStructure;
    private String attributionName;
    private String createUserName;
    /**
     * Declared last among the early fields, but its getter and setter follow at once. Where a
     * field sits in the class has no effect on its behavior.
     */
    private String isMoreTrade;

    public String getIsMoreTrade() {
        return isMoreTrade;
    }

    public void setIsMoreTrade(String isMoreTrade) {
        this.isMoreTrade = isMoreTrade;
    }

    /**
     * Like the other list fields, customerFocusList has package access and starts as null.
     */
    ArrayList<CustomerFocusList> customerFocusList;
    /**
     * The element types of these three lists are nested classes of other model classes. This class
     * only holds the list references and adds no behavior around them.
     */
    ArrayList<GetHouseTypeList.HouseTypeList> houseTypeList;
    ArrayList<GetPremisesList.PremisesList> premisesList;
    ArrayList<GetRoomList.RoomList> roomList;
    /**
     * Two parallel triples of way, time and content exist, one with the suffix 1 and one without.
     * They are separate fields, and setting one triple never copies into or clears the other.
     */
    private String ftContactWay1;
    private String ftContactTime1;
    private String ftContactContent1;
    private String ftContactWay;
    private String ftContactTime;
    private String ftContactContent;
    /**
     * Six id strings give province, city and area for the workaround and residence locations. They
     * sit apart from the peWorkaround and peResidence text, and nothing checks that a city id
     * belongs to its province id.
     */
    private String peWorkaroundProvinceId;
    private String peWorkaroundCityId;
    private String peWorkaroundAreaId;
    private String peResidenceProvinceId;
    private String peResidenceCityId;
    private String peResidenceAreaId;

    /**
     * Returns the stored list itself, not a copy. Adding to or removing from the returned list
     * changes this object's contents directly.
     */
    public ArrayList<CustomerFocusList> getCustomerFocusList() {
        return customerFocusList;
    }

    /**
     * Stores the caller's list reference without copying, and null is accepted. Later changes the
     * caller makes to that list show through the getter.
     */
    public void setCustomerFocusList(ArrayList<CustomerFocusList> customerFocusList) {
        this.customerFocusList = customerFocusList;
    }

    public String getAttributionName() {
        return attributionName;
    }

    public void setAttributionName(String attributionName) {
        this.attributionName = attributionName;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * This getter comes before the dailyInformation field is declared. Java allows a method to use
     * a field declared later in the class, so the order has no effect.
     */
    public String getDailyInformation() {
        return dailyInformation;
    }

    public void setDailyInformation(String dailyInformation) {
        this.dailyInformation = dailyInformation;
    }

    /**
     * dailyInformation is a single string, separate from customerDailyInformationList. No code
     * joins list names into it or splits it into list entries.
     */
    private String dailyInformation;
    /**
     * The fields from here to isOwnerCompany are plain strings with matching accessors. None has a
     * default value, and none is validated.
     */
    private String intentionPropertyType;
    private String buyParking;
    /**
     * Stored as text, so leading zeros and non-digit characters are kept exactly as set.
     */
    private String qqNum;
    private String industry;
    private String natureCompany;
    private String annualTurnoverCompany;
    /**
     * isEmployees and isOwnerCompany are text flags, like isChildren. Their meaning depends on the
     * values that callers store.
     */
    private String isEmployees;
    private String isOwnerCompany;


    public String getIntentionPropertyType() {
        return intentionPropertyType;
    }

    public void setIntentionPropertyType(String intentionPropertyType) {
        this.intentionPropertyType = intentionPropertyType;
    }

    public String getBuyParking() {
        return buyParking;
    }

    public void setBuyParking(String buyParking) {
        this.buyParking = buyParking;
    }

    public String getQqNum() {
        return qqNum;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getNatureCompany() {
        return natureCompany;
    }

    public void setNatureCompany(String natureCompany) {
        this.natureCompany = natureCompany;
    }

    public String getAnnualTurnoverCompany() {
        return annualTurnoverCompany;
    }

    public void setAnnualTurnoverCompany(String annualTurnoverCompany) {
        this.annualTurnoverCompany = annualTurnoverCompany;
    }

    public String getFamilyStructure() {
        return familyStructure;
    }

    public void setFamilyStructure(String familyStructure) {
        this.familyStructure = familyStructure;
    }

    public String getIsEmployees() {
        return isEmployees;
    }

    public void setIsEmployees(String isEmployees) {
        this.isEmployees = isEmployees;
    }

    public String getIsOwnerCompany() {
        return isOwnerCompany;
    }

    public void setIsOwnerCompany(String isOwnerCompany) {
        this.isOwnerCompany = isOwnerCompany;
    }

    public String getIsLiveElderly() {
        return isLiveElderly;
    }

    public void setIsLiveElderly(String isLiveElderly) {
        this.isLiveElderly = isLiveElderly;
    }

    public String getIsChildren() {
        return isChildren;
    }

    public void setIsChildren(String isChildren) {
        this.isChildren = isChildren;
    }



    public String getInformedWay() {
        return informedWay;
    }

    public void setInformedWay(String informedWay) {
        this.informedWay = informedWay;
    }

    public String getRecommendedCategory() {
        return recommendedCategory;
    }

    public void setRecommendedCategory(String recommendedCategory) {
        this.recommendedCategory = recommendedCategory;
    }

    public String getRecommendedName() {
        return recommendedName;
    }

    public void setRecommendedName(String recommendedName) {
        this.recommendedName = recommendedName;
    }

    public String getRecommendedMobile() {
        return recommendedMobile;
    }

    public void setRecommendedMobile(String recommendedMobile) {
        this.recommendedMobile = recommendedMobile;
    }

    public String getRecommendedUnit() {
        return recommendedUnit;
    }

    public void setRecommendedUnit(String recommendedUnit) {
        this.recommendedUnit = recommendedUnit;
    }

    public String getPeWorkaroundProvinceId() {
        return peWorkaroundProvinceId;
    }

    public void setPeWorkaroundProvinceId(String peWorkaroundProvinceId) {
        this.peWorkaroundProvinceId = peWorkaroundProvinceId;
    }

    public String getPeWorkaroundCityId() {
        return peWorkaroundCityId;
    }

    public void setPeWorkaroundCityId(String peWorkaroundCityId) {
        this.peWorkaroundCityId = peWorkaroundCityId;
    }

    public String getPeWorkaroundAreaId() {
        return peWorkaroundAreaId;
    }

    public void setPeWorkaroundAreaId(String peWorkaroundAreaId) {
        this.peWorkaroundAreaId = peWorkaroundAreaId;
    }

    public String getPeResidenceProvinceId() {
        return peResidenceProvinceId;
    }

    public void setPeResidenceProvinceId(String peResidenceProvinceId) {
        this.peResidenceProvinceId = peResidenceProvinceId;
    }

    public String getPeResidenceCityId() {
        return peResidenceCityId;
    }

    public void setPeResidenceCityId(String peResidenceCityId) {
        this.peResidenceCityId = peResidenceCityId;
    }

    public String getPeResidenceAreaId() {
        return peResidenceAreaId;
    }

    public void setPeResidenceAreaId(String peResidenceAreaId) {
        this.peResidenceAreaId = peResidenceAreaId;
    }



    /**
     * Returns the status string as set, or null if it was never set. Nothing here maps it to
     * success or failure.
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

    public String getPayDepositNum() {
        return payDepositNum;
    }

    public void setPayDepositNum(String payDepositNum) {
        this.payDepositNum = payDepositNum;
    }

    public String getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(String subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public String getSignedNum() {
        return signedNum;
    }

    public void setSignedNum(String signedNum) {
        this.signedNum = signedNum;
    }

    public String getIntegrity() {
        return integrity;
    }

    public void setIntegrity(String integrity) {
        this.integrity = integrity;
    }

    public String getRqTheirMotives() {
        return rqTheirMotives;
    }

    public void setRqTheirMotives(String rqTheirMotives) {
        this.rqTheirMotives = rqTheirMotives;
    }

    public String getRqFocusId() {
        return rqFocusId;
    }

    public void setRqFocusId(String rqFocusId) {
        this.rqFocusId = rqFocusId;
    }

    public String getRqDemandArea() {
        return rqDemandArea;
    }

    public void setRqDemandArea(String rqDemandArea) {
        this.rqDemandArea = rqDemandArea;
    }

    public String getRqBudgetSumPrice() {
        return rqBudgetSumPrice;
    }

    public void setRqBudgetSumPrice(String rqBudgetSumPrice) {
        this.rqBudgetSumPrice = rqBudgetSumPrice;
    }

    public String getRqBudgetPrice() {
        return rqBudgetPrice;
    }

    public void setRqBudgetPrice(String rqBudgetPrice) {
        this.rqBudgetPrice = rqBudgetPrice;
    }

    public String getRqPaymentMethod() {
        return rqPaymentMethod;
    }

    /**
     * The accessors for intentionLevelRemark sit between the getter and the setter for
     * rqPaymentMethod. Member order in a Java class does not change how either pair behaves.
     */
    public String getIntentionLevelRemark() {
        return intentionLevelRemark;
    }

    public void setIntentionLevelRemark(String intentionLevelRemark) {
        this.intentionLevelRemark = intentionLevelRemark;
    }

    /**
     * intentionLevelRemark is independent of intentionLevel. Changing the level does not clear the
     * remark.
     */
    private String intentionLevelRemark;

    public void setRqPaymentMethod(String rqPaymentMethod) {
        this.rqPaymentMethod = rqPaymentMethod;
    }

    public String getRqDemandFloor() {
        return rqDemandFloor;
    }

    public void setRqDemandFloor(String rqDemandFloor) {
        this.rqDemandFloor = rqDemandFloor;
    }

    public String getRqLifeSupport() {
        return rqLifeSupport;
    }

    public void setRqLifeSupport(String rqLifeSupport) {
        this.rqLifeSupport = rqLifeSupport;
    }

    public String getRqServicesId() {
        return rqServicesId;
    }

    public void setRqServicesId(String rqServicesId) {
        this.rqServicesId = rqServicesId;
    }

    public String getRqCourtyardArea() {
        return rqCourtyardArea;
    }

    public void setRqCourtyardArea(String rqCourtyardArea) {
        this.rqCourtyardArea = rqCourtyardArea;
    }

    public String getRqCourtyardFunction() {
        return rqCourtyardFunction;
    }

    public void setRqCourtyardFunction(String rqCourtyardFunction) {
        this.rqCourtyardFunction = rqCourtyardFunction;
    }

    /**
     * Returns the live list reference, which is null until setHouseTypeList or a same-package
     * assignment stores one.
     */
    public ArrayList<GetHouseTypeList.HouseTypeList> getHouseTypeList() {
        return houseTypeList;
    }

    public void setHouseTypeList(ArrayList<GetHouseTypeList.HouseTypeList> houseTypeList) {
        this.houseTypeList = houseTypeList;
    }

    public ArrayList<GetPremisesList.PremisesList> getPremisesList() {
        return premisesList;
    }

    public void setPremisesList(ArrayList<GetPremisesList.PremisesList> premisesList) {
        this.premisesList = premisesList;
    }

    public ArrayList<GetRoomList.RoomList> getRoomList() {
        return roomList;
    }

    public void setRoomList(ArrayList<GetRoomList.RoomList> roomList) {
        this.roomList = roomList;
    }

    public String getFtContactWay1() {
        return ftContactWay1;
    }

    public void setFtContactWay1(String ftContactWay1) {
        this.ftContactWay1 = ftContactWay1;
    }

    public String getFtContactTime1() {
        return ftContactTime1;
    }

    public void setFtContactTime1(String ftContactTime1) {
        this.ftContactTime1 = ftContactTime1;
    }

    public String getFtContactContent1() {
        return ftContactContent1;
    }

    public void setFtContactContent1(String ftContactContent1) {
        this.ftContactContent1 = ftContactContent1;
    }

    public String getFtContactWay() {
        return ftContactWay;
    }

    public void setFtContactWay(String ftContactWay) {
        this.ftContactWay = ftContactWay;
    }

    public String getFtContactTime() {
        return ftContactTime;
    }

    public void setFtContactTime(String ftContactTime) {
        this.ftContactTime = ftContactTime;
    }

    public String getFtContactContent() {
        return ftContactContent;
    }

    public void setFtContactContent(String ftContactContent) {
        this.ftContactContent = ftContactContent;
    }

    public String getPeDocumentType() {
        return peDocumentType;
    }

    public void setPeDocumentType(String peDocumentType) {
        this.peDocumentType = peDocumentType;
    }

    public String getPeDocumentNumber() {
        return peDocumentNumber;
    }

    public void setPeDocumentNumber(String peDocumentNumber) {
        this.peDocumentNumber = peDocumentNumber;
    }

    public String getPeBirth() {
        return peBirth;
    }

    public void setPeBirth(String peBirth) {
        this.peBirth = peBirth;
    }

    public String getPeAge() {
        return peAge;
    }

    public void setPeAge(String peAge) {
        this.peAge = peAge;
    }

    public String getPeAcademicQualifications() {
        return peAcademicQualifications;
    }

    public void setPeAcademicQualifications(String peAcademicQualifications) {
        this.peAcademicQualifications = peAcademicQualifications;
    }

    public String getPeTelephone() {
        return peTelephone;
    }

    public void setPeTelephone(String peTelephone) {
        this.peTelephone = peTelephone;
    }

    public String getPeMobile() {
        return peMobile;
    }

    public void setPeMobile(String peMobile) {
        this.peMobile = peMobile;
    }

    public String getPeWechat() {
        return peWechat;
    }

    public void setPeWechat(String peWechat) {
        this.peWechat = peWechat;
    }

    public String getPeEmail() {
        return peEmail;
    }

    public void setPeEmail(String peEmail) {
        this.peEmail = peEmail;
    }

    public String getPePostcode() {
        return pePostcode;
    }

    public void setPePostcode(String pePostcode) {
        this.pePostcode = pePostcode;
    }

    public String getPeDomicilePlace() {
        return peDomicilePlace;
    }

    public void setPeDomicilePlace(String peDomicilePlace) {
        this.peDomicilePlace = peDomicilePlace;
    }

    public String getPeContactAddress() {
        return peContactAddress;
    }

    public void setPeContactAddress(String peContactAddress) {
        this.peContactAddress = peContactAddress;
    }

    public String getPeResidence() {
        return peResidence;
    }

    public void setPeResidence(String peResidence) {
        this.peResidence = peResidence;
    }

    public String getPePlot() {
        return pePlot;
    }

    public void setPePlot(String pePlot) {
        this.pePlot = pePlot;
    }

    public String getPeDetailedAddress() {
        return peDetailedAddress;
    }

    public void setPeDetailedAddress(String peDetailedAddress) {
        this.peDetailedAddress = peDetailedAddress;
    }

    public String getPeWorkaround() {
        return peWorkaround;
    }

    public void setPeWorkaround(String peWorkaround) {
        this.peWorkaround = peWorkaround;
    }

    public String getPeWorkaroundAddress() {
        return peWorkaroundAddress;
    }

    public void setPeWorkaroundAddress(String peWorkaroundAddress) {
        this.peWorkaroundAddress = peWorkaroundAddress;
    }

    public String getPeFrameBrandId() {
        return peFrameBrandId;
    }

    public void setPeFrameBrandId(String peFrameBrandId) {
        this.peFrameBrandId = peFrameBrandId;
    }

    public String getPeHouseholdIncome() {
        return peHouseholdIncome;
    }

    public void setPeHouseholdIncome(String peHouseholdIncome) {
        this.peHouseholdIncome = peHouseholdIncome;
    }

    public String getPeHobbyId() {
        return peHobbyId;
    }

    public void setPeHobbyId(String peHobbyId) {
        this.peHobbyId = peHobbyId;
    }

    public String getPeActivityType() {
        return peActivityType;
    }

    public void setPeActivityType(String peActivityType) {
        this.peActivityType = peActivityType;
    }

    public String getPeWeddingDate() {
        return peWeddingDate;
    }

    public void setPeWeddingDate(String peWeddingDate) {
        this.peWeddingDate = peWeddingDate;
    }


    /**
     * Returns the stored family member list directly. Callers that change it change this record,
     * and an unset list comes back as null.
     */
    public ArrayList<FamilyMemberList> getFamilyMemberList() {
        return familyMemberList;
    }

    /**
     * Replaces the whole list reference. The previous list is not cleared or merged, so other code
     * that still holds it keeps its old contents.
     */
    public void setFamilyMemberList(ArrayList<FamilyMemberList> familyMemberList) {
        this.familyMemberList = familyMemberList;
    }

    public String getReLocalPurchase() {
        return reLocalPurchase;
    }

    public void setReLocalPurchase(String reLocalPurchase) {
        this.reLocalPurchase = reLocalPurchase;
    }

    public String getReCurrentHoldings() {
        return reCurrentHoldings;
    }

    public void setReCurrentHoldings(String reCurrentHoldings) {
        this.reCurrentHoldings = reCurrentHoldings;
    }

    public String getReResidentialMortgage() {
        return reResidentialMortgage;
    }

    public void setReResidentialMortgage(String reResidentialMortgage) {
        this.reResidentialMortgage = reResidentialMortgage;
    }

    public String getReCurrentlyProperty() {
        return reCurrentlyProperty;
    }

    public void setReCurrentlyProperty(String reCurrentlyProperty) {
        this.reCurrentlyProperty = reCurrentlyProperty;
    }

    public String getReCurrentlyArea() {
        return reCurrentlyArea;
    }

    public void setReCurrentlyArea(String reCurrentlyArea) {
        this.reCurrentlyArea = reCurrentlyArea;
    }

    public String getReCurrentlyStructure() {
        return reCurrentlyStructure;
    }

    public void setReCurrentlyStructure(String reCurrentlyStructure) {
        this.reCurrentlyStructure = reCurrentlyStructure;
    }

    public String getReCurrentlyHouse() {
        return reCurrentlyHouse;
    }

    public void setReCurrentlyHouse(String reCurrentlyHouse) {
        this.reCurrentlyHouse = reCurrentlyHouse;
    }

    public String getCoContactTime() {
        return coContactTime;
    }

    public void setCoContactTime(String coContactTime) {
        this.coContactTime = coContactTime;
    }

    public String getCoInformationDays() {
        return coInformationDays;
    }

    public void setCoInformationDays(String coInformationDays) {
        this.coInformationDays = coInformationDays;
    }

    public String getCoContactWeekend() {
        return coContactWeekend;
    }

    public void setCoContactWeekend(String coContactWeekend) {
        this.coContactWeekend = coContactWeekend;
    }

    public String getCoWeekendInformation() {
        return coWeekendInformation;
    }

    public void setCoWeekendInformation(String coWeekendInformation) {
        this.coWeekendInformation = coWeekendInformation;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<CustomeServicesList> getCustomeServicesList() {
        return customeServicesList;
    }

    public void setCustomeServicesList(ArrayList<CustomeServicesList> customeServicesList) {
        this.customeServicesList = customeServicesList;
    }

    public ArrayList<CustomerLifeSupportList> getCustomerLifeSupportList() {
        return customerLifeSupportList;
    }

    public void setCustomerLifeSupportList(ArrayList<CustomerLifeSupportList> customerLifeSupportList) {
        this.customerLifeSupportList = customerLifeSupportList;
    }

    public ArrayList<CustomerActivityTypeList> getCustomerActivityTypeList() {
        return customerActivityTypeList;
    }

    public void setCustomerActivityTypeList(ArrayList<CustomerActivityTypeList> customerActivityTypeList) {
        this.customerActivityTypeList = customerActivityTypeList;
    }

    public ArrayList<CustomerHobbyList> getCustomerHobbyList() {
        return customerHobbyList;
    }

    public void setCustomerHobbyList(ArrayList<CustomerHobbyList> customerHobbyList) {
        this.customerHobbyList = customerHobbyList;
    }

    public ArrayList<CustomerDailyInformationList> getCustomerDailyInformationList() {
        return customerDailyInformationList;
    }

    public void setCustomerDailyInformationList(ArrayList<CustomerDailyInformationList> customerDailyInformationList) {
        this.customerDailyInformationList = customerDailyInformationList;
    }

    /**
     * Holds one id and name pair. The two values are set separately, so either can be null while
     * the other is filled.
     */
    public static class CustomerDailyInformationList {
        private String dailyInformationId;

        public String getDailyInformationId() {
            return dailyInformationId;
        }

        public void setDailyInformationId(String dailyInformationId) {
            this.dailyInformationId = dailyInformationId;
        }

        public String getDailyInformationName() {
            return dailyInformationName;
        }

        public void setDailyInformationName(String dailyInformationName) {
            this.dailyInformationName = dailyInformationName;
        }

        private String dailyInformationName;
    }
    /**
     * A static nested holder, so it can be created without an instance of the outer class. hobbyId
     * and hobbyName are not checked against each other.
     */
    public static class CustomerHobbyList {
        private String hobbyId;

        public String getHobbyId() {
            return hobbyId;
        }

        public void setHobbyId(String hobbyId) {
            this.hobbyId = hobbyId;
        }

        public String getHobbyName() {
            return hobbyName;
        }

        public void setHobbyName(String hobbyName) {
            this.hobbyName = hobbyName;
        }

        private String hobbyName;
    }

    /**
     * Same id and name shape as the other nested holders. The field activityTypeName is declared
     * after its accessors, which Java allows.
     */
    public static class CustomerActivityTypeList {

        private String activityTypeId;

        public String getActivityTypeId() {
            return activityTypeId;
        }

        public void setActivityTypeId(String activityTypeId) {
            this.activityTypeId = activityTypeId;
        }

        public String getActivityTypeName() {
            return activityTypeName;
        }

        public void setActivityTypeName(String activityTypeName) {
            this.activityTypeName = activityTypeName;
        }

        private String activityTypeName;
    }
    /**
     * An id and name pair for entries of customerLifeSupportList. Nothing here ties it to the
     * rqLifeSupport string.
     */
    public static class CustomerLifeSupportList {

        private String lifeSupportId;

        public String getLifeSupportId() {
            return lifeSupportId;
        }

        public void setLifeSupportId(String lifeSupportId) {
            this.lifeSupportId = lifeSupportId;
        }

        public String getLifeSupportName() {
            return lifeSupportName;
        }

        public void setLifeSupportName(String lifeSupportName) {
            this.lifeSupportName = lifeSupportName;
        }

        private String lifeSupportName;
    }
    /**
     * The class name is spelled CustomeServicesList. Any code that refers to it, or names its list
     * field and accessors, must use that exact spelling.
     */
    public static class CustomeServicesList {
        private String servicesId;

        public String getServicesId() {
            return servicesId;
        }

        public void setServicesId(String servicesId) {
            this.servicesId = servicesId;
        }

        public String getServicesName() {
            return servicesName;
        }

        public void setServicesName(String servicesName) {
            this.servicesName = servicesName;
        }

        private String servicesName;
    }
    /**
     * One family member entry with three independent strings. No code derives any of them from the
     * others.
     */
    public static class FamilyMemberList {
        /**
         * count is a String, so a numeric use needs parsing. For example, "2" parses to 2, while
         * null or an empty string throws NumberFormatException.
         */
        private String count;
        private String memberName;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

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

        /**
         * birthday is an unparsed date string, with no format check.
         */
        private String birthday;
    }
    /**
     * Pairs a focusId with a focusName. These ids are not reconciled with the outer rqFocusId
     * string.
     */
    public static class CustomerFocusList {
        private String focusId;

        public String getFocusId() {
            return focusId;
        }

        public void setFocusId(String focusId) {
            this.focusId = focusId;
        }

        public String getFocusName() {
            return focusName;
        }

        public void setFocusName(String focusName) {
            this.focusName = focusName;
        }

        private String focusName;
    }

}

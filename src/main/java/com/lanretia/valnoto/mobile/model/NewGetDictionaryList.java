/*
 * Holds one response made of an error code, an error message, a result string and a TypeMapBean
 * that groups twenty-two named lists of GetDictionaryList.RqBusNumList entries, one list per
 * field. Every member is a plain field with a getter and setter, and no method checks, copies or
 * derives anything. A value read back is therefore exactly the reference last stored, or null when
 * nothing was stored. A list is reached through getTypeMap() and then that list's own getter, and
 * either step can give null.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

public class NewGetDictionaryList {

    /**
     * Kept as a String rather than a number, so the code is held exactly as given and stays null
     * until set.
     */
    private String errorCode;
    private String errorMsg;
    /**
     * Result status is text, so a caller testing it must compare strings. For example,
     * "1".equals(getResult()) stays false instead of throwing while this field is still null.
     */
    private String result;
    /**
     * Null until setTypeMap is called; holds the single TypeMapBean whose fields carry all the
     * lists.
     */
    private TypeMapBean typeMap;

    /**
     * Returns the stored code unchanged; no default replaces null here or in any other getter of
     * this class.
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Overwrites any earlier code; nothing else in the object is reset along with it.
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Returns the TypeMapBean itself, so changing its lists through this reference changes this
     * response too.
     */
    public TypeMapBean getTypeMap() {
        return typeMap;
    }

    /**
     * Replaces the whole group at once; passing null drops every list together, while the error
     * and result fields are left as they were.
     */
    public void setTypeMap(TypeMapBean typeMap) {
        this.typeMap = typeMap;
    }

    /**
     * Groups the lists by field, and each field is independent, so any subset may be null while
     * the others hold data. An empty list stays an empty list, because setters store whatever they
     * receive without turning it into null.
     */
    public static class TypeMapBean {
        /**
         * Declared as the concrete ArrayList rather than List. A setter therefore only accepts an
         * ArrayList, and a getter hands back one that callers can add to or clear in place.
         */
        private ArrayList<GetDictionaryList.RqBusNumList> academicQualifications;

        private ArrayList<GetDictionaryList.RqBusNumList> activityType;

        private ArrayList<GetDictionaryList.RqBusNumList> companyXingzhi;

        private ArrayList<GetDictionaryList.RqBusNumList> congshihangye;

        private ArrayList<GetDictionaryList.RqBusNumList> contactInformation;

        private ArrayList<GetDictionaryList.RqBusNumList> contactWay;

        private ArrayList<GetDictionaryList.RqBusNumList> courtyardFunction;

        private ArrayList<GetDictionaryList.RqBusNumList> currentlyHouse;

        private ArrayList<GetDictionaryList.RqBusNumList> currentlyProperty;

        private ArrayList<GetDictionaryList.RqBusNumList> currentlyStructure;

        private ArrayList<GetDictionaryList.RqBusNumList> customerNature;

        private ArrayList<GetDictionaryList.RqBusNumList> documentType;

        private ArrayList<GetDictionaryList.RqBusNumList> familyJie;

        private ArrayList<GetDictionaryList.RqBusNumList> floor;

        private ArrayList<GetDictionaryList.RqBusNumList> focus;

        private ArrayList<GetDictionaryList.RqBusNumList> frameBrand;

        private ArrayList<GetDictionaryList.RqBusNumList> hobby;

        private ArrayList<GetDictionaryList.RqBusNumList> informedWay;

        private ArrayList<GetDictionaryList.RqBusNumList> lifeService;

        private ArrayList<GetDictionaryList.RqBusNumList> lifeSupport;

        private ArrayList<GetDictionaryList.RqBusNumList> richangxinxi;

        private ArrayList<GetDictionaryList.RqBusNumList> theirMotives;

        /**
         * Returns the stored list itself, not a copy; every getter in this nested class works the
         * same way.
         */
        public ArrayList<GetDictionaryList.RqBusNumList> getAcademicQualifications() {
            return academicQualifications;
        }

        /**
         * Stores the reference as given, so later changes the caller makes to that same list show
         * up here; every setter in this nested class behaves alike.
         */
        public void setAcademicQualifications(ArrayList<GetDictionaryList.RqBusNumList> academicQualifications) {
            this.academicQualifications = academicQualifications;
        }

        public ArrayList<GetDictionaryList.RqBusNumList> getActivityType() {
            return activityType;
        }

        public void setActivityType(ArrayList<GetDictionaryList.RqBusNumList> activityType) {
            this.activityType = activityType;
        }

        public ArrayList<GetDictionaryList.RqBusNumList> getCompanyXingzhi() {
            return companyXingzhi;
        }

        public void setCompanyXingzhi(ArrayList<GetDictionaryList.RqBusNumList> companyXingzhi) {
            this.companyXingzhi = companyXingzhi;
        }

        public ArrayList<GetDictionaryList.RqBusNumList> getCongshihangye() {
            return congshihangye;
        }

        public void setCongshihangye(ArrayList<GetDictionaryList.RqBusNumList> congshihangye) {
            this.congshihangye = congshihangye;
        }

        public ArrayList<GetDictionaryList.RqBusNumList> getContactInformation() {
            return contactInformation;
        }

        public void setContactInformation(ArrayList<GetDictionaryList.RqBusNumList> contactInformation) {
            this.contactInformation = contactInformation;
        }

        public ArrayList<GetDictionaryList.RqBusNumList> getContactWay() {
            return contactWay;
        }

        public void setContactWay(ArrayList<GetDictionaryList.RqBusNumList> contactWay) {
            this.contactWay = contactWay;
        }

        public ArrayList<GetDictionaryList.RqBusNumList> getCourtyardFunction() {
            return courtyardFunction;
        }

        public void setCourtyardFunction(ArrayList<GetDictionaryList.RqBusNumList> courtyardFunction) {
            this.courtyardFunction = courtyardFunction;
        }

        public ArrayList<GetDictionaryList.RqBusNumList> getCurrentlyHouse() {
            return currentlyHouse;
        }

        public void setCurrentlyHouse(ArrayList<GetDictionaryList.RqBusNumList> currentlyHouse) {
            this.currentlyHouse = currentlyHouse;
        }

        public ArrayList<GetDictionaryList.RqBusNumList> getCurrentlyProperty() {
            return currentlyProperty;
        }

        public void setCurrentlyProperty(ArrayList<GetDictionaryList.RqBusNumList> currentlyProperty) {
            this.currentlyProperty = currentlyProperty;
        }

        public ArrayList<GetDictionaryList.RqBusNumList> getCurrentlyStructure() {
            return currentlyStructure;
        }

        public void setCurrentlyStructure(ArrayList<GetDictionaryList.RqBusNumList> currentlyStructure) {
            this.currentlyStructure = currentlyStructure;
        }

        public ArrayList<GetDictionaryList.RqBusNumList> getCustomerNature() {
            return customerNature;
        }

        public void setCustomerNature(ArrayList<GetDictionaryList.RqBusNumList> customerNature) {
            this.customerNature = customerNature;
        }

        public ArrayList<GetDictionaryList.RqBusNumList> getDocumentType() {
            return documentType;
        }

        public void setDocumentType(ArrayList<GetDictionaryList.RqBusNumList> documentType) {
            this.documentType = documentType;
        }

        public ArrayList<GetDictionaryList.RqBusNumList> getFamilyJie() {
            return familyJie;
        }

        public void setFamilyJie(ArrayList<GetDictionaryList.RqBusNumList> familyJie) {
            this.familyJie = familyJie;
        }

        /**
         * Like every other list here, this stays null until its own setter runs, even when all the
         * other lists have been set.
         */
        public ArrayList<GetDictionaryList.RqBusNumList> getFloor() {
            return floor;
        }

        public void setFloor(ArrayList<GetDictionaryList.RqBusNumList> floor) {
            this.floor = floor;
        }

        public ArrayList<GetDictionaryList.RqBusNumList> getFocus() {
            return focus;
        }

        public void setFocus(ArrayList<GetDictionaryList.RqBusNumList> focus) {
            this.focus = focus;
        }

        public ArrayList<GetDictionaryList.RqBusNumList> getFrameBrand() {
            return frameBrand;
        }

        public void setFrameBrand(ArrayList<GetDictionaryList.RqBusNumList> frameBrand) {
            this.frameBrand = frameBrand;
        }

        public ArrayList<GetDictionaryList.RqBusNumList> getHobby() {
            return hobby;
        }

        public void setHobby(ArrayList<GetDictionaryList.RqBusNumList> hobby) {
            this.hobby = hobby;
        }

        public ArrayList<GetDictionaryList.RqBusNumList> getInformedWay() {
            return informedWay;
        }

        public void setInformedWay(ArrayList<GetDictionaryList.RqBusNumList> informedWay) {
            this.informedWay = informedWay;
        }

        public ArrayList<GetDictionaryList.RqBusNumList> getLifeService() {
            return lifeService;
        }

        public void setLifeService(ArrayList<GetDictionaryList.RqBusNumList> lifeService) {
            this.lifeService = lifeService;
        }

        public ArrayList<GetDictionaryList.RqBusNumList> getLifeSupport() {
            return lifeSupport;
        }

        public void setLifeSupport(ArrayList<GetDictionaryList.RqBusNumList> lifeSupport) {
            this.lifeSupport = lifeSupport;
        }

        public ArrayList<GetDictionaryList.RqBusNumList> getRichangxinxi() {
            return richangxinxi;
        }

        public void setRichangxinxi(ArrayList<GetDictionaryList.RqBusNumList> richangxinxi) {
            this.richangxinxi = richangxinxi;
        }

        public ArrayList<GetDictionaryList.RqBusNumList> getTheirMotives() {
            return theirMotives;
        }

        /**
         * Last pair of the group. A further list follows the same shape, with a field, a getter
         * and a setter, and nothing else inside this class needs updating.
         */
        public void setTheirMotives(ArrayList<GetDictionaryList.RqBusNumList> theirMotives) {
            this.theirMotives = theirMotives;
        }
    }
}

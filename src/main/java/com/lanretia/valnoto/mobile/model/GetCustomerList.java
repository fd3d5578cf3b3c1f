/*
 * Holds a page of customers returned by a list or search call: the status strings plus
 * customerList, a list of CustomerList rows. Each row keeps a customer's details as strings, plus
 * one boolean, isselect, which starts false and is changed only through its setter. Only the row
 * type implements Serializable, so rows can be passed on singly or inside an ArrayList, while the
 * outer reply object cannot be serialized.
 */
package com.lanretia.valnoto.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getCustomerList and getSearchList.
 */
public class GetCustomerList {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * The getter returns this list itself, so ticking rows through it changes the rows held by
     * this reply.
     */
    private ArrayList<CustomerList> customerList;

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

    public ArrayList<CustomerList> getCustomerList() {
        return customerList;
    }

    public void setCustomerList(ArrayList<CustomerList> customerList) {
        this.customerList = customerList;
    }

    /**
     * One customer. Serializable because it is passed in an Intent; isselect is the list's own tick state.
     */
    public static class CustomerList implements Serializable {

        /**
         * Every field is a String or a boolean, and both are serializable, so default Java
         * serialization covers the whole row. A new field of a non-serializable type would make
         * writing the row fail with NotSerializableException.
         */
        private String customerId;
        private String customerName;
        private String customerSex;
        private String customerStatus;
        private String customerOrigin;
        private String intentionLevel;
        private String mobile;
        /**
         * star is kept as text; nothing here limits it to a range or parses it.
         */
        private String star;
        private String attributionName;
        private String createTime;
        /**
         * dataAuthority is stored as given; no method in this class reads it to allow or block
         * anything.
         */
        private String dataAuthority;
        private boolean isselect;

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerSex() {
            return customerSex;
        }

        public void setCustomerSex(String customerSex) {
            this.customerSex = customerSex;
        }

        public String getCustomerStatus() {
            return customerStatus;
        }

        public void setCustomerStatus(String customerStatus) {
            this.customerStatus = customerStatus;
        }

        public String getCustomerOrigin() {
            return customerOrigin;
        }

        public void setCustomerOrigin(String customerOrigin) {
            this.customerOrigin = customerOrigin;
        }

        public String getIntentionLevel() {
            return intentionLevel;
        }

        public void setIntentionLevel(String intentionLevel) {
            this.intentionLevel = intentionLevel;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getAttributionName() {
            return attributionName;
        }

        public void setAttributionName(String attributionName) {
            this.attributionName = attributionName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDataAuthority() {
            return dataAuthority;
        }

        public void setDataAuthority(String dataAuthority) {
            this.dataAuthority = dataAuthority;
        }

        /**
         * The name joins the boolean is-prefix to the field name, so JavaBeans introspection sees
         * this property as isselect.
         */
        public boolean isIsselect() {
            return isselect;
        }

        public void setIsselect(boolean isselect) {
            this.isselect = isselect;
        }
    }
}

/*
 * Holds one pending-approval list reply: the same three status strings as the status-only replies,
 * plus auditList, a list of AuditList rows. Each row keeps six strings that identify a task and
 * the business record behind it. The class only stores values; nothing here filters or sorts the
 * rows, or checks that the list agrees with result.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getAuditList: the approvals waiting for the user.
 */
public class GetAuditList {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * Null until setAuditList runs, so a missing list and an empty list are different states, and
     * readers should test for null before iterating.
     */
    private ArrayList<AuditList> auditList;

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
     * Returns the stored list itself, not a copy, so adding or removing rows through it changes
     * this reply.
     */
    public ArrayList<AuditList> getAuditList() {
        return auditList;
    }

    public void setAuditList(ArrayList<AuditList> auditList) {
        this.auditList = auditList;
    }

    public static class AuditList {

        /**
         * taskId and businessId are separate strings; nothing here ties one to the other or
         * requires either to be set.
         */
        private String taskId;
        private String businessId;
        private String agent;
        private String auditType;
        private String createTime;
        private String houses;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public String getAgent() {
            return agent;
        }

        public void setAgent(String agent) {
            this.agent = agent;
        }

        public String getAuditType() {
            return auditType;
        }

        public void setAuditType(String auditType) {
            this.auditType = auditType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getHouses() {
            return houses;
        }

        public void setHouses(String houses) {
            this.houses = houses;
        }
    }
}

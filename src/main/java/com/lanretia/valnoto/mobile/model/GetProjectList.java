/*
 * Holds a list of projects, each with an id, name, code and selection flag, together with the
 * reply's status and error fields. The three text fields are stored as given; the boolean select
 * flag starts false on each new element and changes only through setSelect, so selection state
 * lives on the list elements themselves.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getProjectList: the projects the user works on.
 */
public class GetProjectList {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * The getter returns this list itself, so changes made through its result change this object.
     */
    private ArrayList<ProjectList> projectList;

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

    public ArrayList<ProjectList> getProjectList() {
        return projectList;
    }

    public void setProjectList(ArrayList<ProjectList> projectList) {
        this.projectList = projectList;
    }

    public static class ProjectList {

        private String projectId;
        private String projectName;
        private String projectCode;
        /**
         * Unlike the text fields this is a primitive boolean: it is never null, and a new element
         * reads false until setSelect(true) is called.
         */
        private boolean select;

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectCode() {
            return projectCode;
        }

        public void setProjectCode(String projectCode) {
            this.projectCode = projectCode;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

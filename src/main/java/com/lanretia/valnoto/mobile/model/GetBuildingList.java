/*
 * Holds a building-list reply: the status strings plus buildingList, whose rows pair a building id
 * with its display name. Ids stay strings, so an id with leading zeros or non-digit characters
 * survives unchanged.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getBuildingList: the buildings of a premises.
 */
public class GetBuildingList {

    private String result;
    private String errorCode;
    private String errorMsg;
    /**
     * The getter hands back this same list object, so changes made through it are seen by every
     * holder of this reply.
     */
    private ArrayList<BuildingList> buildingList;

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

    public ArrayList<BuildingList> getBuildingList() {
        return buildingList;
    }

    public void setBuildingList(ArrayList<BuildingList> buildingList) {
        this.buildingList = buildingList;
    }

    /**
     * Distinct from GetHousesList.BuildingList, which adds premisesId and isSell; the two share a
     * simple name but are not interchangeable.
     */
    public static class BuildingList {

        private String buildingId;
        private String buildingName;

        public String getBuildingId() {
            return buildingId;
        }

        public void setBuildingId(String buildingId) {
            this.buildingId = buildingId;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }
    }
}

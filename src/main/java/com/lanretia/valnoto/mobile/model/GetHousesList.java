/*
 * Holds a premises overview reply with two independent lists: premisesList, where each
 * PremisesList carries sold and unsold counts and its own list of BuildingList rows, and
 * flatMapList, a list of picture URLs. Data nests from the reply to each premises and then to its
 * buildings. Each building row also repeats a premisesId, and nothing here checks that it matches
 * the premises that holds it. All values are strings, so the counts must be parsed before any
 * arithmetic.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getHousesList: premises with their buildings, and the site plan pictures.
 */
public class GetHousesList {

    private String result;
    private String errorCode;
    private String errorMsg;
    private ArrayList<PremisesList> premisesList;
    /**
     * Independent of premisesList: nothing ties a picture to a premises, and either list can be
     * null while the other is set.
     */
    private ArrayList<FlatMapList> flatMapList;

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

    public ArrayList<PremisesList> getPremisesList() {
        return premisesList;
    }

    public void setPremisesList(ArrayList<PremisesList> premisesList) {
        this.premisesList = premisesList;
    }

    public ArrayList<FlatMapList> getFlatMapList() {
        return flatMapList;
    }

    public void setFlatMapList(ArrayList<FlatMapList> flatMapList) {
        this.flatMapList = flatMapList;
    }

    public static class PremisesList {

        private String premisesName;
        /**
         * soldNum and notSoldNum are separate strings, so a total, such as 20 from "12" and "8",
         * must be computed by the caller after parsing.
         */
        private String soldNum;
        private String notSoldNum;
        /**
         * This BuildingList is the one nested in GetHousesList, not GetBuildingList.BuildingList;
         * both have buildingId and buildingName, but only this one has premisesId and isSell.
         */
        private ArrayList<BuildingList> buildingList;

        public String getPremisesName() {
            return premisesName;
        }

        public void setPremisesName(String premisesName) {
            this.premisesName = premisesName;
        }

        public String getSoldNum() {
            return soldNum;
        }

        public void setSoldNum(String soldNum) {
            this.soldNum = soldNum;
        }

        public String getNotSoldNum() {
            return notSoldNum;
        }

        public void setNotSoldNum(String notSoldNum) {
            this.notSoldNum = notSoldNum;
        }

        public ArrayList<BuildingList> getBuildingList() {
            return buildingList;
        }

        public void setBuildingList(ArrayList<BuildingList> buildingList) {
            this.buildingList = buildingList;
        }
    }

    public static class BuildingList {

        private String buildingId;
        private String buildingName;
        private String premisesId;
        /**
         * A flag stored as text; its values are not checked here.
         */
        private String isSell;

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

        public String getPremisesId() {
            return premisesId;
        }

        public void setPremisesId(String premisesId) {
            this.premisesId = premisesId;
        }

        public String getIsSell() {
            return isSell;
        }

        public void setIsSell(String isSell) {
            this.isSell = isSell;
        }
    }

    public static class FlatMapList {

        private String flatMapUrl;

        public String getFlatMapUrl() {
            return flatMapUrl;
        }

        public void setFlatMapUrl(String flatMapUrl) {
            this.flatMapUrl = flatMapUrl;
        }
    }
}

/*
 * Holds one building's sales-control data as two lists: buildingStatusList, with a share per room
 * status, and unitList, a tree of units that hold floors, which in turn hold rooms. To reach a
 * room, a reader walks unitList, then each unit's floorList, then each floor's roomList, and any
 * level can be null. Every value is a string, the shares included, so nothing here checks that
 * they add up to a whole.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getMarketingControlList: a building's room status shares and its units, floors and rooms.
 */
public class GetMarketingControlList {

    private String result;
    private String errorCode;
    private String errorMsg;
    private ArrayList<BuildingStatusList> buildingStatusList;
    private ArrayList<UnitList> unitList;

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

    public ArrayList<BuildingStatusList> getBuildingStatusList() {
        return buildingStatusList;
    }

    public void setBuildingStatusList(ArrayList<BuildingStatusList> buildingStatusList) {
        this.buildingStatusList = buildingStatusList;
    }

    public ArrayList<UnitList> getUnitList() {
        return unitList;
    }

    public void setUnitList(ArrayList<UnitList> unitList) {
        this.unitList = unitList;
    }

    public static class BuildingStatusList {

        private String buildingStatus;
        /**
         * A share held as text and not parsed here; this class does not fix its scale.
         */
        private String buildingProportion;

        public String getBuildingStatus() {
            return buildingStatus;
        }

        public void setBuildingStatus(String buildingStatus) {
            this.buildingStatus = buildingStatus;
        }

        public String getBuildingProportion() {
            return buildingProportion;
        }

        public void setBuildingProportion(String buildingProportion) {
            this.buildingProportion = buildingProportion;
        }
    }

    public static class UnitList {

        private String unitName;
        /**
         * Floors carry no name or number of their own, so a floor's position in this list is the
         * only thing here that tells floors apart.
         */
        private ArrayList<FloorList> floorList;

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public ArrayList<FloorList> getFloorList() {
            return floorList;
        }

        public void setFloorList(ArrayList<FloorList> floorList) {
            this.floorList = floorList;
        }

        public static class FloorList {

            /**
             * RoomList here resolves to GetMarketingControlList.RoomList, the sibling of UnitList,
             * because FloorList declares no RoomList of its own.
             */
            private ArrayList<RoomList> roomList;

            public ArrayList<RoomList> getRoomList() {
                return roomList;
            }

            public void setRoomList(ArrayList<RoomList> roomList) {
                this.roomList = roomList;
            }
        }
    }

    public static class RoomList {

        private String roomId;
        private String roomName;
        /**
         * roomStatus is free text; no code here links it to the buildingStatus values in
         * buildingStatusList.
         */
        private String roomStatus;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getRoomStatus() {
            return roomStatus;
        }

        public void setRoomStatus(String roomStatus) {
            this.roomStatus = roomStatus;
        }
    }
}

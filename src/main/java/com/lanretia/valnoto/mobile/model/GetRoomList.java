/*
 * Holds the status and error fields of a reply and a list of rooms, each with an id, name, floor
 * type, four discount values and an area. Every value is a String, so prices and areas must be
 * parsed before any arithmetic, and none of the discount values is derived from another inside
 * this class. The same price and area field names appear flat on GetPayDepositDetail, where they
 * sit once on the record rather than per list element.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

/**
 * Reply of getRoomList: the rooms of a unit with their prices.
 */
public class GetRoomList {

    private String result;
    private String errorCode;
    private String errorMsg;
    private ArrayList<RoomList> roomList;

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

    public ArrayList<RoomList> getRoomList() {
        return roomList;
    }

    public void setRoomList(ArrayList<RoomList> roomList) {
        this.roomList = roomList;
    }

    /**
     * One element of roomList, holding one room's values.
     */
    public static class RoomList {

        private String roomId;
        private String roomName;
        private String floorType;
        /**
         * Each discount field is set and read on its own; discountTotalPrice, for one, is not
         * recomputed when discountPrice or calculateArea changes, so a caller updating one must
         * update the others itself.
         */
        private String discountAmount;
        private String discountRate;
        private String discountPrice;
        private String discountTotalPrice;
        /**
         * Area as text: Double.parseDouble("89.6") gives 89.6, while a value with a unit suffix
         * throws NumberFormatException.
         */
        private String calculateArea;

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

        public String getFloorType() {
            return floorType;
        }

        public void setFloorType(String floorType) {
            this.floorType = floorType;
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

        public String getCalculateArea() {
            return calculateArea;
        }

        public void setCalculateArea(String calculateArea) {
            this.calculateArea = calculateArea;
        }
    }
}

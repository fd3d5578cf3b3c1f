/*
 * Groups three static nested beans, each pairing an id with a display name, for the house types,
 * premises and rooms chosen for a customer. The outer class has no fields and serves only as a
 * namespace. Being static, each bean can be created on its own, for example new
 * NewCustomerModel.RoomList(). Ids and names are strings kept as set, null until assigned.
 */
package com.lanretia.valnoto.mobile.model;

/**
 * The focus lists sent with a new customer. premisesname and roomname are spelt as the screen calls them.
 */
public class NewCustomerModel {

    public static class HouseTypeList {

        private String houseTypeId;
        private String houseTypeName;

        public String getHouseTypeId() {
            return houseTypeId;
        }

        public void setHouseTypeId(String houseTypeId) {
            this.houseTypeId = houseTypeId;
        }

        public String getHouseTypeName() {
            return houseTypeName;
        }

        public void setHouseTypeName(String houseTypeName) {
            this.houseTypeName = houseTypeName;
        }
    }

    public static class PremisesList {

        private String premisesId;
        /**
         * The property name is derived from the accessor pair getPremisesname/setPremisesname, so
         * a mapper working by property name uses premisesname; renaming the accessors changes that
         * key. roomname in RoomList works the same way.
         */
        private String premisesname;

        public String getPremisesId() {
            return premisesId;
        }

        public void setPremisesId(String premisesId) {
            this.premisesId = premisesId;
        }

        public String getPremisesname() {
            return premisesname;
        }

        public void setPremisesname(String premisesname) {
            this.premisesname = premisesname;
        }
    }

    public static class RoomList {

        private String roomId;
        private String roomname;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomname() {
            return roomname;
        }

        public void setRoomname(String roomname) {
            this.roomname = roomname;
        }
    }
}

package com.lanretia.valnoto.mobile.ui.customer;

/**
 * Plain holder for one followed room id with getter and setter.
 */
public class RoomListinfo {
    /**
     * 房间ID
     */
    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

}

/*
 * Describes a room by its id and type, optionally with a cover and the user's type in that room.
 * It also has a hostIsLive flag that starts false and changes only through setHostIsLive.
 */
package com.seldarel.bean;

public class HnRoomFloatBean {

    private String roomId;
    private boolean hostIsLive;
    private String roomType;
    private String roomCover;
    private String roomUserType;

    /**
     * Leaves roomCover and roomUserType null.
     */
    public HnRoomFloatBean(String roomId, String roomType) {
        this.roomId = roomId;
        this.roomType = roomType;
    }

    /**
     * Parameter order is id, cover, type, then user type. All four are Strings, so a swap between
     * cover and type compiles unnoticed.
     */
    public HnRoomFloatBean(String roomId, String roomCover, String roomType, String roomUserType) {
        this.roomId = roomId;
        this.roomCover = roomCover;
        this.roomType = roomType;
        this.roomUserType = roomUserType;
    }

    public String getRoomId() {
        return roomId;
    }

    public boolean isHostIsLive() {
        return hostIsLive;
    }

    public void setHostIsLive(boolean hostIsLive) {
        this.hostIsLive = hostIsLive;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public String getRoomUserType() {
        return roomUserType;
    }
}

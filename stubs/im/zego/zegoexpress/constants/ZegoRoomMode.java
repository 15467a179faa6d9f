// Stand-in for Zego Express's ZegoRoomMode (im.zego.zegoexpress, not served): one room at a time, or several at once.
package im.zego.zegoexpress.constants;

public enum ZegoRoomMode {
    SINGLE_ROOM, MULTI_ROOM
}

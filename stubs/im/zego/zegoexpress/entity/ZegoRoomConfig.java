// Stand-in for Zego Express's ZegoRoomConfig (im.zego.zegoexpress, not served): options of a room login.
package im.zego.zegoexpress.entity;

public class ZegoRoomConfig {
    public boolean isUserStatusNotify;
}

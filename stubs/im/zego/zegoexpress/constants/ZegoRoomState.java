// Stand-in for Zego Express's ZegoRoomState (im.zego.zegoexpress, not served): the state of a room login.
package im.zego.zegoexpress.constants;

public enum ZegoRoomState {
    DISCONNECTED, CONNECTING, CONNECTED
}

// Stand-in for Zego Express's ZegoUpdateType (im.zego.zegoexpress, not served): whether streams were added to or deleted from a room.
package im.zego.zegoexpress.constants;

public enum ZegoUpdateType {
    ADD, DELETE
}

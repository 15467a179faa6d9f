// Stand-in for Zego Express's ZegoPlayerConfig (im.zego.zegoexpress, not served): the room a stream is played from.
package im.zego.zegoexpress.entity;

public class ZegoPlayerConfig {
    public String roomID;
}

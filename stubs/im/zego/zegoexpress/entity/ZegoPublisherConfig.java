// Stand-in for Zego Express's ZegoPublisherConfig (im.zego.zegoexpress, not served): the room a stream is published in.
package im.zego.zegoexpress.entity;

public class ZegoPublisherConfig {
    public String roomID;
}

// Stand-in for Zego Express's ZegoStream (im.zego.zegoexpress, not served): a stream published in a room and its user.
package im.zego.zegoexpress.entity;

public class ZegoStream {
    public String streamID;
    public ZegoUser user;

    public ZegoStream(String streamID, ZegoUser user) {
        this.streamID = streamID;
        this.user = user;
    }
}

// Stand-in for Zego Express's ZegoPublishChannel (im.zego.zegoexpress, not served): the channel a stream is published or recorded on.
package im.zego.zegoexpress.constants;

public enum ZegoPublishChannel {
    MAIN, AUX
}

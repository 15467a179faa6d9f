// Stand-in for Zego Express's ZegoMediaPlayerNetworkEvent (im.zego.zegoexpress, not served): buffering of a media player playing from the network.
package im.zego.zegoexpress.constants;

public enum ZegoMediaPlayerNetworkEvent {
    BUFFER_BEGIN, BUFFER_ENDED
}

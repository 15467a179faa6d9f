// Stand-in for Zego Express's ZegoPublisherState (im.zego.zegoexpress, not served): the state of publishing the local stream.
package im.zego.zegoexpress.constants;

public enum ZegoPublisherState {
    NO_PUBLISH, PUBLISH_REQUESTING, PUBLISHING
}

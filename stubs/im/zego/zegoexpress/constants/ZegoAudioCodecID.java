// Stand-in for Zego Express's ZegoAudioCodecID (im.zego.zegoexpress, not served): the audio codec of a published stream.
package im.zego.zegoexpress.constants;

public enum ZegoAudioCodecID {
    NORMAL2
}

// Stand-in for Zego Express's ZegoAudioChannel (im.zego.zegoexpress, not served): mono or stereo audio.
package im.zego.zegoexpress.constants;

public enum ZegoAudioChannel {
    MONO, STEREO
}

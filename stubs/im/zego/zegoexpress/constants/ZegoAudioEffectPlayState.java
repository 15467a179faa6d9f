// Stand-in for Zego Express's ZegoAudioEffectPlayState (im.zego.zegoexpress, not served): the state of one sound effect.
package im.zego.zegoexpress.constants;

public enum ZegoAudioEffectPlayState {
    NO_PLAY, PLAYING, PAUSING, PLAY_ENDED
}

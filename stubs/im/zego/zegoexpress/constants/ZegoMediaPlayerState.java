// Stand-in for Zego Express's ZegoMediaPlayerState (im.zego.zegoexpress, not served): the state of a media player.
package im.zego.zegoexpress.constants;

public enum ZegoMediaPlayerState {
    NO_PLAY, PLAYING, PAUSING, PLAY_ENDED
}

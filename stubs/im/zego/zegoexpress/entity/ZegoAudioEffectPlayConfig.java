// Stand-in for Zego Express's ZegoAudioEffectPlayConfig (im.zego.zegoexpress, not served): options of a sound effect; the app passes none, so it plays once.
package im.zego.zegoexpress.entity;

public class ZegoAudioEffectPlayConfig {
}

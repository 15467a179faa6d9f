// Stand-in for Zego Express's ZegoDataRecordState (im.zego.zegoexpress, not served): the state of a local recording.
package im.zego.zegoexpress.constants;

public enum ZegoDataRecordState {
    IDLE, RECORDING, SUCCESS
}

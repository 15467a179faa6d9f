// Stand-in for Zego Express's ZegoDataRecordType (im.zego.zegoexpress, not served): what a local recording keeps.
package im.zego.zegoexpress.constants;

public enum ZegoDataRecordType {
    ONLY_AUDIO
}

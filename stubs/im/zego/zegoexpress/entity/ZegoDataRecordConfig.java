// Stand-in for Zego Express's ZegoDataRecordConfig (im.zego.zegoexpress, not served): where and what a local recording writes.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoDataRecordType;

public class ZegoDataRecordConfig {
    public String filePath;
    public ZegoDataRecordType recordType = ZegoDataRecordType.ONLY_AUDIO;
}

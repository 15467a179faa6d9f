// Stand-in for Zego Express's ZegoDataRecordProgress (im.zego.zegoexpress, not served): how long a local recording has run, in ms.
package im.zego.zegoexpress.entity;

public class ZegoDataRecordProgress {
    public long duration;
}

// Stand-in for Zego Express's IZegoMediaPlayerSeekToCallback (im.zego.zegoexpress, not served): a seek's result, 0 on success.
package im.zego.zegoexpress.callback;

public interface IZegoMediaPlayerSeekToCallback {
    void onSeekToTimeCallback(int errorCode);
}

// Stand-in for Zego Express's IZegoMediaPlayerLoadResourceCallback (im.zego.zegoexpress, not served): a load's result, 0 on success.
package im.zego.zegoexpress.callback;

public interface IZegoMediaPlayerLoadResourceCallback {
    void onLoadResourceCallback(int errorCode);
}

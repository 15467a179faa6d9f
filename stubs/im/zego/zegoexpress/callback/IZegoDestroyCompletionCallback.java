// Stand-in for Zego Express's IZegoDestroyCompletionCallback (im.zego.zegoexpress, not served): the engine is gone.
package im.zego.zegoexpress.callback;

public interface IZegoDestroyCompletionCallback {
    void onDestroyCompletion();
}

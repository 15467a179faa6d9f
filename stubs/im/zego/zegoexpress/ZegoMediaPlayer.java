// Stand-in for Zego Express's ZegoMediaPlayer (im.zego.zegoexpress, not served): plays a music file
// into the room. With no sound device it keeps the player's state and clock (see Clip) and raises
// the state, progress and end events the app listens for, on the main thread.
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;

public class ZegoMediaPlayer {
    private final int index;
    private final Handler main = new Handler(Looper.getMainLooper());
    private IZegoMediaPlayerEventHandler handler;
    private ZegoMediaPlayerState state = ZegoMediaPlayerState.NO_PLAY;
    private Clip clip;
    private boolean repeat;
    int volume = 60;
    boolean localMuted;
    boolean aux;

    ZegoMediaPlayer(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setEventHandler(IZegoMediaPlayerEventHandler handler) {
        this.handler = handler;
    }

    /**
     * Only stores the flag, since nothing is heard here; in Zego Express it silences the player's
     * local playback while audio mixed into the published stream goes on.
     */
    public void muteLocal(boolean mute) {
        localMuted = mute;
    }

    /**
     * Only stores the flag; in Zego Express, enabling aux mixes the player's audio into the
     * published stream.
     */
    public void enableAux(boolean enable) {
        aux = enable;
    }

    /**
     * Only stores the value; in Zego Express it sets both the local playback volume and the
     * published volume.
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void enableRepeat(boolean enable) {
        repeat = enable;
    }

    public void loadResource(String path, final IZegoMediaPlayerLoadResourceCallback callback) {
        stop();
        final int error = Clip.check(path);
        clip = error == 0 ? new Clip(path, new Clip.Listener() {
            @Override
            public void onProgress(long millisecond) {
                IZegoMediaPlayerEventHandler h = handler;
                if (h != null) h.onMediaPlayerPlayingProgress(ZegoMediaPlayer.this, millisecond);
            }

            @Override
            public void onEnd() {
                if (repeat) {
                    clip.seek(0);
                    clip.play();
                } else {
                    setState(ZegoMediaPlayerState.PLAY_ENDED, 0);
                }
            }
        }) : null;
        if (callback != null) main.post(() -> callback.onLoadResourceCallback(error));
    }

    public void start() {
        if (clip == null || state == ZegoMediaPlayerState.PLAYING) return;
        clip.stop();
        clip.play();
        setState(ZegoMediaPlayerState.PLAYING, 0);
    }

    public void pause() {
        if (state != ZegoMediaPlayerState.PLAYING) return;
        clip.pause();
        setState(ZegoMediaPlayerState.PAUSING, 0);
    }

    public void resume() {
        if (state != ZegoMediaPlayerState.PAUSING) return;
        clip.play();
        setState(ZegoMediaPlayerState.PLAYING, 0);
    }

    /** Raises NO_PLAY only when something was playing or paused. */
    public void stop() {
        if (clip != null) clip.stop();
        if (state == ZegoMediaPlayerState.PLAYING || state == ZegoMediaPlayerState.PAUSING) {
            setState(ZegoMediaPlayerState.NO_PLAY, 0);
        } else {
            state = ZegoMediaPlayerState.NO_PLAY;
        }
    }

    public void seekTo(long millisecond, final IZegoMediaPlayerSeekToCallback callback) {
        final int error = clip == null ? Clip.ERROR_PATH : 0;
        if (clip != null) clip.seek(millisecond);
        if (callback != null) main.post(() -> callback.onSeekToTimeCallback(error));
    }

    public long getTotalDuration() {
        return clip == null ? 0 : clip.duration;
    }

    public long getCurrentProgress() {
        return clip == null ? 0 : clip.progress();
    }

    private void setState(final ZegoMediaPlayerState newState, final int errorCode) {
        state = newState;
        main.post(() -> {
            IZegoMediaPlayerEventHandler h = handler;
            if (h != null) h.onMediaPlayerStateUpdate(this, newState, errorCode);
        });
    }

    void release() {
        stop();
        handler = null;
    }
}

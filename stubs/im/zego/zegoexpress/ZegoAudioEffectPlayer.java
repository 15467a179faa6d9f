// Stand-in for Zego Express's ZegoAudioEffectPlayer (im.zego.zegoexpress, not served): plays short
// sound effects by id. With no sound device each effect keeps its clock (see Clip) and raises
// PLAYING, then PLAY_ENDED when its length has passed, or NO_PLAY when stopped.
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import im.zego.zegoexpress.callback.IZegoAudioEffectPlayerEventHandler;
import im.zego.zegoexpress.constants.ZegoAudioEffectPlayState;
import im.zego.zegoexpress.entity.ZegoAudioEffectPlayConfig;

public class ZegoAudioEffectPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, Clip> effects = new HashMap<>();
    private IZegoAudioEffectPlayerEventHandler handler;

    ZegoAudioEffectPlayer() {
    }

    public void setEventHandler(IZegoAudioEffectPlayerEventHandler handler) {
        this.handler = handler;
    }

    /**
     * The config is ignored, so each effect plays once. Zego's effect player repeats it as many
     * times as the config's play count asks.
     */
    public void start(final int audioEffectID, String path, ZegoAudioEffectPlayConfig config) {
        Clip old = effects.remove(audioEffectID);
        if (old != null) old.stop();
        int error = Clip.check(path);
        if (error != 0) {
            post(audioEffectID, ZegoAudioEffectPlayState.NO_PLAY, error);
            return;
        }
        Clip clip = new Clip(path, new Clip.Listener() {
            @Override
            public void onProgress(long millisecond) {
            }

            @Override
            public void onEnd() {
                effects.remove(audioEffectID);
                post(audioEffectID, ZegoAudioEffectPlayState.PLAY_ENDED, 0);
            }
        });
        effects.put(audioEffectID, clip);
        clip.play();
        post(audioEffectID, ZegoAudioEffectPlayState.PLAYING, 0);
    }

    public void stop(int audioEffectID) {
        Clip clip = effects.remove(audioEffectID);
        if (clip == null) return;
        clip.stop();
        post(audioEffectID, ZegoAudioEffectPlayState.NO_PLAY, 0);
    }

    private void post(final int id, final ZegoAudioEffectPlayState state, final int errorCode) {
        main.post(() -> {
            IZegoAudioEffectPlayerEventHandler h = handler;
            if (h != null) h.onAudioEffectPlayStateUpdate(this, id, state, errorCode);
        });
    }
}

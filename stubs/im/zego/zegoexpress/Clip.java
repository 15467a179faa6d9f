// Part of the Zego Express stand-in (im.zego.zegoexpress, not served): the clock of one audio file
// being "played" with no sound device. Its length is what Android's MediaMetadataRetriever reads
// (0 when unknown: then it never ends and reports no progress); progress follows SystemClock.
package im.zego.zegoexpress;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.util.HashMap;

final class Clip {
    /** the path does not exist (the app's own table: -2 路径不存在) */
    static final int ERROR_PATH = -2;
    private static final long TICK_MS = 1000;

    interface Listener {
        void onProgress(long millisecond);

        void onEnd();
    }

    final long duration;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long position;
    private long startedAt = -1;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            listener.onProgress(progress());
            handler.postDelayed(this, TICK_MS);
        }
    };
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            cancel();
            position = duration;
            startedAt = -1;
            listener.onEnd();
        }
    };

    Clip(String path, Listener listener) {
        this.duration = durationOf(path);
        this.listener = listener;
    }

    /** 0 when the resource can be opened, else an error code. */
    static int check(String path) {
        if (path == null || path.isEmpty()) return ERROR_PATH;
        // Any http or https path passes without a request, so an unreachable URL starts here.
        // Zego's players report an error for a resource they cannot load.
        if (path.startsWith("http://") || path.startsWith("https://")) return 0;
        return new File(path).exists() ? 0 : ERROR_PATH;
    }

    private static long durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http")) retriever.setDataSource(path, new HashMap<>());
            else retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms.trim());
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    boolean isRunning() {
        return startedAt >= 0;
    }

    long progress() {
        if (!isRunning()) return position;
        long p = position + SystemClock.uptimeMillis() - startedAt;
        return duration > 0 ? Math.min(p, duration) : p;
    }

    void play() {
        if (isRunning()) return;
        startedAt = SystemClock.uptimeMillis();
        schedule();
    }

    void pause() {
        if (!isRunning()) return;
        position = progress();
        startedAt = -1;
        cancel();
    }

    void seek(long ms) {
        position = Math.max(0, duration > 0 ? Math.min(ms, duration) : ms);
        if (isRunning()) {
            startedAt = SystemClock.uptimeMillis();
            cancel();
            schedule();
        }
    }

    void stop() {
        cancel();
        position = 0;
        startedAt = -1;
    }

    private void schedule() {
        if (duration <= 0) return;
        handler.postDelayed(end, Math.max(0, duration - position));
        handler.postDelayed(tick, TICK_MS);
    }

    private void cancel() {
        handler.removeCallbacks(end);
        handler.removeCallbacks(tick);
    }
}

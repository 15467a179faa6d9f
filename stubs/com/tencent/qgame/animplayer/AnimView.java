// Stand-in for VAP's AnimView (com.tencent.qgame.animplayer, not served here). Video decoding is not
// available here, so the view draws nothing: startPlay(file) reads the MP4's boxes (a "vapc" JSON
// config, or with enableVersion1(true) just "mvhd"'s duration), then on the main thread reports
// onVideoConfigReady, onVideoStart, onVideoRender for every frame at the file's fps,
// onVideoComplete and onVideoDestroy, as the player does at the end of a play. A missing or
// unreadable file, or one without a config, is reported through onFailed.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AnimView extends FrameLayout {
    /** onFailed 的错误类型：文件打不开、不是可播的 VAP 文件 */
    public static final int ERROR_FILE = 10001;
    public static final int ERROR_CONFIG = 10002;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IAnimListener listener;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private boolean version1;
    private int videoMode;
    private AnimConfig playing;
    private IAnimListener current;
    private int frame;
    private final Runnable tick = this::nextFrame;

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimListener(IAnimListener listener) {
        this.listener = listener;
    }

    /**
     * The scale type is stored but never read, so it changes nothing here; VAP's own view uses it
     * to fit or crop the rendered video inside the view.
     */
    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void enableVersion1(boolean enable) {
        version1 = enable;
    }

    /** 无 vapc 时透明通道在画面中的排布（1~4）；此处不解码画面，只记下 */
    public void setVideoMode(int mode) {
        videoMode = mode;
    }

    public void startPlay(final File file) {
        stop(true);
        handler.post(() -> {
            AnimConfig config;
            try {
                config = readConfig(file);
            } catch (IOException | RuntimeException e) {
                fail(ERROR_FILE, "file can't read: " + e.getMessage());
                return;
            }
            if (config == null || config.totalFrames <= 0) {
                fail(ERROR_CONFIG, "no vapc config in " + file);
                return;
            }
            if (listener != null && !listener.onVideoConfigReady(config)) {
                return;
            }
            playing = config;
            current = listener;
            frame = 0;
            if (current != null) {
                current.onVideoStart();
            }
            nextFrame();
        });
    }

    private void nextFrame() {
        AnimConfig config = playing;
        if (config == null) {
            return;
        }
        if (frame < config.totalFrames) {
            if (current != null) {
                current.onVideoRender(frame, config);
            }
            frame++;
            // VAP paces frames by the decoded video. Here each frame waits 1000 / fps milliseconds
            // in integer division, so 30 fps gives 33 ms and a 90-frame file lasts about 3 s.
            handler.postDelayed(tick, 1000L / config.fps);
            return;
        }
        playing = null;
        if (current != null) {
            current.onVideoComplete();
        }
        destroyed();
    }

    private void stop(boolean notify) {
        handler.removeCallbacks(tick);
        if (playing != null) {
            playing = null;
            if (notify) {
                destroyed();
            }
        }
    }

    /** 一次播放结束，回调给开始这次播放时的监听 */
    private void destroyed() {
        IAnimListener l = current;
        current = null;
        if (l != null) {
            l.onVideoDestroy();
        }
    }

    private void fail(int type, String msg) {
        if (listener != null) {
            listener.onFailed(type, msg);
        }
    }

    private AnimConfig readConfig(File file) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            AnimConfig config = new AnimConfig();
            long duration = -1;
            long timescale = 0;
            long pos = 0;
            long end = in.length();
            while (pos + 8 <= end) {
                in.seek(pos);
                long size = in.readInt() & 0xffffffffL;
                String type = type(in.readInt());
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = end - pos;
                }
                if (size < header) {
                    break;
                }
                if (pos == 0 && !"ftyp".equals(type)) {
                    throw new IOException("not an mp4 file");
                }
                if ("vapc".equals(type)) {
                    byte[] json = new byte[(int) (size - header)];
                    in.readFully(json);
                    JSONObject info = new JSONObject(new String(json, "UTF-8")).getJSONObject("info");
                    config.hasVapc = true;
                    config.totalFrames = info.optInt("f");
                    config.width = info.optInt("w");
                    config.height = info.optInt("h");
                    config.fps = info.optInt("fps", config.fps);
                } else if ("moov".equals(type)) {
                    long[] mvhd = mvhd(in, pos + header, pos + size);
                    if (mvhd != null) {
                        timescale = mvhd[0];
                        duration = mvhd[1];
                    }
                }
                pos += size;
            }
            if (config.fps <= 0) {
                config.fps = 30;
            }
            if (!config.hasVapc) {
                if (!version1 || timescale <= 0 || duration < 0) {
                    return null;
                }
                config.totalFrames = (int) (duration * config.fps / timescale);
            }
            return config;
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    /** moov 里的 mvhd：返回 {timescale, duration} */
    private static long[] mvhd(RandomAccessFile in, long pos, long end) throws IOException {
        while (pos + 8 <= end) {
            in.seek(pos);
            long size = in.readInt() & 0xffffffffL;
            String type = type(in.readInt());
            if (size < 8) {
                return null;
            }
            if ("mvhd".equals(type)) {
                int version = in.read();
                in.skipBytes(3);
                if (version == 1) {
                    in.skipBytes(16);
                    return new long[]{in.readInt() & 0xffffffffL, in.readLong()};
                }
                in.skipBytes(8);
                return new long[]{in.readInt() & 0xffffffffL, in.readInt() & 0xffffffffL};
            }
            pos += size;
        }
        return null;
    }

    private static String type(int v) {
        return new String(new char[]{(char) ((v >> 24) & 0xff), (char) ((v >> 16) & 0xff), (char) ((v >> 8) & 0xff), (char) (v & 0xff)});
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop(true);
    }
}

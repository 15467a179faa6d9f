// Stand-in for the Pili player's PLVideoTextureView (com.pili.pldroid.player.widget, not served
// here): a video view on android.media.MediaPlayer rendering into a TextureView. setVideoPath
// prepares the source; start/pause/stopPlayback drive it. The listeners hear size changes, info 3
// when the first frame shows, completion, and errors (MEDIA_ERROR_UNKNOWN, ERROR_CODE_OPEN_FAILED
// when the source can't be opened or prepared in KEY_TIMEOUT ms, ERROR_CODE_IO_ERROR). The display
// ratio lays the picture out: ORIGIN (its own size), FIT_PARENT (whole picture inside) or
// PAVED_PARENT (fills the view, cropped).
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

public class PLVideoTextureView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextureView textureView;
    private Surface surface;
    private MediaPlayer player;
    private boolean prepared;
    private boolean wantPlay;
    private boolean renderingReported;
    private boolean looping;
    private int aspectRatio = ASPECT_RATIO_FIT_PARENT;
    private int videoWidth;
    private int videoHeight;
    private AVOptions options = new AVOptions();
    private PLOnInfoListener onInfoListener;
    private PLOnErrorListener onErrorListener;
    private PLOnVideoSizeChangedListener onVideoSizeChangedListener;
    private PLOnCompletionListener onCompletionListener;
    private final Runnable openTimeout = () -> error(PLOnErrorListener.ERROR_CODE_OPEN_FAILED);

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    public int getDisplayAspectRatio() {
        return aspectRatio;
    }

    public void setOnInfoListener(PLOnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnErrorListener(PLOnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener l) {
        onVideoSizeChangedListener = l;
    }

    public void setOnCompletionListener(PLOnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setVideoPath(String path) {
        release();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(p -> {
            handler.removeCallbacks(openTimeout);
            prepared = true;
            if (wantPlay) {
                play();
            }
        });
        mp.setOnVideoSizeChangedListener((p, w, h) -> {
            videoWidth = w;
            videoHeight = h;
            requestLayout();
            if (onVideoSizeChangedListener != null) {
                onVideoSizeChangedListener.onVideoSizeChanged(w, h);
            }
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MEDIA_INFO_VIDEO_RENDERING_START) {
                if (renderingReported) {
                    return true;
                }
                renderingReported = true;
            }
            if (onInfoListener != null) {
                onInfoListener.onInfo(what, extra);
            }
            return true;
        });
        mp.setOnCompletionListener(p -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            error(!prepared ? PLOnErrorListener.ERROR_CODE_OPEN_FAILED
                    : extra == MediaPlayer.MEDIA_ERROR_IO ? PLOnErrorListener.ERROR_CODE_IO_ERROR
                    : PLOnErrorListener.MEDIA_ERROR_UNKNOWN);
            return true;
        });
        try {
            mp.setDataSource(path);
            mp.setLooping(looping);
            if (surface != null) {
                mp.setSurface(surface);
            }
            mp.prepareAsync();
            // In this stub, only KEY_TIMEOUT is read from the options, as the time allowed to open
            // the source. The Pili player also applies its other keys, such as the choice of
            // decoder.
            handler.postDelayed(openTimeout, options.getInteger(AVOptions.KEY_TIMEOUT, 10000));
        } catch (Exception e) {
            handler.post(() -> error(PLOnErrorListener.ERROR_CODE_OPEN_FAILED));
        }
    }

    public void start() {
        wantPlay = true;
        if (prepared) {
            play();
        }
    }

    public void pause() {
        wantPlay = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void stopPlayback() {
        release();
    }

    private void play() {
        player.start();
        // This stub reports rendering start as soon as playback is first started, before any frame
        // has been drawn. The Pili player reports it only once the first video frame has rendered.
        if (!renderingReported) {
            renderingReported = true;
            if (onInfoListener != null) {
                onInfoListener.onInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    }

    private void error(int code) {
        release();
        if (onErrorListener != null) {
            onErrorListener.onError(code);
        }
    }

    private void release() {
        handler.removeCallbacks(openTimeout);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        wantPlay = false;
        renderingReported = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || w <= 0 || h <= 0) {
            return;
        }
        float scale;
        if (aspectRatio == ASPECT_RATIO_ORIGIN) {
            scale = 1f;
        } else if (aspectRatio == ASPECT_RATIO_PAVED_PARENT) {
            scale = Math.max(w / (float) videoWidth, h / (float) videoHeight);
        } else {
            scale = Math.min(w / (float) videoWidth, h / (float) videoHeight);
        }
        textureView.measure(MeasureSpec.makeMeasureSpec(Math.round(videoWidth * scale), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.round(videoHeight * scale), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int cw = textureView.getMeasuredWidth(), ch = textureView.getMeasuredHeight();
        int l = (right - left - cw) / 2, t = (bottom - top - ch) / 2;
        textureView.layout(l, t, l + cw, t + ch);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        surface = new Surface(st);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        if (player != null) {
            player.setSurface(null);
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {
    }
}

/*
 * An abstract video view that stacks a TextureView and a centred play/pause button, and tracks
 * playback in currentState. setUp binds a source; a click on the button goes through onStartClick,
 * where startVideo resets any other current player through JzvdMgr, registers this view as
 * current, and asks JZMediaManager to prepare. JZMediaManager then calls onPrepared,
 * onAutoCompletion or onError to move the state. The static helpers act only on the view that
 * JzvdMgr holds as current, and each state change refreshes the button icon.
 */
package com.dalriro.jzvd;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 应用自带的视频播放器：点开始键播放 jzDataSource，同一时刻只放一个（JzvdMgr），
 * 页面离开时 releaseAllVideos / goOnPlayOnPause 停下。
 */
public abstract class Jzvd extends FrameLayout implements TextureView.SurfaceTextureListener {
    /**
     * Of these modes, only FULLSCREEN is ever checked, in backPress.
     */
    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen = SCREEN_WINDOW_NORMAL;
    public JZDataSource jzDataSource;
    public ImageView startButton;
    protected TextureView textureView;

    public Jzvd(Context context) {
        this(context, null);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        // The texture is added first so that the button draws above it; JzvdStd inserts its cover
        // at index 1, between the two.
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(v -> onStartClick());
    }

    public void setUp(String url, String title, int screen) {
        setUp(new JZDataSource(url, title), screen);
    }

    public void setUp(JZDataSource dataSource, int screen) {
        // Binding the same url again to the current player does nothing, so rebinding a row does
        // not restart a running video.
        if (jzDataSource != null && jzDataSource.containsTheUrl(dataSource.url) && this == JzvdMgr.getCurrentJzvd()) return;
        // The current player getting a new url stops playback before it switches.
        if (this == JzvdMgr.getCurrentJzvd()) releaseAllVideos();
        jzDataSource = dataSource;
        currentScreen = screen;
        onStateNormal();
    }

    protected void onStartClick() {
        if (jzDataSource == null || jzDataSource.url == null) return;
        // PLAYING goes to PAUSE and PAUSE goes back to PLAYING; any other state, including
        // PREPARING, prepares again from the start.
        if (currentState == CURRENT_STATE_PLAYING) {
            JZMediaManager.pause();
            currentState = CURRENT_STATE_PAUSE;
        } else if (currentState == CURRENT_STATE_PAUSE) {
            JZMediaManager.start();
            currentState = CURRENT_STATE_PLAYING;
        } else {
            startVideo();
        }
        updateStartImage();
    }

    public void startVideo() {
        // Another current player is reset through its onCompletion, which also releases the shared
        // MediaPlayer.
        if (JzvdMgr.getCurrentJzvd() != null && JzvdMgr.getCurrentJzvd() != this) JzvdMgr.completeAll();
        JzvdMgr.setCurrentJzvd(this);
        currentState = CURRENT_STATE_PREPARING;
        // getSurfaceTexture returns null until the TextureView is attached and its surface is
        // available; prepare then sets no surface.
        JZMediaManager.prepare(jzDataSource, textureView.getSurfaceTexture(), this);
        updateStartImage();
    }

    /**
     * Called from JZMediaManager's player listeners.
     */
    void onPrepared() {
        currentState = CURRENT_STATE_PLAYING;
        updateStartImage();
    }

    void onAutoCompletion() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        updateStartImage();
    }

    void onError() {
        currentState = CURRENT_STATE_ERROR;
        // The shared player is released here, so the next click prepares again from the start.
        JZMediaManager.release();
        updateStartImage();
    }

    /**
     * Called by JzvdMgr.completeAll when this view stops being current.
     */
    public void onCompletion() {
        JZMediaManager.release();
        onStateNormal();
    }

    protected void onStateNormal() {
        currentState = CURRENT_STATE_NORMAL;
        updateStartImage();
    }

    protected void updateStartImage() {
        // Only PLAYING shows the pause icon, and the button stays visible in every state.
        startButton.setImageResource(currentState == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        startButton.setVisibility(View.VISIBLE);
    }

    /** 停掉并释放正在放的视频 */
    public static void releaseAllVideos() {
        // release runs even when no view is current.
        JzvdMgr.completeAll();
        JZMediaManager.release();
    }

    /** 全屏时返回键先退出全屏（此处不做全屏，返回 false 交给页面） */
    public static boolean backPress() {
        Jzvd current = JzvdMgr.getCurrentJzvd();
        if (current != null && current.currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            // Only the field changes; the layout is left as it is.
            current.currentScreen = SCREEN_WINDOW_NORMAL;
            return true;
        }
        return false;
    }

    public static void goOnPlayOnPause() {
        Jzvd current = JzvdMgr.getCurrentJzvd();
        // Only PLAYING is paused; a video still preparing will start anyway once its prepared
        // listener fires.
        if (current != null && current.currentState == CURRENT_STATE_PLAYING) {
            JZMediaManager.pause();
            current.currentState = CURRENT_STATE_PAUSE;
            current.updateStartImage();
        }
    }

    public static void goOnPlayOnResume() {
        Jzvd current = JzvdMgr.getCurrentJzvd();
        // Resumes from any PAUSE, so a video the user paused by hand also restarts here.
        if (current != null && current.currentState == CURRENT_STATE_PAUSE) {
            JZMediaManager.start();
            current.currentState = CURRENT_STATE_PLAYING;
            current.updateStartImage();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets TextureView release the SurfaceTexture itself once it is destroyed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}

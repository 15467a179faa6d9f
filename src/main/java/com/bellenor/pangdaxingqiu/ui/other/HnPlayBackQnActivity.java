/*
 * Plays a recorded video from the "url" extra in a PLVideoTextureView, keeping a cover image and
 * spinner over it until the player reports one of its playing codes. The play button pauses,
 * resumes or restarts playback from the mPlaying and mVideoPause flags, the close button finishes,
 * and the download button asks for storage permission and then downloads the file with OkDownload,
 * drawing progress on the circle. Lifecycle callbacks pause in onPause, release the player in
 * onStop and start again in onResume; reaching the end of the video closes the screen.
 */
package com.bellenor.pangdaxingqiu.ui.other;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.progressbar.progress.MagicProgressCircle;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;

import java.io.File;

/**
 * @Description: 视频回放界面
 */
public class HnPlayBackQnActivity extends BaseActivity {

    @BindView(R.id.mVideoViewQn)
    PLVideoTextureView mVideoView;
    @BindView(R.id.mIvPlay)
    ImageView mIvPlay;
    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    @BindView(R.id.loadingPb)
    ProgressBar loadingPb;
    @BindView(R.id.mProgressCircle)
    MagicProgressCircle mProgressCircle;

    private String mPlayUrl;
    private String mServerUrl;
    private String mDialogId;
    /**
     * mPlaying is true from startPlay until stopPlay; mVideoPause is true after any pause or stop.
     * onClick and onResume read both to choose between resuming in place and calling startPlay.
     */
    private boolean mVideoPause = false;
    private boolean mPlaying = false;


    /**
     * Overwritten from the "read_type" extra and may become null; only the value "once" switches
     * the cover to a blurred image.
     */
    private String isOnDestory = "normal";
    private boolean isShow = false;

    /**
     * Internal codes passed to statusChange, not player codes.
     */
    private int STATUS_ERROR = -1;
    private int STATUS_PLAYING = 2;

    /**
     * Sets only "url" and "avator", so serverUrl, dialog_id and read_type stay null: the cover is
     * not blurred and a download uses the play URL.
     */
    public static void luncher(Activity activity, String playUrl, String url) {
        activity.startActivity(new Intent(activity, HnPlayBackQnActivity.class).putExtra("url", playUrl).putExtra("avator", url));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_play_back_qn;
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        mPlayUrl = getIntent().getStringExtra("url");
        mServerUrl = getIntent().getStringExtra("serverUrl");
        mDialogId = getIntent().getStringExtra("dialog_id");
        isOnDestory = getIntent().getStringExtra("read_type");
        // Options are applied before startPlay sets the path and starts.
        initPalyer();
        startPlay();
        // The cover stays visible until statusChange hides it on a playing code; with read_type
        // "once" it is blurred with the arguments 8 and 100.
        if (TextUtils.isEmpty(getIntent().getStringExtra("avator"))) {
            mIvImg.setVisibility(View.GONE);
        } else {
            mIvImg.setVisibility(View.VISIBLE);
            if (!"once".equals(isOnDestory)) {
                FrescoExtKt.setControllerDefUrl(mIvImg, getIntent().getStringExtra("avator"));
            }else {
                FrescoExtKt.setControllerBlur(mIvImg, getIntent().getStringExtra("avator"), 8, 100);
            }
        }
    }

    private void initPalyer() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮
        mVideoView.setDisplayAspectRatio(2);
        AVOptions options = new AVOptions();
        // Configured for non-live playback with fast open on; looping is off so the completion
        // listener fires and closes the screen.
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 0);
        options.setInteger(AVOptions.KEY_TIMEOUT, 10000);
        options.setInteger(AVOptions.KEY_MEDIACODEC, 0);
        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger(AVOptions.KEY_FAST_OPEN, 1);

        mVideoView.setAVOptions(options);

        mVideoView.setLooping(false);

    }

    private void startPlay() {
        // With a null or empty URL nothing starts and the flags keep their values.
        if (mPlayUrl != null && !mPlayUrl.isEmpty() && null != mVideoView) {
            mVideoView.setVideoPath(mPlayUrl);
            // Listeners are attached before start so early info and error callbacks reach the
            // handlers.
            mVideoView.setOnInfoListener(mOnInfoListener);
            mVideoView.setOnErrorListener(mOnErrorListener);
            mVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
            mVideoView.setOnCompletionListener(mOnCompletionListener);

            mVideoView.start();
            mPlaying = true;
            mVideoPause = false;
        }
    }

    protected void stopPlay() {
        try {
            // 停止播放并回收资源
            if (mVideoView != null) {
                mVideoView.pause();
                // Listeners are detached before stopPlayback so no callback follows the stop; any
                // Error or Exception is ignored. Afterwards mPlaying is false, so the next play
                // click or onResume goes through startPlay.
                mVideoView.setOnErrorListener(null);
                mVideoView.setOnInfoListener(null);
                mVideoView.setOnVideoSizeChangedListener(null);
                mVideoView.setOnCompletionListener(null);
                mVideoView.stopPlayback();
                mPlaying = false;
                mVideoPause = true;
            }
        } catch (Error | Exception e) {
        }
    }

    @OnClick({R.id.mIvPlay, R.id.mIvClose, R.id.mIvDown})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mIvClose) {
            finish();
        } else if (id == R.id.mIvPlay) {
            // While playing, a paused video is started and shows the begin icon, otherwise it is
            // paused and shows the stop icon, and the pause flag flips; after stopPlay the click
            // calls startPlay instead.
            if (mPlaying) {
                if (mVideoPause) {
                    mVideoView.start();
                    if(mIvPlay!=null){
                        mIvPlay.setBackgroundResource(R.mipmap.playback_begin_nor);
                    }
                } else {
                    mVideoView.pause();
                    if(mIvPlay!=null){

                        mIvPlay.setBackgroundResource(R.mipmap.playback_stop_nor);
                    }
                }
                mVideoPause = !mVideoPause;
            } else {
                if(mIvPlay!=null){
                    mIvPlay.setBackgroundResource(R.mipmap.playback_begin_nor);
                }
                startPlay();
            }
        }else if(id  == R.id.mIvDown){
            // The listener is set on the shared permission helper before checkPermission; on
            // grant, serverUrl is downloaded when present, otherwise the play URL.
            HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                @Override
                public void onGranted() {
                    downImage(TextUtils.isEmpty(mServerUrl) ? mPlayUrl : mServerUrl);
                }

                @Override
                public void onDenied(String permission) {
                    HnCheckPermissionUtil.getInstance().showToSettingDialog(HnPlayBackQnActivity.this, permission);
                }

                @Override
                public void rationale(boolean always) {

                }
            }).checkPermission(this, Permission.Group.STORAGE);

        }
    }

    /**
     * Ignored while finishing; an error shows the cover and spinner again, and the playing status
     * hides both.
     */
    private synchronized void statusChange(int status) {
        if (isFinishing()) {
            return;
        }
        if (status == STATUS_ERROR) {
            if (mIvImg != null) {
                mIvImg.setVisibility(View.VISIBLE);
            }
            if (loadingPb != null) {
                loadingPb.setVisibility(View.VISIBLE);
            }
        } else if (status == STATUS_PLAYING) {
            if (mIvImg != null) {
                mIvImg.setVisibility(View.GONE);
            }
            if (loadingPb != null) {
                loadingPb.setVisibility(View.GONE);
            }
            isShow = true;
        }
    }

    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            // Width greater than height selects ratio setting 1, every other shape 2, which
            // matches the value set in initPalyer; for example 1920x1080 selects 1. It is only
            // changed when it differs.
            if (width > height) {
                if (mVideoView != null && 1 != mVideoView.getDisplayAspectRatio()) {
                    mVideoView.setDisplayAspectRatio(1);
                }
            } else {
                if (mVideoView != null && 2 != mVideoView.getDisplayAspectRatio()) {
                    mVideoView.setDisplayAspectRatio(2);
                }
            }
        }
    };

    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            // Any of these three codes counts as playing; all other codes are ignored.
            switch (what) {
                case 3:
                case 8088:
                case 10002:
                    statusChange(STATUS_PLAYING);
                    break;
            }
        }
    };

    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            // -2008 restarts through startPlay, the other listed codes stop playback, and unlisted
            // codes leave the player as it is; every code then shows the cover and spinner, and
            // returning true marks the error as handled.
            switch (errorCode) {
                case -9527:
                    stopPlay();
                    break;
                case -2008:
                    startPlay();
                    break;
                case -2003:
                case -3:
                case -2:
                case -1:
                    stopPlay();
                    break;
            }
            statusChange(STATUS_ERROR);
            return true;
        }
    };

    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {

        @Override
        public void onCompletion() {
            // The isFinishing check avoids a second finish when the screen is already closing.
            if (isFinishing()) {
                return;
            }
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate the flags are playing and not paused, so start is
        // called again; after onPause or onStop the pause flag is set, so startPlay loads the path
        // again.
        if (!mVideoPause && mPlaying) {
            mVideoView.start();
            mVideoPause = false;
        } else {
            startPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
            mVideoPause = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop releases the player fully, so returning to the screen restarts playback through
        // onResume.
        stopPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped before its reference is dropped.
        stopPlay();
        if (mVideoView != null) {
            mVideoView = null;
        }
        destoryMsg();
    }


    private void destoryMsg() {
        if (!TextUtils.isEmpty(mDialogId) && "once".equals(isOnDestory)) {
        }
    }


    private void downImage(String image) {
        if (TextUtils.isEmpty(image)) {
            return;
        }
        // The prefix check ignores case, so "https" passes too; any other path only shows a toast.
        if (!image.toLowerCase().startsWith("http")) {
            HnToastUtils.showToastShort("非网络视频无法下载");
            return;
        }
        // Files go to the app's external files folder under package name and "images", created if
        // missing.
        String mImageLocalPath = HnUiUtils.getContext().getExternalFilesDir(null) + "/" + HnUtils.getPackageName() + "/images/";
        File myFilePath = new File(mImageLocalPath);
        if (!myFilePath.exists()) {
            myFilePath.mkdirs();
        }
        GetRequest request = OkGo.get(image);
        long timestamp = System.currentTimeMillis();
        // One timestamp serves as the task tag and the file name: for ".../a.mp4" at time 123456
        // the tag is "123456" and the file is "tt123456.mp4", the extension being the text after
        // the last dot.
        OkDownload.request("" + timestamp, request)
                .priority(1)
                .folder(mImageLocalPath)
                .fileName("tt" + timestamp + "." + image.substring(image.lastIndexOf(".") + 1))
                .save()
                .register(new DownloadListener("" + timestamp) {
                    @Override
                    public void onStart(Progress progress) {

                    }

                    @Override
                    public void onProgress(final Progress progress) {
                        // Progress is applied on the UI thread because it changes a view; the
                        // fraction runs from 0 to 1.
                        HnPlayBackQnActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mProgressCircle != null) {
                                    mProgressCircle.setPercent(progress.fraction);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Progress progress) {
                        HnLogUtils.e("");
                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        try {
                            // Resets the circle, then broadcasts a media scan for the saved file
                            // so other apps can list it; exceptions here are swallowed.
                            if (mProgressCircle != null) {
                                mProgressCircle.setPercent(0);
                            }
                            if (file.exists()) {
                                Intent evt = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(file);
                                evt.setData(uri);
                                sendBroadcast(evt);
                                HnToastUtils.showToastShort("保存成功");
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onRemove(Progress progress) {

                    }
                })
                .start();

    }
}

/*
 * Shows a bottom-anchored dialog where the user records a voice clip, plays it back and uploads it
 * as a voice signature. On creation it builds the view, wires the recorder and upload callbacks,
 * and asks for a list of prompt phrases. The recorder callbacks switch the layout between the
 * recording panel and the success panel. Submitting hands the recorded file to the upload control,
 * whose success callback sends the profile edit request; when that request succeeds a tip is
 * shown, and once the tip is dismissed the dialog closes and reports the URL and duration to the
 * listener. The flags mRecording and mPlaying are shared between the click handlers and the
 * recorder and player callbacks, and decide whether a tap starts or stops.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.PortraitAnimator;
import com.hn.library.view.edit.HnSkinTextView;
import com.orhanobut.hawk.Hawk;
import com.calnotix.chatui.HnUpLoadControl;
import com.calnotix.chatui.enity.MessageInfo;
import com.calnotix.chatui.util.AudioRecoderUtils;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.model.HnUserInfoEditModel;
import com.seldarel.model.HnVoiceWordModel;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnEditBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BaseRequestStateListener so that the results of the voice-word and edit-voice
 * requests sent through mEditBiz come back to requestSuccess and requestFail, told apart by their
 * tag.
 */
public class HnRecordSoundDialog extends DialogFragment implements BaseRequestStateListener {
    private HnEditBiz mEditBiz;
    private BaseActivity mActivity;
    private PortraitAnimator mPortraitAnimator;
    private AudioRecoderUtils mAudioRecoderUtils;
    private TextView mTvHint, mTvTimeLone, mTvAgain, mTvSumbit, tvRecordHint;
    private HnSkinTextView mTvPlay;
    private ImageView ivClose;
    private ImageView ivChange;
    private HnLoadingLayout mLoadingLayout;
    private RelativeLayout rlText, rlPlayRecord;
    private LinearLayout llRecordSuccess;
    private ImageView mIvRecord, mIvLayer2, mIvLayer1;
    /**
     * True from a granted record tap until the next stop tap or the recorder's stop callback.
     */
    private boolean mRecording = false;
    /**
     * Flipped on each play tap, and flipped back by the playback completion callback, so the next
     * tap starts playback again.
     */
    private boolean mPlaying = false;
    /**
     * Set only when a recording longer than 6 seconds stops; while it is empty, submit shows a
     * failure tip instead of uploading.
     */
    private String mVoicePath;
    private String mVoiceUrl;
    /**
     * Length of the kept clip in milliseconds; the edit request gets whole seconds, and the
     * dismiss listener gets the raw value.
     */
    private long mVoiceTime;
    private OnDismissListener onDismissListener;
    /**
     * Index into mData of the prompt on screen; stays -1 until a non-empty list arrives, and while
     * it is -1 the change button does nothing.
     */
    private int position = -1;
    private List<HnVoiceWordModel.DBean.ListBean> mData = new ArrayList<>();
    /**
     * When true, submitting a recorded clip does nothing.
     */
    private boolean mIsSkill = false;

    public static HnRecordSoundDialog newInstance() {
        return new HnRecordSoundDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity, or this cast throws; it is captured here so
        // onCreateDialog can use it.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The biz object and its listener must be set before getVoiceWord below, so that the
        // result reaches requestSuccess or requestFail.
        mEditBiz = new HnEditBiz(mActivity);
        mEditBiz.setListener(this);
        View view = View.inflate(mActivity, R.layout.dialog_record_sound, null);
        initView(view);
        // This empty text appears when the voice-word request fails, because requestFail switches
        // the layout to its Empty state.
        mLoadingLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_open));
        // Lets a long prompt scroll inside the hint view's fixed height.
        mTvHint.setMovementMethod(ScrollingMovementMethod.getInstance());
        // initView must run before initSound and initListener, since both null-check views.
        // initSound must run before initListener, because the click handlers use
        // mAudioRecoderUtils and mPortraitAnimator without null checks.
        initSound();
        initListener();
        mEditBiz.getVoiceWord();
        return initDialog(view);
    }

    /**
     * Some ids are taken from the R classes of other packages, so those views depend on resources
     * defined there.
     */
    private void initView(View view) {
        mTvHint = view.findViewById(R.id.mTvHint);
        ivClose = view.findViewById(com.daliwangluo.voiceapp.R.id.ivClose);
        ivChange = view.findViewById(R.id.ivChange);
        mLoadingLayout = view.findViewById(com.dalriro.R.id.mLoadingLayout);
        mTvTimeLone = view.findViewById(R.id.mTvTimeLone);
        mIvLayer2 = view.findViewById(R.id.mIvLayer2);
        mIvLayer1 = view.findViewById(R.id.mIvLayer1);
        mIvRecord = view.findViewById(R.id.mIvRecord);
        tvRecordHint = view.findViewById(R.id.tvRecordHint);
        llRecordSuccess = view.findViewById(R.id.llRecordSuccess);
        rlPlayRecord = view.findViewById(R.id.rlPlayRecord);
        rlText = view.findViewById(R.id.rlText);
        mTvAgain = view.findViewById(R.id.mTvAgain);
        mTvPlay = view.findViewById(R.id.mTvPlay);
        mTvSumbit = view.findViewById(R.id.mTvSumbit);
    }

    /**
     * 设置录音状态
     *
     * @param isSet 是否录音完成
     */
    private void setRecordState(boolean isSet) {
        if (rlPlayRecord == null) return;
        // true shows the success panel (play, again, submit), hides the recording controls and
        // stops the animation; false restores the recording panel and leaves the animator alone.
        if (isSet) {
            rlPlayRecord.setVisibility(View.GONE);
            mTvTimeLone.setVisibility(View.INVISIBLE);
            tvRecordHint.setVisibility(View.GONE);
            llRecordSuccess.setVisibility(View.VISIBLE);
            mPortraitAnimator.forceStop();
        } else {
            rlPlayRecord.setVisibility(View.VISIBLE);
            mTvTimeLone.setVisibility(View.VISIBLE);
            tvRecordHint.setVisibility(View.VISIBLE);
            llRecordSuccess.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化相关参数
     */
    private void initSound() {
        // If either is missing, the animator and recorder stay null.
        if (mActivity == null || mIvLayer1 == null) {
            return;
        }
        mPortraitAnimator = new PortraitAnimator(mActivity, mIvLayer1, mIvLayer2);
        mAudioRecoderUtils = new AudioRecoderUtils();
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                if (mTvTimeLone.getVisibility() != View.VISIBLE) {
                    mTvTimeLone.setVisibility(View.VISIBLE);
                }
                mTvTimeLone.setText((time / 1000) + "″");
                if (mPortraitAnimator != null) {
                    mPortraitAnimator.startAnimation();
                }
                // Enforces a 30-second cap: once the elapsed time passes 30000 ms, the recorder is
                // stopped and the success panel is shown.
                if (time > 30 * 1000) {
                    mAudioRecoderUtils.stopRecord();
                    setRecordState(true);
                    tvRecordHint.setText("点击开始录制声音签名");
                    mTvTimeLone.setVisibility(View.INVISIBLE);
                    if (mPortraitAnimator != null) {
                        mPortraitAnimator.forceStop();
                    }
                }
            }

            @Override
            public void onStop(long time, String filePath) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                if (mPortraitAnimator != null) {
                    mPortraitAnimator.forceStop();
                }
                //录音时间大于6秒 才能开始播放
                if (time > 6 * 1000) {
                    mVoicePath = filePath;
                    mVoiceTime = time;
                    setRecordState(true);
                    mRecording = false;
                    mTvTimeLone.setVisibility(View.INVISIBLE);
                    tvRecordHint.setText("点击开始录制声音签名");
                } else {
                    mRecording = false;
                    setRecordState(false);
                    mTvTimeLone.setVisibility(View.INVISIBLE);
                    tvRecordHint.setText("点击开始录制声音签名");
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.record_user_hint_time));
                }
            }

            @Override
            public void onError() {

            }
        });
        // Registered through a static setter on HnUpLoadControl; the upload started by submit
        // reports back here.
        HnUpLoadControl.setUpStutaListener(new HnUpLoadControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String url, MessageInfo messageInfo, int uploadType) {
                // Stores the URL for the dismiss listener, then sends the edit request with whole
                // seconds, e.g. 14800 ms becomes "14". Without a biz object it only closes the
                // progress shown on submit.
                mVoiceUrl = url;
                if (mEditBiz != null) {
                    mEditBiz.editUserVoice(url, mVoiceTime / 1000 + "");
                } else {
                    if (mActivity != null) {
                        mActivity.done();
                    }
                }
            }

            @Override
            public void uploadError(int errorCode, String errorMsg, MessageInfo messageInfo) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    // Closes the progress opened by showDoing on submit before showing the error
                    // text.
                    mActivity.done();
                    HnToastUtils.showCenterToast(errorMsg);
                }

            }

            @Override
            public void uploadProgress(int progress) {

            }
        });
    }

    /**
     * 设置点击监听
     */
    private void initListener() {
        if (ivClose != null) {
            ExtKt.onClick(ivClose, 1000L, view -> {
                if (mActivity != null && !mActivity.isDestroyed()) {
                    dismissAllowingStateLoss();
                }
                return null;
            });
        }
        if (ivChange != null) {
            ExtKt.onClick(ivChange, 600L, view -> {
                // Ignored until the prompt list has loaded.
                if (-1 == position) {
                    return null;
                }
                // Cycles through the prompts and wraps around: with three prompts, position 2 goes
                // to 3, which is reset to 0.
                position++;
                if (position >= mData.size()) {
                    position = 0;
                }
                mTvHint.setText(mData.get(position).getVoice_word_value());
                return null;
            });
        }
        if (mIvRecord != null) {
            ExtKt.onClick(mIvRecord, 1000L, view -> {
                // While Hawk holds this key, recording is refused with a toast.
                if (Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.exit_room_can_change_sound_sign));
                } else {
                    if (mActivity == null) {
                        return null;
                    }
                    // The listener is set on the shared permission helper before checkPermission
                    // runs; onGranted then toggles recording, depending on mRecording.
                    HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                        @Override
                        public void onGranted() {
                            if (null == mActivity) {
                                return;
                            }
                            if (mRecording) {//停止录音
                                mRecording = false;
                                mAudioRecoderUtils.stopRecord();
                                mPortraitAnimator.forceStop();
                                tvRecordHint.setText("点击开始录制声音签名");
                            } else {//开始录音
                                mRecording = true;
                                mAudioRecoderUtils.startRecord(mActivity);
                                mPortraitAnimator.startAnimation();
                                tvRecordHint.setText("点击结束录制声音签名");
                                // The timer label is reset to 0″ only when it is hidden, so a
                                // visible label keeps its text until the first update arrives.
                                if (mTvTimeLone.getVisibility() != View.VISIBLE) {
                                    mTvTimeLone.setText("0″");
                                    mTvTimeLone.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onDenied(String denied) {
                            if (null == mActivity) {
                                return;
                            }
                            // On denial, a dialog pointing to the settings screen is shown instead
                            // of recording.
                            HnCheckPermissionUtil.getInstance().showToSettingDialog(mActivity, denied);
                        }

                        @Override
                        public void rationale(boolean showRationale) {

                        }

                    }).checkPermission(mActivity, Permission.Group.MICROPHONE, Permission.Group.STORAGE);
                }

                return null;
            });
        }
        if (mTvAgain != null) {
            ExtKt.onClick(mTvAgain, 1000L, view -> {
                // Resets to the recording panel, clears both flags and releases the player.
                // mVoicePath and mVoiceTime are not cleared here.
                setRecordState(false);
                mRecording = false;
                mPortraitAnimator.forceStop();
                //停止播放
                mPlaying = false;
                mTvTimeLone.setText("0");
                mTvPlay.setTopDrawable(R.drawable.icon_recordsound_success_play);
                MediaManager.pause();
                HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
                MediaManager.release();
                return null;
            });
        }
        if (mTvPlay != null) {
            ExtKt.onClick(mTvPlay, 1000L, view -> {
                // Stopping pauses and releases the shared player; starting plays mVoicePath and
                // swaps the icon, and the completion callback restores it.
                if (mPlaying) {//停止播放
                    mPlaying = !mPlaying;
                    mTvPlay.setTopDrawable(R.drawable.icon_recordsound_success_play);
                    MediaManager.pause();
                    HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
                    MediaManager.release();
                } else {//开始播放
                    mPlaying = !mPlaying;
                    mTvPlay.setTopDrawable(R.drawable.icon_recordsound_success_stop);
                    MediaManager.playSound(mVoicePath, mp -> {
                        mPlaying = !mPlaying;
                        mTvPlay.setTopDrawable(R.drawable.icon_recordsound_success_play);
                    });
                }
                return null;
            });
        }
        if (mTvSumbit != null) {
            ExtKt.onClick(mTvSumbit, 1000L, view -> {
                if (mActivity != null && !mActivity.isFinishing()) {
                    // With no kept clip, a failure tip is shown; when it is dismissed, the
                    // recorder and animation are stopped and the recording panel returns.
                    if (TextUtils.isEmpty(mVoicePath)) {
                        mActivity.setTipDialog(HnUiUtils.getString(R.string.record_user_hint_time), HnTipDialog.ICON_TYPE_FAIL, new BaseActivity.OnTipDismissListener() {
                            @Override
                            public void onTipDisMiss() {
                                mAudioRecoderUtils.stopRecord();
                                mPortraitAnimator.forceStop();
                                setRecordState(false);
                                tvRecordHint.setText("点击开始录制声音签名");
                            }
                        });
                    } else {
                        if (mIsSkill) {
                            return null;
                        }
                        // The progress opened here is closed by done() in the upload error
                        // callback or in the request callbacks. The upload result arrives through
                        // the listener registered in initSound.
                        mActivity.showDoing("", null);
                        HnUpLoadControl.getTenSign(mVoicePath, 3, null);
                    }
                }
                return null;
            });
        }
    }

    @Override
    public void requestSuccess(@Nullable String tag, @Nullable String msg, @Nullable Object data) {
        // Results are ignored once the activity is finishing or the biz object is absent;
        // otherwise done() closes any progress first.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (mEditBiz == null) {
            return;
        }
        mActivity.done();
        // A null body or list hides the prompt area. A non-empty list is copied into mData, and
        // the first prompt is shown with position 0, which enables the change button. An empty
        // list keeps the area visible and leaves position unchanged.
        if ("VoiceWord".equals(tag)) {
            HnVoiceWordModel model = (HnVoiceWordModel) data;
            mLoadingLayout.setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
            if (rlText == null) {
                return;
            }
            if (model.getD() == null || model.getD().getList() == null) {
                rlText.setVisibility(View.GONE);
            } else {
                rlText.setVisibility(View.VISIBLE);
                mData.clear();
                mData.addAll(model.getD().getList());
                if (mData.size() > 0) {
                    position = 0;
                    mTvHint.setText(mData.get(0).getVoice_word_value());
                }
            }
        } else if ("EditVoice".equals(tag)) {
            // The dialog stays open until the success tip is dismissed; only then does it close
            // and pass the URL and the duration to the listener.
            HnUserInfoEditModel model = (HnUserInfoEditModel) data;
            //保存成功，并且取消
            mActivity.setTipDialog(HnUiUtils.getString(R.string.save_success), HnTipDialog.ICON_TYPE_SUCCESS, new BaseActivity.OnTipDismissListener() {
                @Override
                public void onTipDisMiss() {
                    if (mActivity != null && !mActivity.isDestroyed()) {
                        dismissAllowingStateLoss();
                        if (onDismissListener != null) {
                            // The uploaded voice URL is passed. The second argument carries
                            // milliseconds, e.g. "14800", which the skill form divides by 1000.
                            onDismissListener.onDismiss(mVoiceUrl, "" + mVoiceTime);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void requestFail(@Nullable String tag, int errcode, @Nullable String msg) {
        // Same guards as requestSuccess.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (mEditBiz == null) {
            return;
        }
        mActivity.done();
        // If the voice-word request fails, the loading layout shows its empty text. If the edit
        // request fails, the server message appears in a failure tip and the dialog stays open for
        // another try.
        if ("VoiceWord".equals(tag)) {
            mLoadingLayout.setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout);
        } else if ("EditVoice".equals(tag)) {
            //消息提示框
            mActivity.setTipDialog(msg, HnTipDialog.ICON_TYPE_FAIL);
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commitAllowingStateLoss();
            //在用commit方法的时候，加上AllowingStateLoss
            super.show(manager, "signDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog at the bottom of the screen, as wide as the screen, that does not close when
     * the user touches outside it.
     */
    private Dialog initDialog(View view) {
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        // 设置内容
        dialog.setContentView(view);
        // 点击外部不可关闭
        dialog.setCanceledOnTouchOutside(false);
        // 获取窗体
        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ExtKt.screenWidth(mActivity);
        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止播放
        MediaManager.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
        MediaManager.release();
        if (mAudioRecoderUtils != null) {
            mAudioRecoderUtils.stopRecord();
        }
    }

    /**
     * Returns this, so the call can be chained after newInstance.
     */
    public HnRecordSoundDialog setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /**
     * Receives the uploaded URL and the clip length after a successful save.
     */
    public interface OnDismissListener {
        void onDismiss(String url, String second);
    }
}

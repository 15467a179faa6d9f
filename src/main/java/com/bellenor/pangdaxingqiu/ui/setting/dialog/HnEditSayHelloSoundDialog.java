/*
 * Shows a bottom-sheet dialog that records a voice clip, lets the user play it back or record it
 * again, and uploads it. The result goes to an OnDismissListener as the upload key plus the length
 * in seconds. The record button checks permissions, then toggles AudioRecoderUtils. Its progress
 * callback updates the seconds label and stops recording after 30 s, and its stop callback keeps
 * only clips longer than 6 s. Submit calls HnUpLoadControl.getTenSign, and the upload listener
 * registered in initSound shows a success tip, then dismisses and reports. The mRecording and
 * mPlaying flags are shared between the click handlers and these callbacks.
 */
package com.bellenor.pangdaxingqiu.ui.setting.dialog;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnEditBiz;

public class HnEditSayHelloSoundDialog extends DialogFragment implements BaseRequestStateListener {

    /**
     * Set in onCreate by casting the host, so the dialog must be shown from a BaseActivity;
     * onCreateDialog and every handler rely on it.
     */
    private BaseActivity mActivity;
    private HnLoadingLayout mLoadingLayout;
    private ImageView ivClose;
    private HnEditBiz mEditBiz;
    private AudioRecoderUtils mAudioRecoderUtils;
    private RelativeLayout rlPlayRecord;
    private TextView mTvTimeLone;
    private ImageView mIvRecord, mIvLayer1, mIvLayer2;
    private TextView tvRecordHint;
    /**
     * mRecording decides whether a record tap starts or stops recording; mPlaying decides whether
     * a play tap starts or stops playback, and completion flips it back.
     */
    private boolean mRecording = false, mPlaying = false;
    private TextView mTvAgain, mTvSumbit;
    private HnSkinTextView mTvPlay;
    /**
     * Set only when a clip longer than 6 s stops; submit refuses to upload while it is empty.
     */
    private String mVoicePath;
    private LinearLayout llRecordSuccess;
    /**
     * Length in milliseconds of the accepted clip, turned into whole seconds when the upload
     * succeeds.
     */
    private long mVoiceTime;
    private PortraitAnimator mPortraitAnimator;
    /**
     * While true, submit returns before uploading.
     */
    private boolean mIsSkill = false;

    public static HnEditSayHelloSoundDialog newInstance() {
        return new HnEditSayHelloSoundDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The biz is created with this dialog as its request listener; requestSuccess and
        // requestFail return early while it is null.
        mEditBiz = new HnEditBiz(mActivity);
        mEditBiz.setListener(this);
        View view = View.inflate(mActivity, R.layout.dialog_edit_say_hello_sound, null);
        initView(view);
        mLoadingLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_open));
        // initSound needs mIvLayer1 from initView, and setRecordState later uses the animator
        // built here, so this order matters.
        initSound();
        initListener();
        return initDialog(view);
    }

    private void initView(View view) {
        ivClose = view.findViewById(com.daliwangluo.voiceapp.R.id.ivClose);
        mLoadingLayout = view.findViewById(com.dalriro.R.id.mLoadingLayout);
        mTvTimeLone = view.findViewById(R.id.mTvTimeLone);
        mIvLayer2 = view.findViewById(R.id.mIvLayer2);
        mIvLayer1 = view.findViewById(R.id.mIvLayer1);
        mIvRecord = view.findViewById(R.id.mIvRecord);
        tvRecordHint = view.findViewById(R.id.tvRecordHint);
        llRecordSuccess = view.findViewById(R.id.llRecordSuccess);
        rlPlayRecord = view.findViewById(R.id.rlPlayRecord);
        mTvAgain = view.findViewById(R.id.mTvAgain);
        mTvPlay = view.findViewById(R.id.mTvPlay);
        mTvSumbit = view.findViewById(R.id.mTvSumbit);
    }

    /**
     * true hides the recorder and shows the success panel (play, again, submit) with the animation
     * stopped; false shows the recorder again. It does nothing if the views were never bound.
     */
    private void setRecordState(boolean state) {
        if (null == rlPlayRecord) {
            return;
        }
        if (state) {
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
     * Builds the wave animator and recorder and wires the recording and upload callbacks; returns
     * without doing so if the activity or layer view is missing.
     */
    private void initSound() {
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
                // Integer division drops partial seconds, e.g. 12,345 ms shows "12″".
                mTvTimeLone.setText(time / 1000 + "″");
                if (mPortraitAnimator != null) {
                    mPortraitAnimator.startAnimation();
                }

                // Caps a recording at 30 s: the first update past 30,000 ms stops the recorder and
                // switches to the success panel.
                if (time > 1000 * 30) {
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
            public void onStop(long time, String voiceAddress) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                if (mPortraitAnimator != null) {
                    mPortraitAnimator.forceStop();
                }
                // The limit is strict: 6,000 ms is rejected with a toast and the recorder shown
                // again, 6,001 ms is kept as the new clip.
                if (time > 6 * 1000) {
                    mVoicePath = voiceAddress;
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
        // Registered through a static setter on HnUpLoadControl, so this receives the result of
        // the getTenSign call made by submit.
        HnUpLoadControl.setUpStutaListener(new HnUpLoadControl.UpStutaListener() {
            @Override
            public void uploadProgress(int progress) {

            }

            @Override
            public void uploadSuccess(String key, MessageInfo info, int ossType) {
                if (mEditBiz != null) {
                    // Whole seconds, e.g. 15,800 ms becomes 15; kept in a field so the tip-dismiss
                    // callback can report it.
                    duration = mVoiceTime / 1000;
                    mActivity.setTipDialog(HnUiUtils.getString(R.string.save_success), HnTipDialog.ICON_TYPE_SUCCESS, new BaseActivity.OnTipDismissListener() {
                        @Override
                        public void onTipDisMiss() {
                            // The tip may close after the activity is destroyed; dismissal and the
                            // listener call are then skipped.
                            if (mActivity == null || mActivity.isDestroyed()) {
                                return;
                            }
                            dismissAllowingStateLoss();
                            if (onDismissListener != null) {
                                onDismissListener.onDismiss(key, duration);
                            }
                        }
                    });
                } else {
                    // Without the biz object only the loading indicator is closed.
                    if (mActivity != null) {
                        mActivity.done();
                    }
                }
            }

            @Override
            public void uploadError(int requestCode, String message, MessageInfo info) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                // Closes the indicator opened by showDoing in submit before showing the upload
                // error.
                mActivity.done();
                HnToastUtils.showCenterToast(message);
            }
        });
    }

    private long duration = 0;

    private void initListener() {
        if (ivClose != null) {
            // Each handler returns null to satisfy the Kotlin function-type callback taken by
            // ExtKt.onClick.
            ExtKt.onClick(ivClose, 1000L, it -> {
                if (mActivity != null && !mActivity.isDestroyed()) {
                    dismissAllowingStateLoss();
                }
                return null;
            });
        }
        if (mIvRecord != null) {
            ExtKt.onClick(mIvRecord, 1000L, it -> {

                // While Hawk holds an entry under this key, recording is blocked with a toast.
                if (Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.exit_room_can_change_sound_sign));
                    return null;
                }
                if (mActivity == null) {
                    return null;
                }
                // Microphone and storage permissions are requested; on denial the user is offered
                // the settings dialog for the denied permission.
                HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                    @Override
                    public void onGranted() {
                        if (mActivity == null) {
                            return;
                        }
                        if (mRecording) {
                            mRecording = false;
                            mAudioRecoderUtils.stopRecord();
                            mPortraitAnimator.forceStop();
                            tvRecordHint.setText("点击开始录制声音签名");
                        } else {
                            mRecording = true;
                            mAudioRecoderUtils.startRecord(mActivity);
                            mPortraitAnimator.startAnimation();
                            tvRecordHint.setText("点击结束录制声音签名");
                            // The label is reset to 0″ only when hidden, so a visible count is not
                            // overwritten.
                            if (mTvTimeLone.getVisibility() != View.VISIBLE) {
                                mTvTimeLone.setText("0″");
                                mTvTimeLone.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (mActivity == null) {
                            return;
                        }
                        HnCheckPermissionUtil.getInstance().showToSettingDialog(mActivity, permission);
                    }

                    @Override
                    public void rationale(boolean isShowRationale) {

                    }
                }).checkPermission(mActivity, Permission.Group.MICROPHONE, Permission.Group.STORAGE);
                return null;
            });
        }
        if (mTvAgain != null) {
            ExtKt.onClick(mTvAgain, 1000L, it -> {
                // Returns to the recorder, clears both flags, restores the play icon and stops and
                // releases any playback; mVoicePath is kept.
                setRecordState(false);
                mRecording = false;
                mPortraitAnimator.forceStop();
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
            ExtKt.onClick(mTvPlay, 1000L, it -> {
                // When playing, playback is paused and released; otherwise mVoicePath is played
                // and the completion callback restores the idle state.
                if (mPlaying) {
                    mPlaying = !mPlaying;
                    mTvPlay.setTopDrawable(R.drawable.icon_recordsound_success_play);
                    MediaManager.pause();
                    HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
                    MediaManager.release();
                } else {
                    mPlaying = !mPlaying;
                    mTvPlay.setTopDrawable(R.drawable.icon_recordsound_success_stop);
                    MediaManager.playSound(mVoicePath, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mPlaying = !mPlaying;
                            mTvPlay.setTopDrawable(R.drawable.icon_recordsound_success_play);
                        }
                    });
                }
                return null;
            });
        }
        if (mTvSumbit != null) {
            ExtKt.onClick(mTvSumbit, 1000L, it -> {
                if (mActivity == null || mActivity.isFinishing()) {
                    return null;
                }
                // With no accepted clip a failure tip is shown, and once it closes any recording
                // and animation are stopped.
                if (TextUtils.isEmpty(mVoicePath)) {
                    mActivity.setTipDialog(HnUiUtils.getString(R.string.record_user_hint_time), HnTipDialog.ICON_TYPE_FAIL, new BaseActivity.OnTipDismissListener() {
                        @Override
                        public void onTipDisMiss() {
                            mAudioRecoderUtils.stopRecord();
                            mPortraitAnimator.forceStop();
                            setRecordState(true);
                            tvRecordHint.setText("点击开始录制声音签名");
                        }
                    });
                    return null;
                }
                if (mIsSkill) {
                    return null;
                }
                // The loading indicator opened here is closed by done() in the upload success or
                // error callback.
                mActivity.showDoing("", null);
                HnUpLoadControl.getTenSign(mVoicePath, 3, null);

                return null;
            });
        }


    }

    @Override
    public void requesting() {

    }

    /**
     * Receives the upload key and the clip length in seconds after a successful upload.
     */
    private OnDismissListener onDismissListener;

    @Override
    public void requestSuccess(String type, String voice, Object data) {
        if (mActivity == null || mActivity.isFinishing() || mEditBiz == null) {
            return;
        }
        mActivity.done();
        if ("EditVoice".equals(type)) {
            HnUserInfoEditModel model = (HnUserInfoEditModel) data;
        }
    }

    @Override
    public void requestFail(String type, int code, String errorMsg) {
        if (mActivity == null || mActivity.isFinishing() || mEditBiz == null) {
            return;
        }
        mActivity.done();
        // A VoiceWord failure shows the empty state, using the text set in onCreateDialog.
        if ("VoiceWord".equals(type)) {
            mLoadingLayout.setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout);
        } else if ("EditVoice".equals(type)) {
            mActivity.setTipDialog(errorMsg, HnTipDialog.ICON_TYPE_FAIL);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Removes this fragment before adding it again and always uses the "signDialog" tag,
        // ignoring the one passed in; any exception is only printed.
        try {
            //在每个add事务前增加一个remove事务
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "signDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a bottom-aligned dialog as wide as the screen that outside taps cannot cancel.
     */
    private Dialog initDialog(View view) {
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ExtKt.screenWidth(mActivity);
        win.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback whenever the dialog leaves the foreground.
        MediaManager.pause();
    }

    /**
     * Releases the media player and stops any recording so neither continues once the dialog is no
     * longer visible.
     */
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
     * Returns this so it can be chained after newInstance.
     */
    public HnEditSayHelloSoundDialog setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public interface OnDismissListener {
        void onDismiss(String url, long schedule);
    }
}

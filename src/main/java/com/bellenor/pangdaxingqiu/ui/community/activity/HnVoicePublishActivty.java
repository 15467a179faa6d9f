/*
 * Lets a user record a spoken reading of a randomly chosen text, preview it and publish it with an
 * optional topic tag. On start the page asks HnVoiceBiz for topics and texts, and requestSuccess
 * fills the tag flow layout and draws a first text. The record button toggles AudioRecoderUtils
 * after a permission check, and the recorder's stop callback decides whether the take is kept,
 * which swaps the record button for play, reset and publish. Publishing uploads the file through
 * HnUpLoadControl, whose success callback sends the resulting URL with the text id, topic id and
 * seconds to HnVoiceBiz; a publish success closes this page and opens the success screen.
 * mVoicePath and mVoiceTime carry the kept take between these steps and are cleared whenever the
 * page returns to record mode.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.PortraitAnimator;
import com.hn.library.view.flowlayout.FlowTagLayout;
import com.hn.library.view.group.HnRelativeLayout;
import com.orhanobut.hawk.Hawk;
import com.calnotix.chatui.HnUpLoadControl;
import com.calnotix.chatui.enity.MessageInfo;
import com.calnotix.chatui.util.AudioRecoderUtils;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.model.HnVoiceRecodContentModel;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnVoiceBiz;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HnVoiceTipAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @description：人声发布
 */
public class HnVoicePublishActivty extends BaseActivity implements BaseRequestStateListener {

    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvContent)
    TextView mTvContent;
    @BindView(R.id.mFlowTag)
    FlowTagLayout mFlowTag;
    @BindView(R.id.mTvReset)
    TextView mTvReset;
    @BindView(R.id.mTvPublish)
    TextView mTvPublish;
    @BindView(R.id.mIvLayer2)
    ImageView mIvLayer2;
    @BindView(R.id.mIvLayer1)
    ImageView mIvLayer1;
    @BindView(R.id.mIvRecord)
    ImageView mIvRecord;
    @BindView(R.id.mIvPlay)
    ImageView mIvPlay;
    @BindView(R.id.mTvCenter)
    TextView mTvCenter;
    @BindView(R.id.mTvTimeLone)
    TextView mTvTimeLone;
    @BindView(com.dalriro.R.id.mLoadingLayout)
    HnLoadingLayout mLoadingLayout;
    @BindView(R.id.mRlContent)
    HnRelativeLayout mRlContent;

    /**
     * Animates the two layered images while recording; it is started and force-stopped together
     * with the recorder.
     */
    private PortraitAnimator mPortraitAnimator;
    private AudioRecoderUtils mAudioRecoderUtils;
    private HnVoiceBiz mVoiceBiz;
    private HnVoiceTipAdapter mTipAdapter;
    /**
     * Path of the last kept recording; null or empty means there is no usable take, which both
     * play and publish check first.
     */
    private String mVoicePath;
    /**
     * Length of the kept take in milliseconds as the recorder reports it; it is sent divided by
     * 1000, so 7350 becomes 7.
     */
    private long mVoiceTime;
    /**
     * Topic id of the last tapped tag; it stays null when no tag is picked and is sent as is.
     */
    private String mTipId;
    /**
     * Pool of texts not yet shown; refreshContent removes each text it displays and refills the
     * pool from mBean once it is empty.
     */
    private List<HnVoiceRecodContentModel.DBean.VoiceWordBean> mWordData = new ArrayList<>();
    private List<HnVoiceRecodContentModel.DBean.TopicBean> mTipData = new ArrayList<>();
    /**
     * Last content payload, kept so the text pool can be refilled after it is used up.
     */
    private HnVoiceRecodContentModel.DBean mBean;
    private Random mRandom = new Random();
    /**
     * True between a start and a stop issued by the record button; the recorder's stop callback
     * also clears it.
     */
    private boolean mRecording = false;
    /**
     * Id of the text currently on screen, which is sent along with the published voice.
     */
    private String mWordItemId;
    /**
     * Whether preview playback is running; it is flipped on each play tap and again by the
     * completion callback.
     */
    private boolean mPlayVoice = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_voice_publish;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.mood);
        setShowBack(true);
        mVoiceBiz = new HnVoiceBiz(this);
        mVoiceBiz.setListener(this);
        mLoadingLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_open));
        // Shows the loading state until the first content request answers; success and failure
        // both switch it to Success.
        mLoadingLayout.setLoadViewState(HnLoadingLayout.Loading, mLoadingLayout);
        mPortraitAnimator = new PortraitAnimator(this, mIvLayer1, mIvLayer2);
        mAudioRecoderUtils = new AudioRecoderUtils();
        initAdapter();
        initListener();
        // Starts in record mode, where only the record button is visible and publish and reset are
        // hidden.
        setRecordState(true);
        mTvCenter.setText("点击录制");
    }

    private void initAdapter() {
        mTipAdapter = new HnVoiceTipAdapter(this, mTipData);
        mFlowTag.setAdapter(mTipAdapter);
        // A tap on a tag stores its topic id and highlights it; the bounds check ignores positions
        // the current list no longer has.
        mFlowTag.setOnTagClickListener((parent, view, position) -> {
            if (position >= mTipData.size()) return;
            mTipId = mTipData.get(position).getTopic_id();
            mTipAdapter.setCheckPosition(position);
        });
    }

    private void initListener() {
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {

            @Override
            public void onUpdate(double db, long time) {
                // Called on each level update, where time is the elapsed milliseconds.
                if (HnVoicePublishActivty.this.isFinishing()) return;
                if (mTvTimeLone.getVisibility() != View.VISIBLE) {
                    mTvTimeLone.setVisibility(View.VISIBLE);
                }
                // Shows whole seconds by integer division, so 7350 ms displays as 7″.
                mTvTimeLone.setText(time / 1000 + "″");
                if (mPortraitAnimator != null) mPortraitAnimator.startAnimation();
                // Caps a take at 60 s: the first update past 60000 ms stops the recorder, which
                // then reports through onStop.
                if (time > (60 * 1000)) {
                    mAudioRecoderUtils.stopRecord();
                    if (mPortraitAnimator != null) mPortraitAnimator.forceStop();
                }
            }

            @Override
            public void onStop(long time, String filkPath) {
                // Stop results that arrive after the page has left the foreground are dropped, so
                // no state or text changes then.
                if (HnVoicePublishActivty.this.isFinishing() || !mActivityOnResume) return;
                if (mPortraitAnimator != null) mPortraitAnimator.forceStop();
                mRecording = false;
                // A take of at least 6 s is kept and the page switches to preview mode; a shorter
                // one is discarded with a hint toast, so 5999 ms goes back to record mode.
                if (time >= (6 * 1000)) {
                    mVoicePath = filkPath;
                    mVoiceTime = time;
                    setRecordState(false);
                    mTvCenter.setText("试听");
                } else {
                    mVoicePath = null;
                    mVoiceTime = 0;
                    setRecordState(true);
                    mTvTimeLone.setText("");
                    mTvCenter.setText("点击录制");
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.record_user_voice_hint_time));
                }
            }

            @Override
            public void onError() {

            }

        });

        // Receives the result of the upload started by the publish button; the busy indicator
        // shown there is dismissed via done() on failure or after the publish request answers.
        HnUpLoadControl.setUpStutaListener(new HnUpLoadControl.UpStutaListener() {
            @Override
            public void uploadProgress(int progress) {

            }

            @Override
            public void uploadSuccess(String url, MessageInfo messageInfo, int way) {
                if (mVoiceBiz != null) {
                    // Second step of publishing: the uploaded file URL, the text id, the topic id
                    // and the whole seconds go to the server, and the reply arrives in
                    // requestSuccess or requestFail as "VoiceRecodPublish".
                    mVoiceBiz.publishUserRecodVoice(mWordItemId, mTipId, url, mVoiceTime / 1000);
                } else {
                    done();
                }
            }

            @Override
            public void uploadError(int code, String msg, MessageInfo messageInfo) {
                if (HnVoicePublishActivty.this.isFinishing()) return;
                done();
                HnToastUtils.showCenterToast(msg);
            }

        });
    }

    @Override
    public void getInitData() {
        // Requests topics and texts; the answer arrives with type "VoiceRecodContent".
        mVoiceBiz.getUserRecodVoiceInfo();
    }

    /**
     * Switches the controls between record mode (true) and preview mode (false); preview mode also
     * stops the animation and hides and clears the timer.
     */
    private void setRecordState(boolean isRecord) {
        if (isRecord) {
            mIvRecord.setVisibility(View.VISIBLE);
            mIvPlay.setVisibility(View.GONE);
            mTvPublish.setVisibility(View.INVISIBLE);
            mTvReset.setVisibility(View.INVISIBLE);
        } else {
            if (mPortraitAnimator != null) mPortraitAnimator.forceStop();
            mIvPlay.setVisibility(View.VISIBLE);
            mIvRecord.setVisibility(View.GONE);
            mTvPublish.setVisibility(View.VISIBLE);
            mTvTimeLone.setVisibility(View.INVISIBLE);
            mTvTimeLone.setText("");
            mTvReset.setVisibility(View.VISIBLE);
            mIvPlay.setImageResource(R.drawable.icon_voice_play);
        }
    }

    @OnClick({R.id.mIvPlay, R.id.mIvRecord, R.id.mTvPublish, R.id.mTvRefresh, R.id.mTvReset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvPlay:
                // Without a kept take, the play button resets the page to record mode instead of
                // playing, and stops any running recorder first.
                if (TextUtils.isEmpty(mVoicePath)) {
                    if (HnVoicePublishActivty.this.isFinishing()) return;
                    mAudioRecoderUtils.stopRecord();
                    mPortraitAnimator.forceStop();
                    mVoicePath = null;
                    mVoiceTime = 0;
                    mTvTimeLone.setText("");
                    setRecordState(true);
                    mTvCenter.setText("点击录制");
                    HnToastUtils.showToastShort("您还没有录制声音");
                    return;
                }

                // Each tap toggles: a running preview is paused and released; otherwise playback
                // starts and the icon shows stop until the completion callback flips the flag
                // back.
                if (mPlayVoice) {
                    mPlayVoice = !mPlayVoice;
                    mIvPlay.setImageResource(R.drawable.icon_voice_play);
                    MediaManager.pause();
                    HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
                    MediaManager.release();
                } else {
                    mPlayVoice = !mPlayVoice;
                    mIvPlay.setImageResource(R.drawable.icon_voice_stop);
                    MediaManager.playSound(mVoicePath, new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mPlayVoice = !mPlayVoice;
                            mIvPlay.setImageResource(R.drawable.icon_voice_play);
                        }
                    });
                }
                break;
            case R.id.mIvRecord:
                // Recording is refused while Hawk holds this key, and a hint toast is shown
                // instead.
                if (Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.exit_room_can_record_voice));
                    return;
                }
                // Both start and stop go through the microphone and storage permission check;
                // onGranted then toggles based on mRecording.
                HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                    @Override
                    public void onGranted() {
                        if (HnVoicePublishActivty.this.isFinishing()) return;
                        if (mRecording) {
                            mRecording = false;
                            // This only asks the recorder to stop; keeping or discarding the take
                            // happens in the onStop callback.
                            mAudioRecoderUtils.stopRecord();
                            mPortraitAnimator.forceStop();
                        } else {
                            mRecording = true;
                            mAudioRecoderUtils.startRecord(HnVoicePublishActivty.this);
                            mPortraitAnimator.startAnimation();
                            // Re-enters record mode so the play, reset and publish controls of a
                            // previous take disappear during a new one.
                            setRecordState(true);
                            mTvTimeLone.setVisibility(View.VISIBLE);
                            mTvCenter.setText("点击结束录制");
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        HnCheckPermissionUtil.getInstance().showToSettingDialog(HnVoicePublishActivty.this, permission);
                    }

                    @Override
                    public void rationale(boolean shouldShow) {

                    }
                }).checkPermission(this, Permission.Group.MICROPHONE, Permission.Group.STORAGE);
                break;
            case R.id.mTvPublish:
                HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                    @Override
                    public void onGranted() {
                        if (HnVoicePublishActivty.this.isFinishing()) return;
                        // Publishing with no kept take shows a failure tip and, once the tip is
                        // dismissed, resets the page to record mode.
                        if (TextUtils.isEmpty(mVoicePath)) {
                            setTipDialog(HnUiUtils.getString(R.string.record_user_voice_hint_time), HnTipDialog.ICON_TYPE_FAIL, new OnTipDismissListener() {
                                @Override
                                public void onTipDisMiss() {
                                    if (HnVoicePublishActivty.this.isFinishing()) return;
                                    mAudioRecoderUtils.stopRecord();
                                    mPortraitAnimator.forceStop();
                                    mVoicePath = null;
                                    mVoiceTime = 0;
                                    mTvTimeLone.setText("");
                                    setRecordState(true);
                                    mTvCenter.setText("点击录制");
                                }
                            });
                            return;
                        }
                        // The busy indicator stays up until the upload fails or the publish
                        // request answers.
                        showDoing("", null);
                        // Uploads the kept file; the result comes back through the listener set in
                        // initListener.
                        HnUpLoadControl.getTenSign(mVoicePath, 3, null);
                    }

                    @Override
                    public void onDenied(String permission) {
                        HnCheckPermissionUtil.getInstance().showToSettingDialog(HnVoicePublishActivty.this, permission);
                    }

                    @Override
                    public void rationale(boolean shouldShow) {

                    }
                }).checkPermission(this, Permission.Group.STORAGE);
                break;
            case R.id.mTvRefresh:
                // Shows another random text from the pool.
                refreshContent();
                break;
            case R.id.mTvReset:
                // Discards the kept take and returns to record mode; only the stored path is
                // forgotten.
                setRecordState(true);
                mVoicePath = null;
                mVoiceTime = 0;
                setRecordState(true);
                mTvCenter.setText("点击录制");
                break;
            default:
                break;
        }
    }

    @Override
    public void requesting() {
    }

    @Override
    public void requestSuccess(String type, String msg, Object obj) {
        if (HnVoicePublishActivty.this.isFinishing()) return;
        if (mVoiceBiz == null) return;

        // Any answer ends the busy indicator and the loading state.
        done();
        if (mLoadingLayout != null) mLoadingLayout.setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        if ("VoiceRecodContent".equals(type)) {
            HnVoiceRecodContentModel model = (HnVoiceRecodContentModel) obj;
            // Topics and texts are each applied only when present, so a missing list leaves the
            // previous one in place.
            if (model.getD() != null && model.getD().getTopic() != null) {
                mTipData.clear();
                mTipData.addAll(model.getD().getTopic());
                mTipAdapter.notifyDataSetChanged();
            }

            if (model.getD() != null && model.getD().getVoice_word() != null) {
                mBean = model.getD();
                mWordData.clear();
                mWordData.addAll(model.getD().getVoice_word());
                // An empty text list hides the text card; otherwise a first text is drawn right
                // away.
                if (mWordData.size() == 0) {
                    if (mRlContent != null) mRlContent.setVisibility(View.GONE);
                } else {
                    if (mRlContent != null) mRlContent.setVisibility(View.VISIBLE);
                    refreshContent();
                }
            }
        } else if ("VoiceRecodPublish".equals(type)) {
            // On a successful publish, this page closes and the success page opens.
            finish();
            openActivity(HnVoicePublishSuccessActivity.class);
        }
    }

    @Override
    public void requestFail(String type, int code, String msg) {
        // A failure of either request only shows the server message, and the page state stays as
        // it was.
        if (HnVoicePublishActivty.this.isFinishing()) return;
        if (mVoiceBiz == null) return;
        if (mLoadingLayout != null) {
            mLoadingLayout.setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        }
        done();
        if ("VoiceRecodContent".equals(type)) {
            HnToastUtils.showToastShort(msg);
        } else if ("VoiceRecodPublish".equals(type)) {
            HnToastUtils.showToastShort(msg);
        }
    }

    /**
     * Draws random texts without repeats until the pool is empty. For example, with 3 texts
     * nextInt(3) picks index 1, which is shown and removed, leaving 2; once none are left the pool
     * is refilled from mBean. nextInt needs a non-empty pool, which the early return guarantees.
     */
    private void refreshContent() {
        if (mWordData.size() == 0) {
            if (mBean == null || mBean.getVoice_word() == null || mBean.getVoice_word().size() == 0) {
                if (mRlContent != null) mRlContent.setVisibility(View.GONE);
                return;
            }
            mWordData.clear();
            mWordData.addAll(mBean.getVoice_word());
        }
        if (mRlContent != null) mRlContent.setVisibility(View.VISIBLE);
        int position = mRandom.nextInt(mWordData.size());
        mWordItemId = mWordData.get(position).getVoice_word_id();
        mTvTitle.setText(mWordData.get(position).getVoice_word_title());
        mTvContent.setText(mWordData.get(position).getVoice_word_value());
        mWordData.remove(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses preview playback when the page is left; the tracking page end uses the same
        // random token set in onResume, so each start pairs with an end.
        MediaManager.pause();
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getHOME_DISCOVERY_FRIEND_SEND(), random);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh token on each resume ties this page start to the next onPause end.
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getHOME_DISCOVERY_FRIEND_SEND(), random);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player and stops any recording once the page is hidden.
        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
        MediaManager.release();
        if (mAudioRecoderUtils != null) {
            mAudioRecoderUtils.stopRecord();
        }
    }
}

/*
 * Screen for editing one skill's voice introduction, text introduction and ability tags. It starts
 * from the id and name passed in the launch intent and asks for the skill detail. A successful
 * reply is stored in mBean and copied into the views by setMessage. The user then records audio (6
 * to 30 seconds is accepted), types 10 to 40 characters and picks 3 to 6 tags. Save uploads a new
 * local recording first when needed, then submits the change. Every click handler waits for mBean,
 * and a status of "C" (set after a successful save) locks editing.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.control.HnUpLoadPhotoControl;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.recycler.FlowLayoutManager;
import com.hn.library.recycler.HnSpacesFlowDecoration;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.PortraitAnimator;
import com.hn.library.view.image.HnImageView;
import com.orhanobut.hawk.Hawk;
import com.calnotix.chatui.util.AudioRecoderUtils;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.model.HnMySkillDetailModel;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:技能的修改或者是该页面，包括技能语音，文字介绍，能力标签
 */
public class HnSkillEditVoiceAndIntroActivity extends BaseActivity implements BaseRequestStateListener {
    @BindView(R.id.mRlVoiceRecord)
    RelativeLayout mRlVoiceRecord;// 没有语音的时候展示这个
    @BindView(R.id.mRlSkillVoice)
    RelativeLayout mRlSkillVoice;// 如果已经有语音了，就展示这个
    @BindView(com.hn.library.R.id.mRecycler)        // 技能标签列表
    RecyclerView mRecycler;
    @BindView(R.id.mTvWordIntro)                    // 文字介绍
    EditText mTvWordIntro;
    @BindView(R.id.mIvVoicePlay)                    // 播放
    HnImageView mIvVoicePlay;
    @BindView(R.id.mIvVoiceAnim)                    // 播放动画
    HnImageView mIvVoiceAnim;
    @BindView(R.id.mTvLong)                         // 几秒
    TextView mTvLong;
    @BindView(R.id.mTvSave)
    TextView mTvSave;
    @BindView(com.dalriro.R.id.mLoadingLayout)
    HnLoadingLayout mLoadingLayout;
    @BindView(R.id.mTvRemarkNum)                    // 字数
    TextView mTvRemarkNum;
    @BindView(R.id.mTvTimeLone)                     // 录制的时间
    TextView mTvTimeLone;
    @BindView(R.id.mTvNoVoice)                      // 一开始展示的状态文案
    TextView mTvNoVoice;
    @BindView(R.id.mIvLayer1)                       // 音量动画一
    ImageView mIvLayer1;
    @BindView(R.id.mIvLayer2)                       // 音量动画二
    ImageView mIvLayer2;
    /**
     * Business helper that sends the detail and change requests; this activity is its listener, so
     * replies come back through requestSuccess and requestFail.
     */
    private HnSkillBiz mSkillBiz;                   // 业务类
    private String mSkillId;                        // 编辑的技能的id
    /**
     * Loaded skill detail; it stays null until the detail request succeeds, and onViewClicked and
     * the tag click handler do nothing while it is null.
     */
    private HnMySkillDetailModel.DBean mBean;       // 详情
    /**
     * Either the stored voice address copied from mBean, or the local file path of a new
     * recording; null or empty means save must refuse.
     */
    private String mVoicePath;                      // 音频路径
    /**
     * Duration in whole seconds as text, for example "12", shown with a ″ suffix and sent with an
     * uploaded recording.
     */
    private String mVoiceTime = "0";                // 音频时长
    private AudioRecoderUtils mAudioRecoderUtils;   // 录音
    /**
     * True between starting a recording and either a second tap or a stop callback; the record
     * button uses it to toggle.
     */
    private boolean mRecording = false;             // 是否正在录音
    private PortraitAnimator mPortraitAnimator;
    private CommRecyclerAdapter mAdapter;           // 适配器
    /**
     * Tags shown in the flow list; each carries a select flag of "Y" or "N", which clicks flip and
     * save reads.
     */
    private List<HnMySkillDetailModel.DBean.SkillTagsBean> mTagData = new ArrayList<>();     // 标签的数据
    /**
     * Filled fresh on each save from the "Y" tags of mTagData, then joined with commas for the
     * request.
     */
    private List<String> mSelectTag = new ArrayList<>();    // 选择的标签

    /**
     * Starts this screen; "skillId" becomes mSkillId and "skillName" becomes the title.
     */
    public static void luncher(Activity activity, String id, String skillName) {
        activity.startActivity(new Intent(activity, HnSkillEditVoiceAndIntroActivity.class)
                .putExtra("skillId", id).putExtra("skillName", skillName));
    }

    /**
     * Builds the recorder callbacks, the text watcher and the tag list before any detail has
     * arrived, so every callback must tolerate an empty mTagData and a null mBean.
     */
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setColorStatue(R.color.main_color, true);
        setToolbarColor(R.color.main_color);
        setContentLayoutColor(R.color.main_color);
        setTitle(getIntent().getStringExtra("skillName"));
        mSkillId = getIntent().getStringExtra("skillId");
        mSkillBiz = new HnSkillBiz(this);
        mSkillBiz.setListener(this);
        setShowBack(true);
        // 音量变化的动画
        mPortraitAnimator = new PortraitAnimator(this, mIvLayer1, mIvLayer2);
        mAudioRecoderUtils = new AudioRecoderUtils();
        // Recorder callbacks drive the on-screen timer and the volume animation, enforce the
        // 30-second cap and decide whether a finished recording is kept.
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            /**
             * 录音中.....db为声音分贝，time为录音时长ms
             *
             * @param db   db
             * @param time 时间
             */
            @Override
            public void onUpdate(double db, long time) {
                if (isFinishing()) {
                    return;
                }
                // The elapsed-time label may have been hidden by an earlier stop or by setMessage,
                // so it is shown again on the first update.
                if (mTvTimeLone.getVisibility() != View.VISIBLE) {
                    mTvTimeLone.setVisibility(View.VISIBLE);
                }
                // Milliseconds are truncated to whole seconds, so 12,345 ms shows as 12″.
                mTvTimeLone.setText((time / 1000) + "″");
                if (mPortraitAnimator != null) {
                    mPortraitAnimator.startAnimation();
                }
                // Hard cap: once an update reports more than 30,000 ms, recording is stopped here
                // and the recorded panel is shown.
                if (time > 30 * 1000) {
                    // 停止录音，改变状态，
                    mAudioRecoderUtils.stopRecord();
                    setRecordState(true);
                    mTvNoVoice.setText("点击可重新录制");
                    mTvTimeLone.setVisibility(View.GONE);
                    if (mPortraitAnimator != null) {
                        mPortraitAnimator.forceStop();
                    }
                }
            }

            /**
             * 当停止录音时.path为文件完整的保存路径,time为录音时长ms
             *
             * @param time 时间
             * @param path 录音的路径
             */
            @Override
            public void onStop(long time, String path) {
                // Results are ignored after the activity starts finishing, so views of a closing
                // screen are not touched.
                if (isFinishing()) {
                    return;
                }
                if (mPortraitAnimator != null) {
                    mPortraitAnimator.forceStop();
                }
                // 如果大于6秒
                if (time > 6 * 1000) {
                    // Only recordings longer than 6,000 ms are kept: 7,000 ms becomes path plus
                    // "7", while exactly 6,000 ms falls to the else branch, leaves mVoicePath
                    // unchanged and shows the too-short toast.
                    mVoicePath = path;
                    mVoiceTime = (time / 1000) + "";
                    setRecordState(true);
                    mRecording = false;
                    mTvTimeLone.setVisibility(View.GONE);
                    mTvNoVoice.setText("点击可重新录制");
                } else {
                    // 否则提示录音时间不足
                    mRecording = false;
                    setRecordState(false);
                    mTvTimeLone.setVisibility(View.GONE);
                    mTvNoVoice.setText("点击录制6-30s");
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.record_user_hint_time));
                }
            }

            @Override
            public void onError() {

            }
        });
        // Registered here and removed in onStop; onRestart adds it back, so one copy is attached
        // while the screen is visible.
        mTvWordIntro.addTextChangedListener(mTextWatcher);
        // Adapter reads mTagData directly, so callers must call notifyDataSetChanged after
        // changing that list.
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Guards against a bind for a position no longer in mTagData.
                if (position >= mTagData.size()) {
                    return;
                }
                holder.setTextViewText(R.id.mTvSelect, mTagData.get(position).getText());
                // Selected state is drawn only from the "Y" flag; any other value, including null,
                // shows unselected.
                holder.getView(R.id.mTvSelect).setSelected("Y".equals(mTagData.get(position).getSelect()));
            }

            @Override
            public int getItemCount() {
                return mTagData.size();
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.adapter_skill_edit_tag;
            }
        };
        // Tags wrap in a flow layout with 12 dp spacing, converted to pixels for this screen's
        // density.
        mRecycler.addItemDecoration(new HnSpacesFlowDecoration(HnDimenUtil.dp2px(this, 12.0F),
                HnDimenUtil.dp2px(this, 12.0F)));
        mRecycler.setLayoutManager(new FlowLayoutManager());
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
        // Clicking a tag flips its flag between "Y" and "N", but only after the detail has loaded
        // and while the status is not "C".
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mTagData.size()) {
                    return;
                }
                if (mBean == null) {
                    return;
                }
                // 不是审核才能改变
                if ("C".equals(mBean.getTechnician_update_status())) {
                    return;
                }
                // Anything other than "Y" counts as unselected, so a null flag becomes "Y" on the
                // first click.
                if ("Y".equals(mTagData.get(position).getSelect())) {
                    mTagData.get(position).setSelect("N");
                } else {
                    mTagData.get(position).setSelect("Y");
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置录音的状态，录制成功布局：mRlSkillVoice，未录制布局：mRlVoiceRecord
     *
     * @param has true成功，false失败
     */
    private void setRecordState(boolean has) {
        // Switches between the recorded panel (duration label, play button) and the record panel;
        // true also stops the volume animation and resets the timer text.
        if (has) {
            mRlVoiceRecord.setVisibility(View.GONE);
            mRlSkillVoice.setVisibility(View.VISIBLE);
            mTvLong.setText(mVoiceTime + "″");
            mTvTimeLone.setText("0″");
            mTvNoVoice.setText("点击录制6-30s");
            mPortraitAnimator.forceStop();
        } else {
            // Duration text is written in both states so the label matches mVoiceTime whichever
            // panel shows.
            mTvLong.setText(mVoiceTime + "″");
            mRlVoiceRecord.setVisibility(View.VISIBLE);
            mRlSkillVoice.setVisibility(View.GONE);
            mTvLong.setText(mVoiceTime + "″");
            mTvNoVoice.setText("点击可重新录制");
        }
    }

    /**
     * Starts the only detail request; its reply, tagged "SkillMineSkillDetail", fills the screen.
     */
    @Override
    public void getInitData() {
        mSkillBiz.getMySkillDetail(mSkillId);
    }

    @OnClick({R.id.mRlVoiceRecord, R.id.mTvSave, R.id.mRlSkillVoice, R.id.mTvNoVoice, R.id.mIvVoicePlay})
    public void onViewClicked(View view) {
        // No button reacts until the detail has loaded, because each branch reads mBean.
        if (mBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.mRlVoiceRecord:// 录音,并进行动画处理
                // 不是审核才能改变
                if ("C".equals(mBean.getTechnician_update_status())) {
                    return;
                }
                // Recording is refused with a toast while Hawk storage holds this key.
                if(Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")){
                    HnToastUtils.showCenterToast(R.string.exit_room_can_record_voice);
                    return;
                }
                // Microphone and storage permission is checked first; a denial opens the settings
                // prompt, and the same tap both starts and stops recording.
                HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                    @Override
                    public void onGranted() {
                        // 正在录制则停止
                        if (mRecording) {
                            // Manual stop; the keep-or-reject decision then happens in the
                            // recorder's onStop callback.
                            mRecording = false;
                            mAudioRecoderUtils.stopRecord();
                            mPortraitAnimator.forceStop();
                            mTvNoVoice.setText("点击录制6-30s");
                        } else {
                            // 开始录制
                            mVoicePath = null;
                            // Clearing the old path before starting means save fails unless the
                            // new recording is accepted in onStop.
                            mRecording = true;
                            mAudioRecoderUtils.startRecord(HnSkillEditVoiceAndIntroActivity.this);
                            mPortraitAnimator.startAnimation();
                            mTvNoVoice.setText("点击结束录制");
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        HnCheckPermissionUtil.getInstance().showToSettingDialog(HnSkillEditVoiceAndIntroActivity.this, permission);
                    }

                    @Override
                    public void rationale(boolean isShow) {

                    }
                }).checkPermission(this, Permission.Group.MICROPHONE, Permission.Group.STORAGE);
                break;
            // Re-record: discards the current voice, stops any playback and shows the record panel
            // again; mVoiceTime keeps its old value until a new recording is accepted.
            case R.id.mRlSkillVoice:// 重新录制
            case R.id.mTvNoVoice:
                // 不是审核才能改变
                if ("C".equals(mBean.getTechnician_update_status())) {
                    return;
                }
                if(Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")){
                    HnToastUtils.showCenterToast(R.string.exit_room_can_record_voice);
                    return;
                }
                setRecordState(false);
                mRecording = false;
                mPortraitAnimator.forceStop();
                MediaManager.pause();
                HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
                MediaManager.release();
                mTvNoVoice.setText("点击录制6-30s");
                // With no path left, save asks for a new recording.
                mVoicePath = null;
                break;
            // Plays whichever path is held, either a stored address or a local file; nothing
            // happens when it is empty.
            case R.id.mIvVoicePlay:// 播放
                if (TextUtils.isEmpty(mVoicePath)) {
                    break;
                }
                // Starts the frame animation and swaps to the stop icon; the completion callback
                // below puts back the first frame and the play icon.
                mIvVoiceAnim.setImageResource(R.drawable.anim_skill_voice_min);
                ((AnimationDrawable) mIvVoiceAnim.getDrawable()).start();
                mIvVoicePlay.setImageResource(R.drawable.icon_manito_voice_stop);
                MediaManager.playSound(mVoicePath, player -> {
                    if (mIvVoiceAnim != null) {
                        mIvVoiceAnim.setImageResource(R.drawable.skill_voice_min_00000);
                    }
                    if (mIvVoicePlay != null) {
                        mIvVoicePlay.setImageResource(R.drawable.icon_manito_voice_play);
                    }
                });
                break;
            // Save checks, in order: not locked, voice present, text non-empty and at least 10
            // characters, and 3 to 6 tags selected; the first failure shows a toast and returns.
            case R.id.mTvSave:
                // 不是审核才能改变
                if ("C".equals(mBean.getTechnician_update_status())) {
                    return;
                }
                if (TextUtils.isEmpty(mVoicePath)) {
                    HnToastUtils.showToastShort("请录制语音介绍");
                    return;
                }
                if (TextUtils.isEmpty(mTvWordIntro.getText().toString())) {
                    HnToastUtils.showToastShort("请设置文字介绍");
                    return;
                }
                // Length counts characters of the editable text, so 9 characters are rejected and
                // 10 pass.
                if(mTvWordIntro.getText().length()<10){
                    HnToastUtils.showToastShort("最少需要10字的文字介绍哦~");
                    return;
                }
                // Rebuilt on every save so toggles made since the last attempt are counted and
                // earlier results are dropped.
                mSelectTag.clear();
                for (HnMySkillDetailModel.DBean.SkillTagsBean bean : mTagData) {
                    if ("Y".equals(bean.getSelect())) {
                        mSelectTag.add(bean.getText());
                    }
                }
                // Bounds are inclusive: 2 tags and 7 tags are rejected, while 3 to 6 continue.
                if (mSelectTag.size() < 3) {
                    HnToastUtils.showToastShort("最少选择三个标签~");
                    return;
                }
                if (mSelectTag.size() > 6) {
                    HnToastUtils.showToastShort("最多选择六个标签~");
                    return;
                }
                // 网址是http开头的，认为没有添加新的语音
                if (!TextUtils.isEmpty(mVoicePath) && mVoicePath.startsWith("http")) {
                    // A path starting with "http" came from the loaded detail, so the stored voice
                    // address and duration from mBean are sent without uploading.
                    mSkillBiz.getMySkillChange(mSkillId, mBean.getTechnician_voice_intro(), mBean.getTechnician_voice_duration(),
                            mTvWordIntro.getText().toString(), TextUtils.join(",", mSelectTag), mBean.getTechnician_screenshot());
                } else {
                    // A local recording is uploaded first with type 4; the progress indicator is
                    // shown now and closed by done in either upload result.
                    showDoing("",null);
                    HnUpLoadPhotoControl.getTenSign(mVoicePath, 4, new HnUpLoadPhotoControl.UpStutaListener() {
                        @Override
                        public void uploadProgress(int progress) {
                        }

                        @Override
                        public void uploadError(int code, String msg) {
                            if (isFinishing()) {
                                return;
                            }
                            done();
                            HnToastUtils.showToastShort(msg);
                        }

                        @Override
                        public void uploadSuccess(String url, Object obj, int type) {
                            if (isFinishing()) {
                                return;
                            }
                            done();
                            // The change request uses the address returned by the upload with the
                            // duration measured at recording time.
                            mSkillBiz.getMySkillChange(mSkillId, url, mVoiceTime,
                                    mTvWordIntro.getText().toString(), TextUtils.join(",", mSelectTag),
                                    mBean.getTechnician_screenshot());
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pausing playback when the screen leaves the foreground keeps audio from continuing behind
     * other screens.
     */
    @Override
    public void onPause() {
        super.onPause();
        MediaManager.pause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        mTvWordIntro.addTextChangedListener(mTextWatcher);
    }

    /**
     * Releases the shared media player, cancels any recording in progress and resets the playback
     * icons, so a recording interrupted by leaving the screen is discarded.
     */
    @Override
    public void onStop() {
        super.onStop();
        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
        MediaManager.release();
        // Paired with the re-add in onRestart.
        mTvWordIntro.removeTextChangedListener(mTextWatcher);
        if (mAudioRecoderUtils != null) {
            mAudioRecoderUtils.cancelRecord();
        }
        if (mIvVoiceAnim != null) {
            mIvVoiceAnim.setImageResource(R.drawable.skill_voice_min_00000);
        }
        if (mIvVoicePlay != null) {
            mIvVoicePlay.setImageResource(R.drawable.icon_manito_voice_play);
        }
    }

    @Override
    public void requesting() {

    }

    /**
     * Replies are routed by tag; both kinds close the progress indicator first.
     */
    @Override
    public void requestSuccess(String tag, String message, Object response) {
        if (isFinishing() || mSkillBiz == null) {
            return;
        }
        done();
        if ("SkillMineSkillDetail".equals(tag)) {// 详情
            HnMySkillDetailModel model = (HnMySkillDetailModel) response;
            // A reply without data shows the empty state, and mBean stays null, so the buttons
            // remain inactive.
            if (model.getD() == null) {
                setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout);
            } else {
                mBean = model.getD();
                setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
                setMessage();
            }
        } else if ("SkillMineSkillChange".equals(tag)) {// 修改技能成功
            // Marks the local copy as locked so further taps are ignored while the success tip is
            // shown; dismissing the tip closes the screen.
            mBean.setTechnician_update_status("C");
            setTipDialog("修改成功,请等待审核", HnTipDialog.ICON_TYPE_SUCCESS, new OnTipDismissListener() {
                @Override
                public void onTipDisMiss() {
                    if (isFinishing()) {
                        return;
                    }
                    finish();
                }
            });
        }
    }

    /**
     * A failed detail load shows the empty state; any other failure only shows the server message
     * as a toast.
     */
    @Override
    public void requestFail(String tag, int code, String message) {
        if (isFinishing() || mSkillBiz == null) {
            return;
        }
        done();
        // 第一次进去获取数据失败
        if ("SkillMineSkillDetail".equals(tag)) {
            setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout);
        } else {
            HnToastUtils.showToastShort(message);
        }
    }

    /**
     * Copies the loaded detail into the views and into mVoicePath and mVoiceTime, so a save
     * without changes re-sends the stored voice.
     */
    private void setMessage() {
        // The tag list is replaced rather than appended, so reloading does not duplicate tags; a
        // null list leaves it empty.
        mTagData.clear();
        if (mBean.getSkill_tags() != null) {
            mTagData.addAll(mBean.getSkill_tags());
        }
        mAdapter.notifyDataSetChanged();
        mVoicePath = mBean.getTechnician_voice_intro();
        mVoiceTime = mBean.getTechnician_voice_duration();
        mTvWordIntro.setText(mBean.getTechnician_intro());
        mTvLong.setText(mVoiceTime + "″");
        // An empty stored voice shows the record panel with its timer; otherwise the recorded
        // panel and its duration are shown.
        if (TextUtils.isEmpty(mVoicePath)) {// 未录制语音
            mRlVoiceRecord.setVisibility(View.VISIBLE);
            mTvLong.setVisibility(View.GONE);
            mRlSkillVoice.setVisibility(View.GONE);
            mTvNoVoice.setText("点击录制6-30s");
            mTvTimeLone.setVisibility(View.VISIBLE);
        } else {
            mRlVoiceRecord.setVisibility(View.GONE);
            mTvLong.setVisibility(View.VISIBLE);
            mRlSkillVoice.setVisibility(View.VISIBLE);
            mTvTimeLone.setVisibility(View.GONE);
            mTvNoVoice.setText("点击可重新录制");
        }
        // Status "C" disables save and shows the under-review label; the click handlers also check
        // this status because they read mBean, not the button.
        if ("C".equals(mBean.getTechnician_update_status())) {
            mTvSave.setText(R.string.under_review);
            mTvSave.setEnabled(false);
            mTvSave.setBackgroundResource(R.drawable.shape_main_t50_max);
        }
    }

    /**
     * Keeps the introduction at no more than 40 characters and updates the "n/40" counter.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        // Text captured in onTextChanged, measured in afterTextChanged.
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mTvWordIntro.getSelectionStart();
            editEnd = mTvWordIntro.getSelectionEnd();
            // The counter only changes while the length is 40 or less; for 41 characters the text
            // is trimmed first, and setting the text again runs this watcher again.
            if (temp.length() <= 40) {
                mTvRemarkNum.setText(temp.length() + "/40");
            }
            if (temp.length() > 40) {
                try {
                    // Removes the character just before the cursor, sets the shortened text back
                    // and tries to restore the cursor; any exception here is caught and ignored.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mTvWordIntro.setText(s);
                    mTvWordIntro.setSelection(tempSelection);
                } catch (Exception e) {

                }
            }
        }
    };

    /**
     * Layout holding every view bound above.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_skill_edit_voice_and_intro;
    }
}

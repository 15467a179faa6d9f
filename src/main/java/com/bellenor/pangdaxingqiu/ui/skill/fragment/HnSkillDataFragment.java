/*
 * Lets the user edit one skill's profile: a set of tags, a recorded voice introduction and a
 * written introduction. initView asks HnSkillBiz for the skill detail, and the reply arrives in
 * requestSuccess, which stores it in mBean and has setMessage fill the tag list, the voice panels
 * and the intro box. While the detail's update status is "C", editing is locked: tag taps are
 * ignored, the record, reset and save clicks return early, and the intro box is disabled. Save
 * checks the voice, an intro of at least 10 characters and 3 to 6 selected tags. A voice path
 * beginning with "http" is resent unchanged; a local recording is uploaded first, and the returned
 * path is then submitted. A successful change marks the bean "C" and reloads the detail once the
 * tip dialog is dismissed.
 */
package com.bellenor.pangdaxingqiu.ui.skill.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.hn.library.utils.HnUtils;
import com.hn.library.view.PortraitAnimator;
import com.hn.library.view.image.HnImageView;
import com.orhanobut.hawk.Hawk;
import com.calnotix.chatui.util.AudioRecoderUtils;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.model.HnMySkillDetailModel;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the HnSkillBiz listener, so both the detail request and the change request
 * report back through requesting, requestSuccess and requestFail, which tell them apart by the
 * type string.
 */
public class HnSkillDataFragment extends BaseScollFragment implements BaseRequestStateListener {

    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    /**
     * Anonymous adapter in initRv that draws one tag chip per entry of mTagData.
     */
    private CommRecyclerAdapter mAdapter;
    /**
     * Inflated intro block. It is null until addEditView runs and after removeEditView, and
     * addEditView uses that null as its guard against inflating twice.
     */
    private View mEditView;
    /**
     * Not bound by ButterKnife: it is looked up inside mEditView, so it stays null until
     * addEditView runs, which is why every use checks it.
     */
    EditText mTvWordIntro;
    /**
     * Character counter that mTextChangedListener updates as "length/40".
     */
    TextView mTvRemarkNum;
    @BindView(R.id.mTvSave)
    TextView mTvSave;
    @BindView(com.dalriro.R.id.mLoadingLayout)
    HnLoadingLayout mLoadingLayout;
    @BindView(R.id.llRootView)
    LinearLayout llRootView;
    @BindView(R.id.mRlVoiceRecord)
    RelativeLayout mRlVoiceRecord;
    @BindView(R.id.mRlSkillVoice)
    RelativeLayout mRlSkillVoice;
    @BindView(R.id.mIvVoiceAnim)
    HnImageView mIvVoiceAnim;
    @BindView(R.id.mTvTimeLone)
    TextView mTvTimeLone;
    @BindView(R.id.mTvLong)
    TextView mTvLong;
    @BindView(R.id.mTvNoVoice)
    TextView mTvNoVoice;
    @BindView(R.id.mIvVoicePlay)
    HnImageView mIvVoicePlay;
    @BindView(R.id.mIvLayer1)
    ImageView mIvLayer1;
    @BindView(R.id.mIvLayer2)
    ImageView mIvLayer2;
    private PortraitAnimator mPortraitAnimator;
    private HnSkillBiz mSkillBiz;
    /**
     * Skill id read from the "id" argument. It stays null when the fragment has no arguments and
     * is passed to both the detail request and the change request.
     */
    private String mSkillId;

    /**
     * Creates the fragment without arguments, so mSkillId stays null unless the caller sets
     * arguments before the view is created.
     */
    public static HnSkillDataFragment getInstance() {
        return new HnSkillDataFragment();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_skill_data;
    }


    @Override
    public void initView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The biz object and its listener are set up first, and getData runs last, so the reply
        // handlers find the adapter, recorder and intro box already built. addEditView runs before
        // any data exists, so its setIntroMessage call returns at once, and setMessage fills the
        // box later.
        mSkillBiz = new HnSkillBiz(mActivity);
        mSkillBiz.setListener(this);
        if (getArguments() != null) {
            // A missing key gives an empty id rather than null.
            mSkillId = getArguments().getString("id", "");
        }
        mPortraitAnimator = new PortraitAnimator(mActivity, mIvLayer1, mIvLayer2);
        initAudioRecoder();
        initRv();
        addEditView();
        getData();
    }

    @Override
    public void fetchData() {

    }

    private void getData() {
        // The reply comes back to requestSuccess or requestFail with type "SkillMineSkillDetail".
        mSkillBiz.getMySkillDetail(mSkillId);
    }

    /**
     * 隐藏软件盘
     */
    public void hideKeyBord() {
        // The intro box may not exist yet, and the fragment may be detached.
        if (mTvWordIntro != null && mActivity != null) {
            HnUtils.hideSoftInputFrom(mTvWordIntro, mActivity);
        }
    }

    /**
     * Tag list shared by the adapter, the tap handler and save. setMessage refills it from the
     * bean's list, and taps flip each item's select flag in place, so save reads the user's
     * choices straight from these objects.
     */
    private List<HnMySkillDetailModel.DBean.SkillTagsBean> mTagData = new ArrayList<>();
    /**
     * Texts of the selected tags, rebuilt from mTagData on every save and joined with commas for
     * the change request.
     */
    private List<String> mSelectTag = new ArrayList<>();
    /**
     * Last loaded skill detail. It is null until the first successful detail reply, and
     * onViewClicked ignores every click while it is null.
     */
    private HnMySkillDetailModel.DBean mBean;

    private void initRv() {
        mAdapter = new CommRecyclerAdapter() {

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Skips positions past the end of the list, so a bind during a refill cannot index
                // out of range.
                if (position >= mTagData.size()) {
                    return;
                }
                holder.setTextViewText(R.id.mTvSelect, mTagData.get(position).getText());
                // Only the select value "Y" marks a chip as selected; any other value, null
                // included, shows it unselected.
                holder.getView(R.id.mTvSelect).setSelected("Y".equals(mTagData.get(position).getSelect()));
            }

            @Override
            public int getItemCount() {
                return mTagData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_skill_edit_tag;
            }
        };
        // Puts 12 dp of space horizontally and vertically between the chips that FlowLayoutManager
        // wraps into rows.
        mRecycler.addItemDecoration(new HnSpacesFlowDecoration(HnDimenUtil.dp2px(mActivity, 12), HnDimenUtil.dp2px(mActivity, 12)));
        mRecycler.setLayoutManager(new FlowLayoutManager());

        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against a click on a position that is no longer in the list.
                if (position >= mTagData.size()) {
                    return;
                }


                // Toggling is allowed only once a detail is loaded and it is not under review
                // ("C"). For example, with status "C" a tap changes nothing, and otherwise "Y"
                // becomes "N" and any other value becomes "Y". notifyDataSetChanged then redraws
                // every chip.
                if (mBean != null && !"C".equals(mBean.getTechnician_update_status())) {
                    if ("Y".equals(mTagData.get(position).getSelect())) {
                        mTagData.get(position).setSelect("N");
                    } else {
                        mTagData.get(position).setSelect("Y");
                    }

                    mAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    private AudioRecoderUtils mAudioRecoderUtils;
    /**
     * True between startRecord and the next stop or cancel. It decides whether a tap on the record
     * button starts or ends a recording.
     */
    private boolean mRecording = false;
    /**
     * Either the server voice URL taken from the detail or the local file the recorder produced.
     * It is cleared when the user resets or starts a new recording, and save refuses to run while
     * it is empty.
     */
    private String mVoicePath;
    /**
     * Voice length in whole seconds, kept as a string because it is sent and shown as text.
     */
    private String mVoiceTime = "0";

    private void initAudioRecoder() {
        mAudioRecoderUtils = new AudioRecoderUtils();
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            /**
             * 录音中....db为声音分贝数，time为录音时长
             * @param db 录音分贝数
             * @param time 时长
             */
            @Override
            public void onUpdate(double db, long time) {
                // Progress callbacks can arrive after the activity is closing, so they are dropped
                // then.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                if (mTvTimeLone.getVisibility() != View.VISIBLE) {
                    mTvTimeLone.setVisibility(View.VISIBLE);
                }
                // The elapsed time is in milliseconds and is shown as whole seconds, e.g. 12345
                // becomes "12″".
                mTvTimeLone.setText(time / 1000 + "″");
                if (mPortraitAnimator != null) {
                    mPortraitAnimator.startAnimation();
                }
                // Enforces the 30-second cap. Once more than 30000 ms have passed, the recorder is
                // stopped and the page switches to the recorded-voice layout.
                if (time > 30 * 1000) {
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
             * 录音结束，filePath为保存路径
             *
             * @param filePath 录音路径
             */
            @Override
            public void onStop(long time, String filePath) {
                // The same closing-activity guard as onUpdate.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                if (mPortraitAnimator != null) {
                    mPortraitAnimator.forceStop();
                }
                // Only recordings longer than 6000 ms are kept. For example, 7800 ms stores the
                // file and the duration "7", while 6000 ms or less discards the path, restores the
                // record button and shows the minimum-length toast.
                if (time > 6 * 1000) {
                    mVoicePath = filePath;
                    mVoiceTime = time / 1000 + "";
                    setRecordState(true);
                    mRecording = false;
                    mTvTimeLone.setVisibility(View.GONE);
                    mTvNoVoice.setText("点击可重新录制");
                } else {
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
    }

    /**
     * 设置录音状态
     *
     * @param recordSuccess 是否录音成功
     */
    private void setRecordState(boolean recordSuccess) {
        // true shows the recorded-voice panel with its length and hides the record button; false
        // does the reverse. Both branches read mVoiceTime, so callers set it first when it should
        // change.
        if (recordSuccess) {
            //录音成功
            mRlVoiceRecord.setVisibility(View.GONE);
            mRlSkillVoice.setVisibility(View.VISIBLE);
            mTvLong.setText(mVoiceTime + "″");
            mTvTimeLone.setText("0″");
            mTvNoVoice.setText("点击录制6-30s");
            mPortraitAnimator.forceStop();
        } else {
            mTvLong.setText(mVoiceTime + "″");
            mRlVoiceRecord.setVisibility(View.VISIBLE);
            mRlSkillVoice.setVisibility(View.GONE);
            mTvLong.setText(mVoiceTime + "″");
            mTvNoVoice.setText("点击可重新录制");
        }
    }

    @Override
    public void requesting() {
        if (mActivity != null) {
            // Shows the blocking progress indicator while a request runs; requestSuccess and
            // requestFail dismiss it with done().
            mActivity.showDoing("", null);
        }
    }

    @Override
    public void requestSuccess(String type, String msg, Object o) {
        // Replies that land after the activity starts finishing are ignored, and the progress
        // indicator is not dismissed in that case.
        if (mActivity == null || mActivity.isFinishing() || mSkillBiz == null) {
            return;
        }
        mActivity.done();
        // Responses are told apart by type. A detail reply with no data shows load state 1, the
        // same as a failed detail request.
        if ("SkillMineSkillDetail".equals(type)) {
            HnMySkillDetailModel model = (HnMySkillDetailModel) o;
            //成功
            if (model.getD() == null) {

                setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout);
            } else {
                // Keeps the detail before setMessage, which reads every field from mBean.
                mBean = model.getD();
                setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);

                setMessage();
            }
        } else if ("SkillMineSkillChange".equals(type)) {
            // Marks the bean as under review right away, so the lock on edits takes effect before
            // the reload finishes.
            mBean.setTechnician_update_status("C");
            mActivity.setTipDialog("修改成功,请等待审核", HnTipDialog.ICON_TYPE_SUCCESS, new BaseActivity.OnTipDismissListener() {
                @Override
                public void onTipDisMiss() {
                    // The reload refreshes every view from the server, including the save button's
                    // under-review state.
                    getData();
                }
            });
        }
    }

    @Override
    public void requestFail(String type, int errorCode, String errorStr) {
        // A failed detail load shows the Empty loading state, and a failed change request shows
        // the server's error text as a toast.
        if (mActivity == null || mActivity.isFinishing() || mSkillBiz == null) {
            return;
        }
        mActivity.done();
        if ("SkillMineSkillDetail".equals(type)) {
            setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout);

        } else {
            HnToastUtils.showToastShort(errorStr);
        }
    }

    @Override
    public void gotoTop() {
        super.gotoTop();
    }

    @Override
    public void refreshComplete() {

    }

    /**
     * 刷新回调
     */
    @Override
    public void pullToRefresh() {
        //重新加载数据
        getData();
    }

    /**
     * 获取对应滚动控件
     */
    @Override
    public View getScrollableView() {
        // The tag list is the view the scrolling parent tracks.
        return mRecycler;
    }

    @OnClick({R.id.mRlVoiceRecord, R.id.mTvNoVoice, R.id.mTvSave, R.id.mRlSkillVoice, R.id.mIvVoicePlay})
    public void onViewClicked(View view) {
        // Every button depends on the loaded detail, so clicks do nothing until the first detail
        // reply arrives.
        if (mBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.mIvVoicePlay:
                // Playback needs a path, either a server URL or a local file. The animated
                // drawable is started and the button shows the stop icon, and the completion
                // callback puts both images back. It checks the views for null because playback
                // may end after they are gone.
                if (!TextUtils.isEmpty(mVoicePath)) {
                    mIvVoiceAnim.setImageResource(R.drawable.anim_skill_voice_min);
                    ((AnimationDrawable) mIvVoiceAnim.getDrawable()).start();
                    mIvVoicePlay.setImageResource(R.drawable.icon_manito_voice_stop);
                    MediaManager.playSound(mVoicePath, mediaPlayer -> {
                        if (mIvVoiceAnim != null)
                            mIvVoiceAnim.setImageResource(R.drawable.skill_voice_min_00000);
                        if (mIvVoicePlay != null) {
                            mIvVoicePlay.setImageResource(R.drawable.icon_manito_voice_play);
                        }
                    });
                }
                break;
            case R.id.mRlSkillVoice:
            case R.id.mTvNoVoice:
                // The voice panel and the hint text both discard the current voice and go back to
                // the record state. Both are blocked while the detail is under review, or while
                // Hawk holds the "ROOM_FLOAT_SERVICE_BEAN" key.
                if ("C".equals(mBean.getTechnician_update_status())) {
                    return;
                }
                if (Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
                    HnToastUtils.showCenterToast(R.string.exit_room_can_record_voice);
                    return;
                }
                setRecordState(false);
                // Cancels only a recording that is actually running, then stops the animation and
                // playback and releases the player.
                if (mRecording) {
                    mAudioRecoderUtils.cancelRecord();
                }
                mRecording = false;
                mPortraitAnimator.forceStop();
                MediaManager.pause();
                HnLogUtils.logMediaPlayRelease(HnSkillDataFragment.this.getClass().getSimpleName());
                MediaManager.release();
                mTvNoVoice.setText("点击录制6-30s");
                // With the path cleared, save refuses to run until a new recording is kept.
                mVoicePath = null;

                break;
            case R.id.mRlVoiceRecord:
                //开始录制
                if ("C".equals(mBean.getTechnician_update_status())) {
                    return;
                }
                if (mActivity == null) {
                    return;
                }
                if (Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
                    HnToastUtils.showCenterToast(R.string.exit_room_can_record_voice);
                    return;
                }
                // Asks for the microphone and storage permission groups. onGranted then toggles: a
                // tap while recording stops it, and onStop decides whether the file is kept;
                // otherwise the old path is dropped and a new recording starts.
                HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                    @Override
                    public void onGranted() {
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        if (mRecording) {
                            mRecording = false;
                            mAudioRecoderUtils.stopRecord();
                            mPortraitAnimator.forceStop();
                            mTvNoVoice.setText("点击录制6-30s");
                        } else {
                            mVoicePath = null;
                            //录音
                            mRecording = true;
                            mAudioRecoderUtils.startRecord(mActivity);
                            mPortraitAnimator.startAnimation();
                            mTvNoVoice.setText("点击结束录制");
                        }
                    }

                    @Override
                    public void onDenied(String permissions) {
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        // When permission is refused, a dialog points the user to the system
                        // settings.
                        HnCheckPermissionUtil.getInstance().showToSettingDialog(mActivity, permissions);
                    }

                    @Override
                    public void rationale(boolean isShow) {

                    }
                }).checkPermission(mActivity, Permission.Group.MICROPHONE, Permission.Group.STORAGE);

                break;
            case R.id.mTvSave:
                if ("C".equals(mBean.getTechnician_update_status())) {
                    return;
                }
                //保存
                if (TextUtils.isEmpty(mVoicePath)) {
                    HnToastUtils.showToastShort("请录制语音介绍");
                    return;
                }
                // The intro is checked only when its box exists. For example, 9 characters are
                // rejected and 10 pass.
                if (mTvWordIntro != null) {
                    if (TextUtils.isEmpty(mTvWordIntro.getText().toString())) {
                        HnToastUtils.showToastShort("请设置文字介绍");
                        return;
                    } else if (mTvWordIntro.getText().length() < 10) {
                        HnToastUtils.showToastShort("最少需要10字的文字介绍哦~");
                        return;
                    }
                }
                // Cleared first so that repeated saves do not pile up tags from earlier attempts.
                mSelectTag.clear();
                for (HnMySkillDetailModel.DBean.SkillTagsBean tagsBean : mTagData) {
                    if ("Y".equals(tagsBean.getSelect())) {
                        mSelectTag.add(tagsBean.getText());
                    }
                }
                // The accepted range is 3 to 6 tags inclusive, so 2 or 7 selected tags are
                // rejected with their own toast.
                if (mSelectTag.size() < 3) {
                    HnToastUtils.showToastShort("最少选择三个标签~");
                    return;
                }
                if (mSelectTag.size() > 6) {
                    HnToastUtils.showToastShort("最多选择六个标签~");
                    return;
                }

                // An "http" path means the voice is still the server copy from the detail, so the
                // bean's stored URL and duration are resent and no upload takes place.
                if (!TextUtils.isEmpty(mVoicePath) && mVoicePath.startsWith("http")) {
                    //网络音频
                    mSkillBiz.getMySkillChange(
                            mSkillId,
                            mBean.getTechnician_voice_intro(),
                            mBean.getTechnician_voice_duration(),
                            mTvWordIntro.getText().toString(),
                            TextUtils.join(",", mSelectTag),
                            mBean.getTechnician_screenshot()
                    );
                } else {
                    //本地音频
                    if (mActivity != null) {
                        mActivity.showDoing("", null);
                    }
                    //上传音频
                    HnUpLoadPhotoControl.getTenSign(mVoicePath, 4, new HnUpLoadPhotoControl.UpStutaListener() {
                        @Override
                        public void uploadProgress(int progress) {

                        }

                        @Override
                        public void uploadError(int reqcode, String msg) {
                            // An upload failure dismisses the indicator and shows the message, and
                            // no change request is sent.
                            if (mActivity != null && !mActivity.isFinishing()) {
                                mActivity.done();
                                HnToastUtils.showToastShort(msg);
                            }
                        }

                        @Override
                        public void uploadSuccess(String path, Object o, int reqcode) {
                            // The result is ignored if the activity is closing when the upload
                            // finishes.
                            if (mActivity != null && !mActivity.isFinishing()) {
                                mActivity.done();
                                mSkillBiz.getMySkillChange(
                                        mSkillId,
                                        path,
                                        mVoiceTime,
                                        mTvWordIntro.getText().toString(),
                                        TextUtils.join(",", mSelectTag),
                                        mBean.getTechnician_screenshot()
                                );
                            }
                        }
                    });
                }

                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused whenever the fragment leaves the foreground.
        MediaManager.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the player and cancels any running recording, then resets the voice images so
        // the page comes back in the idle state.
        HnLogUtils.logMediaPlayRelease(HnSkillDataFragment.this.getClass().getSimpleName());
        MediaManager.release();

        if (mAudioRecoderUtils != null) {
            //取消录音
            mAudioRecoderUtils.cancelRecord();
        }
        if (mIvVoiceAnim != null) {
            mIvVoiceAnim.setImageResource(R.drawable.skill_voice_min_00000);
        }
        if (mIvVoicePlay != null) {
            mIvVoicePlay.setImageResource(R.drawable.icon_manito_voice_play);
        }
    }

    /**
     * Fills the intro box from the bean and disables it while the status is "C". It runs from both
     * addEditView and setMessage because either the view or the data may be ready first, and it
     * returns until both exist.
     */
    private void setIntroMessage() {
        if (mBean == null || mTvWordIntro == null) {
            return;
        }

        if (!TextUtils.isEmpty(mBean.getTechnician_intro())) {
            // A null or empty intro from the server is shown as an empty box.
            mTvWordIntro.setText(mBean.getTechnician_intro() + "");
        } else {
            mTvWordIntro.setText("");
        }
        if ("C".equals(mBean.getTechnician_update_status())) {
            mTvWordIntro.setEnabled(false);
        } else {
            mTvWordIntro.setEnabled(true);
        }
    }

    private void setMessage() {
        // mTagData is created with the field, so this guard only ever stops on a missing bean.
        if (mTagData == null || mBean == null) {
            return;
        }
        // Cleared before refilling so that a refresh replaces the tags instead of adding them a
        // second time.
        mTagData.clear();

        if (mBean.getSkill_tags() != null) {
            mTagData.addAll(mBean.getSkill_tags());
        }
        mAdapter.notifyDataSetChanged();


        // Takes the voice from the server. A non-empty path shows the playback panel with its
        // length; an empty one shows the record button and the recording hint.
        mVoicePath = mBean.getTechnician_voice_intro();
        mVoiceTime = mBean.getTechnician_voice_duration();
        mTvLong.setText(mVoiceTime + "″");
        if (TextUtils.isEmpty(mVoicePath)) {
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

        // Under review, the save button shows the review text, is disabled and gets a different
        // background.
        if ("C".equals(mBean.getTechnician_update_status())) {
            mTvSave.setText(R.string.under_review);
            mTvSave.setEnabled(false);
            mTvSave.setBackgroundResource(R.drawable.shape_main_t50_max);
        }
        setIntroMessage();
    }


    //动态添加文字介绍

    /**
     * 添加个人介绍输入框
     */
    public void addEditView() {
        // Inflates the intro block only once. It is inserted as child 2 of llRootView, the index
        // removeEditView later removes.
        if (mEditView == null) {

            mEditView = getLayoutInflater().inflate(R.layout.layout_text_intro, null);
            mTvWordIntro = mEditView.findViewById(R.id.mTvWordIntro);
            mTvRemarkNum = mEditView.findViewById(R.id.mTvRemarkNum);
            mTvWordIntro.addTextChangedListener(mTextChangedListener);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // 16 dp gap above the intro block.
            params.topMargin = (int) HnUtils.dp2px(getResources(),16);
            mEditView.setLayoutParams(params);
            if (llRootView != null)
                llRootView.addView(mEditView, 2);
            setIntroMessage();
        }

    }

    private TextWatcher mTextChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the current length against 40, e.g. 15 characters become "15/40"; a null text
            // counts as 0.
            if (mTvRemarkNum != null) {
                if (s == null) {
                    mTvRemarkNum.setText("0/40");
                } else {
                    mTvRemarkNum.setText(s.length() + "/40");
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Removes whatever child sits at index 2 and clears mEditView, so a later addEditView inflates
     * a new block.
     */
    public void removeEditView() {
        if (llRootView != null)
            llRootView.removeViewAt(2);
        mEditView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the watcher from the intro box when the fragment is destroyed.
        if (mTvWordIntro != null) {
            //取消输入监听
            mTvWordIntro.removeTextChangedListener(mTextChangedListener);
            mTextChangedListener = null;
        }
    }
}

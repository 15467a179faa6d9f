/*
 * Runs the last step of a skill certification application. The user uploads a skill screenshot
 * when the skill requires one, records a 6 to 30 second voice intro, writes a 10 to 40 character
 * text intro, picks three to six tags and submits. The skill bean arrives as the "bean" intent
 * extra and is read in onCreateNew. getInitData then uses it to build the tag list, the recorder
 * callbacks and the tag grid. The recorder callbacks, the two voice panels and the click handler
 * share mRecording, mVoicePath and mVoiceTime. Submitting first uploads the voice file, then posts
 * its returned value and the uploaded screenshot value to the addTechnician endpoint; success
 * closes the earlier application screens.
 */
package com.bellenor.pangdaxingqiu.ui.skillauth.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.control.TxPictureSelectControl;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUpLoadPhotoControl;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.StringExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.manager.HnAppManager;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.recycler.FlowLayoutManager;
import com.hn.library.recycler.HnSpacesFlowDecoration;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.PortraitAnimator;
import com.hn.library.view.image.HnImageView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackSingleListener;
import com.lzy.okgo.OkGo;
import com.calnotix.chatui.util.AudioRecoderUtils;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.model.HnProfileSelectModel;
import com.seldarel.model.HnSkillAllCateModel;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnEditBiz;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityLookMaxImageActivity;
import com.bellenor.pangdaxingqiu.ui.skill.model.HnAddSkillModel;
import com.bellenor.pangdaxingqiu.ui.skill.model.HnSkillTagModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 认证申请-技能录音
 */
public class HnSkillAuthMessageActivity extends BaseActivity {

    @BindView(R.id.mTvWordIntro)
    EditText mTvWordIntro;
    @BindView(R.id.mTvRemarkNum)
    TextView mTvRemarkNum;
    @BindView(R.id.mIvSkillImg)
    FrescoImageView mIvSkillImg;
    @BindView(R.id.mTvTimeLone)
    TextView mTvTimeLone;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mIvLayer1)
    ImageView mIvLayer1;
    @BindView(R.id.mIvLayer2)
    ImageView mIvLayer2;
    @BindView(R.id.mTvNoVoice)
    TextView mTvNoVoice;
    @BindView(R.id.mTvLong)
    TextView mTvLong;
    @BindView(R.id.mRlVoiceRecord)
    RelativeLayout mRlVoiceRecord;
    @BindView(R.id.mRlSkillVoice)
    RelativeLayout mRlSkillVoice;
    @BindView(R.id.mIvSkillImgHint)
    FrescoImageView mIvSkillImgHint;
    @BindView(R.id.mTvSkillImgHint)
    TextView mTvSkillImgHint;
    @BindView(R.id.mLlSkillImage)
    LinearLayout mLlSkillImage;
    @BindView(R.id.mIvVoiceAnim)
    HnImageView mIvVoiceAnim;
    @BindView(R.id.mIvVoicePlay)
    HnImageView mIvVoicePlay;


    /**
     * The skill being applied for, taken from the "bean" extra. It supplies the tags, title,
     * screenshot flag, example diagram and the skill_id sent on submit.
     */
    private HnSkillAllCateModel.DBean.ListBean mBean;

    private AudioRecoderUtils mAudioRecoderUtils;//录音工具类
    private PortraitAnimator mPortraitAnimator;
    /**
     * Path of the last accepted recording. Only onStop sets it, and only for a take longer than
     * six seconds. Starting a new recording or discarding the take clears it, and both Next and
     * playback depend on it.
     */
    private String mVoicePath;
    /**
     * Whole seconds as text, truncated from milliseconds: 12500 ms gives "12". It is sent as
     * voice_duration and shown in mTvLong.
     */
    private String mVoiceTime = "0";//单位秒
    /**
     * True from starting a recording until the tap that stops it. The record button and the hint
     * both read it to choose between stopping and starting or discarding.
     */
    private boolean mRecording = false;

    /**
     * One entry per comma-separated tag of mBean, each with its own selected flag that the tag
     * grid toggles.
     */
    private List<HnSkillTagModel> mTagData = new ArrayList<>();

    private CommRecyclerAdapter mAdapter;

    /**
     * Rebuilt from mTagData on each Next tap, so it holds only the tags selected at submit time.
     */
    private List<String> mSelectTag = new ArrayList<>();
    /**
     * Holds the value returned by the image upload, not the local file. It stays empty until the
     * upload succeeds, so when a screenshot is required Next is refused while an upload is still
     * pending.
     */
    private String mSkillImagePath;//技能图

    private HnEditBiz mBiz;


    /**
     * Starts this screen with only the skill bean; if the bean is missing, getInitData finishes
     * the activity with a toast.
     */
    public static void luncher(Context context, HnSkillAllCateModel.DBean.ListBean bean) {
        context.startActivity(new Intent(context, HnSkillAuthMessageActivity.class)
                .putExtra("bean", bean));

    }

    /**
     * Same as luncher, but also puts a tracking string under "trackConst".
     */
    public static void actionStart(Context context, HnSkillAllCateModel.DBean.ListBean bean, String trackConst) {
        context.startActivity(new Intent(context, HnSkillAuthMessageActivity.class)
                .putExtra("bean", bean)
                .putExtra("trackConst", trackConst));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_skill_auth_message;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setColorStatue(R.color.main_color, true);
        setToolbarColor(R.color.main_color);
        setContentLayoutColor(R.color.main_color);
        // Read here so getInitData can use it; a null result makes the screen close there.
        mBean = getIntent().getParcelableExtra("bean");
        setShowBack(true);
    }

    /**
     * Set in getInitData to true only when the bean's flag is exactly "Y". When false, the
     * screenshot section is hidden and Next skips the screenshot check.
     */
    private boolean mNeedSkillImage = true;//需要技能截图

    /**
     * Fills mTagData from the bean's comma-separated skill_tags, all unselected; "a,b,c" gives
     * three tags, and a null tag string leaves the list empty.
     */
    private void initTagData() {
        List<String> tags;
        if (mBean.getSkill_tags() == null) {
            tags = new ArrayList<>();
        } else {
            tags = Arrays.asList(mBean.getSkill_tags().split(","));

        }
        if (tags.size() <= 0) {
            tags = new ArrayList<>();
        }
        for (int i = 0; i < tags.size(); i++) {
            mTagData.add(new HnSkillTagModel(false, tags.get(i)));
        }
    }


    @Override
    public void getInitData() {
        // Returns before any view wiring, since every later step dereferences mBean.
        if (mBean == null) {
            HnToastUtils.showCenterToast("系统出错啦，请稍后再来");
            finish();
            return;
        }
        initTagData();
        setTitle(mBean.getSkill_name());
        mNeedSkillImage = "Y".equals(mBean.getSkill_image_required_flg());
        if (mNeedSkillImage) {
            mLlSkillImage.setVisibility(View.VISIBLE);
            FrescoExtKt.setControllerDefUrl(mIvSkillImgHint, mBean.getSkill_diagram());
        } else {
            mLlSkillImage.setVisibility(View.GONE);
        }
        // Animates two layered images. It is started on each recorder update and forced to stop
        // whenever a recording ends or is discarded.
        mPortraitAnimator = new PortraitAnimator(this, mIvLayer1, mIvLayer2);
        mAudioRecoderUtils = new AudioRecoderUtils();
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {

            // Called repeatedly while recording with the elapsed milliseconds; the label shows
            // whole seconds, so 15400 ms shows 15″.
            @Override
            public void onUpdate(double db, long time) {
                if (isFinishing()) {
                    return;
                }
                if (mTvTimeLone.getVisibility() != View.VISIBLE) {
                    mTvTimeLone.setVisibility(View.VISIBLE);
                }
                mTvTimeLone.setText(time / 1000 + "″");
                if (mPortraitAnimator != null) {
                    mPortraitAnimator.startAnimation();
                }
                // Hard cap, matching the upper bound of the 6-30 s hint: once elapsed time passes
                // 30000 ms, recording is stopped from here and the recorded-voice panel is shown.
                if (time>30000){
                    mAudioRecoderUtils.stopRecord();
                    setRecordState(true);
                    mTvNoVoice.setText("点击可重新录制");
                    mTvTimeLone.setVisibility(View.GONE);
                    if (mPortraitAnimator != null) {
                        mPortraitAnimator.forceStop();
                    }
                }

            }

            @Override
            public void onStop(long time, String filePath) {
                if (isFinishing()) {
                    return;
                }
                if (mPortraitAnimator != null) {
                    mPortraitAnimator.forceStop();
                }
                if (time > 6000) {
                    mVoicePath = filePath;
                    mVoiceTime = "" + time / 1000;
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

        mTvWordIntro.addTextChangedListener(mTextWatcher);

        // The adapter reads mTagData directly, so any change to that list must be followed by a
        // notify call.
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mTagData.size()) {
                    return;
                }
                holder.setTextViewText(R.id.mTvSelect, mTagData.get(position).getTagName());
                holder.getView(R.id.mTvSelect).setSelected(mTagData.get(position).isSelect());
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
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Toggles a tag with no limit on how many are selected; the three-to-six rule is
                // enforced only when Next is tapped.
                if (position < 0 || position >= mTagData.size()) {
                    return;
                }
                if (mAdapter != null) {
                    mTagData.get(position).setSelect(!mTagData.get(position).isSelect());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // Gives 12 dp horizontal and vertical gaps between tag chips, which the flow layout wraps
        // onto new rows.
        mRecycler.addItemDecoration(new HnSpacesFlowDecoration(HnDimenUtil.dp2px(this, 12), HnDimenUtil.dp2px(this, 12)));
        mRecycler.setLayoutManager(new FlowLayoutManager());
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
        if (mBiz == null) {
            mBiz = new HnEditBiz(this);
        }
        // Fetches the "sound_intro" profile selection and shows its text in tvHintText when it is
        // non-empty; a failure only toasts the server message.
        mBiz.editUserSelectProfile("sound_intro", new BaseRequestStateListener() {
            @Override
            public void requestSuccess(String code, String msg, Object data) {
                if (isFinishing()) {
                    return;
                }
                HnProfileSelectModel bean = (HnProfileSelectModel) data;
                if (bean != null && bean.getD() != null && !TextUtils.isEmpty(bean.getD().getSelect()) && tvHintText != null) {
                    tvHintText.setText(bean.getD().getSelect() + "");
                }
            }

            @Override
            public void requestFail(String code, int id, String message) {
                if (isFinishing()) {
                    return;
                }
                if (!TextUtils.isEmpty(message)) {
                    StringExtKt.toast(message);
                }
            }

            @Override
            public void requesting() {
            }
        });
    }

    @BindView(R.id.tvHintText)
    TextView tvHintText;
    /**
     * Caps the text intro at 40 characters and keeps mTvRemarkNum in the form "count/40".
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the latest text so afterTextChanged can measure its length.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mTvWordIntro.getSelectionStart();
            editEnd = mTvWordIntro.getSelectionEnd();
            // The counter only updates within the limit, so over-limit text is trimmed before the
            // count can show more than 40.
            if (temp.length() <= 40) {
                mTvRemarkNum.setText(temp.length() + "/40");
            }
            // Over the limit, the range from one before the selection start to the selection end
            // is deleted. Typing a 41st character with the cursor at 41 deletes range 40 to 41.
            // Writing the text back with setText runs this watcher again on the shortened text.
            if (temp.length() > 40) {
                try {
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
     * Pauses any playing voice when the screen leaves the foreground.
     */
    protected void onPause() {
        super.onPause();
        MediaManager.pause();
    }

    /**
     * Releases the shared player and cancels any unfinished recording, then resets the play icons
     * to their idle images.
     */
    protected void onDestroy() {
        super.onDestroy();
        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
        MediaManager.release();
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


    /**
     * Single click dispatcher. Its voice cases read and change mRecording, mVoicePath and
     * mVoiceTime, which onStop also writes.
     */
    @OnClick({R.id.mTvNext, R.id.mRlVoiceRecord, R.id.mTvNoVoice, R.id.mRlSkillVoice, R.id.mRlSkillImg,
            R.id.mIvVoicePlay, R.id.mIvSkillImgHint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the example diagram full screen, passing mImageData as a one-item list shown
            // from index 0.
            case R.id.mIvSkillImgHint:
                if (mBean != null && !TextUtils.isEmpty(mBean.getSkill_diagram())) {
                    if (mImageData == null) {
                        mImageData = new ArrayList<>();
                    }
                    mImageData.clear();
                    mImageData.add(mBean.getSkill_diagram());
                    HnCommunityLookMaxImageActivity.luncher(this, mImageData, 0);
                }
                break;
            // Once storage permission is granted, the user picks one image. Its compressed file is
            // previewed at once and uploaded, and the loading dialog stays up until uploadImage's
            // callback calls done.
            case R.id.mRlSkillImg:
                HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                    @Override
                    public void onGranted() {
                        if (isFinishing()) {
                            return;
                        }
                        TxPictureSelectControl.getInstance().selectPictureImage(HnSkillAuthMessageActivity.this, true, 1875, 1000, true, true, false, new OnResultCallbackSingleListener() {
                            @Override
                            public void onResult(LocalMedia result) {
                                if (!TextUtils.isEmpty(result.getCompressPath())) {
                                    if (mIvSkillImg != null) {
                                        mIvSkillImg.setVisibility(View.VISIBLE);
                                    }
                                    FrescoExtKt.setControllerDefFile(mIvSkillImg, result.getCompressPath());
                                    showDoing("", null);
                                    uploadImage(result.getCompressPath());
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                    @Override
                    public void onDenied(String permission) {
                        HnCheckPermissionUtil.getInstance().showToSettingDialog(HnSkillAuthMessageActivity.this, permission);
                    }

                    @Override
                    public void rationale(boolean isRationale) {

                    }
                }).checkPermission(this, Permission.Group.STORAGE);
                break;
            // Tapping the hint while recording ends the recording, as the record button does.
            // Otherwise tapping the recorded voice or its hint discards the take: playback is
            // released and the path and duration are reset, so a new recording is required.
            case R.id.mRlSkillVoice:
            case R.id.mTvNoVoice:
                if (mRecording) {
                    //停止录制语音
                    mRecording = false;
                    mAudioRecoderUtils.stopRecord();
                    mPortraitAnimator.forceStop();
                    break;
                }
                // Discard path: returns to the record button, stops and releases playback, and
                // resets the path and duration so Next refuses until a new take is accepted.
                setRecordState(false);
                mRecording = false;
                mPortraitAnimator.forceStop();
                MediaManager.pause();
                HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
                MediaManager.release();
                mTvNoVoice.setText("点击录制6-30s");
                mVoicePath = null;
                mVoiceTime = "0";
                break;
            // With microphone and storage granted, the record button toggles. A tap while
            // recording stops it, and the result arrives through onStop. Starting clears
            // mVoicePath, so an earlier take cannot be submitted while a new one is in progress.
            case R.id.mRlVoiceRecord:
                HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                    @Override
                    public void onGranted() {
                        if (mRecording) {
                            //停止录制语音
                            mRecording = false;
                            mAudioRecoderUtils.stopRecord();
                            mPortraitAnimator.forceStop();
                        } else {
                            //开始
                            mVoicePath = null;
                            mRecording = true;
                            mAudioRecoderUtils.startRecord(HnSkillAuthMessageActivity.this);
                            mPortraitAnimator.startAnimation();
                            mTvNoVoice.setText("点击结束录制");
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        HnCheckPermissionUtil.getInstance().showToSettingDialog(HnSkillAuthMessageActivity.this, permission);
                    }

                    @Override
                    public void rationale(boolean isRationale) {

                    }
                }).checkPermission(this, Permission.Group.MICROPHONE, Permission.Group.STORAGE);

                break;
            case R.id.mTvNext:
                // The checks run in this order: screenshot, voice, intro text, intro length of at
                // least 10, then a tag count of three to six. The first failure toasts and returns
                // before anything is uploaded.
                if (TextUtils.isEmpty(mSkillImagePath) && mNeedSkillImage) {
                    HnToastUtils.showToastShort("请上传技能截图");
                    return;
                }
                if (TextUtils.isEmpty(mVoicePath)) {
                    HnToastUtils.showToastShort("请录制语音介绍");
                    return;
                }
                if (TextUtils.isEmpty(mTvWordIntro.getText().toString())) {
                    HnToastUtils.showToastShort("请设置文字介绍~");
                    return;
                }
                if (mTvWordIntro.getText().length() < 10) {
                    HnToastUtils.showToastShort("最少需要10字的文字介绍哦~");
                    return;
                }
                // Collects the selected tag names in grid order for the count check and the
                // submitted tag string.
                mSelectTag.clear();
                for (HnSkillTagModel bean : mTagData) {
                    if (bean.isSelect()) {
                        mSelectTag.add(bean.getTagName());
                    }
                }
                if (mSelectTag.size() < 3) {
                    HnToastUtils.showToastShort("至少选择三个标签~");
                    return;
                }
                if (mSelectTag.size() > 6) {
                    HnToastUtils.showToastShort("至多选择六个标签~");
                    return;
                }
                // Uploads the voice file first, as upload type 4. Only on success is its returned
                // value passed to submitMessage, along with the screenshot value and the tags
                // joined by commas, e.g. "a,b,c".
                showDoing("", null);
                HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getSKILL_APPLY_SUBMIT_INFOMATION(), HnTracking.INSTANCE.getRandomStr());

                HnUpLoadPhotoControl.getTenSign(mVoicePath, 4, new HnUpLoadPhotoControl.UpStutaListener() {
                    @Override
                    public void uploadSuccess(String data, Object imgUrl, int pos) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        submitMessage(mSkillImagePath, data, mVoiceTime, mTvWordIntro.getText().toString(),
                                "", TextUtils.join(",", mSelectTag));
                    }

                    @Override
                    public void uploadProgress(int count) {

                    }

                    @Override
                    public void uploadError(int errorCode, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        HnToastUtils.showCenterToast(msg);
                    }
                });
                break;
            // Plays the accepted take with an animated icon, and the completion callback puts both
            // icons back to idle. Nothing plays until a take has been accepted.
            case R.id.mIvVoicePlay:
                if (TextUtils.isEmpty(mVoicePath)) {
                    return;
                }
                mIvVoiceAnim.setImageResource(R.drawable.anim_skill_voice_min);
                ((AnimationDrawable) mIvVoiceAnim.getDrawable()).start();
                mIvVoicePlay.setImageResource(R.drawable.icon_manito_voice_stop);
                MediaManager.playSound(mVoicePath, mp -> {
                    if (mIvVoiceAnim != null) {
                        mIvVoiceAnim.setImageResource(R.drawable.skill_voice_min_00000);
                    }
                    if (mIvVoicePlay != null) {
                        mIvVoicePlay.setImageResource(R.drawable.icon_manito_voice_play);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * True shows the recorded-voice panel and stops the animator; false shows the record button.
     * Both branches write mVoiceTime into mTvLong, so after a discard it reads 0″.
     */
    private void setRecordState(boolean flag) {
        if (flag) {
            mRlVoiceRecord.setVisibility(View.GONE);
            mRlSkillVoice.setVisibility(View.VISIBLE);
            mTvLong.setText(mVoiceTime + "″");
            mPortraitAnimator.forceStop();
        } else {
            mTvLong.setText(mVoiceTime + "″");
            mRlVoiceRecord.setVisibility(View.VISIBLE);
            mRlSkillVoice.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the application as a multipart form. The screenshot goes as an empty string when there
     * is none, and wx_number and apply_desc come from values held in HnUserControl.
     */
    private void submitMessage(String screenImage, String voiceUrl, String voiceTime,
                               String intro, String extra, String tagStr) {
        showDoing("", null);
        OkGo.<HnAddSkillModel>post(NetConstant.setHttpUrl("/technician/user/addTechnician"))
                .params("screenshot", TextUtils.isEmpty(screenImage) ? "" : screenImage)
                .params("voice", voiceUrl)
                .params("voice_duration", voiceTime)
                .params("intro", intro)
                .params("skill_id", mBean.getSkill_id())
                .params("tags", tagStr)
                .params("wx_number", HnUserControl.getInstance().getSkillApplyMessageWx())
                .params("apply_desc", HnUserControl.getInstance().getSkillApplyMessageReason())
                .isMultipart(true)
                .execute(new JsonCallback<HnAddSkillModel>() {
                    @Override
                    public void onRequestSuccess(HnAddSkillModel data, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        // A non-null payload opens the state screen and closes the earlier flow
                        // screens; the choose-skill screen is closed only for a user without a
                        // skill. A null payload only dismisses the dialog, and the user stays on
                        // this screen.
                        if (data != null && data.getD() != null) {
                            openActivity(HnSkillAuthStateActivity.class);
                            if (!HnUserControl.getInstance().haveSkill()) {
                                HnAppManager.getInstance().finishActivity(HnSkillAuthChooseSkillActivity.class);
                            }
                            HnAppManager.getInstance().finishActivity(HnWebQuestionActivity.class);
                            HnAppManager.getInstance().finishActivity(HnSkillAuthSkillIntroActivity.class);
                            HnAppManager.getInstance().finishActivity(HnSkillAuthInputMessageActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    /**
     * Uploads the picked screenshot as upload type 1 and stores the returned value in
     * mSkillImagePath. On error it toasts and keeps any earlier value.
     */
    private void uploadImage(String path) {
        if (isFinishing()) {
            return;
        }
        HnUpLoadPhotoControl.getTenSign(path, 1, new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String data, Object imgUrl, int pos) {
                if (isFinishing()) {
                    return;
                }
                done();
                mSkillImagePath = data;
            }

            @Override
            public void uploadProgress(int count) {

            }

            @Override
            public void uploadError(int errorCode, String msg) {
                if (isFinishing()) {
                    return;
                }
                done();
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * Created lazily and reused by the example-diagram preview click.
     */
    private List<String> mImageData;
}

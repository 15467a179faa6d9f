/*
 * Loads the signed-in user's editable profile through HnEditBiz, shows it, and lets the user
 * change the avatar, nickname, signature, birthday, city, job, sound type, voice signature and
 * photo album. Every HnEditBiz call reports back through requesting, requestSuccess and
 * requestFail, which branch on the request tag. The profile result is stored in mBean, which most
 * handlers treat as required and skip while it is null, so the screen stays inert until the
 * "UserInfoEditDetail" response arrives. Voice-signature playback goes through MediaManager, with
 * the isPlayVoice flag tracking state between taps and the player released on pause and stop.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.control.TxPictureSelectControl;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.livedatabus.LiveDataBus;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.permission.RuntimeRationale;
import com.hn.library.picker.address_picker.City;
import com.hn.library.picker.address_picker.HnAddressPickerTask;
import com.hn.library.picker.address_picker.Province;
import com.hn.library.picker.date_picker.HnDatePickerDialog;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackSingleListener;
import com.calnotix.chatui.util.ChatUiUtils;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.model.HnUserHeadCerficationModel;
import com.seldarel.model.HnUserInfoEditModel;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.activity.user.HnEditVoiceActivity;
import com.bellenor.pangdaxingqiu.activity.user.VoiceSignUpdateModel;
import com.bellenor.pangdaxingqiu.biz.HnEditBiz;
import com.bellenor.pangdaxingqiu.manager.HnSuperRichConfig;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityLookMaxImageActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.adapter.HnUserHomeAlbumAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.dialog.HnUserEditJobDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.dialog.HnUserEditNameDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.dialog.HnUserEditSignDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.dialog.HnUserTimbreDialog;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * description:    用户信息
 */
public class HnEditMessageActivity extends BaseActivity implements BaseRequestStateListener {
    /**
     * Avatar view. It first shows the locally picked file, then the uploaded URL or the
     * certification URL once those requests return.
     */
    @BindView(R.id.mIvHead)
    FrescoImageView mIvHead;
    @BindView(R.id.mEtName)
    TextView mEtName;
    @BindView(R.id.mTvSign)
    TextView mTvSign;
    /**
     * Badge that switches between the "checking" icon and the normal edit icon, depending on the
     * avatar certification result.
     */
    @BindView(R.id.ivHeaderStatus)
    ImageView ivHeaderStatus;
    @BindView(R.id.mTvSex)
    TextView mTvSex;
    @BindView(R.id.mTvBirth)
    TextView mTvBirth;
    @BindView(R.id.mTvCity)
    TextView mTvCity;
    @BindView(R.id.mTvJob)
    TextView mTvJob;
    /**
     * Shows the sound type read from HnUserControl, not from mBean.
     */
    @BindView(R.id.mTvSoundType)
    TextView mTvSoundType;
    /**
     * Horizontal album strip. After updateAlbumData runs, index 0 always holds the "-1" upload
     * entry.
     */
    @BindView(R.id.rvAlbum)
    HnMeaRecyclerView rvAlbum;
    // 加载 View
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadLayout;

    /**
     * Playback controls for the voice signature. updateVoiceInfo makes them visible only when a
     * signature exists, and a tap toggles playback through playVoice.
     */
    @BindView(R.id.llVoice)
    LinearLayout llVoice;

    //声音签名波浪
    @BindView(R.id.ivVoiceWave)
    FrescoImageView ivVoiceWave;

    /**
     * Row that opens HnEditVoiceActivity to record or replace the voice signature.
     */
    @BindView(R.id.rlVoiceToEdit)
    RelativeLayout rlVoiceToEdit;

    //暂无声音签名 提示
    @BindView(R.id.tvVoiceHint)
    TextView tvVoiceHint;

    //开始播放声音签名
    @BindView(R.id.mIvVoicePlay)
    ImageView mIvVoicePlay;

    //声音签名时长
    @BindView(R.id.mTvLong)
    TextView mTvLong;


    //使用 Info
    private HnUserInfoEditModel.DBean mBean;
    // 业务类
    private HnEditBiz mUserBiz;

    /**
     * Holds album image URLs as plain strings. The special value "-1" marks the upload entry
     * rather than a real image.
     */
    private HnUserHomeAlbumAdapter mAlbumAdapter;

    /**
     * Address picker bound to mTvCity. It is executed once in onCreateNew, and the province and
     * city it remembers are reused as the starting choice when the city row is tapped again.
     */
    private HnAddressPickerTask mAreaTask;

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_message;
    }

    /**
     * Sets up the screen chrome, the business object, the loading layout, the address task, the
     * album list, the voice bus observer and the voice click handlers. The profile request itself
     * is issued from getInitData.
     */
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setColorStatue(R.color.main_color, true);
        setToolbarColor(R.color.main_color);
        setContentLayoutColor(R.color.main_color);
        setTitle(R.string.edit_user_message);
        setShowBack(true);

        mUserBiz = new HnEditBiz(this);
        // Registering this activity as listener routes every HnEditBiz result into requestSuccess
        // or requestFail, so it must be set before any request is made.
        mUserBiz.setListener(this);
        mLoadLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_user_info));
        // Stays in Loading until the profile request reports back, which switches it to Success in
        // requestSuccess or Empty in requestFail.
        mLoadLayout.setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);

        this.mAreaTask = new HnAddressPickerTask(this, mTvCity);
        // Starts the picker task here so its province and city selection is ready before the user
        // taps the city row.
        mAreaTask.execute();

        initRvAlbum();

        initObservable();

        initListener();

        ChatUiUtils.saveKeyboardHeight(this);
    }

    /**
     * Observes the "UPDATE_VOICE_SIGN" bus channel with this activity as lifecycle owner. Only
     * VoiceSignUpdateModel values are used: their duration and URL are copied into mBean and the
     * voice row is redrawn.
     */
    private void initObservable() {
        LiveDataBus.INSTANCE
                .with("UPDATE_VOICE_SIGN")
                .observeStick(this, value -> {
                    if (isFinishing()) return;
                    // Updates that arrive before the profile has loaded are dropped, because they
                    // have to be written into mBean.
                    if (null == mBean) return;
                    if (value instanceof VoiceSignUpdateModel) {
                        VoiceSignUpdateModel model = (VoiceSignUpdateModel) value;
                        mBean.setUser_voice_intro_duration(model.getDuration());
                        mBean.setUser_voice_intro(model.getVoice_url());
                        updateVoiceInfo();
                    }
                }, true);
    }

    /**
     * Attaches two click handlers through ExtKt.onClick, each passed 1000L along with the handler.
     * The handlers return null because the callback type expects a return value.
     */
    private void initListener() {
        if (null != llVoice) {
            ExtKt.onClick(llVoice, 1000L, view -> {
                if (null == mBean) return null;
                // The "is_in_call_voice" preference blocks playback while a call is active and
                // shows a toast instead.
                if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
                    HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
                    return null;
                }

                playVoice();
                return null;
            });
        }

        if (null != rlVoiceToEdit) {
            ExtKt.onClick(rlVoiceToEdit, 1000L, view -> {
                if (isFinishing() || null == mBean) return null;
                // The same in-call check also guards opening the voice editor.
                if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
                    HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
                    return null;
                }

                // Normalizes missing values before launching the editor. A profile with no voice
                // signature opens it with ("", "0").
                if (TextUtils.isEmpty(mBean.getUser_voice_intro())) {
                    mBean.setUser_voice_intro("");
                }
                if (TextUtils.isEmpty(mBean.getUser_voice_intro_duration())) {
                    mBean.setUser_voice_intro_duration("0");
                }
                HnEditVoiceActivity.Companion.actionStart(this,
                        mBean.getUser_voice_intro(),
                        mBean.getUser_voice_intro_duration());
                return null;
            });
        }
    }

    /**
     * Toggles voice-signature playback. With no profile or no signature URL it opens the editor
     * with ("", "0") instead, so a tap on an empty row starts a recording. Otherwise isPlayVoice
     * decides: when true it restores the idle UI, pauses and clears the flag; when false it shows
     * the animated wave, sets the flag and starts playback.
     */
    private void playVoice() {
        if (null == ivVoiceWave) return;
        if (null == mBean || TextUtils.isEmpty(mBean.getUser_voice_intro())) {
            HnEditVoiceActivity.Companion.actionStart(this,
                    "", "0");
            return;
        }

        if (isPlayVoice) {
            updateVoiceState();
            MediaManager.pause();
            isPlayVoice = false;
        } else {
            setVoicePlay();
            isPlayVoice = true;
            // The completion callback clears the flag and redraws the idle state, so the next tap
            // starts playback again instead of pausing.
            MediaManager.playSound(mBean.getUser_voice_intro(), player -> {
                isPlayVoice = false;
                updateVoiceState();
            });
        }
    }

    /**
     * Switches to the playing look: the wave view gets the animated resource (with 30.0F passed to
     * setControllerDefRes) and the button shows the pause icon.
     */
    private void setVoicePlay() {
        if (null != ivVoiceWave && null != mIvVoicePlay) {
            FrescoExtKt.setControllerDefRes(ivVoiceWave,
                    R.drawable.icon_white_wave_gif_big, 30.0F);
            mIvVoicePlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_skill_voice_pause));
        }
    }

    //更新音频显示
    private void updateVoiceState() {
        // Redraws the idle voice row after pause or completion. Unlike updateVoiceInfo, it needs
        // the URL to start with "http", and it also toggles visibility of the wave, the button and
        // the duration. For example, a value like "/sdcard/a.aac" is treated as no signature and
        // hides the row.
        if (null == mBean) return;
        if (null == mIvVoicePlay) return;
        if (null == mTvLong) return;
        if (!TextUtils.isEmpty(mBean.getUser_voice_intro()) && mBean.getUser_voice_intro().startsWith("http")) {
            tvVoiceHint.setHint("");
            llVoice.setVisibility(View.VISIBLE);
            FrescoExtKt.setControllerDefRes(ivVoiceWave,
                    R.drawable.icon_white_wave_gif_big_1);
            mIvVoicePlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_skill_voice_play));
            // Duration followed by two single quotes, so "15" is shown as 15''.
            mTvLong.setText(mBean.getUser_voice_intro_duration() + "''");
            mTvLong.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_white));
            ivVoiceWave.setVisibility(View.VISIBLE);
            mIvVoicePlay.setVisibility(View.VISIBLE);
            mTvLong.setVisibility(View.VISIBLE);
        } else {
            tvVoiceHint.setHint("暂无声音签名，点击录制");
            llVoice.setVisibility(View.GONE);
            ivVoiceWave.setVisibility(View.GONE);
            mIvVoicePlay.setVisibility(View.GONE);
            mTvLong.setVisibility(View.GONE);
        }
    }

    @Override
    public void getInitData() {
        // Requests the full profile, which comes back under the "UserInfoEditDetail" tag.
        // onActivityResult calls it again after the album upload screen returns.
        mUserBiz.getUserProfileInfo();
    }

    /**
     * Created lazily on first use and reused afterwards, so the listener is attached only once.
     */
    private HnDatePickerDialog mDateDialog;

    private void showDateDialog() {
        if (null == mDateDialog) {
            mDateDialog = new HnDatePickerDialog(this);
            mDateDialog.setBirthdayListener((year, month, day) -> {
                // If any part of the picked date is empty, the selection is ignored.
                if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || TextUtils.isEmpty(day))
                    return;

                // Only the month is zero-padded; the day is appended as given. Year "1995", month
                // "3", day "7" gives "1995-03-7".
                int iMonth = Integer.parseInt(month);
                String birthday = year +
                        "-" + (iMonth < 10 ? ("0" + iMonth) : ("" + iMonth)) +
                        "-" + day;

                if (mUserBiz != null) {
                    // The response comes back as "EditBirth", where the returned json string
                    // becomes the stored birthday.
                    mUserBiz.editUserBirth(birthday);
                }
            });
        }
        mDateDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBean != null && HnUserControl.getInstance().getUserInfo() != null) {
            mBean.setUser_avatar(HnUserControl.getInstance().getUserAvatar());
            mBean.setUser_avatar_frame(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame());
            FrescoExtKt.setControllerDefStatic(mIvHead, mBean.getUser_avatar());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 修改签名
        if (requestCode == 1001 && data != null) {
            if (mBean != null) {
                mBean.setUser_intro(data.getStringExtra("intro") + "");
                if (TextUtils.isEmpty(mBean.getUser_intro())) {
                    mTvSign.setText("");
                } else {
                    mTvSign.setText(mBean.getUser_intro());
                }
            }
        } else if (requestCode == HnEditInfoSelectActivity.MyJob && data != null) { // 修改职业
            if (mBean != null) {
                mBean.setUser_profession(data.getStringExtra("job"));
                // An empty job shows the choose_your_job placeholder instead of blank text.
                mTvJob.setText(TextUtils.isEmpty(mBean.getUser_profession()) ? HnUiUtils.getString(R.string.choose_your_job) : mBean.getUser_profession());
            }
        } else if (273 == requestCode && null != data) {
            // Code 273 carries "path" and "time" extras. Only mBean is updated here; the voice row
            // is redrawn by the next updateVoiceInfo or updateVoiceState call.
            if (mBean != null) {
                mBean.setUser_voice_intro(data.getStringExtra("path"));
                mBean.setUser_voice_intro_duration(data.getStringExtra("time"));
            }
        } else if (requestCode == 11001) {
            // 11001 is the request code used when opening HnUploadMineAlbumActivity. A reload
            // follows whatever the result code, so the album strip reflects any uploads.
            getInitData();
        }
    }

    @Override
    public void requesting() {
        showDoing("", null);
    }

    @Override
    public void requestSuccess(String requestTag, String json, Object object) {
        if (isFinishing() || null == mUserBiz) return;
        done();

        // For "EditAvatar", json is treated as the new avatar URL. It is then passed on to the
        // certification request, whose answer arrives as "UserAvatarCerfication".
        if ("EditAvatar".equals(requestTag)) {
            if (!TextUtils.isEmpty(json) && null != mIvHead) {
                FrescoExtKt.setControllerDefUrl(mIvHead, json);
            }
            mUserBiz.getAvatarCerfitcation(json);
        } else if ("UserAvatarCerfication".equals(requestTag)) {
            HnUserHeadCerficationModel model = (HnUserHeadCerficationModel) object;
            if (null == ivHeaderStatus) return;
            // A check_flg of "C" shows the checking badge and displays certification_url. Any
            // other flag writes that URL into the global user info and shows the normal edit
            // badge.
            switch (model.getD().getCheck_flg()) {
                case "C":
                    ivHeaderStatus.setImageResource(R.drawable.icon_edit_change_header_checking);
                    FrescoExtKt.setControllerDefUrl(mIvHead, model.getD().getCertification_url());
                    break;
                default:
                    if (HnUserControl.getInstance().getUserInfo() != null) {
                        HnUserControl.getInstance().getUserInfo().setUser_avatar(model.getD().getCertification_url());
                    }
                    ivHeaderStatus.setImageResource(R.drawable.icon_edit_change_header);
                    break;
            }
        } else if ("UserInfoEditDetail".equals(requestTag)) {
            mLoadLayout.setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
            // Replaces mBean entirely, so local edits made before this response are overwritten by
            // the server's data.
            mBean = ((HnUserInfoEditModel) object).getD();
            setMessage();
        } else if ("EditBirth".equals(requestTag)) {
            // 修改信息
            if (HnUserControl.getInstance().getUserInfo() != null)
                HnUserControl.getInstance().getUserInfo().setUser_birth(json);
            // The returned json becomes the birthday in both the global user info and mBean. An
            // empty value falls back to the choose_you_age placeholder.
            mBean.setUser_birth(json);
            mTvBirth.setText(TextUtils.isEmpty(mBean.getUser_birth()) ? HnUiUtils.getString(R.string
                    .choose_you_age) : ("" + mBean.getUser_birth()));
        } else if ("EditCity".equals(requestTag)) {
            // 修改城市
            mBean.setUser_city(json);
            // Same pattern for the city: an empty result shows the choose_your_city placeholder.
            mTvCity.setText(TextUtils.isEmpty(mBean.getUser_city()) ? HnUiUtils.getString(R.string
                    .choose_your_city) : mBean.getUser_city());
        }
    }

    @Override
    public void requestFail(String requestTag, int errCode, String errMessage) {
        if ("EditName".equals(requestTag)) {
            HnToastUtils.showToastShort(errMessage);
        }

        if (isFinishing() || null == mUserBiz) return;
        done();

        if ("UserInfoEditDetail".equals(requestTag)) {
            mLoadLayout.setLoadViewState(HnLoadingLayout.Empty, mLoadLayout);
        } else if ("EditBirth".equals(requestTag) || "EditCity".equals
                (requestTag)) { // 提示修改失败
            setTipDialog(errMessage, HnTipDialog.ICON_TYPE_FAIL);
        } else {
            HnToastUtils.showToastShort(errMessage);
        }
    }

    private void setMessage() {
        // Copies mBean into the views. Empty text fields are set to "" here rather than to the
        // placeholders used after later edits.
        if (isFinishing()) return;
        if (mBean == null) {
            mLoadLayout.setLoadViewState(HnLoadingLayout.Empty, mLoadLayout);
            return;
        }

        FrescoExtKt.setControllerDefStatic(mIvHead, mBean.getUser_avatar());

        mEtName.setText(mBean.getUser_nickname());
        // 个人签名
        if (TextUtils.isEmpty(mBean.getUser_intro())) {
            mTvSign.setText("");
        } else {
            mTvSign.setText(mBean.getUser_intro());
        }
        // 性别
        if ("male".equals(mBean.getUser_gender())) {
            mTvSex.setText(R.string.boy);
        } else {
            mTvSex.setText(R.string.girl);
        }
        // 生日
        if (TextUtils.isEmpty(mBean.getUser_birth())) {
            mTvBirth.setText("");
        } else {
            mTvBirth.setText(mBean.getUser_birth() + "");
        }
        // 城市
        if (TextUtils.isEmpty(mBean.getUser_city())) {
            mTvCity.setText("");
        } else {
            mTvCity.setText(mBean.getUser_city());
        }

        //职业
        if (TextUtils.isEmpty(mBean.getUser_profession())) {
            mTvJob.setText("");
        } else {
            mTvJob.setText(mBean.getUser_profession());
        }

        //声线
        if (null != mTvSoundType) {
            // The sound type comes from HnUserControl, so it is shown even though mBean has no
            // such field.
            mTvSoundType.setText(HnUserControl.getInstance().getUserSoundType());
        }

        if (null != mUserBiz) {
            // Fetches the avatar certification status with an empty string, and the answer sets
            // the header badge under "UserAvatarCerfication".
            mUserBiz.getAvatarCerfitcation("");
        }

        // Rebuilds the album and voice row from the newly loaded mBean.
        updateAlbumData();

        updateVoiceInfo();
    }

    /**
     * True from the start of playSound until the completion callback or a pause. onPause also
     * resets it, because the player is released there.
     */
    private boolean isPlayVoice = false;

    /**
     * Redraws the voice row from mBean. Any non-empty URL counts as present here, and only the
     * outer container's visibility is toggled.
     */
    private void updateVoiceInfo() {
        if (null == mBean) return;
        if (null == mIvVoicePlay) return;
        if (TextUtils.isEmpty(mBean.getUser_voice_intro())) {
            tvVoiceHint.setHint("暂无声音签名，点击录制");
            llVoice.setVisibility(View.GONE);
        } else {
            tvVoiceHint.setHint("");
            llVoice.setVisibility(View.VISIBLE);
            FrescoExtKt.setControllerDefRes(ivVoiceWave,
                    R.drawable.icon_white_wave_gif_big_1);
            mIvVoicePlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_skill_voice_play));
            mTvLong.setText(mBean.getUser_voice_intro_duration() + "''");
            mTvLong.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_white));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
        MediaManager.release();
        isPlayVoice = false;

        if (isFinishing()) {
            if (null != mCameraDisposable && !mCameraDisposable.isDisposed()) {
                mCameraDisposable.dispose();
            }

            if (null != mAlbumDisposable && !mAlbumDisposable.isDisposed()) {
                mAlbumDisposable.dispose();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
        // Releases the player again on stop, covering the case where playback was started after
        // onPause.
        MediaManager.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.mRlHead, R.id.mEtName, R.id.mTvSign, R.id.mTvBirth, R.id
            .mTvCity, R.id.mTvJob, R.id.mIvHead, R.id.mTvSoundType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRlHead:
            case R.id.mIvHead:// 点击头像
                if (isFinishing()) return;
                if (!HnUserControl.getInstance().isHavePhone()) {
                    HnBindPhoneHintActivity.luncher(this, "请先绑定手机号哦~");
                    return;
                }
                showSelectDialog();
                break;
            case R.id.mEtName:// 点击编辑名字
                if (!HnUserControl.getInstance().isHavePhone()) {
                    HnBindPhoneHintActivity.luncher(this, "请先绑定手机号哦~");
                    return;
                }
                // 修改名字
                if (mBean != null)
                    HnUserEditNameDialog.newInstance(mBean.getUser_nickname())
                            .setOnSaveNameListener(name -> {
                                // mBean is only updated when the name view still exists, so the
                                // view and model change together.
                                if (null != mEtName) {
                                    mEtName.setText(name);

                                    if (null != mBean) {
                                        mBean.setUser_nickname(name);
                                    }
                                }
                            })
                            .show(getSupportFragmentManager(), "");
                break;
            case R.id.mTvSign://点击编辑签名
                if (!HnUserControl.getInstance().isHavePhone()) {
                    HnBindPhoneHintActivity.luncher(this, "请先绑定手机号哦~");
                    return;
                }

                if (mBean != null)
                    HnUserEditSignDialog.newInstance(mBean.getUser_intro())
                            .setOnSaveNameListener(sign -> {
                                if (null != mTvSign) {
                                    mTvSign.setText(sign);

                                    if (null != mBean) {
                                        mBean.setUser_intro(sign);
                                    }
                                }
                            })
                            .show(getSupportFragmentManager(), "");
                break;
            case R.id.mTvBirth: // 点击设置生日
                // The birthday is saved by editUserBirth, and the text is set only after the
                // "EditBirth" response.
                showDateDialog();
                break;
            case R.id.mTvCity: // 点击设置城市
                // 设置地址
                Province provinceItem = this.mAreaTask.getSelectProvince();
                City cityItem = this.mAreaTask.getSelectCity();
                if (provinceItem == null || cityItem == null) {
                    this.mAreaTask.showAddressDialog(new Province(""), new City(""), null, false,
                            new HnAddressPickerTask.onPickedListener() {
                                @Override
                                public void onPicked(String province, String city, String area) {
                                    if (mUserBiz != null)
                                        mUserBiz.editUserCity(city);
                                }
                            });
                } else {
                    this.mAreaTask.showAddressDialog(provinceItem, cityItem, null, false, (
                            province, city, area) -> {
                        if (mUserBiz != null) {
                            mUserBiz.editUserCity(city);
                        }
                    });
                }
                break;
            case R.id.mTvJob: {
                if (mBean != null)
                    HnUserEditJobDialog.newInstance(mBean.getUser_profession())
                            .setOnSaveNameListener(job -> {
                                if (null != mTvJob) {
                                    mTvJob.setText(job);
                                    if (null != mBean) {
                                        mBean.setUser_profession(job);
                                    }
                                }
                            })
                            .show(getSupportFragmentManager(), "");
            }
            break;
            case R.id.mTvSoundType: {
                if (mBean != null)
                    HnUserTimbreDialog
                            .newInstance(HnUserControl.getInstance().getUserSoundType())
                            .setOnSaveNameListener(soundType -> {
                                // The sound type dialog only updates the label, not mBean.
                                if (null != mTvSoundType) {
                                    mTvSoundType.setText(soundType);
                                }
                            })
                            .show(getSupportFragmentManager(), "");
            }
            break;
        }
    }

    /**
     * Changing the avatar starts with the storage permission check.
     */
    private void showSelectDialog() {
        checkAlbumPermission();
    }

    /**
     * 检查相册权限
     */
    private void checkAlbumPermission() {
        // Requests the storage permission group. Once it is granted, the picker opens with four
        // true flags passed, and the single picked result is uploaded through uploadHead, whose
        // answer arrives as "EditAvatar". If it is denied, a dialog pointing to the settings is
        // shown.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (isFinishing()) return;

                        TxPictureSelectControl.getInstance().selectPictureImage(HnEditMessageActivity.this, true, true, true, true, new OnResultCallbackSingleListener() {
                            @Override
                            public void onResult(LocalMedia result) {
                                // Results without a compressed path are ignored.
                                if (!TextUtils.isEmpty(result.getCompressPath())) {
                                    //当前是否包月用户
                                    if (result.getCompressPath().toLowerCase().endsWith(".gif") && HnSuperRichConfig.getInstance().isLastMonthSuperUser()) {
                                        if (result.getSize() > (5 * 1024 * 1024)) {
                                            HnToastUtils.showCenterToast("请选择小于5MB的图片");
                                            return;
                                        }
                                        FrescoExtKt.setControllerDefFile(mIvHead, result.getCompressPath());
                                        showDoing("", null);
                                        mUserBiz.uploadHead(result.getCompressPath());
                                        return;
                                    }
                                    // All other images are previewed from the local file straight
                                    // away, then uploaded.
                                    FrescoExtKt.setControllerDefFile(mIvHead, result.getCompressPath());
                                    if (isFinishing() || mUserBiz == null) return;
                                    showDoing("", null);
                                    mUserBiz.uploadHead(result.getCompressPath());
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (isFinishing()) return;
                        // The names of the denied permissions are joined with newlines and
                        // formatted into message_permission_always_failed.
                        HnCheckPermissionUtil.getInstance().showToSettingDialog(getApplicationContext(), String.format(HnUiUtils.getString(R.string.message_permission_always_failed), TextUtils.join("\n", Permission.transformText(getApplicationContext(), permissions))));
                    }
                })
                .start();
    }

    private Disposable mCameraDisposable;

    private void checkCameraPermission() {
        // Requests the camera permission group with the same rationale and denial handling as the
        // album check.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.CAMERA)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (isFinishing()) return;
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (isFinishing()) return;
                        HnCheckPermissionUtil.getInstance().showToSettingDialog(getApplicationContext(), String.format(HnUiUtils.getString(R.string.message_permission_always_failed), TextUtils.join("\n", Permission.transformText(getApplicationContext(), permissions))));
                    }
                })
                .start();
    }

    private Disposable mAlbumDisposable;

    /**
     * Sets up a horizontal strip with vertical scrolling disabled. A click on the "-1" entry opens
     * the upload screen with request code 11001; a click on any other entry opens the image
     * viewer.
     */
    private void initRvAlbum() {
        if (isFinishing()) return;
        if (null == rvAlbum) return;
        HnLinearLayoutManager manager = new HnLinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvAlbum.setLayoutManager(manager);
        rvAlbum.setHasFixedSize(true);
        this.mAlbumAdapter = new HnUserHomeAlbumAdapter();
        this.mAlbumAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (isFinishing()) return;
                // Guards against stale positions, since the adapter data is cleared and refilled
                // on each profile load.
                if (position < 0 || position >= mAlbumAdapter.getData().size())
                    return;
                String url = mAlbumAdapter.getData().get(position);
                if ("-1".equals(url)) {
                    // 上传我的相册
                    HnEditMessageActivity.this.startActivityForResult(new Intent
                            (HnEditMessageActivity.this, HnUploadMineAlbumActivity.class), 11001);
                } else {
                    // 查看照片
                    HnCommunityLookMaxImageActivity.luncher(HnEditMessageActivity.this,
                            mAlbumAdapter.getData(), position);
                }
            }
        });
        rvAlbum.setAdapter(mAlbumAdapter);
    }

    /**
     * Rebuilds the album from mBean. It clears the list, appends each image URL in order, then
     * inserts "-1" at index 0. For example, images a and b give ["-1", a, b], and no images give
     * ["-1"].
     */
    private void updateAlbumData() {
        if (null == rvAlbum) return;
        if (null == mBean) return;
        mAlbumAdapter.getData().clear();
        // The view is notified after clearing because the addData calls that follow only report
        // their own insertions.
        mAlbumAdapter.notifyDataSetChanged();
        if (mBean.getImages() != null) {
            for (HnUserInfoEditModel.DBean.ImagesBean imagesBean : mBean.getImages()) {
                mAlbumAdapter.addData(imagesBean.getUser_image_url());
            }
        }
        // 首位为上传入口
        mAlbumAdapter.addData(0, "-1");
    }
}

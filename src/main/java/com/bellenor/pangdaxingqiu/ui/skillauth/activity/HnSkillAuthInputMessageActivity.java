/*
 * Collects a user's profile for a skill application (avatar, nickname, album photos, timbre,
 * signature, voice intro, a contact text and a reason) and then moves on to skill selection.
 * Server calls go through HnEditBiz, and its results come back to requestSuccess and requestFail,
 * which branch on apiName. Photo uploads report to a listener set on the static
 * HnUpLoadPhotoControl, and each uploaded URL is passed back to HnEditBiz as an avatar edit or an
 * album add depending on mUploadHead. Saving checks the photos, nickname, signature and timbre and
 * then calls editUserName; only the EditName success stores the contact and reason and opens the
 * next screen. Voice playback goes through the shared MediaManager and is stopped before recording
 * and on pause.
 */
package com.bellenor.pangdaxingqiu.ui.skillauth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.control.TxPictureSelectControl;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.control.HnUpLoadPhotoControl;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackSingleListener;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.model.HnMinePhotoAddModel;
import com.seldarel.model.HnMinePhotoAlbunModel;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnEditBiz;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillOrderReasonDialog;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnEditIntroActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.dialog.HnRecordSoundDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.dialog.HnUserTimbreDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * des:技能申请填写资料
 */
public class HnSkillAuthInputMessageActivity extends BaseActivity implements BaseRequestStateListener {
    /**
     * Switched to Success or Empty by the album branch of requestSuccess.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.mLoadLayout)
    HnLoadingLayout mLoadLayout;
    @BindView(R.id.mEtName)
    EditText mEtName;
    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    @BindView(R.id.mTvSoundType)
    TextView mTvSoundType;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mTvSign)
    TextView mTvSign;
    @BindView(R.id.mTvNoVoiceSign)
    TextView mTvNoVoiceSign;
    @BindView(R.id.mIvAnim)
    FrescoImageView mIvAnim;
    @BindView(R.id.mTvLong)
    TextView mTvLong;
    @BindView(R.id.ivPlay)
    ImageView mIvPlay;
    @BindView(R.id.rlVoice)
    LinearLayout mRlVoice;
    @BindView(R.id.mEtWx)
    EditText mEtWx;
    @BindView(R.id.mTvReason)
    TextView mTvReason;


    /**
     * Reads mData directly by position, so every change to mData must be followed by
     * notifyDataSetChanged.
     */
    private CommRecyclerAdapter mAlbumAdapter;
    private HnEditBiz mEditBiz;
    /**
     * Album entries shown by the adapter; an entry whose image id is "-1" is a placeholder drawn
     * as the add tile and is kept at index 0 while fewer than nine photos are held.
     */
    private List<HnMinePhotoAlbunModel.DBean.ListBean> mData = new ArrayList<>();
    /**
     * Set just before the picker opens and read when an upload succeeds, so that one shared upload
     * listener can send the URL to either editUserAvatar (true) or addMinePhotoAlbum (false).
     */
    private boolean mUploadHead = false;
    /**
     * Filled from the album response or from the record dialog; playback and the voice row are
     * used only when it starts with "http".
     */
    private String mVoiceUrl;

    /**
     * Starts the screen with no extras; every prefilled value comes from HnUserControl or the
     * album request.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, HnSkillAuthInputMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_skill_auth_input_message;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Prefills avatar and nickname from the cached user, then creates mEditBiz and registers
        // this activity as its listener; getInitData and the save path both depend on mEditBiz
        // existing.
        setMainColorTitleBar();
        setShowBack(true);
        setTitle("完善资料");
        FrescoExtKt.setControllerDefUrl(mIvImg, HnUserControl.getInstance().getUserAvatar());
        mEtName.setText(HnUserControl.getInstance().getUserName());
        mEditBiz = new HnEditBiz(this);
        mEditBiz.setListener(this);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        initAdapter();
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAlbumAdapter);
        initListener();
    }

    private void initListener() {
        // The listener is set on a static control, so an upload result is routed by whatever
        // mUploadHead held when the last picker opened.
        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadProgress(int progress) {
            }

            @Override
            public void uploadSuccess(String object, Object originObject, int mLocalSelectType) {
                // Upload callbacks can arrive after the screen is closing; returning early stops
                // calls into mEditBiz and the views.
                if (isFinishing()) return;
                // Dismisses the progress shown by showDoing when the picked image was handed to
                // the uploader.
                done();
                if (mUploadHead) {
                    mEditBiz.editUserAvatar(object);
                } else {
                    mEditBiz.addMinePhotoAlbum(object);
                }
            }

            @Override
            public void uploadError(int errCode, String errMessage) {
                if (isFinishing()) return;
                done();
                HnToastUtils.showToastShort(errMessage);
            }
        });
    }

    private void initAdapter() {
        // Seeds the add-tile placeholder so the add tile shows before the album request returns.
        mData.add(new HnMinePhotoAlbunModel.DBean.ListBean("-1"));
        mAlbumAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_skill_auth_input_message;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                final int itemPosition = position;
                // The placeholder shows only the add icon, and tapping it runs checkPhoto; real
                // photos show the image and a delete icon.
                if ("-1".equals(mData.get(itemPosition).getUser_image_id())) {
                    holder.setGone(R.id.mIvAlbum, false);
                    holder.setGone(R.id.mIvDelete, false);
                    holder.setGone(R.id.mIvAdd, true);
                    holder.getView(R.id.mIvAdd).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkPhoto();
                        }
                    });
                } else {
                    holder.setGone(R.id.mIvAlbum, true);
                    holder.setGone(R.id.mIvDelete, true);
                    holder.setGone(R.id.mIvAdd, false);
                    // itemPosition is captured as final so the click handlers below can use the
                    // position this row was bound with.
                    FrescoExtKt.setControllerDefUrl((FrescoImageView) holder.getView(R.id.mIvAlbum), mData.get(itemPosition).getUser_image_url());
                    holder.getView(R.id.mIvDelete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommDialog.newInstance(HnSkillAuthInputMessageActivity.this)
                                    .setClickListen(new CommDialog.TwoSelDialog() {
                                        @Override
                                        public void rightClick() {
                                            // Passes the row index along with the image id; the
                                            // delete branch of requestSuccess parses its tag as an
                                            // index into mData.
                                            mEditBiz.deleteMinePhotoAlbum(mData.get(itemPosition).getUser_image_id(), itemPosition);
                                        }

                                        @Override
                                        public void leftClick() {
                                        }
                                    })
                                    .setContent(HnUiUtils.getString(R.string.sure_delete_choose_photo))
                                    .showDialog();
                        }
                    });
                    // Tapping a photo has no action.
                    holder.getView(R.id.mIvAlbum).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
    }

    private void checkPhoto() {
        // The count includes the placeholder: with the placeholder and 8 photos the size is 9, so
        // picking is allowed, and after the add the size reaches 10, which drops the placeholder
        // and leaves 9 photos with no add tile.
        if (mData.size() < 10) {
            HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                @Override
                public void onGranted() {
                    // The permission result may arrive after the screen starts finishing, so the
                    // picker is not opened then.
                    if (isFinishing()) {
                        return;
                    }
                    // Marks this upload as an album photo for the shared upload listener.
                    mUploadHead = false;
                    TxPictureSelectControl.getInstance().selectPictureImage(HnSkillAuthInputMessageActivity.this, false, true, true, false, new OnResultCallbackSingleListener() {
                        @Override
                        public void onResult(LocalMedia result) {
                            // Only a compressed path is uploaded; an empty path leaves nothing
                            // started and no progress shown.
                            if (!TextUtils.isEmpty(result.getCompressPath())) {
                                showDoing("", null);
                                HnUpLoadPhotoControl.getTenSign(result.getCompressPath(), 1);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }

                @Override
                public void onDenied(String permissions) {
                    if (isFinishing()) return;
                    // Offers the settings dialog for the denied storage permission instead of
                    // opening the picker.
                    HnCheckPermissionUtil.getInstance().showToSettingDialog(HnSkillAuthInputMessageActivity.this, permissions);
                }

                @Override
                public void rationale(boolean show) {

                }
            }).checkPermission(this, Permission.Group.STORAGE);
        } else {
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.upload_photo_max_hint));
        }
    }

    @Override
    public void getInitData() {
        // Loads album, signature and voice intro; the answer arrives in the MinePhotoAlbum branch
        // of requestSuccess.
        mEditBiz.getMinePhotoAlbum();
    }

    /**
     * One handler for all bound click targets, dispatched on the view id.
     */
    @OnClick({R.id.mTvSoundType, R.id.mTvSign, R.id.mIvAdd, R.id.mTvSave, R.id.mLlVoice, R.id.rlVoice, R.id.mTvReason})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvAdd://上传头像
                HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                    @Override
                    public void onGranted() {
                        if (isFinishing()) {
                            return;
                        }
                        // Marks the next upload as an avatar, so a successful upload calls
                        // editUserAvatar rather than adding to the album.
                        mUploadHead = true;
                        TxPictureSelectControl.getInstance().selectPictureImage(HnSkillAuthInputMessageActivity.this, true, true, true, false, new OnResultCallbackSingleListener() {
                            @Override
                            public void onResult(LocalMedia result) {
                                if (!TextUtils.isEmpty(result.getCompressPath())) {
                                    showDoing("", null);
                                    // Shows the local file at once; the server URL replaces it
                                    // later in the EditAvatar branch if that tag is non-empty.
                                    FrescoExtKt.setControllerDefUrl(mIvImg, result.getCompressPath());
                                    HnUpLoadPhotoControl.getTenSign(result.getCompressPath(), 1);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                    @Override
                    public void onDenied(String permissions) {
                        if (isFinishing()) return;
                        HnCheckPermissionUtil.getInstance().showToSettingDialog(HnSkillAuthInputMessageActivity.this, permissions);
                    }

                    @Override
                    public void rationale(boolean show) {

                    }
                }).checkPermission(this, Permission.Group.STORAGE);
                break;
            case R.id.mTvSoundType://音色
                // The dialog is seeded from the cached sound type and only updates this label; the
                // save check reads HnUserControl, not the label.
                HnUserTimbreDialog.newInstance(HnUserControl.getInstance().getUserSoundType()).setOnSaveNameListener(text -> {
                    if (mTvSoundType != null) {
                        mTvSoundType.setText(text);
                    }
                }).show(getSupportFragmentManager(), "");
                break;
            case R.id.mTvSign://个性签名
                // Request code 1001 is the one onActivityResult checks to read back the edited
                // signature.
                HnEditIntroActivity.launcher(HnSkillAuthInputMessageActivity.this, HnUiUtils.getString(R.string.you_not_have_intro), mTvSign.getText().toString(), 1001, false);
                break;
            case R.id.mLlVoice://语音介绍
                // A stored in-call flag blocks recording so the voice intro does not compete with
                // an active call.
                if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
                    HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
                    return;
                }
                // Stops and releases any playing intro before the record dialog opens.
                setPlayingStop();
                HnRecordSoundDialog.newInstance().setOnDismissListener(new HnRecordSoundDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(String url, String duration) {
                        mVoiceUrl = url;
                        // A URL that is empty or does not start with "http" hides the voice row
                        // and shows the no-voice hint.
                        if (!TextUtils.isEmpty(mVoiceUrl) && mVoiceUrl.startsWith("http")) {
                            mRlVoice.setVisibility(View.VISIBLE);
                            mTvNoVoiceSign.setVisibility(View.GONE);
                            // The duration is parsed with Long.parseLong and divided by 1000, so
                            // "15000" shows as 15''; text that is not a number makes parseLong
                            // throw.
                            mTvLong.setText(Long.parseLong(duration) / 1000 + "''");
                        } else {
                            mRlVoice.setVisibility(View.GONE);
                            mTvNoVoiceSign.setVisibility(View.VISIBLE);
                        }
                    }
                }).show(getSupportFragmentManager(), "recordSoundDialog");
                break;
            case R.id.mTvReason:
                // The chosen text is only shown here; it is read back from mTvReason when EditName
                // succeeds.
                HnSkillOrderReasonDialog.newInstance("", "apply_skill").setOnItemClickListener(new HnSkillOrderReasonDialog.OnItemClickListener() {
                    @Override
                    public void sureClick(String desc) {
                        mTvReason.setText(desc);
                    }
                }).show(getSupportFragmentManager(), "");
                break;
            case R.id.mTvSave://保存
                // A list holding only the placeholder counts as no photos, so at least one real
                // photo is required.
                if (mData.size() < 1) {
                    HnToastUtils.showCenterToast("至少上传1张照片哦～");
                    return;
                } else {
                    if (mData.size() == 1 && "-1".equals(mData.get(0).getUser_image_id())) {
                        HnToastUtils.showCenterToast("至少上传1张照片哦～");
                        return;
                    }
                }
                // Both checks reject an empty nickname, and the trimmed check also rejects one
                // that is only spaces; the signature is checked the same way.
                if (!TextUtils.isEmpty(mEtName.getText().toString())&&!TextUtils.isEmpty(mEtName.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(mTvSign.getText().toString())&&!TextUtils.isEmpty(mTvSign.getText().toString().trim())) {
                        if (TextUtils.isEmpty(HnUserControl.getInstance().getUserSoundType())) {
                            HnToastUtils.showCenterToast("请选择音色");
                            return;
                        }
                        // Saving goes on in the EditName branch of requestSuccess; the text is
                        // sent untrimmed.
                        mEditBiz.editUserName(mEtName.getText().toString());
                    } else {
                        HnToastUtils.showCenterToast("请输入个性签名");
                        return;
                    }
                } else {
                    HnToastUtils.showCenterToast("请输入昵称");
                    return;
                }
                break;
            case R.id.rlVoice://播放语音介绍
                if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
                    HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
                    return;
                }
                // Both branches reset the icons and release the player, so a tap while playing
                // just stops, and a tap while idle starts again from the beginning.
                if (!TextUtils.isEmpty(mVoiceUrl) && mVoiceUrl.startsWith("http")) {
                    if (mIvAnim != null) {
                        FrescoExtKt.setControllerDefRes(mIvAnim, R.drawable.icon_white_wave_gif_big_1);
                    }
                    if (mIvPlay != null) {
                        mIvPlay.setImageResource(R.drawable.icon_skill_voice_play);
                    }
                    if (MediaManager.isPlaying()) {
                        MediaManager.pause();
                        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
                        MediaManager.release();
                    } else {
                        MediaManager.pause();
                        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
                        MediaManager.release();
                        mIvPlay.setImageResource(R.drawable.icon_skill_voice_pause);
                        FrescoExtKt.setControllerDefRes(mIvAnim, R.drawable.icon_white_wave_gif_big, 30);
                        // When playback completes, setPlayingStop restores the idle icons and
                        // releases the player.
                        MediaManager.playSound(mVoiceUrl, mediaPlayer -> setPlayingStop());
                    }
                }
                break;
        }
    }

    @Override
    public void requesting() {
        // Progress shown for each HnEditBiz request; requestSuccess and requestFail dismiss it
        // with done.
        showDoing("", null);
    }

    @Override
    public void requestSuccess(String apiName, String tag, Object response) {
        // Results that arrive while the screen is finishing, or before mEditBiz exists, are
        // ignored.
        if (isFinishing() || mEditBiz == null) return;
        done();
        if ("MinePhotoAlbum".equals(apiName)) {
            // Marks the load as finished; a missing payload switches it to Empty just below.
            setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
            HnMinePhotoAlbunModel responseModel = (HnMinePhotoAlbunModel) response;
            if (responseModel.getD() == null) {//数据异常
                setLoadViewState(HnLoadingLayout.Empty, mLoadLayout);
                return;
            }
            // The same "http" rule as the record dialog decides whether the voice row or the
            // no-voice hint is shown.
            if (TextUtils.isEmpty(responseModel.getD().getUser_voice_intro()) || !responseModel.getD().getUser_voice_intro().startsWith("http")){
                mTvNoVoiceSign.setVisibility(View.VISIBLE);
                mRlVoice.setVisibility(View.GONE);
            } else {
                mVoiceUrl = responseModel.getD().getUser_voice_intro();
                mRlVoice.setVisibility(View.VISIBLE);
                mTvNoVoiceSign.setVisibility(View.GONE);
                // The server duration is shown as given, with no division by 1000.
                mTvLong.setText(responseModel.getD().getUser_voice_intro_duration() + "''");
            }

            mTvSign.setText(responseModel.getD().getUser_intro());
            // The list is rebuilt with the placeholder first, so the album always starts with the
            // add tile; a null list leaves mData as it was.
            if (responseModel.getD().getList() != null) {
                mData.clear();
                mData.add(new HnMinePhotoAlbunModel.DBean.ListBean("-1"));
                mData.addAll(responseModel.getD().getList());
                if (mAlbumAdapter != null)
                    mAlbumAdapter.notifyDataSetChanged();
            }
            // Shows the cached sound type, which may have been changed in the timbre dialog.
            mTvSoundType.setText(HnUserControl.getInstance().getUserSoundType());
        } else if ("MinePhotoAlbumAdd".equals(apiName)) {
            HnMinePhotoAddModel responseModel = (HnMinePhotoAddModel) response;
            // A new photo goes to index 1, right after the placeholder, so the newest photo shows
            // first.
            mData.add(1, new HnMinePhotoAlbunModel.DBean.ListBean(responseModel.getD().getUser_image_id(), responseModel.getD().getUser_image_url(), responseModel.getD().getUser_image_check_flg(), false));
            // Past nine entries the item at index 0, the placeholder, is removed, which hides the
            // add tile once nine photos are held.
            if (mData.size() > 9) {
                mData.remove(0);
            }
            if (mAlbumAdapter != null)
                mAlbumAdapter.notifyDataSetChanged();
        } else if ("MinePhotoAlbumDelete".equals(apiName)) {
            // The tag holds the index sent with the delete request; it is range-checked because
            // the list may have changed since that row was bound.
            int deletePosition = Integer.parseInt(tag);
            if (deletePosition < mData.size() && deletePosition >= 0) {
                mData.remove(deletePosition);
                // Restores the placeholder if it was gone: with 9 photos and no placeholder,
                // deleting one leaves 8, so "-1" is put back at index 0 and the add tile returns.
                if (!"-1".equals(mData.get(0).getUser_image_id())) {
                    mData.add(0, new HnMinePhotoAlbunModel.DBean.ListBean("-1"));
                }
                mAlbumAdapter.notifyDataSetChanged();
            }
        } else if ("EditAvatar".equals(apiName)) {
            if (!TextUtils.isEmpty(tag) && mIvImg != null) {
                // Replaces the local preview with the URL returned in the tag.
                FrescoExtKt.setControllerDefUrl(mIvImg, tag);
            }
        } else if ("EditName".equals(apiName)) {
            // Runs only after the nickname is saved: marks the applicant's details as filled,
            // stores the contact and reason texts, and opens skill selection with a tracking
            // value.
            HnUserControl.getInstance().setSkillApplyHaveMessage();
            HnUserControl.getInstance().setSkillApplyMessage(mEtWx.getText().toString(), mTvReason.getText().toString());
            HnSkillAuthChooseSkillActivity.actionStart(this,HnTrackingConstant.Companion.getSKILL_APPLY_SELECT_SKILLS());
        }
    }

    @Override
    public void requestFail(String apiName, int errorCode, String message) {
        if (isFinishing() || mEditBiz == null){
            return;
        }
        // Dismisses progress and shows the server message; nothing in mData or the views changes
        // on failure.
        done();
        HnToastUtils.showToastShort(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // Returning from the signature editor without a result leaves the current signature as
            // it is.
            if (data == null) return;
            // An empty or missing "intro" extra clears the signature, and the save check will then
            // ask for one.
            if (TextUtils.isEmpty(data.getStringExtra("intro"))) {
                mTvSign.setText("");
            } else {
                mTvSign.setText(data.getStringExtra("intro"));
            }
        }
    }

    /**
     * Public so the playback-completion callback and onPause can share it; it pauses and releases
     * the player and resets the wave animation and play icon, null-checking views that may not be
     * bound yet.
     */
    public void setPlayingStop() {
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
        MediaManager.release();
        if (mIvAnim != null) {
            FrescoExtKt.setControllerDefRes(mIvAnim, R.drawable.icon_white_wave_gif_big_1);
        }
        if (mIvPlay != null) {
            mIvPlay.setImageResource(R.drawable.icon_skill_voice_play);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops voice playback whenever the screen leaves the foreground.
        setPlayingStop();
    }
}

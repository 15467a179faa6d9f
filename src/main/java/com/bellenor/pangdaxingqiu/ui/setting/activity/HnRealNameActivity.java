/*
 * Runs a real-name identity check with two modes, chosen on a two-tab strip: a quick mode that
 * runs Aliyun face verification, and a manual mode that uploads three ID photos and submits them
 * with the name and ID number. A tab change flips mSelectZfb, and setRealNameChange swaps the
 * visible layout to match. The commit button checks the shared name and ID fields, then takes the
 * branch for the current mode. Each photo goes through the storage permission check, the picture
 * selector and HnUpLoadPhotoControl, whose listener (set in getInitData) stores the returned URL
 * in the slot named by mUploadType. Quick mode chains a server init request, the SDK verify call
 * and a server result request, then marks the cached user and opens skill selection or the state
 * page. A URI delivered through onNewIntent can also start a result query, using the ids saved by
 * getAliRealNameMessage.
 */
package com.bellenor.pangdaxingqiu.ui.setting.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.aliyunface.api.ZIMFacade;
import com.aliyun.aliyunface.api.ZIMFacadeBuilder;
import com.control.TxPictureSelectControl;
import com.hn.library.base.BaseActivity;
import com.hn.library.config.HnUrl;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUpLoadPhotoControl;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.tab.CommonTabLayout;
import com.hn.library.tab.entity.TabEntity;
import com.hn.library.tab.listener.CustomTabEntity;
import com.hn.library.tab.listener.OnTabSelectListener;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnEditText;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackSingleListener;
import com.lzy.okgo.OkGo;
import com.calnotix.chatui.util.ChatUiUtils;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnAliMetaInfoModel;
import com.seldarel.model.HnAliResultModel;
import com.seldarel.model.HnRealNameAliMsgModel;
import com.seldarel.model.HnTencentUserInfoModel;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.HnApplication;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.skillauth.activity.HnSkillAuthChooseSkillActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 实名认证
 */
public class HnRealNameActivity extends BaseActivity {

    /**
     * These three tags are stored in mUploadType to record which photo slot the pending upload
     * belongs to; uploadSuccess matches them with equals to choose the field and image view to
     * fill.
     */
    private final String FrontImage = "FrontImage";
    private final String ReverseImage = "ReverseImage";
    private final String HandImage = "HandImage";

    @BindView(R.id.llRealNameHead)
    LinearLayout llRealNameHead;
    @BindView(R.id.mIvFront)
    FrescoImageView mIvFront;
    @BindView(R.id.mIvReverse)
    FrescoImageView mIvReverse;
    @BindView(R.id.mIvHand)
    FrescoImageView mIvHand;
    @BindView(R.id.mIvHandHint)
    FrescoImageView mIvHandHint;
    @BindView(R.id.mEtName)
    HnEditText mEtName;
    @BindView(R.id.mEtCard)
    HnEditText mEtCard;
    @BindView(R.id.mTvCommit)
    TextView mTvCommit;
    @BindView(R.id.mCbAgree)
    CheckBox mCbAgree;
    @BindView(R.id.mTvRule)
    TextView mTvRule;
    @BindView(R.id.mLlImage)
    LinearLayout mLlImage;
    /**
     * The tab strip holds the two entries added in onCreateNew; position 0 is quick authentication
     * and position 1 is the manual photo form.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.mSlidTab)
    CommonTabLayout mSlidTab;
    @BindView(R.id.mSpaceEmpty)
    Space mSpaceEmpty;
    /**
     * Remote URLs of the uploaded front, reverse and hand-held photos, written only in
     * uploadSuccess; the manual submit branch refuses to call applyRealName while any of them is
     * empty.
     */
    private String mFrontUrl, mReverseUrl, mHandUrl;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
     /**
     * 是否选择支付宝认证，表单认证
     */
    private boolean mSelectZfb = true;

    /**
     * Agreement number filled by getTencentUserInfo and sent by uploadTencentPassInfo; it is reset
     * to an empty string after a successful upload and after failed init requests.
     */
    private String order_id;

    /**
     * Opens this screen; applySkill true makes a successful authentication continue to skill
     * selection instead of the real-name state page.
     */
    public static void luncher(Context context, boolean applySkill) {
        context.startActivity(new Intent(context, HnRealNameActivity.class)
                .putExtra("applySkill", applySkill));
    }

    /**
     * 带着action 打点的跳转
     *
     * @param context
     * @param applySkill
     * @param trackConst
     */
    public static void actionStart(Context context, boolean applySkill, String trackConst) {
        // Same as luncher, but also passes trackConst; onCreateNew records a page-start event only
        // when applySkill is true and trackConst is non-empty.
        context.startActivity(new Intent(context, HnRealNameActivity.class)
                .putExtra("applySkill", applySkill).putExtra("trackConst", trackConst));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_real_name;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setColorStatue(R.color.main_color, true);
        setToolbarColor(R.color.main_color);
        setContentLayoutColor(R.color.main_color);
        //是否是申请成为技能达人跳转进来的,默认false
        mApplySkill = getIntent().getBooleanExtra("applySkill", false);
        setTitle(R.string.real_name_authentication);
        //如果是申请成为技能达人跳转进来的，记得打点，方便以后做漏斗
        if (mApplySkill && !TextUtils.isEmpty(getIntent().getStringExtra("trackConst"))) {
            // The page-start event is keyed by the caller's tracking constant plus a random string
            // from HnTracking.
            HnTracking.INSTANCE.onPageStart(getIntent().getStringExtra("trackConst"), HnTracking.INSTANCE.getRandomStr());
        }
        setShowBack(true);
        FrescoExtKt.setControllerDefRes(mIvHandHint, R.drawable.icon_realname_type);

        //引入键盘文件
        ChatUiUtils.saveKeyboardHeight(this);

        // Tab order carries meaning: index 0 must stay the quick tab, because the listener maps it
        // with position == 0, so inserting a tab in front would invert the mode.
        mTabEntities.add(new TabEntity("快捷认证"));
        mTabEntities.add(new TabEntity("人工认证"));

        mSlidTab.setTabData(mTabEntities);
        // Both selection and reselection recompute the flag and reapply the layout, so tapping the
        // current tab just sets the same state again.
        mSlidTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mSelectZfb = position == 0;
                setRealNameChange();
            }

            @Override
            public void onTabReselect(int position) {
                mSelectZfb = position == 0;
                setRealNameChange();
            }
        });
        // Applies the default state (mSelectZfb starts true), so the screen opens on the quick tab
        // with the photo block hidden and the header shown.
        setRealNameChange();
    }

    /**
     * 根据认证方式的不同，设置页面需要做出相应的调整
     */
    private void setRealNameChange() {
        // Any exception thrown while adjusting the views is caught and dropped, so the tab
        // listener and onCreateNew never see a failure from here.
        try {
            // Quick mode hides the photo block, shows the spacer and header, and relabels the
            // button. The loop then styles each tab; with two tabs, i=0 becomes bold at 16 and i=1
            // plain at 14.
            if (mSelectZfb) {
                mLlImage.setVisibility(View.GONE);
                mSpaceEmpty.setVisibility(View.VISIBLE);
                llRealNameHead.setVisibility(View.VISIBLE);
                mTvCommit.setText("同意授权并继续");
                //改变字体
                for (int i = 0; i < mTabEntities.size(); i++) {
                    if (i == 0) {
                        setTabTextStateTitle(0, true);
                    } else {
                        setTabTextStateTitle(i, false);
                    }
                }
            } else {
                // Manual mode mirrors the quick branch: the photo block is shown, the spacer and
                // header are hidden, and only tab 1 gets the bold, larger style.
                mTvCommit.setText("提交");

                mLlImage.setVisibility(View.VISIBLE);
                mSpaceEmpty.setVisibility(View.GONE);
                llRealNameHead.setVisibility(View.GONE);
                //改变字体
                for (int i = 0; i < mTabEntities.size(); i++) {
                    if (i == 1) {
                        setTabTextStateTitle(1, true);
                    } else {
                        setTabTextStateTitle(i, false);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 动态设置tab的样式，粗体锁定，其他的正常
     *
     * @param position 位置
     * @param isSelect 是否选中
     */
    protected void setTabTextStateTitle(int position, boolean isSelect) {
        // The guard lets callers style tabs even if the view binding is absent, doing nothing
        // instead of dereferencing null.
        if (mSlidTab == null) {
            return;
        }
        // The title view of the given position is restyled in place; setTextSize with a bare
        // number uses sp, so the selected tab is 16sp bold and the others 14sp normal.
        TextView textView = mSlidTab.getTitleView(position);
        textView.setTextSize(isSelect ? 16 : 14);
        textView.setTypeface(Typeface.defaultFromStyle(isSelect ? Typeface.BOLD : Typeface.NORMAL));
    }

    @Override
    public void getInitData() {
        // Registers the callbacks for uploads started by getTenSign in checkPermission. Each
        // callback returns early when the activity is finishing, so no views are touched during
        // teardown.
        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {

            @Override
            public void uploadSuccess(String upPath, Object mJsonIDModel, int next) {
                if (isFinishing()) {
                    return;
                }
                // done() closes the progress indicator opened by showDoing in the picker's
                // onResult before the URL is routed.
                done();
                // mUploadType is read when the upload finishes, so the URL goes to whichever slot
                // was tapped last. A null or unmatched type only dismisses the progress.
                if (FrontImage.equals(mUploadType)) {
                    mFrontUrl = upPath;
                    FrescoExtKt.setControllerDefUrl(mIvFront, upPath);
                    mIvFront.setVisibility(View.VISIBLE);
                } else if (ReverseImage.equals(mUploadType)) {
                    mReverseUrl = upPath;
                    FrescoExtKt.setControllerDefUrl(mIvReverse, upPath);
                    mIvReverse.setVisibility(View.VISIBLE);
                } else if (HandImage.equals(mUploadType)) {
                    mHandUrl = upPath;
                    FrescoExtKt.setControllerDefUrl(mIvHand, upPath);
                    mIvHand.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void uploadError(int position, String msg) {
                if (isFinishing()) {
                    return;
                }
                // The upload failure message is shown as is, and the progress indicator is
                // dismissed; no slot field changes.
                HnToastUtils.showCenterToast(msg);
                done();
            }

            @Override
            public void uploadProgress(int progress) {

            }
        });
    }

    /**
     * Set by onViewClicked before checkPermission; it stays null until the first photo slot is
     * tapped.
     */
    private String mUploadType;

    /**
     * =============防止用户短时间内快速点击出现二次网络请求
     */
    private long mClickTime = 0L;

    /**
     * Returns false if fewer than 1000 ms have passed since the last accepted click, otherwise
     * stores the current time and returns true. Example: accepted at t=5000; a click at 5600 gives
     * 600 < 1000 and is rejected, with mClickTime staying 5000; a click at 6100 gives 1100 and is
     * accepted, setting mClickTime to 6100. Rejected clicks never extend the window.
     */
    private boolean showCanClickTouch() {
        if (System.currentTimeMillis() - mClickTime < 1000) {
            return false;
        } else {
            mClickTime = System.currentTimeMillis();
        }
        return true;
    }


    @OnClick({R.id.mRlFront, R.id.mRlReverse, R.id.mRlHand, R.id.mTvCommit, R.id.mTvRule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRlFront:
                // Each photo slot first records its tag so the later upload callback knows where
                // the URL belongs, then starts the permission and picker flow.
                mUploadType = FrontImage;
                checkPermission();
                break;
            case R.id.mRlReverse:
                mUploadType = ReverseImage;
                checkPermission();
                break;
            case R.id.mRlHand:
                mUploadType = HandImage;
                checkPermission();
                break;
            case R.id.mTvCommit:
                // Returns early when the card field is not bound, before any of its text is read.
                if (mEtCard == null) {
                    return;
                }
                // Checks run in a fixed order: agreement box, non-empty name, non-empty ID number,
                // then a trimmed length of exactly 15 or 18. Example: a 17-character number fails
                // the last check. Only the length is tested, not the characters.
                if (!mCbAgree.isChecked()) {
                    HnToastUtils.showCenterToast(R.string.please_agree_real_name_rule);
                    return;
                }
                if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
                    HnToastUtils.showCenterToast(R.string.please_input_your_real_name);
                    return;
                }
                if (TextUtils.isEmpty(mEtCard.getText().toString().trim())) {
                    HnToastUtils.showCenterToast(R.string.please_input_your_card_id);
                    return;
                }
                if (!(mEtCard.getText().toString().trim().length() == 15 || mEtCard.getText().toString().trim().length() == 18)) {
                    HnToastUtils.showCenterToast("请填写15位或者18位的身份证号码~");
                    return;
                }
                // Only the quick path goes through the 1000 ms click throttle; the manual submit
                // sends a request on every click that passes validation.
                if (mSelectZfb) {
                    if (!showCanClickTouch()) {
                        return;
                    }
                    getAliMetaInfo(mEtName.getText().toString().trim(), mEtCard.getText().toString().trim());
                } else {
                    // The front and reverse photos are checked together, and the hand-held photo
                    // separately, so the user gets a distinct message for each missing part.
                    if (TextUtils.isEmpty(mFrontUrl) || TextUtils.isEmpty(mReverseUrl)) {
                        HnToastUtils.showCenterToast(R.string.upload_card_image);
                        return;
                    }
                    if (TextUtils.isEmpty(mHandUrl)) {
                        HnToastUtils.showCenterToast(R.string.upload_hand_card_image);
                        return;
                    }
                    applyRealName(mEtName.getText().toString().trim(), mEtCard.getText().toString().trim(), mFrontUrl, mReverseUrl, mHandUrl);
                }
                break;
            case R.id.mTvRule:
                // Opens the agreement page in the in-app web screen with the RULE_REALNAME
                // address.
                HnWebActivity.luncher(this, "实名认证协议", HnUrl.RULE_REALNAME, "Rule");
                break;
            default:
                break;
        }
    }

    /**
     * 去请求各种权限
     */
    private void checkRealNamePermission() {
        // Requests permissions only above API 21 and only when the camera permission is not
        // already granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //没有权限
            initPermissions();
        }
    }

    /**
     * RxPermissions.request emits one combined Boolean, which is true only when both camera and
     * storage were granted.
     */
    private void initPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);

        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // 允许
                        } else {
                            // 拒绝
                        }
                    }
                });
    }

    //=========新权限管理工具
    private void checkPermission() {
        // Checks the storage permission group. When granted, it opens the single-result picture
        // selector; when denied, it shows the dialog that leads to system settings.
        HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
            @Override
            public void onGranted() {
                // The grant callback can arrive after the user has left, so the picker is not
                // opened on a finishing activity.
                if (isFinishing()) {
                    return;
                }
                TxPictureSelectControl.getInstance().selectPictureImage(HnRealNameActivity.this, false, true, true, false, new OnResultCallbackSingleListener() {
                    @Override
                    public void onResult(LocalMedia result) {
                        // Only a result with a compressed path is uploaded. The progress indicator
                        // is shown first so that uploadSuccess or uploadError can close it; an
                        // empty path opens neither.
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
            public void onDenied(String permission) {
                HnCheckPermissionUtil.getInstance().showToSettingDialog(HnRealNameActivity.this, permission);
            }

            @Override
            public void rationale(boolean allGrantedBefore) {

            }
        }).checkPermission(this, Permission.Group.STORAGE);
    }

    /**
     * 实名认证
     */
    public void applyRealName(String realName, String idCard, String frontImg, String reverseImg, String handImg) {
        // Builds the multipart form with the server's field names: realname, number, front_img,
        // back_img and user_img. Success shows a tip dialog whose callback runs
        // applySuccessToNextActivity; failure shows the server message in a fail dialog.
        HnHashMap hnHashMap = new HnHashMap();
        hnHashMap.put("realname", realName);
        hnHashMap.put("number", idCard);
        hnHashMap.put("front_img", frontImg);
        hnHashMap.put("back_img", reverseImg);
        hnHashMap.put("user_img", handImg);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/profile/addCertification"))
                .params(hnHashMap)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel mJsonIDModel, String json) {
                        if (isFinishing()) {
                            return;
                        }
                        setTipDialog(HnUiUtils.getString(R.string.apply_success_please_wait), HnTipDialog.ICON_TYPE_SUCCESS, () -> applySuccessToNextActivity());
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        setTipDialog(msg, HnTipDialog.ICON_TYPE_FAIL);
                    }
                });
    }

    /**
     * 上传腾讯云人脸认证的通过信息
     *
     */
    public void uploadTencentPassInfo() {
        // Sends the stored order_id as its only parameter. Success clears order_id and moves on
        // through applySuccessToNextActivityNew; failure only toasts the message.
        showDoing("", null);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/profile/txUserCertificationResult"))
                .params("order_id", order_id)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel baseResponseModel, String json) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        HnToastUtils.showCenterToast("腾讯实名认证：认证成功！");
                        order_id = "";
                        applySuccessToNextActivityNew();
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        HnToastUtils.showCenterToast(msg);
                    }
                });
    }

    /**
     * Marks the cached user's certification flag "Y" when user info exists, opens skill selection
     * if the screen came from a skill application (otherwise the state page), then finishes. The
     * manual and result-query paths go through applySuccessToNextActivity, which stores "C"
     * instead.
     */
    private void applySuccessToNextActivityNew() {
        if (isFinishing()) {
            return;
        }
        if (HnUserControl.getInstance().getUserInfo() != null) {
            HnUserControl.getInstance().getUserInfo().setUser_certification_flg("Y");
        }
        if (mApplySkill) {
            HnSkillAuthChooseSkillActivity.actionStart(this, HnTrackingConstant.Companion.getSKILL_APPLY_SELECT_SKILLS());
        } else {
            openActivity(HnRealNameStateActivity.class);
        }
        finish();
    }

    //===============================阿里认证相关
    /**
     * 是否是申请成为技能达人跳转进来的
     */
    private boolean mApplySkill = false;
    /**
     * 阿里云初始化接口
     *
     * @param realName
     * @param idCard
     */
    private void getAliMetaInfo(String realName, String idCard) {
        // The whole setup is wrapped in a try so that an SDK exception from install or
        // getMetaInfos dismisses the progress indicator instead of leaving it shown.
        try {
            showDoing("", null);
            // The process-wide flag in HnApplication makes ZIMFacade.install run once per process;
            // later submissions skip straight to collecting meta info.
            if (!HnApplication.aliFaceInitStatus) {
                ZIMFacade.install(this);
                HnApplication.aliFaceInitStatus = true;
            }
            String metaInfo = ZIMFacade.getMetaInfos(this);
            // The name, ID number and SDK meta info (sent under the key mate_info) go to the
            // server, which answers with the certify_id and order_id used by the verify call and
            // the result request.
            OkGo.<HnAliMetaInfoModel>post(NetConstant.setHttpUrl("/user/profile/aliCloudUserCertificationInit"))
                    .params("realname", realName)
                    .params("number", idCard)
                    .params("mate_info", metaInfo)
                    .isMultipart(true)
                    .execute(new JsonCallback<HnAliMetaInfoModel>() {
                        @Override
                        public void onRequestSuccess(HnAliMetaInfoModel mJsonIDModel, String json) {
                            if (isFinishing()) {
                                return;
                            }
                            done();
                            // A missing model or missing data payload is treated as a quick-mode
                            // failure, and the toast points the user to manual authentication.
                            if (mJsonIDModel != null && mJsonIDModel.getD() != null) {
                                // The verify call is made on the IO scheduler with the server's
                                // certify_id. Its callback does not inspect the response; it
                                // always forwards both ids to setAliResultSuccess, so the server
                                // request decides the outcome, and the callback returns true.
                                Observable.just(mJsonIDModel.getD())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(Schedulers.io())
                                        .subscribe(mResponseModel -> {
                                            ZIMFacade zimFacade = ZIMFacadeBuilder.create(HnRealNameActivity.this);
                                            zimFacade.verify(mJsonIDModel.getD().getCertify_id(), true,
                                                    response -> {
                                                        setAliResultSuccess(mJsonIDModel.getD().getCertify_id(), mJsonIDModel.getD().getOrder_id());
                                                        return true;
                                                    });
                                        });
                            } else {
                                HnToastUtils.showCenterToast("快捷认证失败，请使用人工认证");
                            }
                        }

                        @Override
                        public void onRequestFailure(int code, String msg) {
                            if (isFinishing()) {
                                return;
                            }
                            done();
                            HnToastUtils.showCenterToast(msg);
                            // A failed init also resets the shared order_id field to an empty
                            // string.
                            order_id = "";
                        }
                    });
        } catch (Exception e) {
            // An exception only closes the progress indicator; no message is shown.
            done();
        }
    }

    /**
     * 把阿里返回的认证结果传给后台进行验证
     */
    private void setAliResultSuccess(String certify_id, String order_id) {
        // Posts the order and certify ids; the order_id parameter shadows the field of the same
        // name. A check_flg of "Y" leads to applySuccessToNextActivityNew. Any server message is
        // then shown as a bottom toast whatever the flag, so a failure reason reaches the user
        // while the screen stays open.
        OkGo.<HnAliResultModel>post(NetConstant.setHttpUrl("/user/profile/aliCloudUserCertificationResult"))
                .params("order_id", order_id)
                .params("certify_id", certify_id)
                .isMultipart(true)
                .execute(new JsonCallback<HnAliResultModel>() {
                    @Override
                    public void onRequestSuccess(HnAliResultModel mJsonIDModel, String json) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        if (mJsonIDModel != null && mJsonIDModel.getD() != null) {
                            if ("Y".equals(mJsonIDModel.getD().getCheck_flg())) {
                                applySuccessToNextActivityNew();
                            }
                            if (!TextUtils.isEmpty(mJsonIDModel.getM())) {
                                HnToastUtils.showBottomToast(mJsonIDModel.getM());
                            }
                        } else {
                            HnToastUtils.showCenterToast("快捷认证失败，请使用人工认证");
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        HnToastUtils.showCenterToast(msg);
                    }
                });
    }

    //===============================腾讯认证相关
    /**
     * 腾讯实名认证
     */
    public void getTencentUserInfo(String id_card, String name) {
        // Posts id_card and name (note the argument order: ID first). On success the agreement
        // number becomes order_id, the config bundle is built, the response is logged and
        // startCloudFaceVerify is called; a missing payload gives the quick-mode failure toast.
        showDoing("", null);
        OkGo.<HnTencentUserInfoModel>post(NetConstant.setHttpUrl("/user/profile/txUserCertification"))
                .params("id_card", id_card)
                .params("name", name)
                .isMultipart(true)
                .execute(new JsonCallback<HnTencentUserInfoModel>() {
                    @Override
                    public void onRequestSuccess(HnTencentUserInfoModel bean, String json) {
                        if (isFinishing()) {
                            return;
                        }
                        if (bean.getD() != null) {
                            order_id = bean.getD().getAgreementNo();
                            Bundle bundle = getDefaultFaceConfig();
                            HnLogUtils.e("", "腾讯云刷脸认证：HnTencentUserInfoModel：\n" + bean.toString());
                            startCloudFaceVerify(bundle);
                        } else {
                            HnToastUtils.showCenterToast("快捷认证失败，请使用人工认证");
                        }

                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        HnToastUtils.showCenterToast(msg);
                        order_id = "";
                    }
                });
    }

    /**
     * 人脸识别配置信息
     *
     * @return Bundle
     */
    private Bundle getDefaultFaceConfig() {
        // Returns a new empty Bundle on each call; startCloudFaceVerify receives it as built here.
        return new Bundle();
    }

    /**
     * 开始实名认证
     * 需要：人脸识别配置信息
     */
    private void startCloudFaceVerify(Bundle bundle) {
    }

//===============================阿里或腾讯 公共部分

    /**
     * 阿里认证（支付宝），人脸认证初始化结果
     *
     * @param realName 真实姓名
     * @param idCard   身份证号
     */
    public void getAliRealNameMessage(String realName, String idCard) {
        // Starts the alternative Aliyun flow. A successful response saves the order and certify
        // ids in mOrderId and mCertifyId, where queryCertifyResult later finds them.
        showDoing("", null);
        OkGo.<HnRealNameAliMsgModel>post(NetConstant.setHttpUrl("/user/profile/aliUserCertificationInit"))
                .params("realname", realName)
                .params("number", idCard)
                .isMultipart(true)
                .execute(new JsonCallback<HnRealNameAliMsgModel>() {
                    @Override
                    public void onRequestSuccess(HnRealNameAliMsgModel mJsonIDModel, String json) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        if (mJsonIDModel.getD() != null) {
                            mOrderId = mJsonIDModel.getD().getOrder_id();
                            mCertifyId = mJsonIDModel.getD().getCertify_id();
                        } else {
                            HnToastUtils.showCenterToast("快捷认证失败，请使用人工认证");
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        HnToastUtils.showCenterToast(msg);
                    }
                });
    }

    /**
     * Set together by getAliRealNameMessage and set back to null by queryCertifyResult right after
     * it starts the query, so each saved pair is queried at most once.
     */
    private String mOrderId;
    private String mCertifyId;

    /**
     * 阿里认证（支付宝），认证结果获取
     *
     * @param orderId
     * @param certifyId
     */
    public void getAliRealNameResult(String orderId, String certifyId) {
        // Posts the saved pair. A check_flg of "Y" shows the success dialog, whose callback runs
        // applySuccessToNextActivity; any other flag shows a generic failure dialog, and a request
        // failure shows the server message.
        showDoing("", null);
        OkGo.<HnRealNameAliMsgModel>post(NetConstant.setHttpUrl("/user/profile/aliUserCertificationResult"))
                .params("order_id", orderId)
                .params("certify_id", certifyId)
                .isMultipart(true)
                .execute(new JsonCallback<HnRealNameAliMsgModel>() {
                    @Override
                    public void onRequestSuccess(HnRealNameAliMsgModel mJsonIDModel, String json) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        if ("Y".equals(mJsonIDModel.getD().getCheck_flg())) {
                            setTipDialog(HnUiUtils.getString(R.string.apply_success_please_wait), HnTipDialog.ICON_TYPE_SUCCESS, () -> applySuccessToNextActivity());
                        } else {
                            setTipDialog("认证失败", HnTipDialog.ICON_TYPE_FAIL);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        setTipDialog(msg, HnTipDialog.ICON_TYPE_FAIL);
                    }
                });
    }

    /**
     * 跳转到实名认证提交申请之后要去的跳转页面
     */
    @Deprecated
    private void applySuccessToNextActivity() {
        // Same routing as applySuccessToNextActivityNew, but it stores the certification flag "C"
        // on the cached user instead of "Y".
        if (isFinishing()) {
            return;
        }
        if (HnUserControl.getInstance().getUserInfo() != null) {
            HnUserControl.getInstance().getUserInfo().setUser_certification_flg("C");
        }
        if (mApplySkill) {
            HnSkillAuthChooseSkillActivity.actionStart(this, HnTrackingConstant.Companion.getSKILL_APPLY_SELECT_SKILLS());
        } else {
            openActivity(HnRealNameStateActivity.class);
        }
        finish();
    }

    private boolean mWaitForResult = false;

    @Override
    protected void onNewIntent(Intent intent) {
        // When a new intent reaches this existing instance, its data URI is checked for a
        // certification result.
        super.onNewIntent(intent);
        queryCertifyResult(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWaitForResult) {
            mWaitForResult = false;
        }
    }

    /**
     * Acts only on an intent whose data URI has the query parameter type=realname. It then queries
     * the result only when both saved ids are non-empty, and clears them at once, so a second
     * delivery of the same URI sends no request.
     */
    protected void queryCertifyResult(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String type = uri.getQueryParameter("type");
        if ("realname".equals(type)) {
            mWaitForResult = false;
            if (!TextUtils.isEmpty(mOrderId) && !TextUtils.isEmpty(mCertifyId)) {
                getAliRealNameResult(mOrderId, mCertifyId);
                mOrderId = null;
                mCertifyId = null;
            }
        }
    }

    //===============================阿里或腾讯 公共部分   end

}

/*
 * Runs the account settings screen. It shows the masked phone number, the real-name status, the
 * cache size and the app version, and it ties five switches to visibility flags on the user info
 * cached in HnUserControl. Flipping a switch disables it and asks HnEditBiz to send the opposite
 * of the stored flag. HnEditBiz answers through requestSuccess or requestFail, which write the new
 * flag or roll the switch back, and then enable the switches again. Logout also goes through
 * HnEditBiz, and only its success reply tears down the session and returns to login.
 */
package com.bellenor.pangdaxingqiu.ui.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.HnBaseApplication;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnConstants;
import com.hn.library.config.HnUrl;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.im.TCLoginMgr;
import com.hn.library.manager.HnAppManager;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.SwitchButton;
import com.orhanobut.hawk.Hawk;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnConfigModel;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnEditBiz;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnHavePhoneActivity;
import com.bellenor.pangdaxingqiu.ui.home.dailog.HnUploadAppDialog;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnLoginActivity;
import com.bellenor.pangdaxingqiu.ui.permission.TxMessagePermissionSettingActivity;
import com.bellenor.pangdaxingqiu.ui.permission.TxNotificationPermissionSetActivity;
import com.bellenor.pangdaxingqiu.ui.teenagers.activity.HnTeenagersNotOpenHintActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebFirstActivity;
import com.bellenor.pangdaxingqiu.utils.HnCacheDealUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is both the request listener for HnEditBiz and the change listener shared by all
 * five switches, so each callback branches on the request type string or on the view id.
 */
public class HnSettingActivity extends BaseActivity implements BaseRequestStateListener, SwitchButton.OnCheckedChangeListener {

    @BindView(R.id.mTvClearCache)
    TextView mTvClearCache;
    @BindView(R.id.mTvUpdata)
    TextView mTvUpdata;
    @BindView(R.id.mIvInRoom)
    SwitchButton mIvInRoom;
    @BindView(R.id.mIvLookHome)
    SwitchButton mIvLookHome;
    @BindView(R.id.mIvShowRank)
    SwitchButton mIvShowRank;
    @BindView(R.id.mIvShowRoom)
    SwitchButton mIvShowRoom;
    @BindView(R.id.mSbSayHello)
    SwitchButton mSbSayHello;

    @BindView(R.id.mTvPhone)
    TextView mTvPhone;
    @BindView(R.id.mTvRealName)
    TextView mTvRealName;
    @BindView(R.id.mTvSayHello)
    TextView mTvSayHello;

    @BindView(R.id.llSayHello)
    LinearLayout llSayHello;
    @BindView(R.id.viewSayHello)
    View viewSayHello;
    @BindView(R.id.tvUserPolicy)
    TextView tvUserPolicy;
    @BindView(R.id.tvPolicy)
    TextView tvPolicy;
    @BindView(R.id.tvSDK)
    TextView tvSDK;
    @BindView(R.id.tvCollectUserInfo)
    TextView tvCollectUserInfo;

    /**
     * Built in onCreateNew with this activity as its listener. requestSuccess and requestFail
     * return at once while it is still null.
     */
    private HnEditBiz mEditBiz;
    /**
     * Measures the cache for the cache row and clears it after the user confirms. cacheSize
     * reports "0M" while this is null.
     */
    private HnCacheDealUtils mHnCacheDealUtils;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setColorStatue(R.color.main_color, true);
        setToolbarColor(R.color.main_color);
        setContentLayoutColor(R.color.main_color);
        setTitle(R.string.setting);
        setShowBack(true);
        mEditBiz = new HnEditBiz(this);
        mEditBiz.setListener(this);
        mHnCacheDealUtils = new HnCacheDealUtils(this);
        // The say-hello row and its divider show only when haveSkill() is true for the current
        // user. If either view is missing from the layout, both keep their inflated visibility.
        if (viewSayHello != null && llSayHello != null) {
            ExtKt.visible(viewSayHello, HnUserControl.getInstance().haveSkill());
            ExtKt.visible(llSayHello, HnUserControl.getInstance().haveSkill());
        }
        // Each policy row opens HnWebFirstActivity with a localized title, an agreement URL
        // constant from HnUrl and the tag "Rule". The null checks skip rows that the layout does
        // not contain.
        if (tvUserPolicy != null)
            ExtKt.onClick(tvUserPolicy, 1000L, view -> {
                HnWebFirstActivity.luncher(this, HnUiUtils.getString(R.string.user_register_rule),
                        HnUrl.REGISTER_AGREEMENT,
                        "Rule");//用户注册协议
                // The click handler is a Kotlin Function1 that returns Unit, so the Java lambda
                // must return a value, and it returns null.
                return null;
            });
        if (tvPolicy != null)
            ExtKt.onClick(tvPolicy, 1000L, view -> {
                HnWebFirstActivity.luncher(this, HnUiUtils.getString(R.string.private_rule_title),
                        HnUrl.PRIVACY_AGREEMENT,
                        "Rule");//私隐政策
                return null;
            });
        if (tvSDK != null)
            ExtKt.onClick(tvSDK, 1000L, view -> {
                HnWebFirstActivity.luncher(this, HnUiUtils.getString(R.string.third_party_sdk_collect),
                        HnUrl.THIRD_PARTY_SDK_COLLECT_AGREEMENT,
                        "Rule");//第三方SDK收集个人信息使用说明
                return null;
            });
        if (tvCollectUserInfo != null)
            ExtKt.onClick(tvCollectUserInfo, 1000L, view -> {
                HnWebFirstActivity.luncher(this, HnUiUtils.getString(R.string.user_info_list_collect),
                        HnUrl.USER_INFO_LIST_COLLECT_AGREEMENT,
                        "Rule");//收集个人信息清单说明
                return null;
            });
    }

    private void test() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getInitData() {
        // getAppCache starts the cache-size read off the main thread, and setState fills the rows
        // from the cached user info. The switch listeners are attached only after setState, so its
        // first setChecked calls run while no listener is registered and cannot reach
        // onCheckedChanged.
        getAppCache();
        setState();
        mTvUpdata.setText(HnUtils.getVersionName(this));
        mIvInRoom.setOnCheckedChangeListener(this);
        mSbSayHello.setOnCheckedChangeListener(this);
        mIvShowRank.setOnCheckedChangeListener(this);
        mIvShowRoom.setOnCheckedChangeListener(this);
        mIvLookHome.setOnCheckedChangeListener(this);
        //修改开场白内容
        if (mTvSayHello != null) {
            ExtKt.onClick(mTvSayHello, 1000L, new Function1<TextView, Unit>() {
                @Override
                public Unit invoke(TextView textView) {
                    // Tapping the greeting text opens HnEditSayHelloActivity through its companion
                    // actionStart.
                    HnEditSayHelloActivity.Companion.actionStart(HnSettingActivity.this);
                    return null;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen re-reads the cached user info, so state that changed while
        // another screen was on top shows up again.
        setState();
    }

    /**
     * Copies the cached user info onto the rows. With no user info, every switch is set off and
     * real-name reads uncertificated. Otherwise each switch is on only for the exact flag "Y"; any
     * other value, null included, turns it off.
     */
    private void setState() {
        // Masks characters 3 to 6 of the phone, so "13812345678" becomes "138****5678". Requiring
        // a length above 7 keeps replace(3, 7) inside the string. A shorter phone, or no bound
        // phone, leaves the row's text as it was.
        if (HnUserControl.getInstance().isHavePhone() && HnUserControl.getInstance().getPhone().length() > 7) {
            StringBuilder phone = new StringBuilder(HnUserControl.getInstance().getPhone());
            phone.replace(3, 7, "****");
            mTvPhone.setText(phone.toString());
        }
        //认证状态
        if (HnUserControl.getInstance().getUserInfo() == null) {
            mTvRealName.setText(R.string.uncertificated);
            mSbSayHello.setChecked(false);
            mIvShowRank.setChecked(false);
            mIvShowRoom.setChecked(false);
            mIvInRoom.setChecked(false);
            mIvLookHome.setChecked(false);
            mTvSayHello.setText("");
        } else {
            // Maps the certification flag: "Y" shows authenticated, "R" not passed, "C" under
            // review, and anything else uncertificated. onViewClicked uses the same three letters
            // to pick which real-name screen to open.
            if ("Y".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())) {
                mTvRealName.setText(R.string.authenticated);
            } else if ("R".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())) {
                mTvRealName.setText(R.string.no_pass);
            } else if ("C".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())) {
                mTvRealName.setText(R.string.under_review);
            } else {
                mTvRealName.setText(R.string.uncertificated);
            }
            if ("Y".equals(HnUserControl.getInstance().getUserInfo().getSay_hi_open_flg())) {
                mSbSayHello.setChecked(true);
            } else {
                mSbSayHello.setChecked(false);
            }
            if (!TextUtils.isEmpty(HnUserControl.getInstance().getUserInfo().getSay_hi_content())) {
                mTvSayHello.setText("");
            } else {
                mTvSayHello.setText("");
            }
            if ("Y".equals(HnUserControl.getInstance().getUserInfo().getUser_rank_show_flg())) {
                mIvShowRank.setChecked(true);
            } else {
                mIvShowRank.setChecked(false);
            }
            if ("Y".equals(HnUserControl.getInstance().getUserInfo().getUser_enter_room_show_flg())) {
                mIvShowRoom.setChecked(true);
            } else {
                mIvShowRoom.setChecked(false);
            }
            if ("Y".equals(HnUserControl.getInstance().getUserInfo().getUser_enter_room_info_show_flg())) {
                mIvInRoom.setChecked(true);
            } else {
                mIvInRoom.setChecked(false);
            }
            if ("Y".equals(HnUserControl.getInstance().getUserInfo().getUser_scan_profile_notice_flg())) {
                mIvLookHome.setChecked(true);
            } else {
                mIvLookHome.setChecked(false);
            }
        }

    }

    public void getAppCache() {
        // subscribeOn makes the emitter, and so cacheSize, run on an RxJava io thread. observeOn
        // hands the emitted string to the main thread, where the TextView may be changed. Each
        // call starts a new one-shot read.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            HnLogUtils.e("", "HnSettingActivity：threadName:" + Thread.currentThread().getName());
            String catheSize = cacheSize();
            // A null or empty size is emitted as "", so the stream always emits exactly one value
            // and then completes.
            if (!TextUtils.isEmpty(catheSize)) {
                emitter.onNext(catheSize);
            } else {
                emitter.onNext("");
            }
            emitter.onComplete();
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(s -> {
            HnLogUtils.e("", "HnSettingActivity：threadName:" + Thread.currentThread().getName());
            // Guards against the bound view being null by the time the background read delivers.
            if (mTvClearCache != null) {
                mTvClearCache.setText(s);
            }
        });
    }

    /**
     * Once the activity is finishing, or before the cache helper exists, this returns "0M" without
     * touching the helper.
     */
    public String cacheSize() {
        if (!isFinishing() && mHnCacheDealUtils != null) {
            return mHnCacheDealUtils.getCacheSize();
        } else {
            return "0M";
        }
    }

    /**
     * One handler serves all fourteen row ids in the annotation, and each has its own case. A case
     * opens a screen, shows a confirm dialog, or starts a request.
     */
    @OnClick({R.id.mTvAbout, R.id.mTvPermissionOpen, R.id.mTvPermissionSet, R.id.mTvNoticePermissionSet, R.id.mTvPhone, R.id.mTvTeenager, R.id.mTvRealName, R.id.mTvLogout, R.id.mTvClearCache, R.id.mTvUpdata, R.id.mTvBlackList, R.id.tvAccountPwd, R.id.mRlCancelAccount, R.id.mTvClearMsg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvAbout:
                openActivity(HnAboutUsActivity.class);
                break;
            case R.id.mTvBlackList:
                openActivity(HnBlackListActivity.class);
                break;
            case R.id.mTvPhone:
                // With a bound phone, this opens the phone detail screen. Otherwise it opens the
                // bind hint with "-1" and true, the same call the tourist logout dialog uses.
                if (HnUserControl.getInstance().isHavePhone()) {
                    openActivity(HnHavePhoneActivity.class);
                } else {
                    HnBindPhoneHintActivity.luncher(HnSettingActivity.this, "-1", true);
                }
                break;
            case R.id.mTvUpdata:
                // Starts a config fetch, then registers the listener for its result. Both
                // callbacks remove the listener after one result, and both do nothing at all once
                // this activity is finishing.
                HnAppConfigUtil.getConfig();
                HnAppConfigUtil.setOnConfigListener(new HnAppConfigUtil.OnConfigListener() {
                    @Override
                    public void onSuccess() {
                        if (isFinishing()) {
                            return;
                        }
                        HnAppConfigUtil.removeOnConfigListener();
                        showUpdataAppDialog(HnAppConfigUtil.getmConfihBean());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        HnAppConfigUtil.removeOnConfigListener();
                        // A failed config request shows the same "already the latest version"
                        // toast as a check that finds no newer version.
                        HnToastUtils.showCenterToast(HnUiUtils
                                .getString(R.string.now_version_is_new));
                    }
                });
                break;
            case R.id.mTvRealName:
                // Any of "Y", "R" or "C" opens the status screen. No user info, or any other flag,
                // opens the real-name form.
                if (HnUserControl.getInstance().getUserInfo() != null && ("Y".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg()) || "R".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg()) || "C".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg()))) {
                    openActivity(HnRealNameStateActivity.class);
                } else {
                    openActivity(HnRealNameActivity.class);
                }
                break;
            case R.id.mTvLogout:

                // While Hawk holds the key "ROOM_FLOAT_SERVICE_BEAN", logout is blocked. A
                // one-button dialog asks the user to leave the room, and the method returns
                // without calling HnEditBiz.
                if (Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
                    CommDialog.newInstance(this).setClickListen(new CommDialog.OneSelDialog() {
                        @Override
                        public void sureClick() {

                        }
                    }).setContent(HnUiUtils.getString(R.string.please_exit_room)).show();
                    return;
                }

                // Tourist accounts see a warning built from the coin, diamond and dot names in
                // HnAppConfigUtil. Its left button logs out and its right button opens phone
                // binding. For regular accounts below, the right button is the one that logs out.
                if (HnUserControl.getInstance().isTouristUser()) {
                    CommDialog.newInstance(HnSettingActivity.this).setClickListen(new CommDialog.TwoSelDialog() {
                        @Override
                        public void leftClick() {
                            mEditBiz.logout();
                            // The progress shown here is closed by done() in either callback.
                            // Session teardown happens only in requestSuccess for "LOGOUT".
                            showDoing("", null);
                        }

                        @Override
                        public void rightClick() {
                            HnBindPhoneHintActivity.luncher(HnSettingActivity.this, "-1", true);
                        }
                    })
                            .setRightText(HnUiUtils.getString(R.string.to_bind_phone))
                            .setLeftText("确定退出")
                            .setCancleShow(true)
                            .setContent(String.format("当前为游客模式登录，请绑定手机号以防账号丢失，账号内的%1$s，%2$s，%3$s可能无法找回！"
                                    , HnAppConfigUtil.getCoinName(), HnAppConfigUtil.getDiamondName(), HnAppConfigUtil.getDotName())).show();

                } else {
                    if (isFinishing()) {
                        return;
                    }
                    CommDialog.newInstance(this).setClickListen(new CommDialog.TwoSelDialog() {
                        @Override
                        public void rightClick() {
                            mEditBiz.logout();
                            showDoing("", null);
                        }

                        @Override
                        public void leftClick() {

                        }
                    }).setContent(HnUiUtils.getString(R.string.sure_logiut)).show();
                }
                break;
            case R.id.mTvClearCache:
                cleanCache();
                break;

            case R.id.mTvTeenager:
                HnTeenagersNotOpenHintActivity.luncher(this,
                        HnUserControl.getInstance().getUserInfo() == null || !"Y".equals(HnUserControl.getInstance().getUserInfo().getUser_teenagers_flg()));
                break;
            case R.id.tvAccountPwd:
                // Users who already have a password get the change-password screen; others get the
                // set-password screen.
                if (HnUserControl.getInstance().havePassword()) {
                    openActivity(HnUserSettingPwdUpdateActivity.class);
                } else {
                    openActivity(HnUserSettingPwdSettingActivity.class);
                }
                break;
            case R.id.mTvPermissionSet:
                openActivity(HnPermissionSetActivity.class);
                break;
            case R.id.mTvPermissionOpen:
                openActivity(TxMessagePermissionSettingActivity.class);
                break;
            case R.id.mTvNoticePermissionSet:
                openActivity(TxNotificationPermissionSetActivity.class);
                break;
            case R.id.mRlCancelAccount:
                openActivity(HnCancelAccountActivity.class);
                break;
            case R.id.mTvClearMsg:
                CommDialog.newInstance(this).setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        // Clearing private messages is only announced on the default EventBus as
                        // code -1, tag "Msg_Clear_UnRead" and "delete". This screen neither waits
                        // for nor shows a result.
                        EventBus.getDefault().post(new EventBusBean(-1, "Msg_Clear_UnRead", "delete"));
                    }
                }).setContent(HnUiUtils.getString(R.string.sure_clear_private_msg)).showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Chooses between the update dialog and the "latest version" toast. A null config or version,
     * a remote code of 0 or less, or a remote code not above HnBaseApplication.APP_VERSION_CODE
     * all give the toast. For example, local 12 with remote 15 shows the dialog, while remote 12
     * or 0 shows the toast.
     */
    private void showUpdataAppDialog(HnConfigModel.DBean bean) {
        if (bean == null || bean.getVersion() == null) {
            HnToastUtils.showCenterToast(HnUiUtils
                    .getString(R.string.now_version_is_new));
            return;
        }
        // An exception thrown inside ends the method with neither dialog nor toast.
        try {
            if (bean.getVersion().getApp_version_code() > 0) {
                if (HnBaseApplication.APP_VERSION_CODE < bean.getVersion().getApp_version_code()) {
                    if (isFinishing()) {
                        return;
                    }
                    // The dialog gets the download URL, the version name, the force flag and the
                    // change text. It is shown through the platform getFragmentManager() under the
                    // tag "HnUploadAppDialog".
                    HnUploadAppDialog.newInstance(bean.getVersion().getApp_version_download_url(), bean.getVersion().getApp_version_name(),
                            bean.getVersion().getApp_version_is_force(), bean.getVersion().getApp_version_content()).show(getFragmentManager(), "HnUploadAppDialog");
                } else {
                    HnToastUtils.showCenterToast(HnUiUtils
                            .getString(R.string.now_version_is_new));
                }
            } else {
                HnToastUtils.showCenterToast(HnUiUtils
                        .getString(R.string.now_version_is_new));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 清除缓存数据
     */
    public void cleanCache() {

        // Nothing is cleared until the user confirms with the right button; the left button only
        // closes the dialog.
        CommDialog.newInstance(this).setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                if (mHnCacheDealUtils != null) {
                    mHnCacheDealUtils.clearCache();
                }
                if (mTvClearCache != null) {
                    // The row is set to "0M" directly rather than measured again after clearing.
                    mTvClearCache.setText("0M");
                }
                setTipDialog(HnUiUtils.getString(R.string.clear_success), HnTipDialog.ICON_TYPE_SUCCESS);
            }
        }).setContent(HnUiUtils.getString(R.string.sure_clear_cache)).showDialog();
    }

    @Override
    public void requestSuccess(String type, String msg, Object data) {
        // A reply that arrives while the activity is finishing is dropped before done() runs, and
        // that includes a logout reply.
        if (isFinishing()) {
            return;
        }
        if (mEditBiz == null) {
            return;
        }
        // done() closes the progress that showDoing opened before logout, and it runs for every
        // type.
        done();
        if ("EditSayHiFlg".equals(type)) {
            if (HnUserControl.getInstance().getUserInfo() != null) {
                HnUserControl.getInstance().getUserInfo().setUser_get_stranger_msg_flg(msg);
            }
        } else if ("EditSayHelloFlg".equals(type)) {
            if (HnUserControl.getInstance().getUserInfo() != null) {
                HnUserControl.getInstance().getUserInfo().setSay_hi_open_flg(msg);
            }
            mSbSayHello.setEnabled(true);
        } else if ("EditRankFlg".equals(type)) {
            if (HnUserControl.getInstance().getUserInfo() != null) {
                HnUserControl.getInstance().getUserInfo().setUser_rank_show_flg(msg);
            }
            mIvShowRank.setEnabled(true);
        } else if ("EditRoomFlg".equals(type)) {
            if (HnUserControl.getInstance().getUserInfo() != null) {
                HnUserControl.getInstance().getUserInfo().setUser_enter_room_show_flg(msg);
            }
            mIvShowRoom.setEnabled(true);

        } else if ("EditRoomInFlg".equals(type)) {
            if (HnUserControl.getInstance().getUserInfo() != null) {
                HnUserControl.getInstance().getUserInfo().setUser_enter_room_info_show_flg(msg);
            }
            mIvInRoom.setEnabled(true);
        } else if ("EditLookUserHomeFlg".equals(type)) {
            if (HnUserControl.getInstance().getUserInfo() != null) {
                HnUserControl.getInstance().getUserInfo().setUser_scan_profile_notice_flg(msg);
            }
            mIvLookHome.setEnabled(true);
        } else if ("LOGOUT".equals(type)) {
            // On logout success this ends the IM session, clears cached data through HnConstants,
            // and opens login. It then closes HnMainActivity and finally this screen.
            TCLoginMgr.getInstance().imLogout();
            HnConstants.clearCacheData();
            openActivity(HnLoginActivity.class);
            HnAppManager.getInstance().finishActivity(HnMainActivity.class);
            finish();
        }
    }

    @Override
    public void requesting() {

    }

    /**
     * Failed edit requests enable all five switches at once, whichever one sent the request. Only
     * the four types handled below also move their switch back to the stored flag; any other edit
     * type leaves its switch where the user put it.
     */
    @Override
    public void requestFail(String type, int code, String msg) {
        if (isFinishing()) {
            return;
        }
        if (mEditBiz == null) {
            return;
        }
        done();
        // Only the switch edit types get a fail tip dialog. Every other failed type, such as
        // "LOGOUT", shows only a short toast with msg.
        if ("EditRankFlg".equals(type) ||
                "EditRoomFlg".equals(type) ||
                "EditRoomInFlg".equals(type) ||
                "EditLookUserHomeFlg".equals(type) ||
                "EditSayHiFlg".equals(type) ||
                "EditSayHelloFlg".equals(type)) {
            setTipDialog(msg, HnTipDialog.ICON_TYPE_FAIL);
            mIvInRoom.setEnabled(true);
            mIvShowRoom.setEnabled(true);
            mIvShowRank.setEnabled(true);
            mSbSayHello.setEnabled(true);
            mIvLookHome.setEnabled(true);
            // restore the switch to the saved state without re-triggering the listener
            if ("EditRankFlg".equals(type)) {
                mIvShowRank.setOnCheckedChangeListener(null);
                if (HnUserControl.getInstance().getUserInfo() != null && "Y".equals(HnUserControl.getInstance().getUserInfo().getUser_rank_show_flg())) {
                    mIvShowRank.setChecked(true);
                } else {
                    mIvShowRank.setChecked(false);
                }
                // The listener comes back 1000 ms later on the view's handler. The null check
                // covers the binding being gone by then. Until then, flips of this switch reach no
                // listener.
                mIvShowRank.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mIvShowRank != null) {
                            mIvShowRank.setOnCheckedChangeListener(HnSettingActivity.this);
                        }
                    }
                }, 1000);
            } else if ("EditRoomInFlg".equals(type)) {
                mIvInRoom.setOnCheckedChangeListener(null);
                if (HnUserControl.getInstance().getUserInfo() != null && "Y".equals(HnUserControl.getInstance().getUserInfo()
                        .getUser_enter_room_info_show_flg())) {
                    mIvInRoom.setChecked(true);
                } else {
                    mIvInRoom.setChecked(false);
                }
                mIvInRoom.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mIvInRoom != null) {
                            mIvInRoom.setOnCheckedChangeListener(HnSettingActivity.this);
                        }
                    }
                }, 1000);
            } else if ("EditSayHelloFlg".equals(type)) {
                mSbSayHello.setOnCheckedChangeListener(null);
                if (HnUserControl.getInstance().getUserInfo() != null && "Y".equals(HnUserControl.getInstance().getUserInfo().getSay_hi_open_flg())) {
                    mSbSayHello.setChecked(true);
                } else {
                    mSbSayHello.setChecked(false);
                }
                mSbSayHello.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSbSayHello != null) {
                            mSbSayHello.setOnCheckedChangeListener(HnSettingActivity.this);
                        }
                    }
                }, 1000);
            } else if ("EditLookUserHomeFlg".equals(type)) {
                mIvLookHome.setOnCheckedChangeListener(null);
                if (HnUserControl.getInstance().getUserInfo() != null && "Y".equals(HnUserControl.getInstance().getUserInfo()
                        .getUser_scan_profile_notice_flg())) {
                    mIvLookHome.setChecked(true);
                } else {
                    mIvLookHome.setChecked(false);
                }
                mIvLookHome.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mIvLookHome != null) {
                            mIvLookHome.setOnCheckedChangeListener(HnSettingActivity.this);
                        }
                    }
                }, 1000);
            }
        } else {
            HnToastUtils.showToastShort(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HnLogUtils.e("", "HnSettingActivity，onDestroy");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1001 with a result intent. The "intro" extra is stored as the
        // greeting on the cached user info. Nothing is stored when the greeting view is missing or
        // no user info is cached.
        if (requestCode == 1001 && data != null) {
            if (mTvSayHello == null) {
                return;
            }
            String say_hello_content = data.getStringExtra("intro");
            if (HnUserControl.getInstance().getUserInfo() != null) {
                HnUserControl.getInstance().getUserInfo().setSay_hi_content(say_hello_content);
                mTvSayHello.setText("");
            }
        }
    }

    /**
     * isChecked is not read; every switch requests the opposite of its stored flag in the same
     * way. Stored "Y" sends "N". Stored "N", or no user info, sends "Y". Any other stored value,
     * null included, sends nothing and leaves the switch enabled in its new position. After a
     * send, the switch stays disabled until requestSuccess or requestFail enables it.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.mIvShowRank:
                if (HnUserControl.getInstance().getUserInfo() != null &&
                        !"N".equals(HnUserControl.getInstance()
                                .getUserInfo().getUser_rank_show_flg())) {
                    if ("Y".equals(HnUserControl.getInstance()
                            .getUserInfo().getUser_rank_show_flg())) {
                        mIvShowRank.setEnabled(false);
                        mEditBiz.editUserRankFlg("N");
                    }
                } else {
                    mIvShowRank.setEnabled(false);
                    mEditBiz.editUserRankFlg("Y");
                }
                break;
            case R.id.mIvShowRoom:
                if (HnUserControl.getInstance().getUserInfo() != null &&
                        !"N".equals(HnUserControl.getInstance()
                                .getUserInfo().getUser_enter_room_show_flg())) {
                    if ("Y".equals(HnUserControl.getInstance()
                            .getUserInfo().getUser_enter_room_show_flg())) {
                        mIvShowRoom.setEnabled(false);
                        mEditBiz.editUserRoomFlg("N");
                    }
                } else {
                    mIvShowRoom.setEnabled(false);
                    mEditBiz.editUserRoomFlg("Y");
                }
                break;
            case R.id.mIvLookHome:
                if (HnUserControl.getInstance().getUserInfo() != null &&
                        !"N".equals(HnUserControl.getInstance()
                                .getUserInfo().getUser_scan_profile_notice_flg())) {
                    if ("Y".equals(HnUserControl.getInstance()
                            .getUserInfo().getUser_scan_profile_notice_flg())) {
                        mIvLookHome.setEnabled(false);
                        mEditBiz.editUserLookUserHomeFlg("N");
                    }
                } else {
                    mIvLookHome.setEnabled(false);
                    mEditBiz.editUserLookUserHomeFlg("Y");
                }
                break;
            case R.id.mIvInRoom:
                if (HnUserControl.getInstance().getUserInfo() != null &&
                        !"N".equals(HnUserControl.getInstance()
                                .getUserInfo().getUser_enter_room_info_show_flg())) {
                    if ("Y".equals(HnUserControl.getInstance()
                            .getUserInfo().getUser_enter_room_info_show_flg())) {
                        mIvInRoom.setEnabled(false);
                        mEditBiz.editUserRoomInFlg("N");
                    }
                } else {
                    mIvInRoom.setEnabled(false);
                    mEditBiz.editUserRoomInFlg("Y");
                }
                break;

            case R.id.mSbSayHello:
                // Say-hello uses say_hi_open_flg, the same field that setState reads and
                // requestSuccess writes for "EditSayHelloFlg".
                if (HnUserControl.getInstance().getUserInfo() != null &&
                        !"N".equals(HnUserControl.getInstance()
                                .getUserInfo().getSay_hi_open_flg())) {
                    if ("Y".equals(HnUserControl.getInstance()
                            .getUserInfo().getSay_hi_open_flg())) {
                        mSbSayHello.setEnabled(false);
                        mEditBiz.editUserSayHelloFlg("N");
                    }
                } else {
                    mSbSayHello.setEnabled(false);
                    mEditBiz.editUserSayHelloFlg("Y");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewId() {
        // The layout must supply every id used by @BindView and @OnClick above.
        return R.layout.activity_setting;
    }

}

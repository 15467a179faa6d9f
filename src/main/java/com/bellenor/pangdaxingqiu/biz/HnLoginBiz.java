/*
 * Runs the app's login, registration and verification-code requests. Each request method calls
 * requesting() on the listener, builds a parameter map, posts it through OkGo, and in the
 * JsonCallback passes the result to the listener tagged with one of the operation strings. The
 * four login methods share a setup: clear cached data, pick an invite code, then add device_no and
 * shumei_device_id. They also share a success path: store the user in HnUserControl and
 * HnConstants, report first registrations to OpenInstall, and sign in with MobclickAgent. Call
 * setLoginListener before a request, or the caller never hears the outcome while user data may
 * still be stored.
 */
package com.bellenor.pangdaxingqiu.biz;

import android.text.TextUtils;

import com.fm.openinstall.OpenInstall;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnConstants;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.AESCBCUtil;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.utils.checkEmulator.HnEmulatorCheckUtil;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnLoginModel;
import com.seldarel.model.HnStringModel;
import com.umeng.analytics.MobclickAgent;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;

public class HnLoginBiz {

    /**
     * Only set by the one-argument constructor; executeExit and every readSysProperty call read
     * it.
     */
    private BaseActivity context;

    /**
     * Operation tags passed as the first argument of requestSuccess/requestFail so a shared
     * listener can tell which request answered. They are non-static, so a caller needs the
     * instance to compare against them.
     */
    public final String LoginByAccount = "LoginByAccount";//账号登录

    public final String LoginApp = "LoginApp";//App直接登录

    public final String LoginSendSms = "LoginSendSms";//发送验证码

    public final String LoginCheck = "LoginCheck";//校验设备号

    public final String LoginThirdParty = "LoginThirdParty";//第三方登录

    public final String ThirdPartyRegister = "ThirdPartyRegister";//第三方登录中注册

    /**
     * Provider values accepted as the type argument of executeLogin and forwarded to MobclickAgent
     * as the sign-in provider.
     */
    public static final String WX = "wx";//微信登录

    public static final String QQ = "qq";//QQ登录

    public static final String SINA = "sina";//新浪登录

    /**
     * PhoneYzm and PhoneId match no branch in executeLogin, so they fall into its default
     * phone/code request. PhoneId is also the second argument of tourist-login success.
     */
    public static final String PhoneYzm = "phone";//手机号验证码登录

    public static final String PhoneId = "phoneId";//手机号快速登录

    public static final String PhoneLocal = "phoneLocal";//手机号快速登录--本机号码一键登陆

    /**
     * Shared by all requests. Each callback reads it when the response arrives, so replacing it
     * mid-request redirects that reply.
     */
    private BaseRequestStateListener listener;

    public HnLoginBiz(BaseActivity context) {
        this.context = context;
    }

    /**
     * Leaves context null, so executeExit and the readSysProperty calls then receive null.
     */
    public HnLoginBiz() {

    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    public void setLoginListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    /**
     * 如果是首次登录，上报OpenInstall
     *
     * @param model
     */
    private void reportRegisterIfNeeded(HnLoginModel model) {
        // Null-safe on both the model and its getD(). It reports only when register_flg is exactly
        // "Y"; "y", null or any other value reports nothing.
        if (model != null && model.getD() != null) {
            if ("Y".equals(model.getD().getRegister_flg())) {
                OpenInstall.reportRegister();
            }
        }
    }

    /**
     * 发送验证码
     */
    public void sendSMS(String phone) {
        if (listener != null) {
            listener.requesting();
        }
        // Same endpoint and map as thirdPartyRegisterSendSMS. This method differs only in its
        // LoginSendSms tag and in echoing the phone number as requestSuccess's second argument.
        HnHashMap map = new HnHashMap();
        map.put("phone", phone);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/account/verifycode/register")).params(map).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel baseModel, String msg) {
                if (listener != null) {
                    listener.requestSuccess(LoginSendSms, phone, baseModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(LoginSendSms, code, msg);
                }
            }
        });
    }

    /**
     * 校验设备号
     */
    public void checkAndroidId() {
        if (listener != null) {
            listener.requesting();
        }
        // Sends no parameters of its own; success reports an empty string as the second argument.
        OkGo.<HnStringModel>post(NetConstant.setHttpUrl("/account/register/checkExist"))
                .execute(new JsonCallback<HnStringModel>() {
                    @Override
                    public void onRequestSuccess(HnStringModel hnModel, String msg) {
                        if (listener != null) {
                            listener.requestSuccess(LoginCheck, "", hnModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(LoginCheck, code, msg);
                        }
                    }
                });
    }

    /**
     * 第三方登录中注册 发送验证码
     *
     * @param phone
     */
    public void thirdPartyRegisterSendSMS(String phone) {
        if (listener != null) {
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("phone", phone);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/account/verifycode/register")).params(map).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel baseModel, String msg) {
                if (listener != null) {
                    // Passes "" rather than the phone, unlike sendSMS.
                    listener.requestSuccess(ThirdPartyRegister, "", baseModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(ThirdPartyRegister, code, msg);
                }
            }
        });
    }

    /**
     * 第三方登录
     *
     * @param openId
     * @param accessToken
     * @param category
     * @param phone
     * @param code
     */
    public void thirdPartyLogin(String openId, String accessToken, String category, String phone, String code) {
        if (listener != null) {
            listener.requesting();
        }
        // Runs before the map is built and before any network call, so cached data is cleared even
        // if the request later fails.
        HnConstants.clearCacheData();//清除缓存数据

        HnHashMap map = new HnHashMap();

        // Invite code priority: the OpenInstall bean's invite code, then its channel code, then
        // the app metadata value. For example, with a null bean and metadata "abc", invite_code is
        // "abc". If all are empty, no invite_code key is sent. The same chain appears in each
        // login method, so keep them in step.
        if (HnAppConfigUtil.getmOpenInstallBean() != null && !TextUtils.isEmpty(HnAppConfigUtil.getmOpenInstallBean().getInvite_code())) {
            map.put("invite_code", HnAppConfigUtil.getmOpenInstallBean().getInvite_code());
        } else if (HnAppConfigUtil.getmOpenInstallBean() != null && !TextUtils.isEmpty(HnAppConfigUtil.getmOpenInstallBean().getChannelCode())) {
            map.put("invite_code", HnAppConfigUtil.getmOpenInstallBean().getChannelCode());
        } else if (!TextUtils.isEmpty(HnUiUtils.getAppMetaData())) {
            map.put("invite_code", HnUiUtils.getAppMetaData());
        }

        // Both branches send the same device_no. The only difference is that a true
        // readSysProperty result also saves DEVICE_NOT_REAL=true in preferences.
        if (HnEmulatorCheckUtil.getSingleInstance().readSysProperty(context)) {
            HnPrefUtils.setBoolean("DEVICE_NOT_REAL", true);
            map.put("device_no", HnUtils.getUniqueid());
        } else {
            map.put("device_no", HnUtils.getUniqueid());
        }

        map.put("open_id", openId);
        map.put("auth_access_token", accessToken);
        map.put("category", category);
        // phone and code are optional. Empty or null values leave the keys out, so a first call
        // can carry only the third-party credentials.
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        if (!TextUtils.isEmpty(code)) {
            map.put("code", code);
        }

        //获取数美设备标识 并上传
        map.put("shumei_device_id", HnUserControl.getInstance().getSmAntiFraudDeviceId());

        OkGo.<HnLoginModel>post(NetConstant.setHttpUrl("/account/login/thirdPartyLogin")).params(map).isMultipart(true).execute(new JsonCallback<HnLoginModel>() {
            @Override
            public void onRequestSuccess(HnLoginModel hnModel, String msg) {
                // If the model or its getD() is null, neither listener callback fires and the
                // caller's requesting() state is left open.
                if (hnModel != null && hnModel.getD() != null) {
                    // A non-empty user_phone means an account is bound. Only then is user info
                    // stored and the login completed.
                    if (!TextUtils.isEmpty(hnModel.getD().getUser_phone())) {
                        HnWriteLogSDCard.writeLog("第三方登录Success", "uid=" + HnUserControl.getInstance().getUserId(), null);
                        HnUserControl.getInstance().setUserInfo(hnModel.getD());
                        // Phone present but user_id empty counts as a failure. The server's getC()
                        // and getM() values go to requestFail, not the HTTP code.
                        if (!TextUtils.isEmpty(hnModel.getD().getUser_id())) {
                            HnConstants.setUserData(hnModel);
                            // 如果是首次登录，上报
                            reportRegisterIfNeeded(hnModel);
                            MobclickAgent.onProfileSignIn(category, hnModel.getD().getUser_id());
                            if (listener != null) {
                                listener.requestSuccess(LoginThirdParty, category, hnModel);
                            }
                        } else {
                            if (listener != null) {
                                listener.requestFail(LoginThirdParty, hnModel.getC(), hnModel.getM());
                            }
                        }
                    } else {
                        // No phone bound: reported as success with "thirdPartyRegister" in place
                        // of the category, and nothing is stored. The caller can then use
                        // thirdPartyRegisterSendSMS and call thirdPartyLogin again with phone and
                        // code.
                        if (listener != null) {
                            listener.requestSuccess(LoginThirdParty, "thirdPartyRegister", hnModel);
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                // Logged before notifying the listener, so the failure is recorded even with no
                // listener set.
                HnWriteLogSDCard.writeLog("第三方登录Failure", "code=" + code + ",msg=" + msg, null);
                if (listener != null) {
                    listener.requestFail(LoginThirdParty, code, msg);
                }
            }
        });
    }

    /**
     * 登录
     *
     * @param phone
     * @param codeOrOpenid
     * @param type
     * @param fastLoginToken 快速登录token--本机号码一键登陆
     */
    public void executeLogin(String phone, String codeOrOpenid, String type, String fastLoginToken) {
        if (listener != null) {
            listener.requesting();
        }
        HnConstants.clearCacheData();//清除缓存数据

        HnHashMap map = new HnHashMap();

        if (HnAppConfigUtil.getmOpenInstallBean() != null && !TextUtils.isEmpty(HnAppConfigUtil.getmOpenInstallBean().getInvite_code())) {
            map.put("invite_code", HnAppConfigUtil.getmOpenInstallBean().getInvite_code());
        } else if (HnAppConfigUtil.getmOpenInstallBean() != null && !TextUtils.isEmpty(HnAppConfigUtil.getmOpenInstallBean().getChannelCode())) {
            map.put("invite_code", HnAppConfigUtil.getmOpenInstallBean().getChannelCode());
        } else if (!TextUtils.isEmpty(HnUiUtils.getAppMetaData())) {
            map.put("invite_code", HnUiUtils.getAppMetaData());
        }

        if (HnEmulatorCheckUtil.getSingleInstance().readSysProperty(context)) {
            HnPrefUtils.setBoolean("DEVICE_NOT_REAL", true);
            map.put("device_no", HnUtils.getUniqueid());
        } else {
            map.put("device_no", HnUtils.getUniqueid());
        }

        // The meaning of phone and codeOrOpenid depends on type. For QQ, WX and SINA they become
        // open_id and auth_access_token. For example, type "wx" posts open_id=phone and
        // auth_access_token=codeOrOpenid to /account/wxoauth/index.
        String url = "";
        if (QQ.equals(type)) {
            map.put("open_id", phone);
            map.put("auth_access_token", codeOrOpenid);
            url = "/account/qqoauth/index";
        } else if (WX.equals(type)) {
            map.put("open_id", phone);
            map.put("auth_access_token", codeOrOpenid);
            url = "/account/wxoauth/index";
        } else if (SINA.equals(type)) {
            map.put("open_id", phone);
            map.put("auth_access_token", codeOrOpenid);
            url = "/account/wboauth/index";
        } else if (PhoneLocal.equals(type)) {//手机号快速登录--本机号码一键登陆
            map.put("token", phone);
            map.put("accessToken", codeOrOpenid);
            map.put("more_account", "Y");
            map.put("businessid", "id");
            url = "/account/login/phone";
        } else {
            map.put("phone", phone);
            map.put("code", codeOrOpenid);
            map.put("more_account", "Y");
            url = "/account/login/index";
        }

        //手机号快速登录--本机号码一键登陆，快速登录token不为空的情况下传递
        if (!TextUtils.isEmpty(fastLoginToken)) {
            map.put("fast_login_token", fastLoginToken);
        }

        //获取数美设备标识 并上传
        map.put("shumei_device_id", HnUserControl.getInstance().getSmAntiFraudDeviceId());

        OkGo.<HnLoginModel>post(NetConstant.setHttpUrl(url)).params(map).isMultipart(true).execute(new JsonCallback<HnLoginModel>() {
            @Override
            public void onRequestSuccess(HnLoginModel hnModel, String msg) {
                if (hnModel != null && hnModel.getD() != null) {
                    // A non-empty account_list means several accounts matched. The model is
                    // returned for the caller to choose one, with nothing stored and no analytics.
                    // The inputs are written back onto the model, but only when a listener exists.
                    if (hnModel.getD().getAccount_list() != null && !hnModel.getD().getAccount_list().isEmpty()) {
                        if (listener != null) {
                            hnModel.getD().setUser_account(phone);
                            hnModel.getD().setUser_pwd(codeOrOpenid);
                            listener.requestSuccess(LoginApp, type, hnModel);
                        }
                    } else {

                        // Stored before user_id is checked, so HnUserControl holds the response
                        // even when the branch below reports failure.
                        HnUserControl.getInstance().setUserInfo(hnModel.getD());
                        HnWriteLogSDCard.writeLog("登录Success", "uid=" + HnUserControl.getInstance().getUserId(), null);
                        // Only one-tap logins are tracked, each event with a fresh random string:
                        // LOGIN_SUCCESS here, LOGIN_FAILED in onRequestFailure.
                        if (PhoneLocal.equals(type)) {
                            HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getLOGIN_SUCCESS(), HnTracking.INSTANCE.getRandomStr());
                        }
                        if (hnModel.getD() != null && hnModel.getD().getUser_id() != null) {
                            HnConstants.setUserData(hnModel);
                            // 如果是首次登录，上报
                            reportRegisterIfNeeded(hnModel);
                            // Phone-code logins sign in to MobclickAgent without a provider. Every
                            // other type, including PhoneId and PhoneLocal, passes type as the
                            // provider.
                            if (PhoneYzm.equals(type)) {//手机号登录传的是空
                                MobclickAgent.onProfileSignIn(hnModel.getD().getUser_id());
                            } else {
                                MobclickAgent.onProfileSignIn(type, hnModel.getD().getUser_id());
                            }
                            if (listener != null) {
                                listener.requestSuccess(LoginApp, type, hnModel);
                            }
                        } else {
                            if (listener != null) {
                                listener.requestFail(LoginApp, hnModel.getC(), hnModel.getM());
                            }
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                HnWriteLogSDCard.writeLog("登录Failure", "code=" + code + ",msg=" + msg, null);
                if (PhoneLocal.equals(type)) {
                    HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getLOGIN_FAILED(), HnTracking.INSTANCE.getRandomStr());
                }
                if (listener != null) {
                    listener.requestFail(LoginApp, code, msg);
                }
            }
        });
    }

    /**
     * 游客登录
     */
    public void executeTouristLogin(String gender) {
        if (listener != null) {
            listener.requesting();
        }
        HnConstants.clearCacheData();//清除缓存数据

        HnHashMap map = new HnHashMap();

        if (HnAppConfigUtil.getmOpenInstallBean() != null && !TextUtils.isEmpty(HnAppConfigUtil.getmOpenInstallBean().getInvite_code())) {
            map.put("invite_code", HnAppConfigUtil.getmOpenInstallBean().getInvite_code());
        } else if (HnAppConfigUtil.getmOpenInstallBean() != null && !TextUtils.isEmpty(HnAppConfigUtil.getmOpenInstallBean().getChannelCode())) {
            map.put("invite_code", HnAppConfigUtil.getmOpenInstallBean().getChannelCode());
        } else if (!TextUtils.isEmpty(HnUiUtils.getAppMetaData())) {
            map.put("invite_code", HnUiUtils.getAppMetaData());
        }

        if (HnEmulatorCheckUtil.getSingleInstance().readSysProperty(context)) {
            HnPrefUtils.setBoolean("DEVICE_NOT_REAL", true);
            map.put("device_no", HnUtils.getUniqueid());
        } else {
            map.put("device_no", HnUtils.getUniqueid());
        }

        // The only method that sends gender. It posts to the register endpoint rather than a login
        // path.
        map.put("gender", gender);

        //获取数美设备标识 并上传
        map.put("shumei_device_id", HnUserControl.getInstance().getSmAntiFraudDeviceId());

        OkGo.<HnLoginModel>post(NetConstant.setHttpUrl("/account/register/index")).params(map).isMultipart(true).execute(new JsonCallback<HnLoginModel>() {
            @Override
            public void onRequestSuccess(HnLoginModel hnModel, String msg) {
                // Reads hnModel.getD() without first checking hnModel, unlike the other login
                // callbacks.
                HnUserControl.getInstance().setUserInfo(hnModel.getD());
                HnWriteLogSDCard.writeLog("登录Success", "uid=" + HnUserControl.getInstance().getUserId(), null);
                if (hnModel.getD() != null && hnModel.getD().getUser_id() != null) {
                    HnConstants.setUserData(hnModel);
                    // 如果是首次登录，上报
                    reportRegisterIfNeeded(hnModel);
                    // Uses the fixed provider "tourist", yet reports success under LoginApp with
                    // PhoneId as the second argument.
                    MobclickAgent.onProfileSignIn("tourist", hnModel.getD().getUser_id());
                    if (listener != null) {
                        listener.requestSuccess(LoginApp, PhoneId, hnModel);
                    }
                } else {
                    if (listener != null) {
                        listener.requestFail(LoginApp, hnModel.getC(), hnModel.getM());
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                HnWriteLogSDCard.writeLog("登录Failure", "code=" + code + ",msg=" + msg, null);
                if (listener != null) {
                    listener.requestFail(LoginApp, code, msg);
                }
            }
        });
    }

    /**
     * 重复登录提示dialog
     *
     * @param msg
     */
    public void executeExit(String msg) {
        // Clears cached data and logs before showing the dialog. When msg is empty the dialog
        // falls back to the login_failure_again_login string; tapping outside dismisses it, and
        // submit does nothing.
        HnConstants.clearCacheData();
        HnWriteLogSDCard.writeLog("登录被迫下线", "msg=" + msg, null);
        CommDialog.newInstance(context).setClickListen(new CommDialog.OnDialogClickListener() {
            @Override
            public void onClickSubmit() {
            }
        }).setContent(TextUtils.isEmpty(msg) ? HnUiUtils.getString(R.string.login_failure_again_login) : msg).setCanceledOnOutside(true).showDialog();
    }


    /**
     * 账号密码登录
     *
     * @param account        账号
     * @param password       密码
     * @param fastLoginToken 快速登录token--本机号码一键登陆，快速登录token不为空的情况下传递
     */
    public void loginByAccount(String account, String password, String fastLoginToken) {
        if (listener != null) {
            listener.requesting();
        }
        HnConstants.clearCacheData();//清除缓存数据

        HnHashMap map = new HnHashMap();

        // Always requests multiple-account handling, as the phone-code branches of executeLogin
        // do.
        map.put("more_account", "Y");

        //手机号快速登录--本机号码一键登陆，快速登录token不为空的情况下传递
        if (!TextUtils.isEmpty(fastLoginToken)) {
            map.put("fast_login_token", fastLoginToken);
        }
        map.put("account", account);
        // The password is sent only in the form AESCBCUtil.encryptPwd returns.
        map.put("password", AESCBCUtil.encryptPwd(password));
        if (HnAppConfigUtil.getmOpenInstallBean() != null && !TextUtils.isEmpty(HnAppConfigUtil.getmOpenInstallBean().getInvite_code())) {
            map.put("invite_code", HnAppConfigUtil.getmOpenInstallBean().getInvite_code());
        } else if (HnAppConfigUtil.getmOpenInstallBean() != null && !TextUtils.isEmpty(HnAppConfigUtil.getmOpenInstallBean().getChannelCode())) {
            map.put("invite_code", HnAppConfigUtil.getmOpenInstallBean().getChannelCode());
        } else if (!TextUtils.isEmpty(HnUiUtils.getAppMetaData())) {
            map.put("invite_code", HnUiUtils.getAppMetaData());
        }

        if (HnEmulatorCheckUtil.getSingleInstance().readSysProperty(context)) {
            HnPrefUtils.setBoolean("DEVICE_NOT_REAL", true);
            map.put("device_no", HnUtils.getUniqueid());
        } else {
            map.put("device_no", HnUtils.getUniqueid());
        }

        //获取数美设备标识 并上传
        map.put("shumei_device_id", HnUserControl.getInstance().getSmAntiFraudDeviceId());

        OkGo.<HnLoginModel>post(NetConstant.setHttpUrl("/account/Login/accountLogin")).params(map).isMultipart(true).execute(new JsonCallback<HnLoginModel>() {
            @Override
            public void onRequestSuccess(HnLoginModel hnModel, String msg) {
                if (hnModel != null && hnModel.getD() != null) {
                    // Same multiple-account handling as executeLogin: account and password are set
                    // on the model only when a listener exists, and nothing is stored.
                    if (hnModel.getD().getAccount_list() != null && !hnModel.getD().getAccount_list().isEmpty()) {
                        if (listener != null) {
                            hnModel.getD().setUser_account(account);
                            hnModel.getD().setUser_pwd(password);
                            listener.requestSuccess(LoginByAccount, "", hnModel);
                        }
                    } else {
                        // Server error_code "10082" is passed to the listener as a success without
                        // storing user info. The caller must check getError_code() to tell it
                        // apart.
                        if ("10082".equals(hnModel.getD().getError_code())) {
                            if (listener != null) {
                                listener.requestSuccess(LoginByAccount, "", hnModel);
                            }
                        } else {
                            HnUserControl.getInstance().setUserInfo(hnModel.getD());
                            HnWriteLogSDCard.writeLog("登录Success", "uid=" + HnUserControl.getInstance().getUserId(), null);
                            if (hnModel.getD() != null && hnModel.getD().getUser_id() != null) {
                                HnConstants.setUserData(hnModel);
                                // 如果是首次登录，上报
                                reportRegisterIfNeeded(hnModel);
                                // Always signs in without a provider, whatever kind of account was
                                // used.
                                MobclickAgent.onProfileSignIn(hnModel.getD().getUser_id());
                                if (listener != null) {
                                    listener.requestSuccess(LoginByAccount, "", hnModel);
                                }
                            } else {
                                if (listener != null) {
                                    listener.requestFail(LoginByAccount, hnModel.getC(), hnModel.getM());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                HnWriteLogSDCard.writeLog("登录Failure", "code=" + code + ",msg=" + msg, null);
                if (listener != null) {
                    listener.requestFail(LoginByAccount, code, msg);
                }
            }
        });
    }

}

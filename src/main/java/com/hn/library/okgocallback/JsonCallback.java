/*
 * Adds the auth token, an MD5 signature, a timestamp and device, app and channel parameters to
 * each outgoing OkGo request, then logs the parameters with the token masked. convertResponse
 * passes the body to JsonConvert, using an explicit Type, then an explicit Class, then the
 * subclass's generic argument. onSuccess inspects the code of a BaseResponseModel body. It posts
 * EventBus events for some codes, then calls exactly one of the abstract onRequestSuccess or
 * onRequestFailure. onError reports a failure message that depends on whether the device is
 * online.
 */
package com.hn.library.okgocallback;

import android.text.TextUtils;

import com.hn.library.HnBaseApplication;
import com.hn.library.base.BaseParseModel;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.utils.EncryptUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnServiceErrorUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.BaseResponseModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * Cached target type; when neither constructor argument was given, convertResponse fills it in
     * on the first call and reuses it afterwards.
     */
    private Type type;
    private Class<T>     clazz;

    /**
     * With this constructor the callback must be a subclass with a concrete type argument, such as
     * new JsonCallback<Foo>(){...}; otherwise the ParameterizedType cast in convertResponse fails.
     */
    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // Seconds since the epoch, computed once so that the signed string and the timestamp
        // parameter carry the same value.
        long timestamp = System.currentTimeMillis() / 1000;
        // The ENCODE header is sent only when not pointing at the test server.
        if (!NetConstant.SERVER_IS_TEST) {
            request.headers("ENCODE", "gz");
        }

        // A missing token reads as an empty string, so the signature is then the MD5 of
        // "_<timestamp>_" plus the salt, and the token fields are sent empty.
        request.headers("Authorization", HnPrefUtils.getString("TOKEN", ""))
                .params("access_token", HnPrefUtils.getString("TOKEN", ""))
                .params("sign", EncryptUtils.md5Encryp(HnPrefUtils.getString("TOKEN", "") + "_" + timestamp + "_" + "SIGN_SALT_PLACEHOLDER"))
                .params("timestamp", timestamp)
                .params("public_imei", HnBaseApplication.getDeviceImei())
                .params("public_app_os", "Android")
                .params("public_app_flg", "bpour")
                .params("public_app_version", HnBaseApplication.APP_VERSION_NAME)
                .params("public_app_version_code", HnBaseApplication.APP_VERSION_CODE)
                .params("public_device_id", HnBaseApplication.getUniqueid());
        // Channel precedence: invite code, then channel code, then the app meta-data; if all are
        // empty the parameter is omitted.
        if (HnAppConfigUtil.getmOpenInstallBean() != null && !TextUtils.isEmpty(HnAppConfigUtil.getmOpenInstallBean().getInvite_code())) {
            request.params("public_app_channel", HnAppConfigUtil.getmOpenInstallBean().getInvite_code());
        } else if (HnAppConfigUtil.getmOpenInstallBean() != null && !TextUtils.isEmpty(HnAppConfigUtil.getmOpenInstallBean().getChannelCode())) {
            request.params("public_app_channel", HnAppConfigUtil.getmOpenInstallBean().getChannelCode());
        } else {
            if (!TextUtils.isEmpty(HnUiUtils.getAppMetaData())) {
                request.params("public_app_channel", HnUiUtils.getAppMetaData());
            }
        }
        request.params("public_oaid", HnPrefUtils.getString("oaid",""));


        //添加写入日志网络请求上传参数（不写入令牌）
        String token = HnPrefUtils.getString("TOKEN", "");
        // Masking is skipped for an empty token, because replace("", "***") would insert "***"
        // between every character of the log text.
        String logParams = request.getParams().toString();
        if (!TextUtils.isEmpty(token)) {
            logParams = logParams.replace(token, "***");
        }
        HnWriteLogSDCard.writeLog("数据请求数据", "url：" + request.getUrl() + "，" + logParams, null);
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // The explicit Type wins over the explicit Class; the Class path delegates without
        // caching, so type stays null and this check repeats on each call.
        if (type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else return new JsonConvert<T>(clazz).convertResponse(response);
        }

        return new JsonConvert<T>(type).convertResponse(response);
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        // The failure message is chosen by current connectivity; both messages carry the HTTP code
        // and the exception text.
        if (!HnUtils.checkConnectionOk(HnBaseApplication.getContext())) {
            onRequestFailure(response.code(), "网络已断开连接，请检查网络设置code:"+response.code()+"；"+response.getException().toString());
        } else {
            onRequestFailure(response.code(), "接口返回错误 error code:" + response.code() + "；" + response.getException().toString());
        }
        // The request line is logged only when the raw call and its request are available.
        if (response.getRawCall() != null && response.getRawCall().request() != null) {
            HnWriteLogSDCard.writeLog("数据JsonCallback-onError", response.getRawCall().request().toString() + ";;;;" + response.getException().toString());
        } else {
            HnWriteLogSDCard.writeLog("数据JsonCallback-onError", response.getException().toString());
        }
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> tResponse) {
        // Only HTTP 200 is processed; any other code reaches onRequestFailure only when the device
        // is offline, otherwise no callback fires.
        if (tResponse.code() == 200) {
            if (tResponse.body() instanceof BaseResponseModel) {

                BaseResponseModel baseResponseModel = ((BaseResponseModel) tResponse.body());

                // These event posts are independent checks that run before the success/failure
                // dispatch below. For example, code 10058 posts User_Not_InThisRoom, then
                // Teenagers_Model with 10058 as its first argument, and then ends in the final
                // else with onRequestFailure.
                if (HnServiceErrorUtil.isAccessTokenInvalid(baseResponseModel.getC())) {
                    EventBus.getDefault().post(new EventBusBean(0, "LoginFailure", baseResponseModel.getM()));
                }
                if (10031 == baseResponseModel.getC()) {
                    EventBus.getDefault().post(new EventBusBean(0, "User_Not_InThisRoom", baseResponseModel));
                }
                if (10058 == baseResponseModel.getC() || 10094 == baseResponseModel.getC() || 10057 == baseResponseModel.getC()) {
                    if(10058 == baseResponseModel.getC() || 10094 == baseResponseModel.getC()){
                        EventBus.getDefault().post(new EventBusBean(0, "User_Not_InThisRoom", baseResponseModel));
                    }
                    EventBus.getDefault().post(new EventBusBean(baseResponseModel.getC(), "Teenagers_Model", baseResponseModel.getM()));
                }
                if (10044 == baseResponseModel.getC()) {
                    EventBus.getDefault().post(new EventBusBean(baseResponseModel.getC(), "-2", baseResponseModel.getM()));
                }
                // Only code 0 counts as success; every other code ends in onRequestFailure, some
                // after an extra event or toast.
                if (baseResponseModel.getC() == 0) {
                    onRequestSuccess(tResponse.body(), "");
                } else if (baseResponseModel.getC() == 10054) {
                    // Codes 10054, 10090 and 10091 each post a BaseParseModel with their own id
                    // (17, 20, 21) before reporting the failure.
                    EventBus.getDefault().post(new BaseParseModel(17, baseResponseModel.getM()));
                    onRequestFailure(baseResponseModel.getC(), baseResponseModel.getM());
                } else if (baseResponseModel.getC() == 10090) {
                    EventBus.getDefault().post(new BaseParseModel(20, baseResponseModel.getM()));
                    onRequestFailure(baseResponseModel.getC(), baseResponseModel.getM());
                } else if (baseResponseModel.getC() == 10091) {
                    EventBus.getDefault().post(new BaseParseModel(21, baseResponseModel.getM()));
                    onRequestFailure(baseResponseModel.getC(), baseResponseModel.getM());
                }else if (baseResponseModel.getC() == 10083) {
                    // The toast is shown only when the server message is non-empty.
                    if(!TextUtils.isEmpty(baseResponseModel.getM())){
                        HnToastUtils.showBottomToast(baseResponseModel.getM()); // 弹出提示信息
                    }

                    onRequestFailure(baseResponseModel.getC(), baseResponseModel.getM());
                }else if (10002 == baseResponseModel.getC()) {
                    onRequestFailure(baseResponseModel.getC(), baseResponseModel.getM());
                } else {
                    onRequestFailure(baseResponseModel.getC(), baseResponseModel.getM());
                }

            } else {
                // Bodies that are not BaseResponseModel skip code checks: any non-null body is a
                // success, and a null body is reported only when offline (code 3).
                if (tResponse.body() != null) {
                    onRequestSuccess(tResponse.body(), "");
                } else {
                    if (!HnUtils.checkConnectionOk(HnBaseApplication.getContext())) {
                        onRequestFailure(3, "网络已断开连接，请检查网络设置");
                    }
                }
            }
        } else {
            if (!HnUtils.checkConnectionOk(HnBaseApplication.getContext())) {
                onRequestFailure(tResponse.code(), "网络已断开连接，请检查网络设置");
            }
        }
    }

    /**
     * Implemented by callers; a call to onSuccess or onError ends in at most one of these two
     * hooks.
     */
    public abstract void onRequestSuccess(T response, String message);

    public abstract void onRequestFailure(int code,String message);
}

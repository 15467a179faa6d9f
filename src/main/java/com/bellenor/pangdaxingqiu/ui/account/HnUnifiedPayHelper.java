/*
 * Turns a unified-payment response into one payment launch, chosen by the response's render type:
 * a checkout URL, form HTML, a WeChat mini program, or a native WeChat or Alipay payment. handle
 * checks the payload, logs the order and its parameters, then switches on render_type. Each
 * private handler checks the fields it needs, then either calls one Callback method or calls
 * onUnsupported with a message for the user. The class keeps no state. Only the mini-program path
 * launches anything itself, through the WeChat OpenSDK; the other paths hand the data to the
 * caller.
 */
package com.bellenor.pangdaxingqiu.ui.account;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bellenor.pangdaxingqiu.ui.account.model.HnUnifiedPayModel;

/**
 * 统一支付渲染辅助类。
 * 调用 {@link #handle(Activity, HnUnifiedPayModel, Callback)} 按 render_type 完成支付渲染：
 * h5 打开收银页、form 提交表单、miniprogram 跳转微信小程序、native 唤起微信/支付宝支付。
 */
public class HnUnifiedPayHelper {

    // 支付渲染类型
    public static final String RENDER_H5 = "h5";
    public static final String RENDER_FORM = "form";
    public static final String RENDER_MINIPROGRAM = "miniprogram";
    public static final String RENDER_NATIVE = "native";
    /**
     * qrcode is recognised only so that it can be rejected with its own message instead of the
     * generic one.
     */
    public static final String RENDER_QRCODE = "qrcode";

    /**
     * handle calls at most one of these methods per call. None fires when the activity or callback
     * is null, or when a mini-program launch is accepted.
     */
    public interface Callback {
        /** 打开收银页，传入收银链接 */
        void onWebPay(String url);

        /** 提交 form 表单，传入表单 HTML */
        void onFormPay(String html);

        /** 唤起微信支付（原生 SDK） */
        void onNativeWxPay(HnUnifiedPayModel.PayParams params);

        /** 唤起支付宝支付（原生 SDK），orderInfo 为订单串 */
        void onNativeAliPay(String orderInfo);

        /** 不支持的渲染类型（如 qrcode）或参数异常 */
        void onUnsupported(String renderType, String message);
    }

    /**
     * 根据统一支付返回数据，按 render_type 路由到具体渲染方式。
     *
     * @param activity 用于拉起小程序等需要 Activity 的能力
     * @param model    统一支付接口返回实体
     * @param callback 业务回调
     */
    public static void handle(Activity activity, HnUnifiedPayModel model, Callback callback) {
        // Without an activity or a callback there is nowhere to report a failure, so the call
        // returns silently.
        if (activity == null || callback == null) {
            return;
        }
        // The render type is not known yet, so it is reported as an empty string.
        if (model == null || model.getD() == null) {
            callback.onUnsupported("", "返回数据为空无法支付");
            return;
        }
        HnUnifiedPayModel.DBean d = model.getD();
        String renderType = d.getRender_type();
        HnUnifiedPayModel.PayParams params = d.getPay_params();

        // 入口级日志：渲染类型 + 订单号
        Log.d("PayDebug", "通用支付分发 order_id=" + d.getOrder_id()
                + " pay_method=" + d.getPay_method()
                + " render_type=" + renderType
                + " transaction_id=" + d.getTransaction_id());
        // The form HTML is logged only by its length, and a null html counts as 0.
        if (params != null) {
            Log.d("PayDebug", "通用支付分发 pay_params url=" + params.getUrl()
                    + " scheme=" + params.getScheme()
                    + " appid=" + params.getAppid()
                    + " miniAppId=" + params.getMiniAppId()
                    + " path=" + params.getPath()
                    + " ghid=" + params.getGhid()
                    + " username=" + params.getUsername()
                    + " extraData=" + params.getExtraDataString()
                    + " order_info=" + params.getOrder_info()
                    + " fuyou=" + params.getFuyou()
                    + " html长度=" + (params.getHtml() == null ? 0 : params.getHtml().length()));
        } else {
            Log.e("PayDebug", "通用支付分发 pay_params 为 null");
        }

        // This check comes after the logging, so the log still shows a response whose render_type
        // is missing.
        if (TextUtils.isEmpty(renderType)) {
            callback.onUnsupported("", "返回数据异常，无法拉起支付");
            return;
        }

        // The string match is case-sensitive: "H5" or "Native" falls through to the default
        // message.
        switch (renderType) {
            case RENDER_H5:
                handleH5(params, callback);
                break;
            case RENDER_FORM:
                handleForm(params, callback);
                break;
            case RENDER_MINIPROGRAM:
                // On success no callback fires. A rejected sendReq is reported through onUnsupported.
                handleMiniProgram(activity, d.getOrder_id(), params, callback);
                break;
            // One native render type covers both SDKs, so pay_method is passed down to pick WeChat
            // or Alipay.
            case RENDER_NATIVE:
                handleNative(d.getPay_method(), params, callback);
                break;
            case RENDER_QRCODE:
                callback.onUnsupported(renderType, "暂不支持二维码支付，请更换支付方式");
                break;
            default:
                callback.onUnsupported(renderType, "暂不支持的支付方式");
                break;
        }
    }

    /**
     * h5：打开收银页，优先使用 pay_params.url，
     * 其次 order_info，最后 fuyou。
     */
    private static void handleH5(HnUnifiedPayModel.PayParams params, Callback callback) {
        // The URL falls back from url to order_info to fuyou. For example, with url empty,
        // order_info "x" and fuyou "y", the page opens "x". With all three empty or params null,
        // onUnsupported is called.
        String url = params == null ? null : params.getUrl();
        if (TextUtils.isEmpty(url) && params != null && !TextUtils.isEmpty(params.getOrder_info())) {
            url = params.getOrder_info();
        }
        if (TextUtils.isEmpty(url) && params != null && !TextUtils.isEmpty(params.getFuyou())) {
            url = params.getFuyou();
        }
        if (TextUtils.isEmpty(url)) {
            callback.onUnsupported(RENDER_H5, "支付链接为空，无法拉起支付");
            return;
        }
        Log.d("PayDebug", "h5 打开收银页 url=" + url);
        callback.onWebPay(url);
    }

    /**
     * form：交由回调提交表单进入支付页。
     */
    private static void handleForm(HnUnifiedPayModel.PayParams params, Callback callback) {
        // The form path needs non-empty HTML and has no fallback field.
        if (params == null || TextUtils.isEmpty(params.getHtml())) {
            callback.onUnsupported(RENDER_FORM, "支付表单为空，无法拉起支付");
            return;
        }
        Log.d("PayDebug", "form 打开收银页 html长度=" + params.getHtml().length());
        callback.onFormPay(params.getHtml());
    }

    /**
     * miniprogram：通过微信 OpenSDK 跳转小程序，path 拼上 order_id。
     */
    private static void handleMiniProgram(Activity activity, String orderId, HnUnifiedPayModel.PayParams params, Callback callback) {
        if (params == null) {
            callback.onUnsupported(RENDER_MINIPROGRAM, "小程序参数为空，无法拉起支付");
            return;
        }
        // 小程序原始ID 优先取 ghid，缺失时退用 username
        String userName = !TextUtils.isEmpty(params.getGhid()) ? params.getGhid() : params.getUsername();
        if (TextUtils.isEmpty(userName)) {
            Log.e("PayDebug", "miniprogram 缺少小程序原始ID(ghid/username)，appId=" + params.getMiniAppId()
                    + " path=" + params.getPath());
            callback.onUnsupported(RENDER_MINIPROGRAM, "小程序原始ID为空，无法拉起小程序支付");
            return;
        }

        // A new API instance is created and registered on every call, before sendReq uses it.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = appendOrderId(params.getPath(), orderId);
        req.extData = params.getExtraDataString();
        // 1 开发版，2 体验版，其余为正式版
        switch (params.getMiniprogram_type()) {
            case 1:
                req.miniprogramType = 1;
                break;
            case 2:
                req.miniprogramType = 2;
                break;
            default:
                req.miniprogramType = 0;
                break;
        }
        Log.d("PayDebug", "miniprogram 跳转小程序 order_id=" + orderId
                + " userName=" + userName
                + " path=" + req.path
                + " extData=" + req.extData);
        // A false result is logged and reported to the callback as a failed launch.
        boolean accepted = api.sendReq(req);
        Log.d("PayDebug", "miniprogram sendReq 结果=" + accepted + " (false 多为未安装微信/appId未注册)");
        // A launch rejected by sendReq is reported once. An accepted launch produces no callback
        // here.
        if (!accepted) {
            callback.onUnsupported(RENDER_MINIPROGRAM, "无法拉起小程序支付，请确认已安装微信");
        }
    }

    /**
     * Adds order_id to the mini-program path. ("pages/pay", "42") gives "pages/pay?order_id=42".
     * ("pages/pay?a=1", "42") gives "pages/pay?a=1&order_id=42". An empty path gives
     * "?order_id=42". An empty orderId returns the path unchanged, or "" when it is null. orderId
     * is appended without encoding.
     */
    private static String appendOrderId(String path, String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return path == null ? "" : path;
        }
        if (TextUtils.isEmpty(path)) {
            return "?order_id=" + orderId;
        }
        return path.contains("?") ? path + "&order_id=" + orderId : path + "?order_id=" + orderId;
    }

    /**
     * native：根据 pay_method 唤起微信或支付宝原生支付。
     */
    private static void handleNative(String payMethod, HnUnifiedPayModel.PayParams params, Callback callback) {
        if (params == null) {
            callback.onUnsupported(RENDER_NATIVE, "支付参数为空，无法拉起支付");
            return;
        }
        // pay_method must equal "wx" or "alipay" exactly; any other value, including null, ends in
        // the unsupported branch.
        if ("wx".equals(payMethod)) {
            // Only prepayid is checked. The other WeChat fields are passed to the callback as they
            // are.
            if (TextUtils.isEmpty(params.getPrepayid())) {
                callback.onUnsupported(RENDER_NATIVE, "微信支付参数不完整，无法拉起支付");
                return;
            }
            Log.d("PayDebug", "native 微信官方 SDK 唤起 appid=" + params.getAppid()
                    + " partnerid=" + params.getPartnerid() + " prepayid=" + params.getPrepayid());
            callback.onNativeWxPay(params);
        } else if ("alipay".equals(payMethod)) {
            // 支付宝订单串优先 order_string，其次 order_info
            String orderInfo = params.getOrder_string();
            // order_string wins when it is non-empty; otherwise order_info is used.
            if (TextUtils.isEmpty(orderInfo)) {
                orderInfo = params.getOrder_info();
            }
            if (TextUtils.isEmpty(orderInfo)) {
                callback.onUnsupported(RENDER_NATIVE, "支付宝订单串为空，无法拉起支付");
                return;
            }
            Log.d("PayDebug", "native 支付宝官方 SDK 唤起 order_string长度=" + orderInfo.length());
            callback.onNativeAliPay(orderInfo);
        } else {
            callback.onUnsupported(RENDER_NATIVE, "暂不支持的支付方式");
        }
    }
}

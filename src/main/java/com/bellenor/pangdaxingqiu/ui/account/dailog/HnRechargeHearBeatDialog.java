/*
 * Shows a bottom payment dialog for a given price and rate and lets the user pick one of two
 * payment channels. The pay button asks HnRechargeBiz for an order, and the reply comes back
 * through the BaseRequestStateListener callbacks. When param equals "APP", the order data goes to
 * the Alipay SDK on a worker thread, with its result toasted through mHandler, or to the WeChat
 * SDK as a PayReq. Any other reply loads a page into a WebView made lazily inside mFrame, whose
 * client sends payment URLs out to the apps. The dialog registers with EventBus in onCreate and
 * unregisters in onDismiss; a "recharge" event notifies the listener and closes the dialog.
 */
package com.bellenor.pangdaxingqiu.ui.account.dailog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.utils.HnIsInstallThirdAppUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.seldarel.event.EventBusBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment;
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder;
import com.bellenor.pangdaxingqiu.biz.HnRechargeBiz;
import com.bellenor.pangdaxingqiu.ui.account.model.HnRechargeMsgModel;
import com.bellenor.pangdaxingqiu.ui.account.model.PayResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnRechargeHearBeatDialog extends BaseDialogFragment implements BaseRequestStateListener {
    private static final String RECHARGE_PRICE_FIELD = "rechargePrice";
    private static final String RECHARGE_RATE_FIELD = "rechargeRate";
    /**
     * Value of Message.what for results posted by rechargeAli's worker thread; handleMessage
     * ignores messages with any other what.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_recharge_rate)
    TextView mTvRechargeRate;
    @BindView(R.id.tv_virtual_currency_num)
    TextView mTvVirtualCurrencyNum;
    @BindView(R.id.iv_alipay_check)
    ImageView mIvAlipayCheck;
    @BindView(R.id.iv_wechat_check)
    ImageView mIvWechatCheck;
    @BindView(R.id.mFrame)
    FrameLayout mFrame;
    /**
     * Selected channel, true at start; only onViewClicked changes it, and the pay button reads it
     * to choose which order call to make.
     */
    private boolean isCheckAlipay = true;
    private String mRechargePrice;
    private String mRechargeRate;
    private HnRechargeBiz mRechargeBiz;
    /**
     * Optional; onEvent calls it only when one has been set.
     */
    private OnRechargeListener mOnRechargeListener;
    /**
     * Null until the first non-APP order reply; initWebView creates it once and every later load
     * reuses it.
     */
    private WebView mWebView;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the Map returned by PayTask.payV2. Each listed resultStatus picks its
                // own toast, and any other value, including a missing one, falls to the last else.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.recharge_success));
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_result_unknown));
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    // 该笔订单支付失败
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_fail));
                } else if (TextUtils.equals(resultStatus, "5000")) {
                    // 重复请求
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_repeat_request));
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // 用户中途取消
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_on_cancel));
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    HnToastUtils.showToastShort("未知错误");
                } else {
                    HnToastUtils.showToastShort("网络异常");
                }
            }
        }
    };
    /**
     * Referer value from the last WeChat web order reply; shouldOverrideUrlLoading resends it on
     * wx.tenpay.com loads, and while it is empty that branch is skipped.
     */
    private String mWeiXinHeadr;

    public HnRechargeHearBeatDialog() {
        super();
    }

    public HnRechargeHearBeatDialog(DialogBuilder builder) {
        super(builder);
    }

    /**
     * Puts both strings into the arguments Bundle that initView reads back; the dialog uses the
     * dialog_payment layout and is not cancelled by a touch outside it.
     */
    public static HnRechargeHearBeatDialog getInstance(String rechargePrice, String rechargeRate) {
        DialogBuilder builder = new DialogBuilder();
        builder.setOutCancel(false);
        builder.setShowBottomEnable(true);
        builder.setResId(R.layout.dialog_payment);
        Bundle bundle = new Bundle();
        bundle.putString(RECHARGE_PRICE_FIELD, rechargePrice);
        bundle.putString(RECHARGE_RATE_FIELD, rechargeRate);
        builder.setBundle(bundle);
        return new HnRechargeHearBeatDialog(builder);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the guard keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        // Casts mActivity, so the host activity must be a BaseActivity or this line throws
        // ClassCastException.
        mRechargeBiz = new HnRechargeBiz((BaseActivity) mActivity);
        mRechargeBiz.setListener(this);
        // These reads depend on the arguments that getInstance puts in.
        mRechargePrice = getArguments().getString(RECHARGE_PRICE_FIELD);
        mRechargeRate = getArguments().getString(RECHARGE_RATE_FIELD);
        mTvPrice.setText(String.format("¥%s", mRechargePrice));
        // With rate "10" the label reads the diamond name followed by ":人民币为1:10".
        mTvRechargeRate.setText(String.format("%s:人民币为1:%s", HnAppConfigUtil.getDiamondName(), mRechargeRate));
        // Shows the price string itself followed by the diamond name; for example, "6" appears as
        // "6" plus the name.
        mTvVirtualCurrencyNum.setText(String.format("%s%s", mRechargePrice, HnAppConfigUtil.getDiamondName()));
    }

    /**
     * Close and back both dismiss. The two channel rows set isCheckAlipay and swap the check
     * icons, so one row is marked checked. Pay starts an order for the selected channel.
     */
    @OnClick({R.id.iv_close, R.id.rl_alipay, R.id.rl_wechat, R.id.tv_pay, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.rl_alipay:
                isCheckAlipay = true;
                updateCheckState(true, mIvAlipayCheck);
                updateCheckState(false, mIvWechatCheck);
                break;
            case R.id.rl_wechat:
                isCheckAlipay = false;
                updateCheckState(true, mIvWechatCheck);
                updateCheckState(false, mIvAlipayCheck);
                break;
            case R.id.tv_pay:
                // Order calls are asynchronous; the outcome arrives later in requestSuccess or
                // requestFail.
                if (isCheckAlipay) {
                    mRechargeBiz.rechargeALiTechnician(mRechargePrice, HnAppConfigUtil.getmConfihBean().getAlipay_model());
                } else {
                    mRechargeBiz.rechargeWxTechnician(mRechargePrice, HnAppConfigUtil.getmConfihBean().getWechat_model());
                }
                break;
        }
    }

    private void updateCheckState(boolean state, ImageView view) {
        view.setImageResource(state ? R.drawable.icon_payment_checked : R.drawable.icon_payment_unchecked);
    }

    public void setOnRechargeListener(OnRechargeListener listener) {
        mOnRechargeListener = listener;
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String api, String param, Object object) {
        // Drops replies that arrive while mActivity or mRechargeBiz is null.
        if (mActivity == null || mRechargeBiz == null) {
            return;
        }
        // done() is called before any branch, so it runs on every path, including the early
        // returns below.
        done();
        // api tells which order call this reply belongs to; replies for any other api are ignored.
        if (mRechargeBiz.RechargeAli.equals(api)) {
            HnRechargeMsgModel model = (HnRechargeMsgModel) object;
            // Both Alipay paths require the installed app, so this check comes before the APP/web
            // split.
            boolean isAliPayInstalled = HnIsInstallThirdAppUtil.checkAliPayInstalled(mActivity);
            if (!isAliPayInstalled) {
                HnToastUtils.showCenterToast("请先安装支付宝客户端");
                return;
            }
            HnWriteLogSDCard.writeLog("充值", "支付宝接口success", null);
            // Web mode: the WebView is created before the reply is checked, so it exists even when
            // the reply turns out empty.
            if (!"APP".equals(param)) {
                initWebView();
                // With no getD(), the toast shows getC() and getM() joined by ":".
                if (model.getD() == null) {
                    HnToastUtils.showCenterToast(model.getC() + ":" + model.getM());
                    return;
                }
                // showDoing starts a loading state that done() ends later, either in
                // shouldOverrideUrlLoading or in the H5 pay callback.
                if (mWebView != null && !TextUtils.isEmpty(model.getD().getData())) {
                    showDoing("", null);
                    mWebView.loadUrl(model.getD().getData());
                } else {
                    HnToastUtils.showCenterToast("充值失效，请联系客服");
                }
            } else {
                // APP mode needs a non-empty data string, which rechargeAli passes to payV2
                // unchanged.
                if (model.getD() == null || TextUtils.isEmpty(model.getD().getData())) {
                    HnToastUtils.showCenterToast("充值失效，请联系客服");
                    return;
                }
                if (!TextUtils.isEmpty(model.getD().getData())) {
                    rechargeAli(model.getD().getData());
                }
            }

        } else if (mRechargeBiz.RechargeWx.equals(api)) {
            HnRechargeMsgModel model = (HnRechargeMsgModel) object;
            // The WeChat reply follows the same shape as the Alipay one: an install check, then a
            // split on param.
            boolean isWeixinAvilible = HnIsInstallThirdAppUtil.isWeixinAvilible(mActivity);
            if (!isWeixinAvilible) {
                HnToastUtils.showCenterToast("请先安装微信客户端");
                return;
            }
            HnWriteLogSDCard.writeLog("充值", "微信接口success", null);
            if (!"APP".equals(param)) {
                initWebView();
                if (model.getD() == null) {
                    HnToastUtils.showCenterToast(model.getC() + ":" + model.getM());
                    return;
                }
                // The first page load carries a Referer header of getRule_url(), and the same
                // value is stored in mWeiXinHeadr so later wx.tenpay.com redirects carry it too.
                Map<String, String> extraHeaders = new HashMap();
                extraHeaders.put("Referer", model.getD().getRule_url());
                mWeiXinHeadr = model.getD().getRule_url();
                if (mWebView != null && !TextUtils.isEmpty(model.getD().getCode_url())) {
                    showDoing("", null);
                    mWebView.loadUrl(model.getD().getCode_url(), extraHeaders);
                } else {
                    HnToastUtils.showCenterToast("充值失效，请联系客服");
                }
            } else {
                // APP mode passes the whole getD() bean to rechargeWx, which copies its fields
                // into a PayReq.
                if (model.getD() != null) {
                    rechargeWx(model.getD());
                } else {
                    HnToastUtils.showCenterToast("充值失效，请联系客服");
                }
            }

        }
    }

    @Override
    public void requestFail(String api, int errorCode, String errMsg) {
        if (mActivity == null) {
            return;
        }
        // Any failed order call ends the loading state and shows errMsg as a centered toast.
        done();
        HnToastUtils.showCenterToast(errMsg);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Pairs with the register in onCreate, so the dialog stops receiving events once it is
        // closed.
        EventBus.getDefault().unregister(this);
    }

    private void initWebView() {
        // Later calls return here, so mFrame never gets a second WebView.
        if (mWebView != null) {
            return;
        }
        // Sized to fill mFrame, so the payment page covers that area of the dialog.
        mWebView = new WebView(getActivity());

        mWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mFrame.addView(mWebView);
        WebSettings mWebSettings = mWebView.getSettings();
        // The pay pages run with JavaScript and window opening enabled, caching disabled, and
        // UTF-8 as the default encoding.
        mWebSettings.setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (getActivity() == null) {
                    return;
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A certificate error cancels the load; the default handling is used only when no
                // handler is passed.
                if (handler != null) {
                    // 证书校验失败时不继续加载
                    handler.cancel();
                } else {
                    super.onReceivedSslError(view, handler, error);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false once the dialog is detached lets the WebView load the URL
                // itself.
                if (getActivity() == null || mActivity == null) {
                    return false;
                }
                // WeChat pay deep links go to the system through an ACTION_VIEW intent and are
                // never loaded in the WebView; if no app can start, the exception is only printed.
                if (url.startsWith("weixin://wap/pay?")) {
                    done();
                    boolean isWeixinAvilible = HnIsInstallThirdAppUtil.isWeixinAvilible(mActivity);
                    if (!isWeixinAvilible) {
                        HnToastUtils.showCenterToast("请先安装微信客户端");
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                    return true;
                } else if (url.contains("alipay")) {
                    PayTask alipay = new PayTask(mActivity);
                    boolean isIntercepted = alipay.payInterceptorWithUrl(url, true,
                            new H5PayCallback() {
                                @Override
                                public void onPayResult(final H5PayResultModel result) {
                                    // 支付结果返回
                                    final String url = result.getReturnUrl();
                                    if (mActivity != null) {
                                        done();
                                    }
                                    // An empty return URL loads nothing; otherwise the load is
                                    // posted with runOnUiThread because WebView calls must run on
                                    // the UI thread.
                                    if (!TextUtils.isEmpty(url)) {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                view.loadUrl(url);
                                            }
                                        });
                                    }
                                }
                            });

                    // 判断是否成功拦截
                    if (!isIntercepted) {
                        // The SDK did not take the URL, so it is loaded in this view instead.
                        view.loadUrl(url);
                    }
                    return true;
                } else if (url.contains("wx.tenpay.com") && !TextUtils.isEmpty(mWeiXinHeadr)) {
                    Map<String, String> extraHeaders = new HashMap();
                    extraHeaders.put("Referer", mWeiXinHeadr);
                    view.loadUrl(url, extraHeaders);
                    return true;
                } else if (url.contains("wx")) {
                    // Other URLs containing "wx" get the default WebViewClient answer.
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // Every remaining URL is loaded by hand into mWebView, or into the calling
                    // view if mWebView is null, and true is returned.
                    if (mWebView != null) {
                        mWebView.loadUrl(url);
                    } else {
                        if (view != null) {
                            view.loadUrl(url);
                        }
                    }
                }
                return true;

            }

        });
    }

    /**
     * 调用支付宝进行支付
     *
     * @param payinfo data
     */
    private void rechargeAli(final String payinfo) {
        // payV2 blocks until the payment flow ends, so it runs on a new thread, and its result map
        // is posted to mHandler to be shown on the handler's thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(mActivity);
                // 调用支付宝支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(payinfo, true);

                // A fresh Message is built for each payment; handleMessage checks what before it
                // casts obj.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 调用微信支付
     */
    private void rechargeWx(HnRechargeMsgModel.DBean payinfo) {

        // Each bean field is copied into the PayReq as is; the timestamp becomes a string by
        // concatenation, so 12345 becomes "12345".
        String APP_ID = payinfo.getAppid();
        String nonceStr = payinfo.getNoncestr();    //随机串
        String packageX = payinfo.getPackageX();    //扩展字段
        String partnerId = payinfo.getPartnerid();  //商户号
        String prepayId = payinfo.getPrepayid();    //预支付交易会话ID
        String timeStamp = payinfo.getTimestamp() + "";  //时间戳
        String sign = payinfo.getSign();    //签名。
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.nonceStr = nonceStr;
        req.packageValue = packageX;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // The API is created and registered with the app id from the order reply itself, and then
        // sendReq hands the request over; no outcome comes back through this method.
        IWXAPI api = WXAPIFactory.createWXAPI(HnUiUtils.getContext(), APP_ID);
        api.registerApp(APP_ID);
        api.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean event) {
        // Delivered on the main thread. Only the "recharge" type acts: the listener receives an
        // empty string and the dialog closes. Every other event is ignored.
        if ("recharge".equals(event.getType())) {
            if (mOnRechargeListener != null) {
                mOnRechargeListener.onRechargeSuccess("");
            }
            dismiss();
        }
    }

    /**
     * Set through setOnRechargeListener; onEvent is its only caller here, and it always passes an
     * empty string.
     */
    public interface OnRechargeListener {
        void onRechargeSuccess(String data);
    }
}

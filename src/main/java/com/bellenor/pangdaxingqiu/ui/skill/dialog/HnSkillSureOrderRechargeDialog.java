/*
 * Shows a bottom sheet that tops up the missing coin balance for a skill order, then pays for it
 * through Alipay or WeChat. The order comes in through the "bean" argument, and the price,
 * exchange ratio and shortfall are filled in from it when the dialog is built. Pressing pay asks
 * the recharge service for a payment. The reply reaches requestSuccess, which starts the app SDK
 * directly when the category is "APP". For any other category it loads a payment page in a WebView
 * that is created on first use and whose redirects go to the payment apps. The dialog listens on
 * EventBus only between onCreate and onDismiss. It closes itself and tells the listener once a
 * "recharge" event arrives.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.seldarel.model.HnOrderSubmitModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRechargeBiz;
import com.bellenor.pangdaxingqiu.ui.account.model.HnRechargeMsgModel;
import com.bellenor.pangdaxingqiu.ui.account.model.PayResult;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnSkillSureOrderRechargeDialog extends AppCompatDialogFragment implements BaseRequestStateListener, DialogInterface.OnKeyListener {

    /**
     * The instance newInstance() created last; dialogDismiss() clears it when it holds this one.
     */
    private static HnSkillSureOrderRechargeDialog dialog;
    @BindView(R.id.mFrame)
    FrameLayout mFrame;
    @BindView(R.id.mTvPrice)
    TextView mTvPrice;
    @BindView(R.id.mTvProportion)
    TextView mTvProportion;
    @BindView(R.id.mTvNeedPrice)
    TextView mTvNeedPrice;
    @BindView(R.id.mTvWx)
    CheckBox mTvWx;
    @BindView(R.id.mTvAli)
    CheckBox mTvAli;
    /**
     * Created on first use by initWebView and added to mFrame; the web payment paths need it to be
     * non-null before they load anything.
     */
    private WebView mWebView;
    /**
     * Referer taken from the WeChat web reply, kept so that later redirects to wx.tenpay.com can
     * be loaded with the same header.
     */
    private String mWeiXinHeadr;
    /**
     * Host activity cast in onCreate, so the dialog can only be shown from a BaseActivity; it is
     * used for the progress indicator, app checks and payment SDKs.
     */
    private BaseActivity mActivity;
    private HnRechargeBiz mRechargeBiz;
    /**
     * Chosen payment channel: true means Alipay, false means WeChat; the two check boxes mirror
     * it.
     */
    private boolean mSelectPayAli = true;
    private static final int SDK_PAY_FLAG = 1;
    private Unbinder mUnbinder;
    /**
     * Order read from the "bean" argument in onCreateDialog; pay and close do nothing with it
     * while it is null.
     */
    private HnOrderSubmitModel.DBean mBean;

    private OnRechargeSuccessClickListener listener;

    public static HnSkillSureOrderRechargeDialog newInstance(HnOrderSubmitModel.DBean mBean) {
        dialog = new HnSkillSureOrderRechargeDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", mBean);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void requesting() {

    }

    /**
     * Handles the payment-order reply: type picks Alipay or WeChat, category picks the app SDK
     * ("APP") or a web page (anything else); each path first checks that the matching client app
     * is installed and stops with a toast if not.
     */
    @Override
    public void requestSuccess(String type, String category, Object obj) {
        // Replies that arrive before onCreate/onCreateDialog have set these up are ignored.
        if (mActivity == null || mRechargeBiz == null) {
            return;
        }
        // Hides the progress indicator raised for the request before any early return below can
        // leave it showing.
        mActivity.done();
        if ("RechargeAli".equals(type)) {
            HnRechargeMsgModel model = (HnRechargeMsgModel) obj;

            if (!HnIsInstallThirdAppUtil.checkAliPayInstalled(mActivity)) {
                HnToastUtils.showCenterToast("请先安装支付宝客户端");
                return;
            }

            HnWriteLogSDCard.writeLog("充值", "支付宝接口success", null);
            if (!"APP".equals(category)) {
                initWebView();
                if (model.getD() == null) {
                    HnToastUtils.showCenterToast(model.getC() + ":" + model.getM());
                    return;
                }
                if (mWebView == null || TextUtils.isEmpty(model.getD().getData())) {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.recharge_id_is_invalid));
                    return;
                }
                // Progress stays on until the WebView's first redirect calls done() in
                // shouldOverrideUrlLoading.
                mActivity.showDoing("", null);
                mWebView.loadUrl(model.getD().getData());
            } else {
                if (model.getD() == null || TextUtils.isEmpty(model.getD().getData())) {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.recharge_id_is_invalid));
                    return;
                }
                if (!TextUtils.isEmpty(model.getD().getData())) {
                    rechargeAli(model.getD().getData());
                }
            }
        } else if ("RechargeWx".equals(type)) {
            HnRechargeMsgModel model = (HnRechargeMsgModel) obj;

            if (!HnIsInstallThirdAppUtil.isWeixinAvilible(mActivity)) {
                HnToastUtils.showCenterToast("请先安装微信客户端");
                return;
            }
            HnWriteLogSDCard.writeLog("充值", "微信接口success", null);
            if (!"APP".equals(category)) {
                initWebView();
                if (model.getD() == null) {
                    HnToastUtils.showCenterToast(model.getC() + ":" + model.getM());
                    return;
                }

                // The WeChat web page is loaded with the rule URL as Referer; the same value is
                // stored for the tenpay redirects handled in initWebView.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", model.getD().getRule_url());
                mWeiXinHeadr = model.getD().getRule_url();
                if (mWebView == null || TextUtils.isEmpty(model.getD().getCode_url())) {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.recharge_id_is_invalid));
                    return;
                }
                mActivity.showDoing("", null);
                mWebView.loadUrl(model.getD().getCode_url(), extraHeaders);
            } else {
                if (model.getD() == null) {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.recharge_id_is_invalid));
                    return;
                }
                rechargeWx(model.getD());
            }
        }
    }

    /**
     * Hides the progress indicator and shows the service's message as it is.
     */
    @Override
    public void requestFail(String type, int error, String msg) {
        if (mActivity == null) {
            return;
        }
        mActivity.done();
        HnToastUtils.showCenterToast(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    /**
     * Dismisses even after the host has saved its state, and clears the static reference only when
     * it still points at this instance, so a newer dialog made by newInstance keeps its reference.
     */
    private void dialogDismiss() {
        dismissAllowingStateLoss();
        if (dialog == this) {
            dialog = null;
        }
    }

    /**
     * Registration is guarded because EventBus rejects registering the same subscriber twice;
     * onDismiss undoes it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivity = ((BaseActivity) getActivity());
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Builds the dialog by hand from the layout and binds the views before any of them are
     * touched; the payment service's replies come back to this fragment through setListener.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mBean = getArguments().getParcelable("bean");
        mRechargeBiz = new HnRechargeBiz(mActivity);
        mRechargeBiz.setListener(this);
        View view = View.inflate(mActivity, R.layout.dialog_skill_sure_order_recharge, null);
        mUnbinder = ButterKnife.bind(this, view);

        // Alipay is the default each time the dialog is built.
        mSelectPayAli = true;
        mTvWx.setChecked(false);
        mTvAli.setChecked(true);

        if (mBean != null) {
            mTvPrice.setText(String.format("￥%1s", mBean.getMoney()));
            // Both values are inserted as plain text; "%1s" only sets a minimum width of one.
            mTvProportion.setText(String.format("%1s : 人民币为 %2s : 1", HnAppConfigUtil.getDiamondName(), mBean.getMoney_to_coin()));
            // 高亮末尾的差额数量和币种名称
            SpannableString needPrice = new SpannableString(String.format("完成本次购买 还需购买%1s%2s", mBean.getDiff_coin(), HnAppConfigUtil.getDiamondName()));
            // The highlight covers only the shortfall and the currency name at the end of the
            // text: for a shortfall of "20" and a 2-character name, the span is the last 4
            // characters.
            needPrice.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.comm_text_color_order_price)),
                    needPrice.length() - mBean.getDiff_coin().length() - HnAppConfigUtil.getDiamondName().length(),
                    needPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvNeedPrice.setText(needPrice);
        }

        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        // Together with onKey swallowing the back key, the dialog can only be left through the
        // close button or a successful recharge event.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Stretches the sheet to the full display width.
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);
        dialog.setOnKeyListener(this);
        return dialog;
    }

    public HnSkillSureOrderRechargeDialog setOnRechargeSuccessClickListener(OnRechargeSuccessClickListener listener) {
        this.listener = listener;

        return this;
    }

    /**
     * Routes taps on the pay, close and two channel views; the two check boxes are kept mutually
     * exclusive by hand.
     */
    @OnClick({R.id.mTvPay, R.id.mIvClose, R.id.mTvAli, R.id.mTvWx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                // Closing first asks for confirmation in a state dialog; only its confirm callback
                // sends the user to the order detail and dismisses this sheet.
                HnSkillSureOrderStateDialog
                        .newInstance(false, "")
                        .setOnSureClickListener(new HnSkillSureOrderStateDialog.OnSureClickListener() {
                            @Override
                            public void sureClick(boolean isSureOrder) {
                                if (mBean != null && listener != null) {
                                    listener.rechargeToDetail(mBean.getOrder_id());
                                }
                                dialogDismiss();
                            }
                        })
                        .show(mActivity.getSupportFragmentManager(), "");
                break;
            case R.id.mTvPay:
                if (mBean == null)
                    return;

                if (mSelectPayAli) {
                    // The configured Alipay or WeChat mode is sent with the amount and order id;
                    // the reply arrives in requestSuccess or requestFail.
                    mRechargeBiz.rechargeALiSkill(mBean.getMoney(), HnAppConfigUtil.getmConfihBean().getAlipay_model(), mBean.getOrder_id());
                } else {
                    mRechargeBiz.rechargeWxSkill(mBean.getMoney(), HnAppConfigUtil.getmConfihBean().getWechat_model(), mBean.getOrder_id());
                }
                break;
            case R.id.mTvWx:
                mTvWx.setChecked(true);
                mTvAli.setChecked(false);

                mSelectPayAli = false;
                break;
            case R.id.mTvAli:
                mTvWx.setChecked(false);
                mTvAli.setChecked(true);

                mSelectPayAli = true;
                break;
            default:
                break;
        }
    }

    /**
     * Drops any pending add of this fragment before showing it, and always uses the
     * "sureOrderRecharge" tag whatever tag is passed; failures are printed, not thrown.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "sureOrderRecharge");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs with the registration in onCreate, so recharge events stop reaching a dismissed
     * dialog.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing after the first call; otherwise it adds a full-size WebView to mFrame with
     * JavaScript on and caching off, and sets up the redirect handling used by the web payment
     * paths.
     */
    private void initWebView() {
        if (mWebView != null)
            return;

        mWebView = new WebView(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(layoutParams);
        mFrame.addView(mWebView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//是否允许执行js代码
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //设置 缓存模式
        webSettings.setDefaultTextEncodingName("UTF-8");//设置编码格式
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持通过Javascript打开窗口
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (getActivity() == null)
                    return;
                super.onProgressChanged(view, newProgress);
            }
        });
        //返回false，意味着请求过程里，不管有多少次的跳转请求（即新的请求地址），均交给webView自己处理，这也是此方法的默认处理
        //返回true，说明你自己想根据url，做新的跳转
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels the load on any certificate error, so such a page never shows.
                if (handler != null)
                    handler.cancel();
                else
                    super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each redirect first hides the progress indicator, then is matched in order: the
                // WeChat pay scheme goes to the WeChat app, Alipay URLs go to the Alipay
                // interceptor, tenpay pages are reloaded with the stored Referer, other "wx" URLs
                // use the default handling, and anything else is loaded into the WebView by hand.
                if (getActivity() == null || mActivity == null)
                    return false;
                mActivity.done();

                if (url.startsWith("weixin://wap/pay?")) {
                    if (!HnIsInstallThirdAppUtil.isWeixinAvilible(mActivity)) {
                        HnToastUtils.showCenterToast("请先安装微信客户端");
                        return true;
                    }
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        // Opens the pay link in the WeChat app through a VIEW intent; if no
                        // activity can take it, the exception is printed and the URL is still
                        // consumed.
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.contains("alipay")) {
                    // The Alipay SDK tries to turn the web URL into an app payment; when it does
                    // not take the URL, the page is loaded in the WebView instead.
                    if (!new PayTask(mActivity).payInterceptorWithUrl(url, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(final H5PayResultModel result) {
                            if (mActivity != null) {
                                mActivity.done();
                            }
                            final String returnUrl = result.getReturnUrl();
                            if (!TextUtils.isEmpty(returnUrl)) {
                                // The result callback need not run on the UI thread, so the return
                                // URL is loaded through runOnUiThread.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.loadUrl(returnUrl);
                                    }
                                });
                            }
                        }
                    })) {
                        view.loadUrl(url);
                    }
                    return true;
                } else if (url.contains("wx.tenpay.com") && !TextUtils.isEmpty(mWeiXinHeadr)) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", mWeiXinHeadr);
                    view.loadUrl(url, extraHeaders);
                    return true;
                } else if (url.contains("wx")) {//微信
                    return super.shouldOverrideUrlLoading(view, url);
                }
                if (mWebView != null)
                    mWebView.loadUrl(url);
                else {
                    if (view != null)
                        view.loadUrl(url);
                }
                return true;
            }
        });
    }

    /**
     * @Title: rechargeAli
     * @param: order
     * @return: void
     */
    private void rechargeAli(final String order) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(order, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝充值异步操作
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.recharge_success));
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"为支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_result_unknown));
                            // "4000"代表支付订单失败
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_fail));
                            // "5000"为重复请求
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_repeat_request));
                            // 6001为用户取消订单
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_on_cancel));
                            // 6002为未知错误
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            HnToastUtils.showToastShort("未知错误");
                            // 其余为网络异常
                        } else {
                            HnToastUtils.showToastShort("网络异常");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Copies the server-signed fields into a WeChat PayReq and sends it through the SDK; the
     * timestamp is made a string by concatenation, and the app id is registered before the request
     * is sent.
     */
    private void rechargeWx(HnRechargeMsgModel.DBean rechargeModel) {
        String appId = rechargeModel.getAppid();
        String nocestr = rechargeModel.getNoncestr();
        String packageValue = rechargeModel.getPackageX();
        String partnerId = rechargeModel.getPartnerid();
        String prepayId = rechargeModel.getPrepayid();
        String timeStamp = rechargeModel.getTimestamp() + "";
        String sign = rechargeModel.getSign();

        PayReq request = new PayReq();
        request.appId = appId;
        request.nonceStr = nocestr;
        request.packageValue = packageValue;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.timeStamp = timeStamp;
        request.sign = sign;

        IWXAPI wxAPI = WXAPIFactory.createWXAPI(HnUiUtils.getContext(), appId);

        wxAPI.registerApp(appId);
        wxAPI.sendReq(request);
    }

    /**
     * A "recharge" event with a non-empty payload marks success: the payload string goes to the
     * listener as the order id, and the dialog closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean eventBusBean) {
        if ("recharge".equals(eventBusBean.getType()) && !TextUtils.isEmpty(eventBusBean.getObj().toString())) {
            if (listener != null) {
                listener.rechargeSuccess(eventBusBean.getObj().toString());
            }

            dialogDismiss();
        }
    }

    /**
     * Consumes the back key so the sheet cannot be dismissed that way; other keys get the default
     * handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;

        return false;
    }

    /**
     * Callbacks to the host: rechargeSuccess after a recharge event, rechargeToDetail when the
     * user confirms closing without paying.
     */
    public interface OnRechargeSuccessClickListener {
        void rechargeSuccess(String orderId);

        void rechargeToDetail(String order_id);
    }
}

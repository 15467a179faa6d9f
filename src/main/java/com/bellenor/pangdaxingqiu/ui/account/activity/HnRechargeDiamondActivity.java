/*
 * Shows the user's coin balance and a two-column grid of recharge packages, and drives payment for
 * the chosen package through Alipay or WeChat. getInitData asks HnRechargeBiz for the package
 * list, and requestSuccess fills mData and mBean and sets the policy flag. Tapping a cell selects
 * it and, once the recharge policy is accepted, opens the payment-type dialog, whose choice
 * triggers a recharge request. For an "APP" result the order goes to the native SDK; any other
 * type loads an H5 page into a WebView created on demand in mFrame, guarded by a 10-second timeout
 * message on mHandler. Each success path ends in payOk, which removes the WebView, refreshes the
 * profile and may reload the list or open the lottery page chosen at tap time.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.config.HnUrl;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.DataTimeUtils;
import com.hn.library.utils.HnIsInstallThirdAppUtil;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.seldarel.event.EventBusBean;
import com.seldarel.event.HnWeiXinPayEvent;
import com.seldarel.model.HnLoginModel;
import com.seldarel.model.HnRechargeModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRechargeBiz;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnFirstRechargeNewDialog;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnRechargeRuleDialog;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnRechargeSelectTypeDialog;
import com.bellenor.pangdaxingqiu.ui.account.model.HnRechargeMsgModel;
import com.bellenor.pangdaxingqiu.ui.account.model.PayResult;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Gets every HnRechargeBiz result back through requestSuccess and requestFail, which branch on the
 * api name string ("RechargeList", "RechargeAli", "RechargeWx").
 */
public class HnRechargeDiamondActivity extends BaseActivity implements BaseRequestStateListener {
    /**
     * Created in onCreateNew; requestSuccess and requestFail return early while it is still null.
     */
    private HnRechargeBiz mRechargeBiz;//账户
    /**
     * Gates payment: showRechargeDialog is reached only while this is true. It becomes true when
     * the policy dialog is agreed to or the user is not a first-time recharger, and the checkbox
     * can flip it either way.
     */
    private boolean isCheckPolicy = false;
    /**
     * Message "what" for the Alipay result map that rechargeAli's worker thread posts to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @BindView(R.id.mTvCoinName)
    TextView mTvCoinName;
    @BindView(R.id.mTvCoin)
    TextView mTvCoinNum;
    @BindView(R.id.mTvPhoneNum)
    TextView mTvPhoneNum;
    @BindView(R.id.mTvWeixinNum)
    TextView mTvWeixinNum;
    @BindView(R.id.ivCheckPolicy)
    ImageView ivCheckPolicy;
    @BindView(R.id.mFrame)
    FrameLayout mFrame;
    @BindView(com.hn.library.R.id.mRecycler)
    HnMeaRecyclerView mRecycler;


    /**
     * Starts the screen with no extras; all data is loaded later in getInitData.
     */
    public static void luncher(Activity activity) {
        Intent intent = new Intent(activity, HnRechargeDiamondActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Left empty; loading is shown explicitly with showDoing before WebView loads and in payOk.
     */
    @Override
    public void requesting() {

    }


    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The title is the mine_my_coin format string with the configured diamond name put into
        // it; the subtitle opens the bill screen with false as its flag.
        setMainColorTitleBar();
        setTitle(String.format(HnUiUtils.getString(R.string.mine_my_coin), HnAppConfigUtil.getDiamondName()));
        setShowBack(true);
        //显示我的账单
        setShowSubTitle(true);
        mSubtitle.setText(R.string.my_bill);
        //我的交易
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnCoinBillActivity.luncher(HnRechargeDiamondActivity.this, false);
            }
        });

        //初始化头部数据
        mRechargeBiz = new HnRechargeBiz(this);
        // Must be set before getInitData sends the list request, because every result comes back
        // only through this listener.
        mRechargeBiz.setListener(this);
        mTvCoinName.setText("" + HnAppConfigUtil.getDiamondName());
        // Needs the ButterKnife-bound mRecycler, so it runs after binding and before any data
        // arrives; the adapter starts empty.
        initAdapter();

    }


    /**
     * 弹出政策弹窗
     */
    private void showPolicyDialog() {
        // Removes any H5 payment WebView from mFrame before the dialog opens. Only onAgreeClick
        // changes state: it sets the flag and refreshes the checkbox icon. Dismissing the dialog
        // leaves isCheckPolicy as it was.
        destroyWeb();
        HnRechargeRuleDialog.newInstance(HnUrl.RULE_RECHARGE).setOnDialogClickListener(new HnRechargeRuleDialog.OnDialogClickListener() {
            @Override
            public void onAgreeClick() {
                isCheckPolicy = true;
                initPolicy();
            }
        }).show(getSupportFragmentManager(), "policy_dialog");
    }

    /**
     * 初始化政策选项
     */
    private void initPolicy() {
        // Only copies the flag to the checkbox icon; callers must change isCheckPolicy first.
        if (isCheckPolicy) {
            ivCheckPolicy.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_checked));
        } else {
            ivCheckPolicy.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_unchecked));
        }
    }


    /**
     * Cleared and refilled each time the list request succeeds; adapter positions index straight
     * into it.
     */
    private List<HnRechargeModel.DBean.RechargeComboBean> mData = new ArrayList<>();
    private CommRecyclerAdapter mAdapter;
    /**
     * -1 means no cell is highlighted. It is set only on a tap and not reset when the list
     * reloads, so the same index stays highlighted after a refresh.
     */
    private int mSelectItem = -1;

    //初始化Adapter
    private void initAdapter() {
        //设置LayoutManager
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycler.setHasFixedSize(true);
        // Turns off the list's own nested scrolling.
        mRecycler.setNestedScrollingEnabled(false);
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int type) {
                return R.layout.adapter_recharge;
            }

            @Override
            protected void onBindView(BaseViewHolder helper, final int position) {
                // Guards against binding a position that is no longer inside mData; such a cell
                // keeps whatever views it had.
                if (position >= mData.size()) {
                    return;
                }
                TextView mTvMoney = (TextView) helper.getView(R.id.mTvMoney);
                HnSkinTextView mTvCoin = (HnSkinTextView) helper.getView(R.id.mTvCoin);
                ImageView mIvBg = (ImageView) helper.getView(R.id.mIvBg);
                mTvCoin.setLeftDrawable(R.drawable.icon_mine_diamond);
                mTvCoin.setText(mData.get(position).getRecharge_combo_coin() + HnAppConfigUtil.getDiamondName());
                mTvMoney.setText("¥ " + mData.get(position).getRecharge_combo_fee());
                TextView mIvFirst = (TextView) helper.getView(R.id.mIvFirst);

                // The badge depends on whether the user has a device first-recharge URL. With one,
                // the badge shows the package's lottery count unless it is "0": "3" gives "3次抽奖",
                // "0" hides it. Without one, it shows 首充 only when the package's first-recharge
                // flag is "Y".
                if (mBean != null && mBean.getUser() != null && !TextUtils.isEmpty(mBean.getUser().getDevice_first_recharge_url())) {
                    if ("0".equals(mData.get(position).getUser_recharge_combo_lottery_num())) {
                        mIvFirst.setVisibility(View.GONE);
                    } else {
                        mIvFirst.setVisibility(View.VISIBLE);
                        mIvFirst.setText(mData.get(position).getUser_recharge_combo_lottery_num() + "次抽奖");
                    }

                } else {
                    if ("Y".equals(mData.get(position).getUser_recharge_is_first())) {
                        mIvFirst.setVisibility(View.VISIBLE);
                        mIvFirst.setText("首充");
                    } else {
                        mIvFirst.setVisibility(View.GONE);
                    }
                }

                // The selected cell gets the filled background and the selected text state, and
                // every other cell gets the outlined one. notifyDataSetChanged on a tap rebinds
                // every cell, so only one stays highlighted.
                if (mSelectItem == position) {
                    mIvBg.setBackgroundResource(R.drawable.shape_maintext_button_bg_6);
                    mTvMoney.setSelected(true);
                    mTvCoin.setSelected(true);
                } else {
                    mIvBg.setBackgroundResource(R.drawable.shape_white_stork_maintext_6);
                    mTvMoney.setSelected(false);
                    mTvCoin.setSelected(false);
                }
                // The tap always moves the selection, even when the policy is not accepted; in
                // that case it shows a toast instead of the payment dialog.
                mIvBg.setOnClickListener((v) -> {
                    mSelectItem = position;
                    mAdapter.notifyDataSetChanged();
                    if (isCheckPolicy) {
                        showRechargeDialog(position);
                    } else {
                        HnToastUtils.showCenterToast("请先阅读并同意勾选充值协议");
                    }
                    // Records whether this package carries a lottery: "2" parses to more than 0,
                    // so have_jump_url becomes true and jump_url takes the user's device
                    // first-recharge URL. "0" gives false. A null or non-numeric value throws; the
                    // catch sets false. jump_url keeps any older value when the flag is false, so
                    // payOk checks both.
                    try {
                        if (Integer.parseInt(mData.get(mSelectItem).getUser_recharge_combo_lottery_num()) > 0) {
                            have_jump_url = true;
                            if (mBean != null && mBean.getUser() != null) {
                                jump_url = mBean.getUser().getDevice_first_recharge_url();
                            }
                        } else {
                            have_jump_url = false;
                        }
                    } catch (Exception e) {
                        have_jump_url = false;
                    }

                });
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * 弹出充值窗口
     */
    private void showRechargeDialog(int position) {

        // Drops any H5 WebView first. The dialog gets the package id, and its callback reports
        // whether Alipay (true) or WeChat (false) was picked. Tourist users are sent to the
        // bind-phone hint and no recharge request is made.
        destroyWeb();
        HnRechargeSelectTypeDialog.newInstance(mData.get(position).getRecharge_combo_id()).setOnSelectListener(new HnRechargeSelectTypeDialog.OnSelectListener() {
            @Override
            public void onClick(boolean isAli) {
                if (HnUserControl.getInstance().isTouristUser()) {
                    HnBindPhoneHintActivity.luncher(HnRechargeDiamondActivity.this);
                } else {
                    if (isAli) {
                        // Each channel's mode comes from the app config. requestSuccess later
                        // branches on the type argument: "APP" means native SDK payment and
                        // anything else means an H5 page.
                        mRechargeBiz.rechargeALi(mData.get(position).getRecharge_combo_id(), HnAppConfigUtil.getmConfihBean().getAlipay_model());
                    } else {
                        mRechargeBiz.rechargeWx(mData.get(position).getRecharge_combo_id(), HnAppConfigUtil.getmConfihBean().getWechat_model());
                    }
                }

            }
        }).show(getSupportFragmentManager(), "recharge");
    }

    //账户的数据
    private HnRechargeModel.DBean mBean;

    /**
     * The list request is sent in every case. A tourist user is also sent to the bind-phone hint.
     * payOk(true) calls this again to reload the list after a recharge.
     */
    @Override
    public void getInitData() {
        //获取账户数据
        mRechargeBiz.getRechargeList("technician");
        if (HnUserControl.getInstance().isTouristUser()) {
            HnBindPhoneHintActivity.luncher(HnRechargeDiamondActivity.this);
        }
    }


    /**
     * The checkbox flips the policy flag and redraws its icon. The bill text opens the
     * exchange-select screen, and the service link reopens the policy dialog.
     */
    @OnClick({R.id.ivCheckPolicy, R.id.mTvCoinBill, R.id.mTvPhoneNum, R.id.mTvRechargeServer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivCheckPolicy:
                isCheckPolicy = !isCheckPolicy;
                initPolicy();
                break;
            case R.id.mTvCoinBill:
                openActivity(HnExchangeSelectActivity.class);
                break;
            // ACTION_DIAL only opens the dialer with the number filled in. Nothing happens before
            // the list has loaded or when no phone is set, and any failure to start the intent is
            // ignored.
            case R.id.mTvPhoneNum:
                //拨打电话
                if (mBean != null && !TextUtils.isEmpty(mBean.getConnect_phone())) {
                    Intent intent;
                    try {
                        intent = new Intent(Intent.ACTION_DIAL, Uri
                                .parse("tel:" + mBean.getConnect_phone()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
                break;
            case R.id.mTvRechargeServer:
                showPolicyDialog();
                break;
        }
    }


    @Override
    public void requestSuccess(String api, String type, Object model) {
        // Results arriving after the activity starts finishing are dropped; otherwise done()
        // dismisses the loading indicator for every api.
        if (isFinishing()) {
            return;
        }
        if (null == mRechargeBiz) {
            return;
        }
        done();
        if ("RechargeList".equals(api)) {
            HnRechargeModel rechargeModel = (HnRechargeModel) model;
            if (rechargeModel.getD() != null) {
                if (rechargeModel.getD().getUser() != null) {
                    // A first-time recharger ("Y") must agree in the policy dialog; any other
                    // value counts as already agreed and ticks the box.
                    if (rechargeModel.getD().getUser().getUser_is_first_recharge().equals("Y")) {
                        showPolicyDialog();
                    } else {
                        isCheckPolicy = true;
                        initPolicy();
                    }
                }
                // mBean is set before the adapter is notified, so onBindView's badge logic sees
                // the new user data.
                this.mBean = rechargeModel.getD();
                mData.clear();
                mData.addAll(rechargeModel.getD().getRecharge_combo());

                if (null != mAdapter)
                    mAdapter.notifyDataSetChanged();
                mTvPhoneNum.setText(mBean.getConnect_phone());
                mTvWeixinNum.setText(mBean.getConnect_wechat());
                // The coin balance is stored in HnUserControl so that onResume and payOk show the
                // same value as this text.
                if (mBean.getUser() != null)
                    HnUserControl.getInstance().setUserDiamond(mBean.getUser().getUser_technician_coin());
                if (null != mTvCoinNum && mBean.getUser() != null) {
                    mTvCoinNum.setText("" + mBean.getUser().getUser_technician_coin());
                }
            }


        } else if ("RechargeAli".equals(api)) {
            HnRechargeMsgModel msgModel = (HnRechargeMsgModel) model;
            //检测是否安装支付宝
            if (!HnIsInstallThirdAppUtil.checkAliPayInstalled(HnRechargeDiamondActivity.this)) {
                // Stops before any H5 or SDK step when the Alipay client is missing.
                HnToastUtils.showCenterToast("请先安装支付宝客户端");
                return;
            }
            HnWriteLogSDCard.writeLog("充值", "支付宝接口success", null);
            // Any type other than "APP" is treated as H5. The WebView is created before the
            // response is checked. A missing body shows the server code and message, and an empty
            // URL shows the invalid-recharge message.
            if (!"APP".equals(type)) {
                //H5支付
                initWebView();
                if (msgModel.getD() == null) {
                    HnToastUtils.showCenterToast(msgModel.getC() + ":" + msgModel.getM());
                    return;
                }
                if (null == mWebView || TextUtils.isEmpty(msgModel.getD().getData())) {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.recharge_id_is_invalid));
                    return;
                }
                // The loading indicator stays up until a URL override, the timeout, or a later
                // result calls done(). 10000 ms is the timeout; progress above 80 or any URL
                // override cancels it.
                showDoing("", null);
                mWebView.loadUrl(msgModel.getD().getData());
                if (null != mHandler) {
                    mHandler.sendEmptyMessageDelayed(SHOW_TIMTOUT_MESSAGE, 10000);
                }
            } else {
                // The native branch needs a non-empty order string, which is passed to the Alipay
                // SDK as it is.
                if (msgModel.getD() == null || TextUtils.isEmpty(msgModel.getD().getData())) {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.recharge_id_is_invalid));
                    return;
                }
                //app充值
                if (!TextUtils.isEmpty(msgModel.getD().getData())) {
                    rechargeAli(msgModel.getD().getData());
                }
            }
        } else if ("RechargeWx".equals(api)) {
            HnRechargeMsgModel msgModel = (HnRechargeMsgModel) model;
            if (!HnIsInstallThirdAppUtil.isWeixinAvilible(HnRechargeDiamondActivity.this)) {
                // Stops before any H5 or SDK step when WeChat is missing.
                HnToastUtils.showCenterToast("请先安装微信客户端");
                return;
            }
            HnWriteLogSDCard.writeLog("充值", "微信接口success", null);
            if (!"APP".equals(type)) {
                //h5支付
                initWebView();
                if (msgModel.getD() == null) {
                    HnToastUtils.showCenterToast(msgModel.getC() + ":" + msgModel.getM());
                    return;
                }
                // The Referer is sent with the first page load and also kept in mWeiXinHeadr, so
                // later wx.tenpay.com redirects inside the WebView carry the same header.
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", msgModel.getD().getRule_url());
                mWeiXinHeadr = msgModel.getD().getRule_url();
                // Checked after mWeiXinHeadr is stored, so a failed check still leaves the Referer
                // set for later loads.
                if (null == mWebView || TextUtils.isEmpty(msgModel.getD().getCode_url())) {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.recharge_id_is_invalid));
                    return;
                }
                showDoing("", null);
                mWebView.loadUrl(msgModel.getD().getCode_url(), extraHeaders);
                if (null != mHandler) {
                    mHandler.sendEmptyMessageDelayed(SHOW_TIMTOUT_MESSAGE, 10000);
                }
            } else {
                // The native branch passes the whole body to rechargeWx; success is handled later
                // in onEvent(HnWeiXinPayEvent).
                if (msgModel.getD() == null) {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.recharge_id_is_invalid));
                    return;
                }
                //app充值
                rechargeWx(msgModel.getD());
            }
        }
    }


    @Override
    public void requestFail(String api, int code, String errorMsg) {
        // Same guards as requestSuccess. A failed list request only shows a toast. A failed
        // payment request is logged and shown in a tip dialog with the fail icon.
        if (isFinishing()) {
            return;
        }
        if (null == mRechargeBiz) {
            return;
        }
        done();
        if ("RechargeList".equals(api)) {
            HnToastUtils.showCenterToast(errorMsg);
        } else {
            HnWriteLogSDCard.writeLog("充值", "接口requestFail", null);
            setTipDialog(errorMsg, HnTipDialog.ICON_TYPE_FAIL);
        }
    }

    /**
     * Created on the first H5 payment and set back to null by destroyWeb, so the next H5 payment
     * builds a fresh one.
     */
    private WebView mWebView;
    /**
     * Referer from the last WeChat H5 response; it stays set after destroyWeb.
     */
    private String mWeiXinHeadr;

    /**
     * Does nothing when a WebView already exists, so repeated H5 payments reuse it until
     * destroyWeb runs. The new view fills mFrame, with JavaScript enabled and caching off.
     */
    private void initWebView() {
        if (null != mWebView)
            return;
        mWebView = new WebView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);
        mFrame.addView(mWebView);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (isFinishing()) {
                    return;
                }
                super.onProgressChanged(view, newProgress);
                // Once the page passes 80 percent loaded, the pending timeout is removed, so the
                // timeout toast only shows when a page stalls early.
                if (newProgress > 80 && null != mHandler) {
                    mHandler.removeMessages(SHOW_TIMTOUT_MESSAGE);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时按默认方式取消加载
                super.onReceivedSslError(view, handler, error);
            }

            // Returns false when the activity is finishing, so the WebView handles the URL itself.
            // Every other call cancels the timeout. The checks run in order: the weixin pay
            // scheme, then any URL containing "alipay", then wx.tenpay.com (only if a Referer is
            // known), then any other URL containing "wx", and finally everything else. For
            // example, a wx.tenpay.com URL with no Referer stored falls to the "wx" branch.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isFinishing()) {
                    return false;
                }
                if (null != mHandler) {
                    mHandler.removeMessages(SHOW_TIMTOUT_MESSAGE);
                }
                if (url.startsWith("weixin://wap/pay?")) {
                    // The page hands off to the WeChat app here, so the loading indicator is
                    // dismissed. Returning true keeps the WebView from loading the custom scheme
                    // itself.
                    done();
                    if (!HnIsInstallThirdAppUtil.isWeixinAvilible(HnRechargeDiamondActivity.this)) {
                        HnToastUtils.showCenterToast("请先安装微信客户端");
                    } else {
                        try {
                            final Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));// url为 weixin://wap/pay?xxxxx
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } else if (url.contains("alipay")) {
                    // Lets the Alipay SDK turn the H5 cashier URL into a native payment. The
                    // return URL from the callback is loaded through runOnUiThread because the
                    // WebView must be used on the UI thread. If the SDK declines the URL, the page
                    // loads it normally.
                    final PayTask task = new PayTask(HnRechargeDiamondActivity.this);
                    boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(final H5PayResultModel result) {
                            final String url = result.getReturnUrl();
                            if (!TextUtils.isEmpty(url)) {
                                HnRechargeDiamondActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.loadUrl(url);
                                    }
                                });
                            }
                        }
                    });
                    if (!isIntercepted) {
                        view.loadUrl(url);
                    }
                    return true;
                } else if (url.contains("wx.tenpay.com") && !TextUtils.isEmpty(mWeiXinHeadr)) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", mWeiXinHeadr);
                    view.loadUrl(url, extraHeaders);
                    return true;
                } else if (url.contains("wx")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // Every other URL is loaded inside the same WebView, using the passed-in view
                    // only when mWebView has been cleared.
                    if (mWebView != null) {
                        mWebView.loadUrl(url);
                    } else if (view != null) {
                        view.loadUrl(url);
                    }
                    return true;
                }
            }
        });
    }

    /**
     * Set on each grid tap and read by payOk: after a successful payment they decide whether the
     * pending first-recharge dialog is cancelled and whether the lottery page opens.
     */
    private boolean have_jump_url = false;
    private String jump_url = "";

    /**
     * 操作的msg
     */
    private static final int SHOW_FIRST_RECHARGE_DIALOG = 22;
    /**
     * What-codes for mHandler; each differs from SDK_PAY_FLAG, so the switch can tell them apart.
     */
    private static final int SHOW_TIMTOUT_MESSAGE = 273;
    /**
     * Created on the main thread with the no-arg constructor, so every message, including the
     * Alipay result posted from the worker thread, is handled on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the raw result map that Alipay's payV2 returns.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only "9000" counts as paid and calls payOk(false), which refreshes the
                    // balance without reloading the list. The other listed codes map to their own
                    // toasts, for example "6001" to the cancel message. Any unlisted status,
                    // including null, shows 网络异常.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.recharge_success));
                        payOk(false);
                    } else {
                        // 该笔订单可能没有支付成功
                        if (TextUtils.equals(resultStatus, "8000")) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_result_unknown));
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            //订单支付失败
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_fail));
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_repeat_request));
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            //支付中途已取消
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_on_cancel));
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            HnToastUtils.showToastShort("未知错误");
                        } else {
                            HnToastUtils.showToastShort("网络异常");
                        }
                    }
                    break;
                }
                // Fires 10 seconds after an H5 load unless progress or a URL override removed it.
                // It dismisses the loader, stops the page and asks the user to retry, but keeps
                // the WebView.
                case SHOW_TIMTOUT_MESSAGE: {
                    // 网页支付加载超时
                    if (isFinishing()) {
                        return;
                    }
                    done();
                    if (mWebView != null) {
                        mWebView.stopLoading();
                    }
                    HnToastUtils.showCenterToast("支付异常，请重试");
                    break;
                }
                // Skipped when the user has no device recharge URL. The preference holds the last
                // show time in seconds and defaults to 0. A value that is not today allows one
                // showing, and the current time is saved first, so the dialog appears at most once
                // per day. payOk removes this message when the tapped package had a lottery.
                case SHOW_FIRST_RECHARGE_DIALOG:
                    if (TextUtils.isEmpty(HnUserControl.getInstance().getDeviceRechargeUrl())) {
                        return;
                    }
                    //首充弹窗，每天最多一次
                    if (!DataTimeUtils.IsToday(HnPrefUtils.getLong("FIRST_RECHARGE_ACTIVITY", 0))) {
                        if (isFinishing()) {
                            return;
                        }
                        HnPrefUtils.setLong("FIRST_RECHARGE_ACTIVITY", System.currentTimeMillis() / 1000);
                        HnFirstRechargeNewDialog.newInstance().show(getSupportFragmentManager(), "");
                    }
                    break;
            }
        }
    };

    /**
     * 微信充值
     *
     * @param rechargeWxBean
     */
    private void rechargeWx(HnRechargeMsgModel.DBean rechargeWxBean) {
        // Copies the server-signed order fields into PayReq unchanged; the timestamp is turned
        // into a String by concatenation. The app id is registered before sendReq, and the result
        // is not read here.
        String appId = rechargeWxBean.getAppid();
        String nonceStr = rechargeWxBean.getNoncestr();
        String packageName = rechargeWxBean.getPackageX();
        String partnerId = rechargeWxBean.getPartnerid();
        String prepayId = rechargeWxBean.getPrepayid();
        String timestamp = rechargeWxBean.getTimestamp() + "";
        String sign = rechargeWxBean.getSign();
        PayReq request = new PayReq();
        request.appId = appId;
        request.nonceStr = nonceStr;
        request.packageValue = packageName;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.timeStamp = timestamp;
        request.sign = sign;
        IWXAPI wxapi = WXAPIFactory.createWXAPI(HnUiUtils.getContext(), appId);
        wxapi.registerApp(appId);
        wxapi.sendReq(request);
    }

    /**
     * 阿里充值接口
     */
    private void rechargeAli(final String order) {
        // payV2 returns the result map only after the Alipay flow ends. The map is posted to
        // mHandler as SDK_PAY_FLAG so the status is handled on the UI thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(HnRechargeDiamondActivity.this);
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
     * Only a true result is acted on; a failed WeChat payment is ignored here. A success refreshes
     * the balance without reloading the list or opening the lottery page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HnWeiXinPayEvent event) {
        if (event.result) {
            if (isFinishing()) {
                return;
            }
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.recharge_success));
            //支付成功
            payOk(false);
        }
    }

    /**
     * Only events of type "recharge" count. payOk(true) reloads the package list and may open the
     * lottery page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean event) {
        if ("recharge".equals(event.getType())) {
            if (isFinishing()) {
                return;
            }
            payOk(true);
        }
    }


    /**
     * 支付成功
     */
    private void payOk(boolean ischange) {
        // Runs on the UI thread no matter which callback calls it. The H5 WebView is removed
        // first, then the profile is fetched again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                destroyWeb();
                showDoing("", null);
                //重新获取用户信息
                HnUserControl.getInstance().getProfile(new HnUserControl.OnUserInfoListener() {
                    @Override
                    public void onSuccess(String token, HnLoginModel loginModel, String account) {
                        // The balance text comes from HnUserControl after the profile refresh. A
                        // lottery package cancels the pending first-recharge dialog. The lottery
                        // page opens only when ischange is also true and jump_url is non-empty: a
                        // lottery package paid with ischange true opens it, while a WeChat success
                        // (false) only cancels the dialog.
                        if (isFinishing()) {
                            return;
                        }
                        if (mTvCoinNum != null) {
                            mTvCoinNum.setText(HnUserControl.getInstance().getUserDiamond());
                        }
                        try {
                            if (have_jump_url) {
                                mHandler.removeMessages(SHOW_FIRST_RECHARGE_DIALOG);
                            }

                            if (have_jump_url && ischange && !TextUtils.isEmpty(jump_url)){
                                HnWebActivity.luncher(HnRechargeDiamondActivity.this,"抽奖",jump_url,"Other");
                            }
                        } catch (Exception e) {

                        }
                    }

                    // A failed profile refresh is ignored, and the balance text keeps its old
                    // value.
                    @Override
                    public void onError(int errorCode, String errorMsg) {

                    }
                });
                // With ischange, getInitData reloads the list and its result's done() dismisses
                // the loader. Otherwise the loader is dismissed right away, before the profile
                // call returns.
                if (null != mRechargeBiz && ischange) {
                    //获取账户数据
                    getInitData();
                } else {
                    done();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Re-reads the stored balance on every return to the screen, such as coming back from a
        // payment app, and dismisses any leftover loading indicator.
        super.onResume();
        if (null != mTvCoinNum) {
            mTvCoinNum.setText(HnUserControl.getInstance().getUserDiamond());
        }
        done();
    }

    @Override
    protected void onDestroy() {
        // Tears down the H5 WebView and unregisters this activity from EventBus so no payment
        // events reach it afterwards.
        super.onDestroy();
        destroyWeb();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing when no WebView exists. Otherwise it loads an empty page and clears history
     * before detaching and destroying the view, then sets the field to null so initWebView builds
     * a new one.
     */
    private void destroyWeb() {
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ViewGroup vg = (ViewGroup) mWebView.getParent();
            if (vg != null) {
                vg.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
    }


    /**
     * The layout must contain every ButterKnife-bound id, including mFrame for the H5 WebView and
     * mRecycler for the grid.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_recharge_diamond;
    }

}

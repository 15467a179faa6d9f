/*
 * Runs the coin recharge screen. It loads recharge packages and the enabled payment methods
 * through HnRechargeBiz, shows the packages in a three-column grid, and starts a payment for the
 * selected package once the recharge-rule checkbox is ticked. Server replies arrive in
 * requestSuccess or requestFail, keyed by tag. A unified order then goes to a web cashier screen,
 * a native WeChat PayReq or an Alipay payV2 call on a worker thread. The Taobao channel instead
 * copies the user number and opens a store link. Alipay results return through mHandler, WeChat
 * and recharge results through EventBus, and both end in payOk, which refreshes the coin balance;
 * mData, mSelectItem, mRechargeType and the availability flags are the state these paths share.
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.google.gson.Gson;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.config.HnUrl;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.dialog.TxBaseDialogCallBack;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.ClipBoardUtil;
import com.hn.library.utils.DataTimeUtils;
import com.hn.library.utils.HnCommonUtil;
import com.hn.library.utils.HnIsInstallThirdAppUtil;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.luck.picture.lib.utils.ToastUtils;
import com.seldarel.event.EventBusBean;
import com.seldarel.event.HnWeiXinPayEvent;
import com.seldarel.model.HnLoginModel;
import com.seldarel.model.HnRechargeModel;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRechargeBiz;
import com.bellenor.pangdaxingqiu.ui.account.HnUnifiedPayHelper;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnFirstRechargeNewDialog;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnRechargeLimitDialog;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnRechargeRuleDialog;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnRechargeSelectTypeDialog;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnRechargeTaoBaoCopyIdDialog;
import com.bellenor.pangdaxingqiu.ui.account.model.HnPayMethodsModel;
import com.bellenor.pangdaxingqiu.ui.account.model.HnRechargeMsgModel;
import com.bellenor.pangdaxingqiu.ui.account.model.HnUnifiedPayModel;
import com.bellenor.pangdaxingqiu.ui.account.model.PayResult;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebServiceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值界面
 */
public class HnRechargeCoinActivity extends BaseActivity implements BaseRequestStateListener
{
    /**
     * Grid of recharge packages, bound by Butterknife to an id from the library module's R, while
     * every other view here uses the app's R.
     */
    @BindView(com.hn.library.R.id.mRecycler)
    HnMeaRecyclerView mRecycler;

    /**
     * Container that initWebView adds its WebView to and destroyWeb removes it from again.
     */
    @BindView(R.id.mFrame)
    FrameLayout       mFrame;

    /**
     * Clickable text that a package-list reply relabels as the online-service entry; tapping it
     * opens the help page in HnWebServiceActivity.
     */
    @BindView(R.id.mTvPhoneNum)
    TextView          mTvPhoneNum;

    @BindView(R.id.mTvCoinName)
    TextView          mTvCoinName;

    /**
     * Shows the WeChat contact value taken from the package-list reply.
     */
    @BindView(R.id.mTvWeixinNum)
    TextView          mTvWeixinNum;

    /**
     * Current coin balance; refreshed from HnUserControl in onResume, from the list reply, and
     * from the profile reply in payOk.
     */
    @BindView(R.id.mTvCoin)
    TextView          mTvCoinNum;

    /**
     * Pay button; a package tap sets its text to that package's fee, and refreshRechargeBtn hides
     * it when no channel is usable.
     */
    @BindView(R.id.mTvRecharge)
    TextView          mTvRecharge;

    /**
     * Shown only while mHasWxPay is true; the pay-methods reply may replace its label with the
     * server's name.
     */
    @BindView(R.id.mRbWeiXin)
    RadioButton       mRbWeiXin;

    /**
     * Shown only while mHasAliPay is true; the pay-methods reply may replace its label with the
     * server's name.
     */
    @BindView(R.id.mRbZFB)
    RadioButton       mRbZFB;

    //淘宝支付
    @BindView(R.id.mRbTaoBao)
    RadioButton mRbTaoBao;

    /**
     * Group whose checked-change listener maps the checked button onto mRechargeType.
     */
    @BindView(R.id.mRgRecharge)
    RadioGroup        mRgRecharge;

    /**
     * Spacer under the status bar, passed to addLinearStatusBar in onCreateNew.
     */
    @BindView(R.id.mViewTop)
    View              mViewTop;


    @BindView(R.id.mTvTitleName)
    TextView          mTvTitleName;

    /**
     * Discount badge for the Taobao option; visible only when both the Taobao switch and its
     * discount flag in the list reply are Y.
     */
    @BindView(R.id.mIvTbYH)
    TextView          mIvTbYH;

    /**
     * Rule-agreement checkbox; a package tap and the pay button both check it first and open the
     * rule dialog when it is unticked.
     */
    @BindView(R.id.ivCheckPolicy)
    CheckBox          ivCheckPolicy;

    /**
     * Packages from the last RechargeList reply; cleared and refilled on each load, read by the
     * adapter and indexed by mSelectItem.
     */
    private List<HnRechargeModel.DBean.RechargeComboBean> mData         = new ArrayList<>();

    /**
     * Grid adapter built in initAdapter; notified after each list load and each selection.
     */
    private CommRecyclerAdapter                           mAdapter;

    /**
     * Index into mData of the tapped package, or -1 before any tap; a reload does not reset it, so
     * every pay path bound-checks it against mData.size().
     */
    private int mSelectItem = -1;

    /**
     * Channel codes compared with mRechargeType; these are instance fields, but nothing in the
     * class reassigns them.
     */
    private int Recharge_Type_ZFB = 0;
    private int Recharge_Type_WX  = 1;
    //淘宝支付
    private int Recharge_Type_TB  = 2;

    //首次充值后的跳转链接
    private boolean have_jump_url= false;

    /**
     * Lottery page that payOk may open after a successful recharge; a package tap with a positive
     * lottery count fills it from the user's first-recharge URL.
     */
    private String jump_url="";

    //当前选择的支付方式
    private int mRechargeType = Recharge_Type_ZFB;

    /**
     * Request helper that reports back through this activity's requesting, requestSuccess and
     * requestFail; both result callbacks return early while it is null.
     */
    private HnRechargeBiz mRechargeBiz;

    /**
     * Data block of the last package-list reply; later read for the first-recharge URL and the
     * contact values.
     */
    private HnRechargeModel.DBean mBean;

    /**
     * Message code for an Alipay result map that rechargeAli posts from its worker thread.
     */
    private static final int           SDK_PAY_FLAG = 1;
    /**
     * Message code for the once-a-day first-recharge dialog, handled in mHandler.
     */
    private static final int SHOW_FIRST_RECHARGE_DIALOG =22; //首次充值后判断当日的是否弹出


    /**
     * Created during activity construction on the main thread, so the no-argument Handler binds to
     * the main looper and handles the worker thread's Alipay messages there.
     */
    @SuppressLint("HandlerLeak")
    private Handler                    mHandler     = new Handler()
    {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the Map returned by PayTask.payV2; PayResult splits it into
                    // result text, memo and status code.
                    PayResult payResult = new PayResult((Map<String, String>)msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String memo = payResult.getMemo();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000"))
                    {
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.recharge_success));
                        // false means payOk only refreshes the balance; it neither reloads the
                        // packages nor opens the lottery page.
                        payOk(false);
                    }
                    else
                    {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // 9000	订单支付成功
                        // 8000	正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
                        // 4000	订单支付失败
                        // 5000	重复请求
                        // 6001	用户中途取消
                        // 6002	网络连接出错
                        // 6004	支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
                        // 其他	其它支付错误
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000"))
                        {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_result_unknown));
                        }
                        else if (TextUtils.equals(resultStatus, "4000"))
                        {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_fail));
                        }
                        else if (TextUtils.equals(resultStatus, "5000"))
                        {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_repeat_request));
                        }
                        else if (TextUtils.equals(resultStatus, "6001"))
                        {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_on_cancel));
                        }
                        else if (TextUtils.equals(resultStatus, "6002"))
                        {
                            HnToastUtils.showToastShort("未知错误");
                        }
                        else
                        {
                            // 其它值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            HnToastUtils.showToastShort("网络异常");
                        }
                    }
                    break;

                // Case 273 gives up on a web payment page: it hides the loading state, stops the
                // WebView and asks the user to retry. The WebView clients remove this message once
                // a page loads past 80 percent or navigates.
                case 273:
                    if (isFinishing())
                        return;

                    done();
                    if (mWebView != null)
                        mWebView.stopLoading();
                    HnToastUtils.showCenterToast("支付异常，请重试");
                    break;
                    //首次充值后的弹框
                    case SHOW_FIRST_RECHARGE_DIALOG:
                        // No first-recharge dialog at all unless HnUserControl holds a device
                        // recharge URL.
                        if (TextUtils.isEmpty(HnUserControl.getInstance().getDeviceRechargeUrl()))
                            return;
                        // The stored time is in seconds; a default of 0 is not today, so the first
                        // message shows the dialog, and later messages are ignored until
                        // DataTimeUtils.IsToday no longer matches the stored time.
                        if(! DataTimeUtils.IsToday(HnPrefUtils.getLong("FIRST_RECHARGE_ACTIVITY",0L)))
                        {
                            if (isFinishing())
                                return;
                            // The time is stored before the dialog shows, so a second message on
                            // the same day finds it and does nothing.
                            HnPrefUtils.setLong("FIRST_RECHARGE_ACTIVITY",System.currentTimeMillis()/1000L);
                            HnFirstRechargeNewDialog.newInstance()
                                    .show(getSupportFragmentManager(),"");
                        }
                        break;

                default:
                    break;
            }
        }
    };

    /**
     * Created by initWebView and torn down by destroyWeb; it is null whenever no web payment page
     * is open.
     */
    private WebView                    mWebView;

    /**
     * Referer value sent with wx.tenpay.com loads; those URLs get the header only when this is
     * non-empty.
     */
    private String                     mWeiXinHeadr;

    //最近一次统一下单的订单号
    private String mLastUnifiedOrderId = "";

    // 缓存可用支付方式
    private boolean mHasAliPay = true;
    /**
     * Availability flags. Alipay starts on and WeChat starts off, so until the pay-methods reply
     * arrives only the Alipay option is offered.
     */
    private boolean mHasWxPay = false;
    /**
     * Set only from the Taobao switch in the package-list reply, so updatePayMethods leaves it
     * untouched.
     */
    private boolean mTbAvailable = false;

    /**
     * Starts this screen from any activity. No extras are passed because getInitData fetches all
     * the data.
     */
    public static void luncher(Activity context)
    {
        Intent intent = new Intent(context, HnRechargeCoinActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId()
    {
        // Layout that holds the Butterknife-bound views above.
        return R.layout.activity_recharge;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState)
    {
        addLinearStatusBar(mViewTop);
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        setImmersionStatue();
        setShowTitleBar(false);
        setContentLayoutColor(
                R.color.main_color);

        // Must exist before the first getInitData, which sends no requests while it is null.
        mRechargeBiz = new HnRechargeBiz(this);
        mRechargeBiz.setListener(this);

        initAdapter();
        mTvTitleName.setText(String.format(getString(R.string.mine_my_coin), HnAppConfigUtil.getCoinName()));
        mTvCoinName.setText(String.format(getString(R.string.mine_now_coin), HnAppConfigUtil.getCoinName()));

        // Any checked id other than the Alipay or Taobao button, including the WeChat one, maps to
        // the WeChat channel.
        mRgRecharge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                if (R.id.mRbZFB == checkedId)
                {
                    mRechargeType = Recharge_Type_ZFB;
                }
                else if (R.id.mRbTaoBao == checkedId)
                {
                    mRechargeType = Recharge_Type_TB;
                }
                else
                {
                    mRechargeType = Recharge_Type_WX;
                }
            }
        });
        // Applies the default flags at once, so the radio buttons and the pay button match them
        // before the pay-methods reply arrives.
        applyPayMethods();
    }

    /**
     * Syncs the Alipay and WeChat buttons' visibility with the flags, then keeps mRechargeType on
     * a usable channel. If the current choice is unusable, it checks the first usable one in the
     * order Alipay, WeChat, Taobao. Example: the type is Taobao, mTbAvailable is false and only
     * WeChat is on, so the WeChat button is checked and the type becomes 1. If nothing is usable,
     * the type stays as it was and the pay button is hidden.
     */
    private void applyPayMethods()
    {
        if (mRbZFB != null)
        {
            mRbZFB.setVisibility(mHasAliPay ? View.VISIBLE : View.GONE);
        }
        if (mRbWeiXin != null)
        {
            mRbWeiXin.setVisibility(mHasWxPay ? View.VISIBLE : View.GONE);
        }

        boolean selectedValid = false;
        if (mRechargeType == Recharge_Type_ZFB && mHasAliPay)
        {
            selectedValid = true;
        }
        else if (mRechargeType == Recharge_Type_WX && mHasWxPay)
        {
            selectedValid = true;
        }
        else if (mRechargeType == Recharge_Type_TB && mTbAvailable)
        {
            selectedValid = true;
        }

        if (!selectedValid)
        {
            if (mHasAliPay && mRbZFB != null)
            {
                // setChecked also fires the group listener, which sets the same type; the direct
                // assignment keeps the outcome independent of that listener.
                mRbZFB.setChecked(true);
                mRechargeType = Recharge_Type_ZFB;
            }
            else if (mHasWxPay && mRbWeiXin != null)
            {
                mRbWeiXin.setChecked(true);
                mRechargeType = Recharge_Type_WX;
            }
            else if (mTbAvailable && mRbTaoBao != null)
            {
                mRbTaoBao.setChecked(true);
                mRechargeType = Recharge_Type_TB;
            }
        }

        refreshRechargeBtn();
    }

    /**
     * Shows the pay button while at least one of the three channels is usable.
     */
    private void refreshRechargeBtn()
    {
        boolean canRecharge = mHasAliPay || mHasWxPay || mTbAvailable;
        if (mTvRecharge != null)
        {
            mTvRecharge.setVisibility(canRecharge ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Closes any open web payment page, then shows the recharge rules. Agreeing ticks the
     * checkbox; closing the dialog any other way leaves the box as it is.
     */
    private void showPolicyDialog()
    {
        destroyWeb();
        HnRechargeRuleDialog.newInstance(HnUrl.RULE_RECHARGE)
                .setOnDialogClickListener(new HnRechargeRuleDialog.OnDialogClickListener()
                {
                    @Override
                    public void onAgreeClick()
                    {
                        initPolicy(true);
                    }
                })
                .show(
                        getSupportFragmentManager(), "policy_dialog");
    }

    private void initPolicy(boolean isCheck)
    {
        ivCheckPolicy.setChecked(isCheck);
    }

    /**
     * Starting a request shows nothing here.
     */
    @Override
    public void requesting()
    {

    }


    /**
     * 数据适配器
     */
    private void initAdapter()
    {
        // Three packages per row, each cell bound from mData.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mRecycler.setHasFixedSize(true);
        mRecycler.setNestedScrollingEnabled(false);

        mAdapter = new CommRecyclerAdapter()
        {
            @Override
            protected int getLayoutID(int viewType)
            {
                return R.layout.adapter_recharge;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position)
            {
                // Returns without binding a position past the current list.
                if (position >= mData.size())
                {
                    return;
                }
                holder.setTextViewText(R.id.mTvCoin, mData.get(position).getRecharge_combo_coin());
                holder.setTextViewText(R.id.mTvCoinName, HnAppConfigUtil.getCoinName());
                holder.setTextViewText(R.id.mTvMoney, "¥ " + mData.get(position).getRecharge_combo_fee());

                // The mIvBg view's gone state depends on whether this cell is the selected one.
                // notifyDataSetChanged in the click handler rebinds every cell, so only one cell
                // shows the selected state.
                if (mSelectItem == position)
                {
                    holder.setGone(R.id.mIvBg, true);
                }
                else
                {
                    holder.setGone(R.id.mIvBg, false);
                }
            }

            @Override
            public int getItemCount()
            {
                return mData.size();
            }

        };
        mRecycler.setAdapter(mAdapter);

        // A tap only selects the package and updates the button text; payment starts from the pay
        // button. With the rules unticked, the package is still selected before the agreement
        // dialog opens.
        mAdapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                //处理点击事件
                if (position >= mData.size() || position < 0)
                    return;
                mSelectItem = position;
                mAdapter.notifyDataSetChanged();
                mTvRecharge.setText(String.format(
                                                  getString(R.string.recharge_now_num_money),
                                                  mData.get(position).getRecharge_combo_fee()));

                if (!ivCheckPolicy.isChecked())
                {
                    HnToastUtils.showCenterToast(R.string.please_read_and_agree_recharge_rule);
                    showPolicyDialog();
                    return;
                }

                // Picking a new package closes any leftover web payment page.
                destroyWeb();

                try
                {
                    // The package's lottery count decides whether a successful recharge may open
                    // the lottery page. For "2", have_jump_url becomes true and jump_url takes the
                    // user's first-recharge URL. For "0" the flag is cleared. A null or
                    // non-numeric value makes parseInt throw, which also clears it. When mBean or
                    // its user is null, jump_url keeps its previous value.
                    int lotteryNum = Integer.parseInt(mData.get(mSelectItem).getUser_recharge_combo_lottery_num());
                    if (lotteryNum > 0)
                    {
                        //有抽奖次数
                        have_jump_url = true;
                        if(mBean!=null && mBean.getUser()!= null)
                            jump_url = mBean.getUser().getDevice_first_recharge_url();
                    }
                    else
                    {
                        have_jump_url = false;

                    }

                }
                catch (Exception e)
                {
                    have_jump_url = false;
                    return;
                }
            }
        });
    }

    //弹框选择充值类型
    private void showRechargeDialog(int position)
    {
        // Dialog flow for the package at position that lets the user choose Alipay or WeChat, with
        // the same tourist check as the pay button.
        HnRechargeSelectTypeDialog.newInstance(mData.get(position).getRecharge_combo_id())
                .setOnSelectListener(new HnRechargeSelectTypeDialog.OnSelectListener()
                {
                    @Override
                    public void onClick(boolean isZfb)
                    {
                        // The package comes from the captured position, but this guard reads
                        // mSelectItem, so nothing is ordered until some package has been selected.
                        if (mSelectItem < 0)
                            return;
                        // Tourist accounts are sent to bind a phone instead of placing an order.
                        if (HnUserControl.getInstance().isTouristUser())
                        {
                            HnBindPhoneHintActivity.luncher(HnRechargeCoinActivity.this);
                            return;
                        }

                        if (isZfb)
                        {
                            mRechargeBiz.unifiedPayCombo("alipay",
                                    mData.get(position)
                                            .getRecharge_combo_id());
                        }
                        else
                        {
                            mRechargeBiz.unifiedPayCombo("wx",
                                    mData.get(position)
                                            .getRecharge_combo_id());
                        }
                    }
                })
                .show(getSupportFragmentManager(),
                      "recharge");
    }

    /**
     * Sends the package-list and pay-methods requests one after the other, and their replies may
     * come back in either order. The list reply decides Taobao, the pay-methods reply decides
     * Alipay and WeChat, and each reply ends by refreshing the pay button. Tourists are also sent
     * to the bind-phone hint screen.
     */
    @Override
    public void getInitData()
    {
        if (mRechargeBiz != null)
        {
            mRechargeBiz.getRechargeList("coin");
            mRechargeBiz.getPayMethods();
        }

        if (HnUserControl.getInstance().isTouristUser())
        {
            HnBindPhoneHintActivity.luncher(HnRechargeCoinActivity.this);
        }
    }

    /**
     * One handler for the close, rules, help, bill, detail and pay views, dispatched on the view
     * id.
     */
    @OnClick({R.id.mIvFinish, R.id.mTvRechargeServer, R.id.mTvRecharge, R.id.mTvCoinBill, R.id.mTvDetail, R.id.mTvPhoneNum})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.mIvFinish:
                finish();
                break;
            case R.id.mTvRechargeServer:
                //规则说明
                showPolicyDialog();

                break;
            case R.id.mTvPhoneNum:
                // Opens the customer service URL in the web service screen, titled as common
                // questions and tagged help.
                HnWebServiceActivity.luncher(this, "常见问题", HnUserControl.getInstance()
                        .getCustomerServiceUrl(), "help");

                break;
            case R.id.mTvCoinBill:
                // Opens the HnMyDotActivity screen.
                openActivity(HnMyDotActivity.class);
                break;
            case R.id.mTvDetail:
                // Opens the coin bill list, passing true to the bill screen.
                HnCoinBillActivity.luncher(this, true);
                break;
            case R.id.mTvRecharge:

                // Pay-button order: the agreement, then a valid selection, then the Taobao branch,
                // which needs no tourist check and no order request, and last the tourist check
                // before a unified order is placed.
                if (!ivCheckPolicy.isChecked())
                {
                    HnToastUtils.showCenterToast(R.string.please_read_and_agree_recharge_rule);
                    showPolicyDialog();
                    return;
                }

                if (mSelectItem < 0 || mSelectItem >= mData.size())
                {
                    HnToastUtils.showCenterToast(R.string.please_select_recharge_item);
                    return;
                }
                // Taobao needs a per-package store URL. Packages without one are refused here and
                // again in the dialog callback.
                if (Recharge_Type_TB == mRechargeType)
                {
                    if (TextUtils.isEmpty(mData.get(mSelectItem).getUser_recharge_tao_pay_url()))
                    {
                        HnToastUtils.showCenterToast("该套餐不支持淘宝充值，请使用其他支付方式");
                        return;
                    }
                    showTaoBaoRechargeCopyDialog();
                    return;
                }

                // Closes any earlier web payment page before a new order is placed.
                destroyWeb();
                if (HnUserControl.getInstance().isTouristUser())
                {
                    HnBindPhoneHintActivity.luncher(this);
                    return;
                }
                // Both native channels order through unifiedPayCombo, differing only in the pay
                // method code.
                if (Recharge_Type_ZFB == mRechargeType)
                {
                    mRechargeBiz.unifiedPayCombo("alipay", mData.get(mSelectItem)
                            .getRecharge_combo_id());
                }
                else
                {
                    mRechargeBiz.unifiedPayCombo("wx", mData.get(mSelectItem)
                            .getRecharge_combo_id());
                }
                break;
        }
    }

    /**
     * 显示淘宝充值复制弹窗
     */
    private void showTaoBaoRechargeCopyDialog()
    {
        // Whatever result the dialog reports, the callback checks the selection again, copies the
        // user number to the clipboard and opens the package's Taobao URL, in the Taobao app when
        // it is installed and in a browser otherwise.
        HnRechargeTaoBaoCopyIdDialog.newInstance()
                .setCallBack(new TxBaseDialogCallBack()
                {
                    @Override
                    public void callBack(String result, String message, Object object)
                    {
                        // Checked again because the list may have been reloaded while the dialog
                        // was open.
                        if (mSelectItem < 0 || mSelectItem >= mData.size())
                        {
                            HnToastUtils.showCenterToast(R.string.please_select_recharge_item);
                            return;
                        }
                        if (TextUtils.isEmpty(mData.get(mSelectItem).getUser_recharge_tao_pay_url()))
                        {
                            HnToastUtils.showCenterToast("该套餐不支持淘宝充值，请使用其他支付方式");
                            return;
                        }
                        //粘贴板
                        ClipBoardUtil.copyText(HnRechargeCoinActivity.this, HnUserControl.getInstance().getUserNumber());
                        if (HnCommonUtil.INSTANCE.isPkgInstalled(HnRechargeCoinActivity.this, "com.taobao" +
                                ".taobao"))
                        {
                            //安装了淘宝，用淘宝打开
                            if (!mData.get(mSelectItem).getUser_recharge_tao_pay_url().contains("://"))
                            {
                                HnCommonUtil.INSTANCE.gotoGoodsDetail(HnRechargeCoinActivity.this, "taobao://" + mData.get(mSelectItem).getUser_recharge_tao_pay_url());
                            }
                            else
                                {
                                    HnCommonUtil.INSTANCE.gotoGoodsDetail(HnRechargeCoinActivity
                                                                                  .this,
                                                                          mData.get(
                                                                                  mSelectItem).getUser_recharge_tao_pay_url());
                                }

                        }
                        else
                            {
                                //用浏览器打开
                                if (!mData.get(mSelectItem).getUser_recharge_tao_pay_url().contains("://"))
                                {
                                    HnCommonUtil.INSTANCE.openBrowser(HnRechargeCoinActivity.this, "https://" + mData.get(mSelectItem).getUser_recharge_tao_pay_url());
                                }
                                else
                                    {
                                        HnCommonUtil.INSTANCE.openBrowser(HnRechargeCoinActivity
                                                                                  .this,
                                                                          mData.get(
                                                                                  mSelectItem).getUser_recharge_tao_pay_url());
                                    }

                            }
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Ignores replies once the activity is finishing or has no biz, hides the loading state, then
     * dispatches on the request tag; tags not listed here are dropped.
     */
    @Override
    public void requestSuccess(String tag, String message, Object object)
    {
        if (isFinishing())
            return;
        if (mRechargeBiz == null)
            return;
        done();
        if ("RechargeList".equals(tag))
        {
            HnRechargeModel rechargeModel = (HnRechargeModel)object;
            // A reply without a data block changes nothing on screen.
            if (rechargeModel.getD() == null)
                return;

            // 根据用户是否首次充值决定是否提示协议
            if (rechargeModel.getD().getUser() != null) {

                // A first-time recharger (flag Y) sees the rules and has to agree. Anyone else
                // gets the box ticked automatically.
                boolean user_is_first_recharge = rechargeModel.getD().getUser().getUser_is_first_recharge().equals("Y");
                if (user_is_first_recharge)
                {
                    //弹窗规则说明
                    showPolicyDialog();
                }
                else
                {
                    //默认选中同意协议
                    initPolicy(true);
                }
            }
            // The list is replaced, not merged. mSelectItem is not reset, so an old index carries
            // over to the new list and is bounds-checked where it is used.
            mBean = rechargeModel.getD();
            mData.clear();
            mData.addAll(rechargeModel.getD()
                                 .getRecharge_combo());

            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();

            // The help entry always gets the online-service label, whatever the reply holds.
            mTvPhoneNum.setText("在线客服");
            mTvWeixinNum.setText(mBean.getConnect_wechat());

            if (mBean.getUser() != null)
            {
                // The balance is also stored in HnUserControl, so onResume later shows the same
                // value.
                HnUserControl.getInstance()
                        .setUserCoin(mBean.getUser().getUser_coin());

                if (mTvCoinNum != null)
                    mTvCoinNum.setText(mBean.getUser().getUser_coin());
            }

            if (mRbTaoBao != null)
            {
                //淘宝充值渠道
                if ("Y".equals(mBean.getTb_recharge_open()))
                {
                    mTbAvailable = true;
                    mRbTaoBao.setChecked(true);
                    mRbTaoBao.setVisibility(View.VISIBLE);
                    if ("Y".equals(mBean.getTb_recharge_discount()))
                    {
                        mIvTbYH.setVisibility(View.VISIBLE);
                    }
                    mRechargeType = Recharge_Type_TB;
                }
                else
                {
                    mTbAvailable = false;
                    mRbTaoBao.setVisibility(View.GONE);
                    mIvTbYH.setVisibility(View.GONE);
                }
            }
            // Refreshed because mTbAvailable may have changed. applyPayMethods is not run again
            // here, so a Taobao preselection stands even if the pay-methods reply came first.
            refreshRechargeBtn();
        }
        else if ("RechargeAli".equals(tag))
        {
            // Order reply for the Alipay channel. When today_agreement is Y, the large-recharge
            // dialog has to be passed first; otherwise the order string is paid directly.
            Log.d("数据请求", "支付宝 支付返回111");
            HnRechargeMsgModel rechargeModel = (HnRechargeMsgModel)object;
            if (rechargeModel.getD() != null && "Y".equals(rechargeModel.getD().getToday_agreement()))
            {
                Log.d("数据请求", "支付宝 支付返回 222");
                showBigRRechargeUrlDialog(false, rechargeModel, message);
            }
            else
            {
                Log.d("数据请求", "支付宝 支付返回 333");
                goToAliRecharge(rechargeModel, message);
            }

        }
        else if ("RechargeWx".equals(tag))
        {
            // Order reply for the WeChat channel. When today_agreement is Y, the large-recharge
            // dialog comes first; otherwise the mini program opens directly.
            Log.d("数据请求", "微信支付返回111");
            HnRechargeMsgModel rechargeModel = (HnRechargeMsgModel)object;
            if (rechargeModel.getD() != null && "Y".equals(rechargeModel.getD().getToday_agreement()))
            {
                Log.d("数据请求", "微信支付返回 00000000");
                showBigRRechargeUrlDialog(true, rechargeModel, message);
            }
            else
            {
                Log.d("数据请求", "微信支付返回 3333333");
                goToWxRecharge(rechargeModel, message);
            }

        }
        else if ("UnifiedPay".equals(tag))
        {
            // Unified order reply, passed on to the channel that can pay it.
            goToUnifiedPay((HnUnifiedPayModel)object);
        }
        else if ("PayMethods".equals(tag))
        {
            // Pay-methods reply, which sets the Alipay and WeChat flags.
            updatePayMethods((HnPayMethodsModel)object);
        }
    }

    /**
     * Rebuilds both flags from scratch, so a missing channel, an empty list or a null model turns
     * it off. Matching items may also rename their button. Example: a list holding only a wx item
     * named WeChat Pay hides Alipay and shows the WeChat button with that label. applyPayMethods
     * then moves the choice to WeChat, unless Taobao is the current and usable choice.
     */
    private void updatePayMethods(HnPayMethodsModel model)
    {
        mHasAliPay = false;
        mHasWxPay = false;
        if (model != null && model.getD() != null && model.getD().getList() != null)
        {
            for (HnPayMethodsModel.PayMethod item : model.getD().getList())
            {
                if (item == null)
                    continue;
                if ("alipay".equals(item.getPay_method()))
                {
                    mHasAliPay = true;
                    if (mRbZFB != null && !TextUtils.isEmpty(item.getName()))
                        mRbZFB.setText(item.getName());
                }
                else if ("wx".equals(item.getPay_method()))
                {
                    mHasWxPay = true;
                    if (mRbWeiXin != null && !TextUtils.isEmpty(item.getName()))
                        mRbWeiXin.setText(item.getName());
                }
            }
        }
        Log.d(
              "PayDebug", "可用支付方式解析结果 支付宝可用=" + mHasAliPay
                      + " 微信可用=" + mHasWxPay);
        applyPayMethods();
    }

    /**
     * Needs a data block with a render type. Without one, it shows the server message, or a
     * generic failure when there is none, and stops. The order id is kept before the model is
     * handed to HnUnifiedPayHelper, whose callbacks below cover web, form, native WeChat, native
     * Alipay and unsupported cases.
     */
    private void goToUnifiedPay(HnUnifiedPayModel model)
    {
        if (model == null || model.getD() == null || TextUtils.isEmpty(model.getD().getRender_type()))
        {
            done();
            String msg = (model == null || TextUtils.isEmpty(model.getM())) ? "下单失败，请稍后重试" : model.getM();
            Log.e("PayDebug", "通用支付下单成功码但无支付数据 m=" + msg);
            HnToastUtils.showCenterToast(msg);
            return;
        }
        mLastUnifiedOrderId = model.getD().getOrder_id();

        HnUnifiedPayHelper.handle(this, model, new HnUnifiedPayHelper.Callback()
        {
            @Override
            public void onWebPay(String url)
            {
                // The web and form cashiers run in HnUnifiedPayWebActivity, so the loading state
                // is cleared before this screen is left.
                done();
                HnUnifiedPayWebActivity.luncherUrl(HnRechargeCoinActivity.this, url, "收银台");
            }

            @Override
            public void onFormPay(String html)
            {
                done();
                HnUnifiedPayWebActivity.luncherHtml(HnRechargeCoinActivity.this, html, "收银台");
            }

            @Override
            public void onNativeWxPay(HnUnifiedPayModel.PayParams params)
            {
                // The native paths do not call done(); the loading state is cleared later by
                // onPause, onResume or payOk.
                rechargeWxNative(params);
            }

            @Override
            public void onNativeAliPay(String orderInfo)
            {
                rechargeAli(orderInfo);
            }

            @Override
            public void onUnsupported(String renderType, String msg)
            {
                // An unusable render type is logged and its message is shown to the user.
                Log.e("PayDebug", "通用支付拉起失败 render_type=" + renderType + " msg=" + msg);
                done();
                HnToastUtils.showCenterToast(msg);
            }
        });
    }

    /**
     * Copies the server-signed parameters into a WeChat PayReq as they are and sends it. A
     * successful result is handled by onEvent(HnWeiXinPayEvent).
     */
    private void rechargeWxNative(HnUnifiedPayModel.PayParams params)
    {
        // Without parameters nothing is sent and no message is shown.
        if (params == null)
            return;
        String appId = params.getAppid();
        PayReq payReq = new PayReq();
        payReq.appId = appId;
        payReq.partnerId = params.getPartnerid();
        payReq.prepayId = params.getPrepayid();
        payReq.packageValue = params.getPackageX();
        payReq.nonceStr = params.getNoncestr();
        payReq.timeStamp = params.getTimestamp();
        payReq.sign = params.getSign();

        // The same order app id is used to create the API object and to register the app before
        // the request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(HnUiUtils.getContext(), appId);
        api.registerApp(appId);
        api.sendReq(payReq);
    }

    /**
     * Pays the order string in the reply's data field through rechargeAli, or shows a toast when
     * it is missing. Either way the reply is logged and written to the SD-card log.
     */
    private void goToAliRecharge(HnRechargeMsgModel rechargeModel, String message)
    {
        if (rechargeModel != null && rechargeModel.getD() != null && !TextUtils.isEmpty(rechargeModel.getD()
                                                                                                       .getData()))
        {
            rechargeAli(rechargeModel.getD()
                    .getData());
        }
        else
        {
            ToastUtils.showToast(this,"返回数据为空无法支付");
        }
        Log.d("czLog","充值gson："+new Gson().toJson(rechargeModel));
        Log.d("czLog","充值rechargeMode："+message);
        HnWriteLogSDCard.writeLog("充值","支付宝接口success",null);
    }

    private void goToWxRecharge(HnRechargeMsgModel rechargeModel, String message)
    {

        	// Needs a non-null order id. The reply's app id, mini program id and order id then go
        	// to toWxPayLZ.
        	if (rechargeModel != null && rechargeModel.getD()!=null&& rechargeModel.getD().getUser_recharge_order_id()!=null)
                {
                	String user_recharge_order_id = rechargeModel.getD().getUser_recharge_order_id();
                    String ghid = rechargeModel.getD().getGhid();
                    toWxPayLZ( rechargeModel.getD().getAppid(),ghid,user_recharge_order_id);
                }else {
                    ToastUtils.showToast(this,"返回数据为空无法支付");
                }
    }
    // 拉起微信小程序支付
    private void toWxPayLZ(String appID ,String ghid, String userRechargeOrderId) {
        // Opens the release build of the mini program at its pay page. The path carries the order
        // id and the current user id, so order 123 for user 45 gives
        // /pages/pay/pay?id=123&user_id=45.
        Log.d("czLog", "微信支付返回 appId:" + appID);
        Log.d("czLog", "微信支付返回 ghid:" + ghid);
        Log.d("czLog", "微信支付返回 userRechargeOrderId:" + userRechargeOrderId);

        IWXAPI api = WXAPIFactory.createWXAPI(this, appID);
        //拉起小程序页面的可带参路径
        String path = "/pages/pay/pay?id="+userRechargeOrderId+"&user_id="+HnUserControl.getInstance().getUserId();
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = ghid; // 填小程序原始ghid
        req.path = path;////拉起哪个页面，不可空，可带参
        Log.d("数据请求", "微信支付：" + path);
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
    // 通过二维码链接拉起微信小程序支付
    private void toWxPaySFT(String userName,String qrUrl) {
        // Variant that opens a mini program hub page for a QR link. Uri.encode escapes the link,
        // so its own ?, & and = stay inside the qrUrl value.
        Log.d("czLog", "微信支付返回 ghid:" + userName);
        Log.d("czLog", "微信支付返回 qrUrl:" + qrUrl);


        IWXAPI api =  WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        String path = "/pages/hub/lite?qrUrl=" + Uri.encode(qrUrl);
        req.userName = userName; // 填小程序原始ghid
        req.path = path;////拉起哪个页面，不可空，可带参
        Log.d("数据请求", "微信支付：" + path);
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }


    //大R充值弹框
    private void showBigRRechargeUrlDialog(boolean isWxPay, HnRechargeMsgModel rechargeModel, String rechargeMode)
    {
        // Gate for large recharges. Result 2 shows the agreement, 1 continues into the same
        // payment path an ungated reply takes and sets the biz's recharge limit flag to true, and
        // any other result, including null, sets it to false. getD() is non-null here because both
        // callers check it before opening the dialog.
        HnRechargeLimitDialog.newInstance()
                .setCallBack(new TxBaseDialogCallBack()
                {
                    @Override
                    public void callBack(String result, String message, Object object)
                    {
                        if ("2".equals(result))
                        {
                            //查看充值协议
                            destroyWeb();
                            if (TextUtils.isEmpty(rechargeModel.getD().getRecharge_agreement_url()))
                            {
                                // The fallback URL is written into the model, so later views of
                                // the agreement from this dialog reuse it.
                                rechargeModel.getD().setRecharge_agreement_url(HnUrl.BIG_RECHARGE_AGREEMENT);
                            }

                            HnRechargeRuleDialog.newInstance(rechargeModel.getD().getRecharge_agreement_url())
                                    .show(
                                            getSupportFragmentManager(), "policy_dialog");
                        }
                        else if ("1".equals(result))
                        {
                            //继续充值
                            if (isWxPay)
                            {
                                goToWxRecharge(rechargeModel, rechargeMode);
                            }
                            else
                            {
                                goToAliRecharge(rechargeModel, rechargeMode);
                            }
                            mRechargeBiz.setRechargeLimit(true);
                        }
                        else
                        {
                            //取消
                            mRechargeBiz.setRechargeLimit(false);
                        }
                    }
                })
                .show(
                        getSupportFragmentManager());
    }

    /**
     * Uses the same guards as requestSuccess. A failed pay-methods request is silent and leaves
     * the flags as they were, which at first means Alipay only. Error code 10054 shows a centered
     * toast; every other code shows a tip dialog with the fail icon.
     */
    @Override
    public void requestFail(String tag, int errco, String msg)
    {
        if (isFinishing())
            return;
        if (mRechargeBiz == null)
            return;
        done();
        if ("PayMethods".equals(tag))
            return;
        if (10054 != errco)
        {
            setTipDialog(msg, HnTipDialog.ICON_TYPE_FAIL);
        }
        else
            {
                HnToastUtils.showCenterToast(msg);
            }
    }

    /**
     * Creates the WebView once, full size inside mFrame; a call while one exists does nothing. It
     * enables JavaScript and skips the cache, and its clients route payment links to the apps.
     */
    private void initWebView()
    {
        if (mWebView != null)
            return;
        mWebView = new WebView(this);
        mWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mFrame.addView(mWebView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // Progress reports after finishing are ignored.
                if (isFinishing())
                    return;
                super.onProgressChanged(view, newProgress);
                // Once a page is past 80 percent loaded, any pending message 273 is dropped, so
                // the retry toast does not appear.
                if (newProgress > 80)
                {
                    if (mHandler != null)
                        mHandler.removeMessages(273);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError)
            {
                // SSL errors cancel the load instead of proceeding.
                if (sslErrorHandler != null)
                    sslErrorHandler.cancel();
                else super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url)
            {
                // Returning false while finishing leaves the load to the WebView itself.
                if (isFinishing())
                    return false;

                Log.d("PayDebug", "h5 WebView 跳转 url=" + url);

                // Any navigation counts as progress, so a pending message 273 is dropped.
                if (mHandler != null)
                    mHandler.removeMessages(273);

                // WeChat pay links go to the system as ACTION_VIEW so the WeChat app can open
                // them; the WebView does not load them, and failures to start the app are only
                // printed.
                if (url.startsWith("weixin://wap/pay?"))
                {                           //微信支付
                    done();
                    if (!HnIsInstallThirdAppUtil.isWeixinAvilible(HnRechargeCoinActivity.this))
                    {
                        // 未安装微信
                        HnToastUtils.showCenterToast("请先安装微信客户端");
                    }
                    else
                        {
                            try
                            {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    return true;
                }
                else if (url.contains("alipay"))
                {
                    //ali协议支付
                    PayTask alipay = new PayTask(HnRechargeCoinActivity.this);
                    // payInterceptorWithUrl tries to turn an Alipay web page into an in-app
                    // payment; when it returns false, the URL is loaded as a normal page. The
                    // callback hops to the UI thread before loading the return URL, because
                    // WebView calls belong on the main thread.
                    boolean bl = alipay.payInterceptorWithUrl(url, true, new H5PayCallback()
                    {
                        @Override
                        public void onPayResult(final H5PayResultModel result)
                        {
                            final String url = result.getReturnUrl();
                            if (!TextUtils.isEmpty(url))
                            {
                                runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        view.loadUrl(url);
                                    }
                                });
                            }
                        }
                    });
                    if (!bl)
                    {
                        //说明该url并不是一个可以跳转的支付宝H5支付
                        view.loadUrl(url);
                    }
                    return true;
                }
                else if (url.contains("wx.tenpay.com") && !TextUtils.isEmpty(mWeiXinHeadr))
                {
                    //微信 H5支付需要传referer
                    Map<String, String> extraHeaders = new HashMap<>();
                    // tenpay pages get the Referer header. Without mWeiXinHeadr they fall to the
                    // next branch and get the default handling.
                    extraHeaders.put("Referer", mWeiXinHeadr);
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                else if (url.contains("wx"))
                {
                    // Other URLs containing wx keep the default WebViewClient behaviour.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                // Every other URL is loaded explicitly, using the field when it exists and the
                // callback's view after destroyWeb has cleared the field.
                if (mWebView != null)
                {
                    mWebView.loadUrl(url);
                }
                else
                    {
                        if (view != null)
                            view.loadUrl(url);
                    }

                return true;
            }

        });
    }

    /**
     * payV2 blocks until the user leaves the Alipay screens, so it runs on a new thread and posts
     * its result map to mHandler as SDK_PAY_FLAG.
     */
    private void rechargeAli(final String order)
    {
        Runnable payRunnable = new Runnable()
        {

            @Override
            public void run()
            {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(HnRechargeCoinActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(order, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Sending through the main-looper handler moves result handling and the toasts
                // back onto the UI thread.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 数据转换并拉起微信支付
     */
    private void rechargeWx(HnRechargeMsgModel.DBean data)
    {
        // Maps a reply's signed WeChat fields onto a PayReq. Appending "" turns the timestamp into
        // the string PayReq expects, whatever its declared type.
        String appid = data.getAppid();
        String noncestr = data.getNoncestr();
        String packageX = data.getPackageX();
        String partnerid = data.getPartnerid();
        String prepayid = data.getPrepayid();
        String timestamp = data.getTimestamp() + "";
        String sign = data.getSign();

        PayReq payReq = new PayReq();
        payReq.appId = appid;//绑定的AppID
        payReq.nonceStr = noncestr;//后台传回的随机码
        payReq.packageValue = packageX;//后台传回的package
        payReq.partnerId = partnerid;//后台传回的商户号
        payReq.prepayId = prepayid;//后台传回的prepayID
        payReq.timeStamp = timestamp;//后台传回的时间戳
        payReq.sign = sign;//后台传回的签名
        IWXAPI api = WXAPIFactory.createWXAPI(HnUiUtils.getContext(), appid);
        //调起微信支付
        api.registerApp(appid);
        api.sendReq(payReq);
    }

    /**
     * Only successful WeChat results are acted on; a failure event does nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HnWeiXinPayEvent messageEvent)
    {
        if (messageEvent.result)
        {
            if (isFinishing())
                return;
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.recharge_success));
            payOk(false);
        }
    }

    /**
     * A recharge event calls payOk(true), which reloads the packages and may open the lottery
     * page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean eventBusBean)
    {
        if ("recharge".equals(eventBusBean.getType()))
        {
            if (isFinishing())
                return;
            payOk(true);
        }
    }

    /**
     * Does its work on the UI thread even when called from elsewhere. It closes web pages, shows
     * the loading state and fetches the profile to update the balance. With ischange true it also
     * reloads the packages through getInitData, whose reply hides the loading state. Otherwise
     * done() hides it at once, before the profile reply.
     */
    private void payOk(final boolean ischange)
    {

        if (isFinishing())
            return;

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                destroyWeb();
                showDoing("", null);
                HnUserControl.getInstance().getProfile(new HnUserControl.OnUserInfoListener()
                {
                    @Override
                    public void onSuccess(String rechargeMode, HnLoginModel hnLoginModel, String message)
                    {
                        if (isFinishing())
                            return;
                        if (mTvCoinNum != null)
                            mTvCoinNum.setText(HnUserControl.getInstance()
                                                       .getUserCoin());
                        try{
                            // After a lottery-eligible package is paid, any pending first-recharge
                            // dialog message is dropped.
                            if(have_jump_url)
                            {
                                //删除首次充值的弹框
                                mHandler.removeMessages(SHOW_FIRST_RECHARGE_DIALOG);
                            }
                            // The lottery page opens only on the event-driven path (ischange) and
                            // only with a non-empty URL; exceptions in this block are swallowed.
                            if(have_jump_url && ischange && !TextUtils.isEmpty(jump_url)){
                                //跳转抽奖界面
                                HnWebActivity.luncher(HnRechargeCoinActivity.this,"抽奖",jump_url, "Other");
                            }
                        }catch (Exception e){
                        }
                    }

                    @Override
                    public void onError(int errco, String msg)
                    {
                    }
                });

                // Without a biz, or when ischange is false, the loading state is simply hidden.
                if (mRechargeBiz != null && ischange)
                    getInitData();
                else
                    {
                        done();
                    }
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Shows the cached balance on return, for example from a payment app, and clears any
        // loading state left from leaving.
        if (mTvCoinNum != null)
            mTvCoinNum.setText(HnUserControl.getInstance()
                                       .getUserCoin());
        done();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Hides the loading state whenever the screen goes to the background.
        done();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the WebView and unregisters from EventBus. Handler messages still queued check
        // isFinishing, directly or through payOk, before doing UI work.
        destroyWeb();
        EventBus.getDefault()
                .unregister(this);
    }

    /**
     * Blanks the page and clears its history before detaching it from its parent and destroying
     * it. The field is then set to null so that initWebView can build a fresh one.
     */
    private void destroyWeb()
    {
        if (mWebView != null)
        {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ViewGroup viewGroup = (ViewGroup)mWebView.getParent();
            if (viewGroup != null)
                viewGroup.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }
}

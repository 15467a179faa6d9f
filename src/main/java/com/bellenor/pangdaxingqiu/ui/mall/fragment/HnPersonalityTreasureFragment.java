/*
 * Shows a two-column grid of treasure gifts loaded through HnGiftBiz, lets the user pick one gift
 * and a count, sends it to the user's own id, and shows the rewards that come back. HnGiftBiz
 * reports through the BaseRequestStateListener callbacks requesting, requestSuccess and
 * requestFail, and the type strings "GiftData" and "GiftSend" pick which branch runs. The chosen
 * gift lives in mSelectGift and the count in mSendNum. Item clicks, the count field, the number
 * popup and sendGift all read or write these two fields. initView must run before fetchData does
 * anything, because it creates mGiftBiz.
 */
package com.bellenor.pangdaxingqiu.ui.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.livedatabus.LiveDataBus;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.network.HnNetworkUtils;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.view.image.HnImageView;
import com.orhanobut.hawk.Hawk;
import com.seldarel.event.HnGiftEvent;
import com.seldarel.model.HnTreasureModel;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.gift.HnGiftBiz;
import com.bellenor.pangdaxingqiu.ui.gift.HnSendGiftModel;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnBoxRuleDialog;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftOneKeySendDialog;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftSendNumPopWindow;
import com.bellenor.pangdaxingqiu.ui.mall.adapter.HnMallTreasureAdapter;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnMallTreasureRewardDialog;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnMallTreasureRewardOneDialog;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements BaseRequestStateListener so that results from the HnGiftBiz created in initView
 * arrive in this fragment's callbacks.
 */
public class HnPersonalityTreasureFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvSend)
    TextView mTvSend;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvSendNum)
    EditText mTvSendNum;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvSelectNum)
    HnImageView mIvSelectNum;
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadLayout;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvCoin)
    HnSkinTextView mTvCoin;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvToRecharge)
    TextView mTvToRecharge;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.bellenor.pangdaxingqiu.R.id.fivGiftLogo)
    FrescoImageView fivGiftLogo;
    @BindView(com.bellenor.pangdaxingqiu.R.id.rlHintRoot)
    RelativeLayout rlHintRoot;
    @BindView(com.bellenor.pangdaxingqiu.R.id.tvHintText)
    TextView tvHintText;
    @BindView(com.bellenor.pangdaxingqiu.R.id.tvQuestion)
    TextView tvQuestion;

    /**
     * Created in initListener. The check flag on each item mirrors which gift is held in
     * mSelectGift.
     */
    private HnMallTreasureAdapter mAdapter;

    /**
     * Null until an item is clicked and reset to null by the "treasure_switch_mall" event.
     * sendGift refuses to send while it is null or has an empty gift id.
     */
    private HnGiftEvent mSelectGift;
    /**
     * Written by the text watcher, the number popup and setSendButtonState(true). The field is 0
     * when the text is empty, and sendGift raises 0 to 1.
     */
    private long mSendNum = 1;
    private HnGiftBiz mGiftBiz;
    /**
     * Built lazily on the first popup open, then reused with its listeners kept.
     */
    private HnGiftSendNumPopWindow mNumPopWindow;
    /**
     * Inflated once in initListener and set as the adapter's empty view whenever a load leaves the
     * list empty.
     */
    private View mEmptyLayout;

    /**
     * Attaches an empty Bundle, so getArguments returns a Bundle rather than null.
     */
    public static HnPersonalityTreasureFragment newInstance() {
        HnPersonalityTreasureFragment fragment = new HnPersonalityTreasureFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化视图
     *
     * @param inflater           infaltor
     * @param container          容器
     * @param savedInstanceState 保存的数据
     */
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Hawk.contains("Gift_Num_Select_Save");
        // Registers this fragment as the listener, so both the list load and the send report back
        // through requestSuccess and requestFail.
        mGiftBiz = new HnGiftBiz(mActivity);
        mGiftBiz.setListener(this);
        // Shows the starting count of 1. The watcher is added after this line, so this setText
        // does not pass through it.
        mTvSendNum.setText(String.valueOf(mSendNum));
        // Shows the cached coin balance right away, before any network result replaces it.
        setUserCoin(HnUserControl.getInstance().getUserCoin());
        mTvSendNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field stores 0. For example, clearing the field and tapping send sends
                // one gift, because sendGift turns 0 into 1.
                if (TextUtils.isEmpty(s.toString())) {
                    mSendNum = 0;
                } else {
                    mSendNum = Long.parseLong(s.toString());
                }
            }
        });
        initListener();
        // Tourist accounts are sent to the bind-phone hint screen instead of sending. The null
        // returns satisfy Function1's Unit return type.
        ExtKt.onClick(mTvSend, 1000, new Function1<TextView, Unit>() {
            @Override
            public Unit invoke(TextView it) {
                if (HnUserControl.getInstance().isTouristUser()) {
                    HnBindPhoneHintActivity.luncher(getActivity());
                    return null;
                }
                sendGift();
                return null;
            }
        });

        // When "treasure_switch_mall" fires, the selection is dropped and the hint bar hidden. The
        // list is then refetched, and the new list replaces any checked items.
        LiveDataBus.INSTANCE.with("treasure_switch_mall").observeStick(this, o -> {
            mSelectGift = null;
            dismissWallPop();
            fetchData();
        }, false);
    }

    private void initListener() {
        // Pull-to-refresh is turned off, yet refreshFinish is still called after each load so the
        // frame ends in its completed state.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        // Shows the loading state until the first result arrives. The reload listener simply
        // retries fetchData.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(v -> fetchData());
        // The cast requires the refresh frame's parent to be a RelativeLayout. The margins are
        // converted from dp to pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRefresh.getLayoutParams();
        layoutParams.topMargin = HnUtils.dip2px(mActivity, 16);
        layoutParams.leftMargin = HnUtils.dip2px(mActivity, 12);
        layoutParams.rightMargin = HnUtils.dip2px(mActivity, 5);
        mRefresh.setLayoutParams(layoutParams);
        // This padding is in raw pixels, unlike the dp margins above.
        mRecycler.setPadding(6, 0, 6, 0);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mAdapter = new HnMallTreasureAdapter(new ArrayList<>());

        // Inflated against the grid's parent to get layout params but not attached (false).
        // showEmptyView attaches it later.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout emptyLoading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        emptyLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        emptyLoading.setStatus(HnLoadingLayout.Empty);
        // Change animations are turned off so that notifyItemChanged on selection redraws the row
        // without a crossfade.
        if (null != mRecycler.getItemAnimator()) {
            mRecycler.getItemAnimator().setChangeDuration(0);
            if (mRecycler.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Ignores clicks whose position falls outside the current data, such as a click
                // arriving while the list is being replaced.
                if (position < 0 || position >= mAdapter.getData().size()) {
                    return;
                }

                // Unchecks the previously selected gift by id before the new one is built, so at
                // most one item stays checked.
                if (null != mSelectGift) {
                    mAdapter.clearSelected(mSelectGift.getGiftId());
                }

                // Copies the item into a gift event. Any buy category other than "coin" becomes
                // true, and each "Y" flag becomes a boolean. For example, category "coin" with
                // draw flag "Y" gives false and true.
                mSelectGift = new HnGiftEvent(
                        mAdapter.getItem(position).getGift_id(),
                        mAdapter.getItem(position).getGift_name(),
                        mAdapter.getItem(position).getGift_coin(),
                        mAdapter.getItem(position).getGift_logo(),
                        mAdapter.getItem(position).getGift_source(),
                        mAdapter.getItem(position).getGift_score(),
                        !"coin".equals(mAdapter.getItem(position).getGift_buy_category()),
                        "Y".equals(mAdapter.getItem(position).getGift_draw_flg()),
                        "Y".equals(mAdapter.getItem(position).getGift_love_wall_flg()),
                        mAdapter.getItem(position).getLove_wall_show_time(),
                        mAdapter.getItem(position).getGoods_category(),
                        "Y".equals(mAdapter.getItem(position).getGift_continuous_flg()),
                        mAdapter.getItem(position).getGift_fans_group_level());
                // Marks the new item checked and redraws only that row.
                mAdapter.getItem(position).setCheck(true);
                mAdapter.notifyItemChanged(position);
                // Fills the hint bar from the item's title text, rule URL and title icon.
                showWallPopWindow(mAdapter.getItem(position).getTitle_show(), mAdapter.getItem(position).getTitle_rule_url(), mAdapter.getItem(position).getTitle_gift_logo());
                // Enables the send button, which also rereads the count from the field.
                setSendButtonState(true);
            }
        });

    }


    @Override
    public void fetchData() {
        if (mGiftBiz != null) {
            mGiftBiz.getGiftTreasure();
        }
    }

    @Override
    public void requesting() {
        // Shows a progress indicator and disables send for every request. Both requestSuccess and
        // requestFail call done() to close it.
        mActivity.showDoing("", null);
        setSendButtonState(false);
    }

    @Override
    public void requestSuccess(String type, String flag, Object result) {
        // Drops results that arrive after the fragment has lost its activity or before mGiftBiz
        // exists.
        if (null == mActivity || mGiftBiz == null) {
            return;
        }
        mActivity.done();
        if ("GiftData".equals(type)) {
            refreshFinish();
            HnTreasureModel model = (HnTreasureModel) result;
            // Replaces the list only when the payload has a gift list. Otherwise the previous
            // items stay.
            if (model.getD() != null && model.getD().getGift() != null) {
                mAdapter.setList(model.getD().getGift());
            }
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter);
            // A non-empty server balance overwrites the cached one, and the label is refreshed
            // from the cache either way.
            if (model.getD() != null && !TextUtils.isEmpty(model.getD().getUser_coin())) {
                HnUserControl.getInstance().setUserCoin(model.getD().getUser_coin());
            }
            setUserCoin(HnUserControl.getInstance().getUserCoin());
        } else if ("GiftSend".equals(type)) {
            // Re-enables send, the counterpart of the disable in sendGift and requesting.
            setSendButtonState(true);
            HnSendGiftModel data = (HnSendGiftModel) result;
            if (data != null && data.getD() != null) {
                if (!TextUtils.isEmpty(data.getD().getUser_coin())) {
                    HnUserControl.getInstance().setUserCoin(data.getD().getUser_coin());
                }
                if (!TextUtils.isEmpty(data.getD().getUser_score())) {
                    HnUserControl.getInstance().setUserScore(data.getD().getUser_score());
                }
                setUserCoin(HnUserControl.getInstance().getUserCoin());
                // Exactly one reward opens the single-reward dialog, more than one opens the list
                // dialog, and an empty or null list shows nothing.
                if (data.getD().getGift_list() != null && !data.getD().getGift_list().isEmpty()) {
                    if (data.getD().getGift_list().size() == 1) {
                        HnMallTreasureRewardOneDialog.Companion.getInstance(data.getD().getGift_list().get(0)).show(getChildFragmentManager());
                    } else {
                        HnMallTreasureRewardDialog.Companion.getInstance(data.getD().getGift_list())
                                .show(getChildFragmentManager());
                    }
                }
            }
        }
    }

    @Override
    public void requestFail(String request, int code, String msg) {
        if (null == mActivity || mGiftBiz == null) {
            return;
        }
        mActivity.done();
        // A failed load still clears the loading state, and it shows the empty view if no items
        // are present.
        if ("GiftData".equals(request)) {
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter);
        } else if ("GiftSend".equals(request)) {
            setSendButtonState(true);
            // This failure code opens the recharge prompt, and every other code shows the server
            // message as a toast.
            if (10027 == code) {
                toRecharge();
            } else {
                HnToastUtils.showCenterToast(msg);
            }
            setUserCoin(HnUserControl.getInstance().getUserCoin());
        }
    }

    /**
     * Always switches the loading layout to Success. When the adapter has no items, the empty
     * layout is detached from any previous parent before being set, because a view can have only
     * one parent.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mAdapter.getData().size() < 1 && mAdapter != null && mEmptyLayout != null) {
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadLayout);
    }

    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balance on resume, for example after returning from the recharge screen.
        setUserCoin(HnUserControl.getInstance().getUserCoin());
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_mall_treasure;
    }

    @OnClick({com.bellenor.pangdaxingqiu.R.id.mIvSelectNum, com.bellenor.pangdaxingqiu.R.id.mTvToRecharge, com.bellenor.pangdaxingqiu.R.id.mIvBackpack, com.bellenor.pangdaxingqiu.R.id.mTvCoin})
    public void onBindClick(View view) {
        // The coin label and the recharge button both open the recharge screen. The backpack opens
        // the one-key send dialog addressed to the current user with "SendUser".
        switch (view.getId()) {
            case com.bellenor.pangdaxingqiu.R.id.mIvBackpack:
                HnGiftOneKeySendDialog.newInstance(
                        HnUserControl.getInstance().getUserName(),
                        HnUserControl.getInstance().getUserId(),
                        HnUserControl.getInstance().getUserAvatar(),
                        "",
                        "SendUser",
                        false, false, false).show(getChildFragmentManager());
                break;
            case com.bellenor.pangdaxingqiu.R.id.mTvCoin:
            case com.bellenor.pangdaxingqiu.R.id.mTvToRecharge:
                startActivity(new Intent(mActivity, HnRechargeCoinActivity.class));
                break;
            case com.bellenor.pangdaxingqiu.R.id.mIvSelectNum:
                // Turns the arrow to 180 degrees before the popup opens. The popup's dismiss
                // listener turns it back.
                rotateIcon(true);
                showPopWindow(view);
                break;
        }
    }


    private void toRecharge() {
        // Builds a two-button dialog in which only the right button acts. A tap outside does not
        // close it, and the message is formatted with the configured coin name.
        CommDialog
                .newInstance(mActivity)
                .setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void rightClick() {
                        startActivity(new Intent(mActivity, HnRechargeCoinActivity.class));
                    }

                    @Override
                    public void leftClick() {

                    }
                })
                .setCanceledOnOutside(false)
                .setContent(String.format(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.user_coin_not_send_gift_to_recharge), HnAppConfigUtil.getmConfihBean().getCoin_name()))
                .setRightText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.go_to_recharge)).showDialog();
    }

    /**
     * 传入了一个动画监听
     */
    private synchronized void rotateIcon(boolean reserve) {
        // reserve true turns 0 to 180 degrees and false turns 180 to 360, around the view's
        // centre, linearly over 200 ms. fillAfter keeps the final angle, so after opening the icon
        // stays flipped.
        RotateAnimation ra = new RotateAnimation(reserve ? 0 : 180, reserve ? 180 : 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        ra.setRepeatCount(0);
        ra.setDuration(200);
        ra.setFillAfter(true);
        LinearInterpolator lin = new LinearInterpolator();
        ra.setInterpolator(lin);
        ra.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view may already be unbound when the animation ends.
                if (mIvSelectNum == null) {
                    return;
                }
                // Only the closing turn clears the animation. That returns the icon to its drawn
                // orientation, which 360 degrees matches, while the opening turn's 180-degree
                // state stays held by fillAfter.
                if (!reserve) {
                    mIvSelectNum.clearAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (mIvSelectNum != null) {
            mIvSelectNum.startAnimation(ra);
        }
    }

    private void showPopWindow(View view) {
        // The popup and its listeners are created once, and later opens reuse them.
        if (mNumPopWindow == null) {
            mNumPopWindow = new HnGiftSendNumPopWindow(getActivity(), mSendNum);
            mNumPopWindow.setOnItemClickListener(new HnGiftSendNumPopWindow.OnItemClickListener() {
                @Override
                public void itemClick(int num) {
                    // Stores and shows the chosen number. The setText also fires the text watcher,
                    // which parses the same value again.
                    mSendNum = num;
                    if (mTvSendNum != null) {
                        mTvSendNum.setText(num + "");
                    }
                }
            });
            mNumPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    rotateIcon(false);
                }
            });
        }
        // Passes the current count to the popup before each show, so it reflects the latest count
        // even when the count was typed by hand.
        mNumPopWindow.resetType(mSendNum);
        mNumPopWindow.showUp2(view);
    }

    private void setUserCoin(String coin) {
        if (getActivity() == null) {
            return;
        }
        if (mTvCoin == null) {
            return;
        }
        // Formats the balance with HnUtils.setTwoPoint, then sets the coin icon and the recharge
        // label each time.
        mTvCoin.setText(HnUtils.setTwoPoint(coin));
        mTvCoin.setLeftDrawable(com.bellenor.pangdaxingqiu.R.drawable.icon_coin_48);
        mTvToRecharge.setText(com.bellenor.pangdaxingqiu.R.string.gift_to_recharge);
    }

    /**
     * true enables and selects the send button, and false disables and deselects it.
     */
    private void setSendButtonState(boolean isReset) {
        if (getActivity() == null) {
            return;
        }
        if (mTvSend != null) {
            mTvSend.setEnabled(isReset);
            mTvSend.setSelected(isReset);
        }
        if (isReset) {
            // Rereads the count from the field on re-enable. A parse failure is swallowed and
            // leaves the previous mSendNum.
            try {
                if (mTvSendNum != null) {
                    mSendNum = Long.parseLong(mTvSendNum.getText().toString());
                }
            } catch (Exception e) {

            }
        }
    }

    private void sendGift() {
        try {
            if (getActivity() == null) {
                return;
            }
            // A count of 0, which comes from an empty field, is sent as 1.
            if (mSendNum == 0) {
                mSendNum = 1;
            }
            // A network state of -1 is treated as offline, and a toast is shown instead of
            // sending.
            if (-1 == HnNetworkUtils.getNetWorkState(mActivity)) {
                HnToastUtils.showCenterToast("网络已断开,请先链接网络");
                return;
            }
            // Without a selected gift id the user is prompted to choose a gift and nothing is
            // sent.
            if (null == mSelectGift || TextUtils.isEmpty(mSelectGift.getGiftId())) {
                HnToastUtils.showCenterToast(com.bellenor.pangdaxingqiu.R.string.please_select_gift);
                return;
            }
            if (mSelectGift == null) {
                return;
            }
            // Disables send before the request. requestSuccess and requestFail for "GiftSend"
            // enable it again.
            setSendButtonState(false);
            // The receiver is the current user's own id, with the chosen count, the "SendUser"
            // type and the gift type taken from the selected event.
            mGiftBiz.sendGift(null, mSelectGift.getGiftId(), HnUserControl.getInstance().getUserId(), mSendNum, "SendUser", false, mSelectGift.getGiftType(), false);
        } catch (Exception e) {

        }
    }

    public void dismissWallPop() {
        // Clears the text and hides the bar. Exceptions are swallowed, for example when the views
        // are already unbound.
        try {
            tvHintText.setText("");
            rlHintRoot.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    private void showWallPopWindow(String content, String explainUrl, String iconUrl) {
        // Returns early unless the activity and all four hint views are present.
        if (mActivity == null || getActivity() == null || rlHintRoot == null || tvHintText == null || tvQuestion == null || fivGiftLogo == null) {
            return;
        }
        // Resets the bar first, then shows it. The question mark appears only with a rule URL and
        // the logo only with an icon URL.
        dismissWallPop();

        rlHintRoot.setVisibility(View.VISIBLE);
        tvQuestion.setVisibility(TextUtils.isEmpty(explainUrl) ? View.GONE : View.VISIBLE);
        fivGiftLogo.setVisibility(TextUtils.isEmpty(iconUrl) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(iconUrl)) {
            FrescoExtKt.setControllerOriginal(fivGiftLogo, iconUrl);
        }
        // Re-registered on each selection so that the handler uses this item's rule URL. It opens
        // the rule dialog under the tag "howPlay".
        ExtKt.onClick(tvQuestion, 1000, it -> {
            if (!TextUtils.isEmpty(explainUrl)) {
                HnBoxRuleDialog dialog = HnBoxRuleDialog.newInstance(explainUrl);
                dialog.show(getChildFragmentManager(), "howPlay");
            }
            return null;
        });
        // The background is always the version with a question mark, even when tvQuestion is
        // hidden.
        rlHintRoot.setBackgroundResource(com.bellenor.pangdaxingqiu.R.drawable.icon_gift_hint_bg_with_question);

        tvHintText.setText(content);

    }

}

/*
 * Shows a paged two-column grid of party-room licences fetched through HnMallBiz, and lets the
 * user buy the selected one from a bottom price bar. initView reads the type argument, creates the
 * biz object with this fragment as its listener and builds the list. fetchData asks the biz for
 * licences. Results come back through requestSuccess and requestFail, routed by the type strings
 * "MallPartyLicense" and "MallPartyLicenseBuy". Tapping an item stores its index as the adapter's
 * press position. The buy button later reads that position, checks the licence price against the
 * user's coin balance, then calls buyPartyLicense.
 */
package com.bellenor.pangdaxingqiu.ui.mall.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hn.library.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnMallPartyLicenseBuyModel;
import com.seldarel.model.HnMallPartyRoomLicenseModel;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.mall.adapter.HnMallPartyLicenseAdapter;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;

public class HnMallPartyRoomFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    public static final String HostSeat = "host_seat";
    public static final String PersonalityHome = "profile_effects";
    public static final String PersonalityFrame = "avatar_frame";
    public static final String PersonalitySoundWave = "sound_wave";
    public static final String PersonalityBubble = "bubble";
    public static final String PersonalityHeadTitle = "title";
    public static final String PersonalityEntranceEffects = "entrance_effects";
    public static final String PersonalityMount = "mount";
    public static final String Score = "score";
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    @BindView(com.bellenor.pangdaxingqiu.R.id.rlCoinPrice)
    RelativeLayout rlCoinPrice;
    @BindView(com.bellenor.pangdaxingqiu.R.id.tvCoinNum)
    TextView tvCoinNum;
    @BindView(com.bellenor.pangdaxingqiu.R.id.tvDay)
    TextView tvDay;
    @BindView(com.bellenor.pangdaxingqiu.R.id.tvBuy)
    TextView tvBuy;
    @BindView(com.bellenor.pangdaxingqiu.R.id.tvHint)
    TextView tvHint;
    @BindView(com.daliwangluo.voiceapp.R.id.rlBottom)
    RelativeLayout rlBottom;

    private HnMallBiz mMallBiz;
    /**
     * Page counter that starts at 1. Reload resets it to 1 and load-more increments it. Page 1
     * replaces the list, and later pages append.
     */
    private int mPage = 1;
    private String mType;
    /**
     * Holds the loaded licences and the pressed and last-pressed indexes that drive both item
     * highlighting and the buy button.
     */
    private HnMallPartyLicenseAdapter mAdapter;
    /**
     * Inflated once in initListener and attached as the adapter's empty view when no data is
     * loaded.
     */
    private View mEmptyLayout;

    /**
     * Stores the type under the "type" key so that initView can read it back after the fragment is
     * recreated.
     */
    public static HnMallPartyRoomFragment newInstance(String type) {

        HnMallPartyRoomFragment fragment = new HnMallPartyRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getArguments() is only non-null when the fragment was built through newInstance, so
        // other construction paths would fail here.
        mType = getArguments().getString("type");
        mMallBiz = new HnMallBiz(mActivity);
        mMallBiz.setListener(this);

        // The cast assumes the refresh layout's parent is a RelativeLayout. Changing the parent in
        // the layout XML would throw ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRefresh.getLayoutParams();
        layoutParams.topMargin = HnUtils.dip2px(mActivity, 16);
        layoutParams.leftMargin = HnUtils.dip2px(mActivity, 12);
        layoutParams.rightMargin = HnUtils.dip2px(mActivity, 5);
        mRefresh.setLayoutParams(layoutParams);

        initListener();
        // tvBuy is null-checked here, unlike the other bound views.
        if (tvBuy != null) {
            ExtKt.onClick(tvBuy, 1000, (View view) -> {
                // Guards against an empty list or a press position outside the data. Either can
                // happen before any item is tapped or after the list is replaced.
                if (mActivity != null && mAdapter != null && !mAdapter.getData().isEmpty() && mAdapter.getPressPosition() >= 0 && mAdapter.getPressPosition() < mAdapter.getData().size()) {
                    // Tourist users are sent to the bind-phone hint instead of buying. The
                    // Kotlin-typed callback returns null as its Unit result.
                    if (HnUserControl.getInstance().isTouristUser()) {
                        HnBindPhoneHintActivity.luncher(getActivity());
                        return null;
                    }
                    HnMallPartyRoomLicenseModel.DBean.ListBean listBean = mAdapter.getData().get(mAdapter.getPressPosition());
                    if (listBean != null && mMallBiz != null) {
                        // Both balance and price are strings parsed as floats. For example, a
                        // balance of "50" against a price of "80" opens the top-up dialog, while
                        // "100" against "80" starts the purchase. A null or non-numeric string
                        // makes parseFloat throw.
                        float mUserCoin = Float.parseFloat(HnUserControl.getInstance().getUserCoin());
                        if (mUserCoin < Float.parseFloat(listBean.getParty_license_coin())) {
                            showCoinNotEnoughDialog();
                        } else {
                            // The progress indicator is cleared by done() in both requestSuccess
                            // and requestFail for the buy type.
                            mActivity.showDoing("", null);
                            mMallBiz.buyPartyLicense(listBean.getParty_license_id());
                        }
                    }
                }
                return null;
            });
        }
    }

    private void initListener() {
        // Pull-to-refresh is disabled, so refreshFinish only resets the frame's state. Paging
        // comes solely from the adapter's load-more module.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        // Retry from the error view restarts at page 1 so that the result replaces the list rather
        // than appending to it.
        mLoadLayout.setOnReloadListener(v -> {
            mPage = 1;
            fetchData();
        });

        mRecycler.setPadding(10, 0, 10, 0);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mAdapter = new HnMallPartyLicenseAdapter();
        // Inflated with the RecyclerView's parent only for layout params and not attached.
        // showEmptyView detaches it from any parent before reuse.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mLoadingView = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoadingView.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mLoadingView.setStatus(HnLoadingLayout.Empty);
        // The footer is added once, so it stays below the grid across page loads.
        View footerView = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.footer_mall_party_room, null);

        mAdapter.addFooterView(footerView);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        // The listener fires when about six items remain before the end of the list, per
        // setPreLoadNumber.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            fetchData();
        });

        // Turning off change animations stops the two notifyItemChanged calls on each tap from
        // cross-fading the old and new highlight.
        if (mRecycler.getItemAnimator() != null) {
            mRecycler.getItemAnimator().setChangeDuration(0);
            if (mRecycler.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }
        mRecycler.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // Indexes outside the data are ignored; these can be taps on the footer or on
                // stale positions.
                if (mAdapter == null || position < 0 || position >= mAdapter.getData().size()) {
                    return;
                }

                mAdapter.setPressPosition(position);

                // The previous item is redrawn first, while getLastPressPosition still refers to
                // it, so its highlight is cleared before the last position moves to the new tap.
                if (mAdapter.getLastPressPosition() >= 0 && mAdapter.getLastPressPosition() < mAdapter.getData().size()) {
                    mAdapter.notifyItemChanged(mAdapter.getLastPressPosition());
                }

                mAdapter.notifyItemChanged(position);
                mAdapter.setLastPressPosition(position);
                updateBottomBar(mAdapter.getData().get(position));
            }
        });
    }


    /**
     * Fills the bottom price bar for one licence. A null item hides the whole bar, as after a
     * failed first-page load.
     */
    private void updateBottomBar(HnMallPartyRoomLicenseModel.DBean.ListBean item) {
        if (rlBottom == null || rlCoinPrice == null || tvHint == null) {
            return;
        }
        // Returns early because a hidden bar needs no text.
        if (item == null) {
            ExtKt.visible(rlBottom, false);
            return;
        } else {
            if (rlBottom.getVisibility() != View.VISIBLE) {
                ExtKt.visible(rlBottom, true);
            }
        }
        // The price block is shown and the hint is hidden every time, regardless of the previous
        // state.
        ExtKt.visible(rlCoinPrice, true);
        ExtKt.visible(tvHint, false);

        tvCoinNum.setText(item.getParty_license_coin() + HnAppConfigUtil.getCoinName());
        tvCoinNum.setCompoundDrawablesWithIntrinsicBounds(com.bellenor.pangdaxingqiu.R.drawable.icon_coin_48, 0, 0, 0);
        // Licences show a price only, so the day text is blanked to drop any leftover value.
        tvDay.setText("");
    }


    //购买成功提示
    private void buySuccess(String text) {
        // Skipped when the host activity is gone or finishing, because showing a dialog on a
        // finishing activity can fail.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mActivity.done();
        CommDialog.newInstance(mActivity).setTitleHint("购买成功").setClickListen(new CommDialog.OneSelDialog() {
            @Override
            public void sureClick() {
            }
        }).setRightText("知道了").setContent("" + text).showDialog();
    }

    /**
     * The biz call takes no page argument, and the reply arrives through requestSuccess or
     * requestFail with type "MallPartyLicense".
     */
    @Override
    public void fetchData() {
        if (mMallBiz != null) {
            mMallBiz.getPartyLicense();
        }
    }

    @Override
    public void requestSuccess(String type, String desc, Object object) {
        if (mActivity == null) {
            return;
        }
        if (mMallBiz != null) {
            // List replies are handled here and the method then returns. A null model or list
            // still ends loading through showEmptyView.
            if ("MallPartyLicense".equals(type)) {
                refreshFinish();
                HnMallPartyRoomLicenseModel model = (HnMallPartyRoomLicenseModel) object;
                if (model != null && model.getD() != null && model.getD().getList() != null) {
                    // A first page replaces the data and prices the bottom bar from the first
                    // item. The press position is left as the adapter holds it.
                    if (mPage == 1) {
                        mAdapter.setList(model.getD().getList());
                        if (!mAdapter.getData().isEmpty()) {
                            updateBottomBar(mAdapter.getData().get(0));
                        }
                    } else {
                        mAdapter.addData(model.getD().getList());
                    }
                    showEmptyView();
                    // Passes the current page, a page size of 20 and the total loaded count, so
                    // HnUiUtils can update the load-more state.
                    HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getData().size());
                } else {
                    showEmptyView();
                }
                return;
            }
            // A buy reply is done() first so the progress indicator closes even when the body is
            // empty.
            if ("MallPartyLicenseBuy".equals(type)) {
                mActivity.done();
                HnMallPartyLicenseBuyModel buyModel = (HnMallPartyLicenseBuyModel) object;
                if (buyModel == null || buyModel.getD() == null) {
                    return;
                }
                // The stored coin balance is only overwritten when the server returns a non-empty
                // value, so later price checks use the new balance.
                if (!TextUtils.isEmpty(buyModel.getD().getUser_coin())) {
                    HnUserControl.getInstance().setUserCoin(buyModel.getD().getUser_coin());
                }
                buySuccess(buyModel.getD().getText());
            }
        }
    }

    /**
     * Called by HnMallBiz on failure, with the same type strings that requestSuccess uses.
     */
    @Override
    public void requestFail(String type, int returnCode, String msg) {
        if (mActivity == null) {
            return;
        }
        if (mMallBiz != null) {
            if ("MallPartyLicense".equals(type)) {
                refreshFinish();
                showEmptyView();
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getData().size());
                // The bar is hidden only when a first-page load failed and nothing is shown. A
                // failed later page keeps the bar as it was.
                if (mPage == 1 && mAdapter.getData().isEmpty()) {
                    updateBottomBar(null);
                }
            } else if ("MallPartyLicenseBuy".equals(type)) {
                mActivity.done();
                // getActivity() is checked on top of mActivity so that no dialog opens once the
                // fragment is detached.
                if (getActivity() == null) {
                    return;
                }
                // Server code 10027 gets the same top-up dialog as the local balance check.
                if (10027 == returnCode) {
                    showCoinNotEnoughDialog();
                } else if (10064 == returnCode) {
                    CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                        @Override
                        public void leftClick() {
                        }

                        @Override
                        public void rightClick() {
                            if (mActivity != null && !mActivity.isFinishing()) {
                                HnMineSignAndTaskActivity.luncher(mActivity);
                            }
                        }
                    }).setTitleHint("积分不足").setContent("当前积分不足，是否前往获取？").setRightText("前往").show();
                } else if (!TextUtils.isEmpty(msg)) {
                    HnToastUtils.showBottomToast(msg);
                }
            }
        }
    }

    /**
     * Two-button dialog. Its right button opens the coin recharge screen, and only if the activity
     * is still alive.
     */
    private void showCoinNotEnoughDialog() {
        if (mActivity == null)
            return;
        CommDialog.newInstance(mActivity).setClickTwoListener(new CommDialog.TwoSelDialog() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                if (mActivity != null && !mActivity.isFinishing()) {
                    HnRechargeCoinActivity.luncher(mActivity);
                }
            }
        }).setTitleHint("余额不足").setContent("当前钻石不足，是否充值？").setRightText("充值").show();
    }

    @Override
    public void requesting() {
    }

    /**
     * Marks loading as successful, attaches the empty view only when the adapter holds no items,
     * then hands the loading layout to setNetwork.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        // Removing the empty view from its current parent first avoids adding a view that already
        // has a parent, which Android rejects.
        if (mAdapter.getData().size() < 1 && mAdapter != null && mEmptyLayout != null) {
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadLayout);
    }

    /**
     * Null-checked because list replies can arrive after the views are unbound.
     */
    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    /**
     * The layout must contain every view bound by HnMallPartyRoomFragment_ViewBinding, or binding
     * throws.
     */
    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_mall_personality;
    }
}

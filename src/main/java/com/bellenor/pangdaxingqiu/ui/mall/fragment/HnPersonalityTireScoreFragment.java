/*
 * Shows one category of mall ornaments in a paged two-column grid and lets the user preview and
 * buy the selected item. fetchData asks HnMallBiz for page mPage of mType, and the answers come
 * back through requestSuccess and requestFail, keyed by the method names "MallData" and "MallBuy".
 * The current selection lives in the adapter as a press position and a last press position. Item
 * taps and the preview callback set it, and the buy button reads it. A buy shows a progress
 * indicator, which buySuccess or the "MallBuy" branch of requestFail closes again.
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
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnMallListModel;
import com.seldarel.model.HnStringModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnPersonalityMallActivity;
import com.bellenor.pangdaxingqiu.ui.mall.adapter.HnMallPersonalityTireScoreAdapter;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnMallPreviewDialog;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnMallPreviewEnterDialog;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnMallPreviewHostDialog;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class HnPersonalityTireScoreFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    /**
     * Category keys an item can have. The methods below compare against string literals with these
     * same values, not these constants, so editing a constant here does not change that matching.
     */
    public static final String Score = "score";
    public static final String PersonalityMount = "mount";
    public static final String PersonalityFrame = "avatar_frame";
    public static final String PersonalitySoundWave = "sound_wave";
    public static final String PersonalityBubble = "bubble";
    public static final String PersonalityHome = "profile_effects";
    public static final String PersonalityEntranceEffects = "entrance_effects";
    public static final String PersonalityHeadTitle = "title";
    public static final String HostSeat = "host_seat";

    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadLayout;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;

    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.tvCoinNum)
    TextView tvCoinNum;
    @BindView(R.id.rlCoinPrice)
    RelativeLayout rlCoinPrice;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(com.daliwangluo.voiceapp.R.id.rlBottom)
    RelativeLayout rlBottom;

    /**
     * Holds the loaded items and the selection state (press position and last press position) that
     * the click handlers and the buy button share.
     */
    private HnMallPersonalityTireScoreAdapter mAdapter;

    /**
     * data type
     */
    private String mType;
    /**
     * Inflated once in initListener and handed to the adapter as its empty view whenever
     * showEmptyView finds no data.
     */
    private View mEmptyLayout;

    /**
     * Page number starting at 1; reload resets it to 1 and load more increments it before
     * fetching, and requestSuccess replaces the list only when it is 1, otherwise appends.
     */
    private int mPage = 1;
    /**
     * Created in initView with this fragment as listener, so every network result arrives in
     * requestSuccess or requestFail.
     */
    private HnMallBiz mMallBiz;

    /**
     * initView reads the type back from the "type" argument without a null check on getArguments,
     * so instances should come from this factory.
     */
    public static HnPersonalityTireScoreFragment newInstance(String type) {
        HnPersonalityTireScoreFragment instance = new HnPersonalityTireScoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mall_personality;
    }

    /**
     * mType and mMallBiz must be set before any fetch, since fetchData skips the request while
     * mMallBiz is null and sends mType as the category.
     */
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mType = getArguments().getString("type");
        mMallBiz = new HnMallBiz(mActivity);
        mMallBiz.setListener(this);
        RelativeLayout.LayoutParams defaultParams = (RelativeLayout.LayoutParams) mRefresh.getLayoutParams();
        // Margins are converted from dp: 16 top, 12 left, 5 right.
        defaultParams.topMargin = HnUtils.dip2px(mActivity, 16);
        defaultParams.leftMargin = HnUtils.dip2px(mActivity, 12);
        defaultParams.rightMargin = HnUtils.dip2px(mActivity, 5);
        mRefresh.setLayoutParams(defaultParams);
        initListener();
        if (tvBuy != null) {
            // Buying needs a selected position inside the data. Tourist users are sent to phone
            // binding first. Score and coin items check the local balance and redirect to tasks or
            // recharge when short. Activity items open a web page instead. Any other buy category
            // does nothing. The lambda returns null to satisfy its Kotlin Unit return type.
            ExtKt.onClick(tvBuy, 1000, x -> {
                if (mActivity != null) {
                    if (mAdapter != null && !mAdapter.getData().isEmpty()
                            && mAdapter.getPressPosition() >= 0 && mAdapter.getPressPosition() < mAdapter.getData().size()) {
                        if (HnUserControl.getInstance().isTouristUser()) {
                            HnBindPhoneHintActivity.luncher(getActivity());
                            return null;
                        }
                        HnMallListModel.DBean.ListBean info = mAdapter.getData().get(mAdapter.getPressPosition());
                        if ("score".equals(info.getOrnament_buy_category())) {
                            if (!HnUserControl.getInstance().userScoreEnough(info.getOrnament_sale_score())) {
                                HnToastUtils.showToastShort(HnUiUtils.getString(R.string.user_score_not_enough));
                                HnMineSignAndTaskActivity.luncher(mActivity);
                                return null;
                            }
                            // The progress shown here is closed by done() in buySuccess or requestFail.
                            mActivity.showDoing("", null);
                            mMallBiz.buyMall(info.getOrnament_id(), info.getOrnament_source());
                        } else if ("coin".equals(info.getOrnament_buy_category())) {
                            if (!HnUserControl.getInstance().userCoinEnough(info.getOrnament_sale_coin())) {
                                HnToastUtils.showToastShort(HnUiUtils.getString(R.string.user_coin_not_enough));
                                HnRechargeCoinActivity.luncher(mActivity);
                                return null;
                            }
                            // Same progress handling as the score branch; it is closed in
                            // buySuccess or in the "MallBuy" branch of requestFail.
                            mActivity.showDoing("", null);
                            mMallBiz.buyMall(info.getOrnament_id(), info.getOrnament_source());
                        } else if ("activity".equals(info.getOrnament_buy_category())) {
                            if (!TextUtils.isEmpty(info.getActivity_target_info())) {
                                HnWebActivity.luncher(mActivity, info.getOrnament_subtitle(), info.getActivity_target_info(), "activity");
                            }
                        }
                    }
                }
                return null;
            });
        }
    }

    private void initListener() {
        // Pull-to-refresh is off, so paging happens only through load more and the reload
        // listener.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        // The loading state stays until showEmptyView sets Success after the first response;
        // reload starts again from page 1.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(view -> {
            mPage = 1;
            fetchData();
        });
        // Padding is in raw pixels, unlike the dp margins set in initView.
        mRecycler.setPadding(10, 0, 10, 0);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mAdapter = new HnMallPersonalityTireScoreAdapter();
        // Inflated against the RecyclerView's parent only for layout params; attachToRoot is
        // false, and showEmptyView attaches it to the adapter.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout loadLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loadLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        loadLayout.setStatus(HnLoadingLayout.Empty);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // With a preload number of 6, load more starts when the list is scrolled to within 6 items
        // of its end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            fetchData();
        });
        // Change animations are turned off so the two notifyItemChanged calls made on each
        // selection redraw rows without a fade.
        if (mRecycler.getItemAnimator() != null) {
            mRecycler.getItemAnimator().setChangeDuration(0);
            if (mRecycler.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }
        mRecycler.setAdapter(mAdapter);
        // Moves the selection to i: sets the press position, redraws the old and new rows, then
        // records i as the last position, so the next tap knows which row to clear. Then the
        // bottom bar is updated. Mount, profile_effects, entrance_effects, title and host_seat
        // items open a preview dialog. Every other category updates the activity's top preview.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                if (mAdapter != null && i >= 0 && i < mAdapter.getData().size()) {
                    mAdapter.setPressPosition(i);
                    // The previous row is redrawn only if its index is still within the current
                    // data.
                    if (mAdapter.getLastPressPosition() >= 0
                            && mAdapter.getLastPressPosition() < mAdapter.getData().size()) {
                        mAdapter.notifyItemChanged(mAdapter.getLastPressPosition());
                    }
                    mAdapter.notifyItemChanged(i);
                    mAdapter.setLastPressPosition(i);
                    updateBottomBar(mAdapter.getData().get(i));
                    HnMallListModel.DBean.ListBean listBean = mAdapter.getItem(i);
                    String temFlagStr = listBean.getOrnament_category();
                    if ("mount".equals(temFlagStr) || "profile_effects".equals(temFlagStr)
                            || "entrance_effects".equals(temFlagStr) || "title".equals(temFlagStr) || "host_seat".equals(temFlagStr)) {
                        if ("host_seat".equals(temFlagStr)) {
                            HnMallPreviewHostDialog.Companion.getInstance(mAdapter.getItem(i).getOrnament_id(), mAdapter.getItem(i).getOrnament_source())
                                    .show(getChildFragmentManager());
                        } else {
                            // svgFlag is true for mount, entrance_effects and profile_effects; for
                            // example a "title" item reaches HnMallPreviewDialog with false.
                            boolean svgFlag = false;
                            if ("mount".equals(temFlagStr) || "entrance_effects".equals(temFlagStr) || "profile_effects".equals(temFlagStr)) {
                                svgFlag = true;
                            }
                            if ("entrance_effects".equals(temFlagStr)) {
                                HnMallPreviewEnterDialog.Companion.getInstance(mAdapter.getItem(i).getOrnament_source(), mAdapter.getItem(i).getOrnament_source(), svgFlag)
                                        .show(getChildFragmentManager());
                            } else {
                                HnMallPreviewDialog.Companion.getInstance(mAdapter.getItem(i).getOrnament_source(), mAdapter.getItem(i).getOrnament_source(), svgFlag)
                                        .show(getChildFragmentManager());
                            }
                        }
                    } else {
                        updateTopView(mAdapter.getItem(i));
                    }
                }
            }
        });
        // Updates the selection the same way as an item tap, but picks the dialog from the
        // fragment's mType instead of the item's category and never updates the top preview. Every
        // type other than host_seat, entrance_effects included, uses HnMallPreviewDialog here. The
        // callback returns null as its Kotlin Unit result.
        mAdapter.setPreviewListener(new Function2<Integer, HnMallListModel.DBean.ListBean, Unit>() {
            @Override
            public Unit invoke(Integer position, HnMallListModel.DBean.ListBean listBean) {
                if (mActivity != null && !mActivity.isFinishing() && listBean != null) {
                    if (mAdapter != null && position >= 0 && position < mAdapter.getData().size()) {
                        mAdapter.setPressPosition(position);
                        if (mAdapter.getLastPressPosition() >= 0
                                && mAdapter.getLastPressPosition() < mAdapter.getData().size()) {
                            mAdapter.notifyItemChanged(mAdapter.getLastPressPosition());
                        }
                        mAdapter.notifyItemChanged(position);
                        mAdapter.setLastPressPosition(position);
                        updateBottomBar(listBean);
                        if ("host_seat".equals(mType)) {
                            HnMallPreviewHostDialog.Companion.getInstance(listBean.getOrnament_id(), listBean.getOrnament_source())
                                    .show(getChildFragmentManager());
                        } else {
                            HnMallPreviewDialog.Companion.getInstance(listBean.getOrnament_source(), listBean.getOrnament_source(),
                                    "mount".equals(mType) || "entrance_effects".equals(mType) || "profile_effects".equals(mType))
                                    .show(getChildFragmentManager());
                        }
                    }
                }
                return null;
            }
        });
    }

    /**
     * Requires the host activity to be HnPersonalityMallActivity, as it is cast without a check;
     * only sound_wave and avatar_frame items change the preview, and other categories are ignored.
     */
    private void updateTopView(HnMallListModel.DBean.ListBean listBean) {
        if (mActivity == null) {
            return;
        }
        if ("sound_wave".equals(listBean.getOrnament_category())) {
            ((HnPersonalityMallActivity) mActivity).updatePreviewMagic(listBean.getOrnament_source());
        } else if ("avatar_frame".equals(listBean.getOrnament_category())) {
            ((HnPersonalityMallActivity) mActivity).updatePreviewWear(listBean.getOrnament_source(), listBean.getOrnament_svga_source());
        }
    }

    /**
     * A null item hides the whole bar. Score and coin items show the price with its icon and a
     * duration, where "-1" days shows as permanent and, for example, "30" shows as "（30天）". Other
     * items show their get description as a hint, or hide the bar when it is empty.
     */
    private void updateBottomBar(HnMallListModel.DBean.ListBean listBean) {
        // Returns without changes if any of these bound views is missing.
        if (rlBottom == null || rlCoinPrice == null || tvHint == null) {
            return;
        }
        if (listBean == null) {
            ExtKt.visible(rlBottom, false);
            return;
        }
        if (rlBottom.getVisibility() != View.VISIBLE) {
            ExtKt.visible(rlBottom, true);
        }
        if ("score".equals(listBean.getOrnament_buy_category())) {
            ExtKt.visible(rlCoinPrice, true);
            ExtKt.visible(tvHint, false);
            // The price is the sale score plus the points unit, and the coin branch below uses the
            // configured coin name instead.
            tvCoinNum.setText(listBean.getOrnament_sale_score() + "积分");
            tvCoinNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_integral_small, 0, 0, 0);
            if ("-1".equals(listBean.getOrnament_effective_day())) {
                tvDay.setText("（永久）");
            } else {
                tvDay.setText("（" + listBean.getOrnament_effective_day() + "天）");
            }
        } else if ("coin".equals(listBean.getOrnament_buy_category())) {
            ExtKt.visible(rlCoinPrice, true);
            ExtKt.visible(tvHint, false);
            tvCoinNum.setText(listBean.getOrnament_sale_coin() + HnAppConfigUtil.getCoinName());
            tvCoinNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_coin_48, 0, 0, 0);
            if ("-1".equals(listBean.getOrnament_effective_day())) {
                tvDay.setText("（永久）");
            } else {
                tvDay.setText("（" + listBean.getOrnament_effective_day() + "天）");
            }
        } else if (!TextUtils.isEmpty(listBean.getOrnament_get_desc())) {
            ExtKt.visible(rlCoinPrice, false);
            ExtKt.visible(tvHint, true);
            tvHint.setText("" + listBean.getOrnament_get_desc());
        } else {
            ExtKt.visible(rlBottom, false);
        }
    }

    /**
     * Ends the progress started by the buy click and shows the success tip; does nothing once the
     * activity is gone or finishing.
     */
    private void buySuccess() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mActivity.done();
        mActivity.setTipDialog("购买成功", HnTipDialog.ICON_TYPE_SUCCESS);
    }

    @Override
    public void fetchData() {
        if (mMallBiz != null) {
            // The third argument is true for every type except "score".
            mMallBiz.getMallList(mPage, mType, !"score".equals(mType));
        }
    }

    /**
     * For "MallData", page 1 replaces the list and shows item 0 in the bottom bar and top preview,
     * and later pages are appended. The load-more state is then set from the page, a page size of
     * 20 and the total count. A response without a list only updates the empty view. For
     * "MallBuy", a non-null result ends in buySuccess.
     */
    @Override
    public void requestSuccess(String method, String frameSource, Object datas) {
        if (mActivity != null) {
            if (mMallBiz != null) {
                if ("MallData".equals(method)) {
                    refreshFinish();
                    HnMallListModel model = (HnMallListModel) datas;
                    if (model != null && model.getD() != null && model.getD().getList() != null) {
                        if (mPage == 1) {
                            mAdapter.setList(model.getD().getList());
                            if (!mAdapter.getData().isEmpty()) {
                                updateBottomBar(mAdapter.getData().get(0));
                                updateTopView(mAdapter.getData().get(0));
                            }
                        } else {
                            mAdapter.addData(model.getD().getList());
                        }
                        showEmptyView();
                        HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getData().size());
                    } else {
                        showEmptyView();
                    }
                } else if ("MallBuy".equals(method)) {
                    HnStringModel model = (HnStringModel) datas;
                    if (model != null && model.getD() != null) {
                        // On "Y", frameSource from this buy result is stored as the user's frame source,
                        // whichever category was bought.
                        if ("Y".equals(model.getD().getSet_flg())) {
                            HnUserControl.getInstance().getUserInfo().setUser_frame_source(frameSource);
                        }
                        buySuccess();
                    }
                }
            }
        }
    }

    /**
     * For "MallData", refreshing ends, the empty view and load-more state are updated, and the
     * bottom bar is hidden when page 1 left no data. For "MallBuy", the progress is closed. Code
     * 10027 offers recharge, and code 10064 offers the task page to earn points. Any other
     * non-empty message is shown as a toast.
     */
    @Override
    public void requestFail(String method, int code, String msg) {
        if (mActivity != null) {
            if (mMallBiz != null) {
                if ("MallData".equals(method)) {
                    refreshFinish();
                    showEmptyView();
                    HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getData().size());
                    if (mPage == 1 && mAdapter.getData().isEmpty()) {
                        updateBottomBar(null);
                    }
                } else if ("MallBuy".equals(method)) {
                    if (!mActivity.isFinishing()) {
                        mActivity.done();
                    }
                    // Once the fragment has no activity, no dialog or toast is shown.
                    if (getActivity() == null) {
                        return;
                    }
                    if (10027 == code) {
                        CommDialog.newInstance(mActivity).setClickTwoListener(new CommDialog.TwoSelDialog() {
                            @Override
                            public void rightClick() {
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    HnRechargeCoinActivity.luncher(mActivity);
                                }
                            }

                            @Override
                            public void leftClick() {
                            }
                        }).setTitleHint("余额不足").setContent("当前钻石不足，是否充值？").setRightText("充值").show();
                    } else if (10064 == code) {
                        CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void rightClick() {
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    HnMineSignAndTaskActivity.luncher(mActivity);
                                }
                            }

                            @Override
                            public void leftClick() {
                            }
                        }).setTitleHint("积分不足").setContent("当前积分不足，是否前往获取？").setRightText("前往").show();
                    } else if (!TextUtils.isEmpty(msg)) {
                        HnToastUtils.showBottomToast(msg);
                    }
                }
            }
        }
    }

    @Override
    public void requesting() {}

    /**
     * Switches the loading layout to Success, and when there is no data attaches the shared empty
     * layout; it is removed from any old parent first because a view can belong to only one
     * parent.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mAdapter.getData().size() < 1) {
            if (mAdapter != null && mEmptyLayout != null) {
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoadLayout);
    }

    /**
     * Both request callbacks call this for "MallData" results; the null check covers a missing
     * bound view.
     */
    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }
}

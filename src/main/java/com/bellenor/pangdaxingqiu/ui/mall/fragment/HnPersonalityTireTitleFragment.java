/*
 * Shows one category of mall decorations in a two-column paged grid, and lets the user select an
 * item, preview it and buy it with points or coins. The category string comes from the fragment
 * arguments. It decides the adapter flags, whether a selection opens a preview dialog or updates
 * the host activity's preview, and which list is requested. HnMallBiz performs the requests and
 * reports back through requestSuccess and requestFail with the request code "MallData" for list
 * pages or "MallBuy" for purchases. The current selection is held in the adapter's press and
 * last-press positions, which both the bottom price bar and the buy button read.
 */
package com.bellenor.pangdaxingqiu.ui.mall.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnPersonalityMallActivity;
import com.bellenor.pangdaxingqiu.ui.mall.adapter.HnMallPersonalityTireNewTitleAdapter;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnMallPreviewDialog;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnMallPreviewHostDialog;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 个性商城
 */
public class HnPersonalityTireTitleFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    /**
     * Created in initView with this fragment as its listener, so every list and buy result returns
     * to requestSuccess or requestFail.
     */
    private HnMallBiz mMallBiz;
    private HnMallPersonalityTireNewTitleAdapter mAdapter;
    /**
     * One-based page index. The reload listener resets it to 1 and load-more increments it before
     * fetching; page 1 replaces the list and later pages append to it.
     */
    private int mPage = 1;
    /**
     * Placeholder view that showEmptyView hands to the adapter when the list has no items.
     */
    private View mEmptyLayout;
    //当前item的 type
    private String mType;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadLayout;
    //座驾
    public static final String PersonalityMount = "mount";
    //头像框
    public static final String PersonalityFrame = "avatar_frame";
    //泡泡
    public static final String PersonalityBubble = "bubble";
    //主页特效
    public static final String PersonalityHome = "profile_effects";
    //音波
    public static final String PersonalitySoundWave = "sound_wave";

    //进场特效
    public static final String PersonalityEntranceEffects = "entrance_effects";
    //头衔
    public static final String PersonalityHeadTitle = "title";

    //麦位
    public static final String HostSeat = "host_seat";


    //积分商城
    public static final String Score = "score";

    @BindView(com.daliwangluo.voiceapp.R.id.rlBottom)
    RelativeLayout rlBottom;
    @BindView(com.bellenor.pangdaxingqiu.R.id.rlCoinPrice)
    RelativeLayout rlCoinPrice;
    @BindView(com.bellenor.pangdaxingqiu.R.id.tvBuy)
    TextView tvBuy;
    @BindView(com.bellenor.pangdaxingqiu.R.id.tvCoinNum)
    TextView tvCoinNum;
    @BindView(com.bellenor.pangdaxingqiu.R.id.tvDay)
    TextView tvDay;
    @BindView(com.bellenor.pangdaxingqiu.R.id.tvHint)
    TextView tvHint;

    public HnPersonalityTireTitleFragment() {
    }

    /**
     * Stores the given string under the "type" key; initView reads it back into mType, so the
     * fragment must be created this way or getArguments() will have no type.
     */
    public static HnPersonalityTireTitleFragment newInstance(String position) {
        final HnPersonalityTireTitleFragment f = new HnPersonalityTireTitleFragment();
        final Bundle args = new Bundle();
        args.putString("type", position);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_mall_personality;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mType must be set before initListener runs, because the adapter flags and the preview
        // choice are computed from it.
        mType = getArguments().getString("type");
        mMallBiz = new HnMallBiz(mActivity);
        mMallBiz.setListener(this);
        // Adjusts the margins of the refresh container in code, in dp converted to pixels: 16 on
        // top, 12 on the left and 5 on the right.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRefresh.getLayoutParams();
        layoutParams.topMargin = HnUtils.dip2px(mActivity, 16);
        layoutParams.leftMargin = HnUtils.dip2px(mActivity, 12);
        layoutParams.rightMargin = HnUtils.dip2px(mActivity, 5);
        mRefresh.setLayoutParams(layoutParams);
        initListener();
        // The buy button is an optional view, so the handler is attached only when the layout
        // contains it.
        if (tvBuy != null) {
            ExtKt.onClick(tvBuy, 1000, view -> {
                // Buying acts only on the item the adapter currently marks as pressed, and only if
                // that index is still inside the loaded data, for example after a reload has
                // shortened the list.
                if (mActivity != null && mAdapter != null && !mAdapter.getData().isEmpty() && mAdapter.getPressPosition() >= 0 && mAdapter.getPressPosition() < mAdapter.getData().size()) {
                    // Tourist accounts are sent to the bind-phone prompt before any balance check
                    // or request.
                    if (HnUserControl.getInstance().isTouristUser()) {
                        HnBindPhoneHintActivity.luncher(getActivity());
                        return null;
                    }
                    HnMallListModel.DBean.ListBean bean = mAdapter.getData().get(mAdapter.getPressPosition());
                    // The balance check happens locally before the request. If it fails, the user
                    // gets a toast and is taken to the sign-in and task screen instead of a
                    // request being sent.
                    if ("score".equals(bean.getOrnament_buy_category())) {
                        if (!HnUserControl.getInstance().userScoreEnough(bean.getOrnament_sale_score())) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.user_score_not_enough));
                            HnMineSignAndTaskActivity.luncher(mActivity);
                            return null;
                        }
                        // showDoing is shown before the request starts. done is called when the
                        // "MallBuy" success or failure callback arrives.
                        mActivity.showDoing("", null);
                        mMallBiz.buyMall(bean.getOrnament_id(), bean.getOrnament_source());
                    } else if ("coin".equals(bean.getOrnament_buy_category())) {
                        if (!HnUserControl.getInstance().userCoinEnough(bean.getOrnament_sale_coin())) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.user_coin_not_enough));
                            HnRechargeCoinActivity.luncher(mActivity);
                            return null;
                        }
                        mActivity.showDoing("", null);
                        mMallBiz.buyMall(bean.getOrnament_id(), bean.getOrnament_source());

                    } else if ("activity".equals(bean.getOrnament_buy_category())) {
                        if (!TextUtils.isEmpty(bean.getActivity_target_info())) {
                            HnWebActivity.luncher(mActivity, bean.getOrnament_subtitle(), bean.getActivity_target_info(), "activity");
                        }
                    }
                }
                // The click helper expects a Kotlin function returning Unit, so every path returns
                // null.
                return null;
            });
        }
    }

    private void initListener() {

        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        // The loading state is shown until the first "MallData" result or failure calls
        // showEmptyView.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        // A reload always restarts from page 1, so the first result replaces whatever list is
        // shown.
        mLoadLayout.setOnReloadListener(view -> {
            mPage = 1;
            fetchData();//重新加载
        });
        mRecycler.setPadding(10, 0, 10, 0);
        mRecycler.setHasFixedSize(true);
        // Two-column grid; the padding above is given in raw pixels, not dp.
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // The first flag is true for mount, profile_effects, entrance_effects, title and
        // host_seat. The second is true only for entrance_effects and host_seat, and the third
        // only for score.
        mAdapter = new HnMallPersonalityTireNewTitleAdapter(PersonalityMount.equals(mType) || PersonalityHome.equals(mType)||PersonalityEntranceEffects.equals(mType)||PersonalityHeadTitle.equals(mType)||HostSeat.equals(mType),(PersonalityEntranceEffects.equals(mType)||HostSeat.equals(mType)), Score.equals(mType), mType);
        // Inflated with the recycler's parent only to get layout params; it is not attached, so
        // showEmptyView can give it to the adapter.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mEmptyLoad = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mEmptyLoad.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mEmptyLoad.setStatus(HnLoadingLayout.Empty);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // The adapter's load-more module fires when the user scrolls to within 6 items of the end
        // of the list.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        //上拉 加载更多
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Incremented before the request, so after the first page a scroll to the end asks for
            // page 2.
            mPage++;
            fetchData();
        });
        // 解决局部刷新 闪烁问题
        if (mRecycler.getItemAnimator() != null) {
            // Selection redraws each item through notifyItemChanged, so change animations are
            // turned off.
            mRecycler.getItemAnimator().setChangeDuration(0);
            if (mRecycler.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clicks on indexes outside the current data are ignored.
                if (mAdapter != null && (position >= 0 && position < mAdapter.getData().size())) {
                    // Redraws both the old and the new selection, then records the new one as
                    // last. Example: with item 0 selected, tapping item 3 sets press to 3, redraws
                    // 0 and 3, and stores 3 as last.
                    mAdapter.setPressPosition(position);
                    if (mAdapter.getLastPressPosition() >= 0 && mAdapter.getLastPressPosition() < mAdapter.getData().size()) {
                        mAdapter.notifyItemChanged(mAdapter.getLastPressPosition());
                    }
                    mAdapter.notifyItemChanged(position);
                    mAdapter.setLastPressPosition(position);
                    // The bottom bar always follows the tapped item, whatever the category.
                    updateBottomBar(mAdapter.getData().get(position));
                    // These five categories preview in a dialog; host_seat uses its own host
                    // dialog, built from the item id and source.
                    if (PersonalityMount.equals(mType) || PersonalityHome.equals(mType) || PersonalityEntranceEffects.equals(mType)||PersonalityHeadTitle.equals(mType)||HostSeat.equals(mType)) {
                        if ( HostSeat.equals(mType)) {
                            HnMallPreviewHostDialog.Companion.getInstance(mAdapter.getData().get(position).getOrnament_id(), mAdapter.getData().get(position).getOrnament_source()).show(getChildFragmentManager());
                        } else {
                            HnMallPreviewDialog.Companion.getInstance(mAdapter.getData().get(position).getOrnament_source(), mAdapter.getData().get(position).getOrnament_source(), PersonalityMount.equals(mType) || PersonalityEntranceEffects.equals(mType) || PersonalityHome.equals(mType)).show(getChildFragmentManager());
                        }
                    } else {
                        // The other categories (avatar_frame, bubble, sound_wave, score) go to
                        // updateTopView, which acts only for sound_wave and avatar_frame.
                        updateTopView(mAdapter.getData().get(position));
                    }


                }

            }

        });
        // Called from inside an item for its preview action. It runs the same selection update as
        // an item click but always opens a preview dialog, whatever the category.
        mAdapter.setPreviewListener(new Function2<Integer, HnMallListModel.DBean.ListBean, Unit>() {
            @Override
            public Unit invoke(Integer position, HnMallListModel.DBean.ListBean bean) {
                // Also skips the call when the activity is finishing, because a dialog cannot be
                // shown on a finishing activity.
                if (mActivity != null && !mActivity.isFinishing() && bean != null && mAdapter != null && (position >= 0 && position < mAdapter.getData().size())) {
                    mAdapter.setPressPosition(position);
                    if (mAdapter.getLastPressPosition() >= 0 && mAdapter.getLastPressPosition() < mAdapter.getData().size()) {
                        mAdapter.notifyItemChanged(mAdapter.getLastPressPosition());
                    }
                    mAdapter.notifyItemChanged(position);
                    mAdapter.setLastPressPosition(position);
                    updateBottomBar(bean);
                    if (HostSeat.equals(mType)) {
                        HnMallPreviewHostDialog.Companion.getInstance(bean.getOrnament_id(), bean.getOrnament_source()).show(getChildFragmentManager());
                    } else {
                        HnMallPreviewDialog.Companion.getInstance(bean.getOrnament_source(), bean.getOrnament_source(), PersonalityMount.equals(mType) || PersonalityEntranceEffects.equals(mType) || PersonalityHome.equals(mType)).show(getChildFragmentManager());
                    }
                }
              // Return type is Kotlin Unit, so null is returned.
              return null;
            }
        });
    }

    private void updateTopView(HnMallListModel.DBean.ListBean bean) {
        // For sound_wave and avatar_frame the host must be HnPersonalityMallActivity, because
        // mActivity is cast to that class; other categories leave the top preview unchanged.
        if (mActivity == null) {
            return;
        }
        //全局 有关 音波 与 头像框 状态
        if (PersonalitySoundWave.equals(mType)) {
            ((HnPersonalityMallActivity) mActivity).updatePreviewMagic(bean.getOrnament_source());
        } else if (PersonalityFrame.equals(mType)) {

            ((HnPersonalityMallActivity) mActivity).updatePreviewWear(bean.getOrnament_source(), bean.getOrnament_svga_source());

        }

    }

    /**
     * Fills the bottom bar from one item, or hides it. It runs on each selection and for the first
     * item of page 1.
     */
    private void updateBottomBar(HnMallListModel.DBean.ListBean bean) {
        // The bound views can be null when the layout lacks them, in which case nothing is
        // changed.
        if (rlBottom == null || rlCoinPrice == null || tvHint == null) {
            return;
        }
        // A null item hides the whole bar; requestFail uses this when page 1 failed and no data is
        // shown.
        if (bean == null) {
            ExtKt.visible(rlBottom, false);
            return;
        }
        // The bar may have been hidden by an earlier empty result or an item with no description,
        // so it is shown again first.
        if (rlBottom.getVisibility() != View.VISIBLE) {
            ExtKt.visible(rlBottom, true);
        }


        // Points items show the price with a points suffix and the points icon.
        if (Score.equals(bean.getOrnament_buy_category())) {
            ExtKt.visible(rlCoinPrice, true);
            ExtKt.visible(tvHint, false);
            tvCoinNum.setText(bean.getOrnament_sale_score() + "积分");
            tvCoinNum.setCompoundDrawablesWithIntrinsicBounds(com.bellenor.pangdaxingqiu.R.drawable.icon_integral_small, 0, 0, 0);
            // An effective day of "-1" shows the permanent label. Any other value is shown as a
            // day count, for example "30" becomes "（30天）".
            if ("-1".equals(bean.getOrnament_effective_day())) {
                tvDay.setText("（永久）");

            } else {
                tvDay.setText("（" + bean.getOrnament_effective_day() + "天）");
            }
        } else if ("coin".equals(bean.getOrnament_buy_category())) {
            ExtKt.visible(rlCoinPrice, true);
            ExtKt.visible(tvHint, false);
            // Coin items use the app's configured coin name as the suffix and the coin icon, with
            // the same duration rule.
            tvCoinNum.setText(bean.getOrnament_sale_coin() + HnAppConfigUtil.getCoinName());
            tvCoinNum.setCompoundDrawablesWithIntrinsicBounds(com.bellenor.pangdaxingqiu.R.drawable.icon_coin_48, 0, 0, 0);
            if ("-1".equals(bean.getOrnament_effective_day())) {
                tvDay.setText("（永久）");

            } else {
                tvDay.setText("（" + bean.getOrnament_effective_day() + "天）");
            }

        } else {
            // Items with neither price type show their description as a hint in place of the
            // price. With no description, the bar is hidden completely.
            if (!TextUtils.isEmpty(bean.getOrnament_get_desc())) {
                ExtKt.visible(rlCoinPrice, false);
                ExtKt.visible(tvHint, true);
                tvHint.setText("" + bean.getOrnament_get_desc());
            } else {
                ExtKt.visible(rlBottom, false);
            }

        }


    }

    /**
     * Clears the progress indicator opened by the buy button and shows a success tip, unless the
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
            // The third argument is false only for the score category and true for every other
            // one.
            mMallBiz.getMallList(mPage, mType, !Score.equals(mType));
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String requestCode, String frameSource, Object o) {
        if (mActivity == null || mMallBiz == null) {
            return;
        }
        // List results end any refresh in progress before the adapter is touched.
        if ("MallData".equals(requestCode)) {
            refreshFinish();
            HnMallListModel mall = (HnMallListModel) o;
            if (mall != null && mall.getD() != null && mall.getD().getList() != null) {
                // Page 1 replaces the data and fills the bottom bar and top preview from the first
                // item, so the screen shows something before any tap.
                if (mPage == 1) {
                    mAdapter.setList(mall.getD().getList());
                    if (!mAdapter.getData().isEmpty()) {
                        updateBottomBar(mAdapter.getData().get(0));
                        updateTopView(mAdapter.getData().get(0));
                    }
                } else {
                    // Later pages append, so indexes from earlier pages stay valid.
                    mAdapter.addData(mall.getD().getList());
                }
                showEmptyView();
                // Receives the current page, the number 20 and the total item count after merging.
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getData().size());

            } else {
                showEmptyView();
            }
        } else if ("MallBuy".equals(requestCode)) {
            // A purchase result with a "Y" flag stores the returned frame source on the cached
            // user info; any non-null result with data then shows the success tip.
            HnStringModel res = (HnStringModel) o;
            if (res != null && res.getD() != null) {
                if ("Y".equals(res.getD().getSet_flg())) {
                    HnUserControl.getInstance().getUserInfo().setUser_frame_source(frameSource);
                }
                buySuccess();
            }
        }
    }

    @Override
    public void requestFail(String requestCode, int code, String msg) {
        if (mActivity == null || mMallBiz == null) {
            return;
        }
        // On a failed list request the refresh is ended and the loading layout released, exactly
        // as on success.
        if ("MallData".equals(requestCode)) {
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getData().size());
            // The bar is hidden only when the first page failed with nothing shown; a failed later
            // page keeps the current selection.
            if (mPage == 1 && mAdapter.getData().isEmpty()) {
                updateBottomBar(null);
            }
        } else if ("MallBuy".equals(requestCode)) {
            // The progress indicator is closed before any branch, so every failed purchase clears
            // it.
            mActivity.done();
            if (getActivity() == null) {
                return;
            }
            // Code 10027 opens a two-button dialog whose right button goes to the recharge screen,
            // and code 10064 opens one whose right button goes to the sign-in and task screen. Any
            // other code shows the server message, if there is one.
            if (10027 == code) {
                CommDialog.newInstance(mActivity).setClickTwoListener(new CommDialog.TwoSelDialog() {
                    @Override
                    public void rightClick() {
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        HnRechargeCoinActivity.luncher(mActivity);
                    }

                    @Override
                    public void leftClick() {

                    }
                }).setTitleHint("余额不足").setContent("当前钻石不足，是否充值？").setRightText("充值").show();
            } else if (10064 == code) {
                // The right-button handler checks again that the activity is alive, because the
                // dialog can outlive it.
                CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void rightClick() {
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        HnMineSignAndTaskActivity.luncher(mActivity);
                    }

                    @Override
                    public void leftClick() {

                    }
                }).setTitleHint("积分不足").setContent("当前积分不足，是否前往获取？").setRightText("前往").show();
            } else {
                // Empty messages are dropped, so the user sees nothing for them.
                if (!TextUtils.isEmpty(msg)) {
                    HnToastUtils.showBottomToast(msg);
                }
            }
        }
    }


    /**
     * Tolerates the refresh view being unbound.
     */
    protected void refreshFinish() {
        if (null != mRefresh) {
            mRefresh.refreshComplete();
        }
    }

    /**
     * Always switches the loading layout to its success state, then adds the placeholder only when
     * the adapter has no items.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mAdapter.getData().size() < 1 && mAdapter != null && mEmptyLayout != null) {
            // A View can have only one parent, so the placeholder is detached from any previous
            // parent before being handed to the adapter again.
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
        // Runs last, after the load state is set, on every list result.
        setNetwork(mLoadLayout);
    }


}

/*
 * Lists one category of mall ornaments in a paged two-column grid, lets the user select an item,
 * preview it and buy it. The category string passed to newInstance picks the adapter flags, the
 * preview style and the list request. fetchData asks HnMallBiz for page mPage. The results come
 * back to requestSuccess or requestFail, keyed by the flag "MallData" for the list or "MallBuy"
 * for a purchase. Tapping an item or its preview button moves the adapter's press position,
 * refreshes the bottom price bar and opens a preview. The buy button then acts on that pressed
 * item, and a progress state stays open until the purchase callback closes it.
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
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnPersonalityMallActivity;
import com.bellenor.pangdaxingqiu.ui.mall.adapter.HnMallPersonalityTireNewAdapter;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnMallPreviewDialog;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnMallPreviewEnterDialog;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnMallPreviewHostDialog;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Registers itself as the HnMallBiz listener, so every list and purchase result arrives through
 * requestSuccess or requestFail on this instance. The bottom-bar views bound below are
 * null-checked before use in the buy click and in updateBottomBar.
 */
public class HnPersonalityTireFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadLayout;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.rlBottom)
    RelativeLayout rlBottom;
    @BindView(com.bellenor.pangdaxingqiu.R.id.rlCoinPrice)
    RelativeLayout rlCoinPrice;
    @BindView(com.bellenor.pangdaxingqiu.R.id.tvCoinNum)
    TextView tvCoinNum;
    @BindView(com.bellenor.pangdaxingqiu.R.id.tvDay)
    TextView tvDay;
    @BindView(com.bellenor.pangdaxingqiu.R.id.tvHint)
    TextView tvHint;
    @BindView(com.bellenor.pangdaxingqiu.R.id.tvBuy)
    TextView tvBuy;


    /**
     * 载入分页标识
     */
    private int mPage = 1;

    /**
     * Inflated once in initListener and handed to the adapter by showEmptyView when the list has
     * no items.
     */
    private View mEmptyLayout;

    private HnMallPersonalityTireNewAdapter mAdapter;

    private HnMallBiz mMallBiz;

    /**
     * Read from the arguments in initView and compared with the constants below. It sets the
     * adapter flags, the dialog used by the preview button and the third argument of the list
     * request.
     */
    private String mType;

    /**
     * Each value is matched both against mType and against each item's ornament_category, so one
     * string stands for a tab type and for an item category.
     */
    public static final String PersonalityHome = "profile_effects";
    public static final String PersonalityEntranceEffects = "entrance_effects";
    public static final String PersonalitySoundWave = "sound_wave";
    public static final String PersonalityFrame = "avatar_frame";
    public static final String PersonalityHeadTitle = "title";
    public static final String HostSeat = "host_seat";
    public static final String PersonalityMount = "mount";
    public static final String PersonalityBubble = "bubble";
    public static final String Score = "score";

    /**
     * Stores the type under the key "type", which initView reads back. A fragment built with the
     * plain constructor has null arguments, and the getArguments() call in initView would then
     * throw a NullPointerException.
     */
    public static HnPersonalityTireFragment  newInstance(String type){
        HnPersonalityTireFragment fragment=new HnPersonalityTireFragment();
        Bundle bundle =new Bundle();
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mType = getArguments().getString("type");

        // Must run before initListener triggers any request, so that results reach this fragment's
        // callbacks.
        mMallBiz = new HnMallBiz(mActivity);
        mMallBiz.setListener(this);

        // The cast requires the refresh layout to sit inside a RelativeLayout. The margins are
        // given in dp and converted to pixels for the current screen density.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRefresh.getLayoutParams();
        params.topMargin = HnUtils.dip2px(mActivity, 16);
        params.leftMargin = HnUtils.dip2px(mActivity, 12);
        params.rightMargin = HnUtils.dip2px(mActivity, 5);
        mRefresh.setLayoutParams(params);
        // Builds mAdapter. The buy click below still null-checks the adapter, because the click
        // runs later.
        initListener();
        if(tvBuy != null) {
            ExtKt.onClick(tvBuy, 1000L, v -> {
                if(mActivity == null) {
                    return null;
                }
                // Buying needs a pressed item inside the current data. With an empty list, or a
                // press position of -1, the click does nothing.
                if(mAdapter != null && !mAdapter.getData().isEmpty() && mAdapter.getPressPosition() >= 0
                        && mAdapter.getPressPosition() < mAdapter.getData().size()) {
                    // Tourist accounts go to phone binding, and no purchase is attempted.
                    if(HnUserControl.getInstance().isTouristUser()) {
                        //未绑定手机先绑定手机号
                        HnBindPhoneHintActivity.luncher(getActivity());
                        return null;
                    }
                    HnMallListModel.DBean.ListBean listBean = mAdapter.getItem(mAdapter.getPressPosition());
                    // Points and coin purchases are checked against the local balance before any
                    // request is sent. On a shortfall the code shows a toast and opens the page
                    // for earning or recharging. Activity items only open a web page. Any other
                    // buy category does nothing.
                    if("score".equals(listBean.getOrnament_buy_category())) {
                        //积分
                        if(!HnUserControl.getInstance().userScoreEnough(listBean.getOrnament_sale_score())) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.user_score_not_enough));
                            HnMineSignAndTaskActivity.luncher(mActivity);
                            return null;
                        }
                        // The progress state shown here is closed by done() once the "MallBuy"
                        // request succeeds or fails.
                        mActivity.showDoing("", null);
                        mMallBiz.buyMall(listBean.getOrnament_id(), listBean.getOrnament_source());
                    } else if("coin".equals(listBean.getOrnament_buy_category())) {
                        //钻石
                        if(!HnUserControl.getInstance().userCoinEnough(listBean.getOrnament_sale_coin())) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.user_coin_not_enough));
                            HnRechargeCoinActivity.luncher(mActivity);
                            return null;
                        }
                        // Same pairing as the points branch: done() in the "MallBuy" callbacks
                        // closes this progress state.
                        mActivity.showDoing("", null);
                        mMallBiz.buyMall(listBean.getOrnament_id(), listBean.getOrnament_source());
                    } else if("activity".equals(listBean.getOrnament_buy_category())) {
                        //活动类型做跳转
                        if (!TextUtils.isEmpty(listBean.getActivity_target_info())) {
                            HnWebActivity.luncher(mActivity, listBean.getOrnament_subtitle(), listBean.getActivity_target_info(), "activity");
                        }
                    }
                }
                return null;
            });
        }
    }

    private void initListener() {
        // Mode.NONE turns off pull-to-refresh. New pages come only from load-more, and a fresh
        // first page only from the reload listener.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        // Stays in the loading state until the first list callback calls showEmptyView.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(v -> {
            // Reload starts over from the first page, so the next successful response replaces the
            // list.
            mPage = 1;
            fetchData();
        });

        // setPadding takes raw pixels, so this 10 is not scaled for density, unlike the dp margins
        // above.
        mRecycler.setPadding(10, 0, 10, 0);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // The first flag is true for mount, profile_effects, entrance_effects, title and
        // host_seat. The second is true only for entrance_effects and host_seat, and the third
        // only for score. The type itself is passed as the fourth argument.
        mAdapter = new HnMallPersonalityTireNewAdapter(PersonalityMount.equals(mType) || PersonalityHome.equals(mType) || PersonalityEntranceEffects.equals(mType) || PersonalityHeadTitle.equals(mType) || HostSeat.equals(mType),
                PersonalityEntranceEffects.equals(mType) || HostSeat.equals(mType), Score.equals(mType), mType);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Passing the parent with attachToRoot false gives the view matching layout params without
        // adding it to the hierarchy. showEmptyView attaches it later through setEmptyView.
        mEmptyLayout = inflater.inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mLoadView = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoadView.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mLoadView.setStatus(HnLoadingLayout.Empty);

        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires when the list is within 6 items of its end, before the user reaches the
        // last row.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            fetchData();
        });

        //禁用更新动画
        if (mRecycler.getItemAnimator() != null) {
            mRecycler.getItemAnimator().setChangeDuration(0);
            if(mRecycler.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator)mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }
        mRecycler.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Selection bookkeeping: the code records the new press, rebinds the previous row
                // if it is still in range, rebinds the new row, then remembers the new row. For
                // example, tapping 3 after 1 rebinds rows 1 and 3 and makes 3 the last pressed
                // position.
                if(mAdapter != null && position >= 0 && position < mAdapter.getData().size()) {
                    mAdapter.setPressPosition(position);
                    if(mAdapter.getLastPressPosition() >= 0 && mAdapter.getLastPressPosition() < mAdapter.getData().size()) {
                        mAdapter.notifyItemChanged(mAdapter.getLastPressPosition());
                    }
                    mAdapter.notifyItemChanged(position);
                    mAdapter.setLastPressPosition(position);
                    updateBottomBar(mAdapter.getItem(position));

                    // The preview choice here follows the tapped item's own category, not mType.
                    String category = mAdapter.getItem(position).getOrnament_category();
                    if(PersonalityMount.equals(category) || PersonalityHome.equals(category) ||
                            PersonalityEntranceEffects.equals(category) || PersonalityHeadTitle.equals(category) || HostSeat.equals(category)) {
                        //坐骑，头衔，大光效，进场光效预览
                        if(HostSeat.equals(category)) {
                            HnMallPreviewHostDialog.Companion.getInstance(mAdapter.getItem(position).getOrnament_id(), mAdapter.getItem(position).getOrnament_source())
                                    .show(getChildFragmentManager());
                        } else {
                            // isCircle is true for mount, entrance_effects and profile_effects,
                            // and false for title.
                            boolean isCircle = PersonalityMount.equals(category) || PersonalityEntranceEffects.equals(category) || PersonalityHome.equals(category);
                            if(PersonalityEntranceEffects.equals(category)) {
                                HnMallPreviewEnterDialog.Companion.getInstance(mAdapter.getItem(position).getOrnament_source(), mAdapter.getItem(position).getOrnament_source(),
                                        isCircle).show(getChildFragmentManager());
                            } else {
                                HnMallPreviewDialog.Companion.getInstance(mAdapter.getItem(position).getOrnament_source(), mAdapter.getItem(position).getOrnament_source(),
                                        isCircle).show(getChildFragmentManager());
                            }

                        }
                    } else {
                        //大的预览
                        updateTopView( mAdapter.getItem(position));
                    }
                }
            }
        });

        //动效预览
        mAdapter.setPreviewListener(new Function2<Integer, HnMallListModel.DBean.ListBean, Unit>() {
            @Override
            public Unit invoke(Integer pos, HnMallListModel.DBean.ListBean item) {
                // Ignores previews while the activity is absent or finishing, or when the position
                // is outside the data.
                if(mActivity == null || mActivity.isFinishing()){
                    return null;
                }
                if(item == null || mAdapter == null || pos < 0 || pos >= mAdapter.getData().size()){
                    return null;
                }

                // Same selection bookkeeping as a row tap, so the bottom bar matches the previewed
                // item.
                mAdapter.setPressPosition(pos);
                if(mAdapter.getLastPressPosition() >= 0 && mAdapter.getLastPressPosition() < mAdapter.getData().size()) {
                    mAdapter.notifyItemChanged(mAdapter.getLastPressPosition());
                }
                mAdapter.notifyItemChanged(pos);
                mAdapter.setLastPressPosition(pos);
                updateBottomBar(item);
                // Unlike a row tap, this picks the dialog by mType. Entrance-effect tabs therefore
                // use HnMallPreviewDialog here instead of HnMallPreviewEnterDialog.
                if (HostSeat.equals(mType)) {
                    HnMallPreviewHostDialog.Companion.getInstance(item.getOrnament_id(), item.getOrnament_source())
                            .show(getChildFragmentManager());
                } else {
                    boolean isCircle = PersonalityMount.equals(mType) || PersonalityEntranceEffects.equals(mType) || PersonalityHome.equals(mType);
                    HnMallPreviewDialog.Companion.getInstance(item.getOrnament_source(), item.getOrnament_source(),
                            isCircle).show(getChildFragmentManager());
                }
                return null;
            }
        });

    }

    /**
     * Casts the host to HnPersonalityMallActivity. Any other host activity would throw a
     * ClassCastException for the two handled categories.
     */
    private void updateTopView(HnMallListModel.DBean.ListBean item) {
        if(mActivity == null) {
            return;
        }
        // 设置上方播放预览
        if (PersonalitySoundWave.equals(item.getOrnament_category())) {
            //音浪气泡
            ((HnPersonalityMallActivity)mActivity).updatePreviewMagic(item.getOrnament_source());
        } else if (PersonalityFrame.equals(item.getOrnament_category())) {
            //头像框
            ((HnPersonalityMallActivity)mActivity).updatePreviewWear(item.getOrnament_source(), item.getOrnament_svga_source());
        }
    }

    private void updateBottomBar(HnMallListModel.DBean.ListBean bean) {
        // Returns without change when the bar views are not bound.
        if(rlBottom == null || rlCoinPrice == null || tvHint == null){
            return;
        }

        // A null bean hides the whole bar. The first-page failure path uses this when nothing is
        // listed.
        if(bean == null) {
            ExtKt.visible(rlBottom, false);
            return;
        }

        if(rlBottom.getVisibility() != View.VISIBLE) {
            ExtKt.visible(rlBottom, true);
        }

        // For a points price of 50 the label reads "50积分". An effective day of "-1" shows "（永久）",
        // and "7" shows "（7天）".
        if("score".equals(bean.getOrnament_buy_category())) {
            //积分购买道具
            ExtKt.visible(rlCoinPrice, true);
            ExtKt.visible(tvHint, false);
            tvCoinNum.setText(bean.getOrnament_sale_score() + "积分");
            tvCoinNum.setCompoundDrawablesWithIntrinsicBounds(com.bellenor.pangdaxingqiu.R.drawable.icon_integral_small, 0,0,0);
            if ("-1".equals(bean.getOrnament_effective_day())) {
                tvDay.setText("（永久）");
            }else{
                tvDay.setText("（"+bean.getOrnament_effective_day()+"天）");
            }
        } else if("coin".equals(bean.getOrnament_buy_category())) {
            //钻石购买道具
            ExtKt.visible(rlCoinPrice, true);
            ExtKt.visible(tvHint, false);
            // Coin prices add the coin name from app config instead of a fixed unit. The day
            // suffix follows the same rules as the points branch.
            tvCoinNum.setText(bean.getOrnament_sale_coin() + HnAppConfigUtil.getCoinName());
            tvCoinNum.setCompoundDrawablesWithIntrinsicBounds(com.bellenor.pangdaxingqiu.R.drawable.icon_coin_48, 0,0,0);
            if ("-1".equals(bean.getOrnament_effective_day())) {
                tvDay.setText("（永久）");
            }else{
                tvDay.setText("（"+bean.getOrnament_effective_day()+"天）");
            }
        } else {
            //其它购买方式
            if(!TextUtils.isEmpty(bean.getOrnament_get_desc())) {
                ExtKt.visible(rlCoinPrice, false);
                ExtKt.visible(tvHint, true);
                tvHint.setText(bean.getOrnament_get_desc() + "");
            } else {
                ExtKt.visible(rlBottom, false);
            }

        }

    }

    /**
     * Closes the progress state opened by the buy click and shows a success tip. It does nothing
     * if the activity is gone or finishing.
     */
    private void buySuccess() {
        if(mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mActivity.done();
        mActivity.setTipDialog("购买成功", HnTipDialog.ICON_TYPE_SUCCESS);

    }

    @Override
    public void fetchData() {
        if(mMallBiz != null) {
            // The third argument is false only for the score tab and true for every other type.
            // The call is skipped until initView has created mMallBiz.
            mMallBiz.getMallList(mPage, mType, !Score.equals(mType));
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String flag, String str, Object res) {
        // Ignores results that arrive after the activity or the biz object is gone.
        if(mActivity == null || mMallBiz == null) {
            return;
        }
        if("MallData".equals(flag)) {
            refreshFinish();
            HnMallListModel resModel = (HnMallListModel) res;
            if (resModel != null && resModel.getD()!=null && resModel.getD().getList()!=null) {
                // The first page replaces the data and selects item 0 for the bottom bar and the
                // top preview. Later pages are appended and leave the selection alone.
                if (mPage == 1) {
                    mAdapter.setList(resModel.getD().getList());
                    if (!mAdapter.getData().isEmpty()) {
                        //默认选中第一项
                        updateBottomBar(mAdapter.getItem(0));
                        //预览选中的第一个
                        updateTopView(mAdapter.getItem(0));

                    }
                } else {
                    mAdapter.addData(resModel.getD().getList());
                }
                // Runs on every list response, so the loading layout leaves its loading state even
                // when the list is null.
                showEmptyView();
                // Passes the page size of 20 with the current page and item count, so the helper
                // can set the load-more state for the adapter.
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getData().size());
            } else {
                showEmptyView();
            }

        }  else if("MallBuy".equals(flag)) {
            //购买
            HnStringModel resultModel = (HnStringModel) res;
            if(resultModel != null && resultModel.getD() != null) {
                // When the server sets set_flg to "Y", the str argument of this callback becomes
                // the cached user's frame source.
                if("Y".equals(resultModel.getD().getSet_flg())) {
                    HnUserControl.getInstance().getUserInfo().setUser_frame_source(str);
                }
                // buySuccess runs only when the result and its d are non-null. In any other case
                // the progress state shown before buyMall stays open.
                buySuccess();
            }
        }
    }

    @Override
    public void requestFail(String flag, int errCode, String errMsg) {
        if(mActivity == null || mMallBiz == null) {
            return;
        }
        if("MallData".equals(flag)) {
            // A failed list request still ends the loading state. If the first page has no items,
            // it also hides the bottom bar.
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getData().size());
            if (mPage == 1 && mAdapter.getData().isEmpty()) {
                updateBottomBar(null);
            }
        } else if ("MallBuy".equals(flag)) {
            // Closes the progress state before any dialog or toast, even if the activity is
            // detached below.
            mActivity.done();
            if(getActivity() == null) {
                return;
            }

            // The code handles 10027 as the coin shortfall its dialog describes, with a recharge
            // option. It handles 10064 as a points shortfall that leads to the task page. Any
            // other error shows errMsg as a toast when it is non-empty.
            if (10027 == errCode) {
                //余额不足
                CommDialog.newInstance(mActivity).setClickTwoListener(new CommDialog.TwoSelDialog() {
                    @Override
                    public void rightClick() {
                        if(mActivity != null && !mActivity.isFinishing()) {
                            HnRechargeCoinActivity.luncher(mActivity);
                        }
                    }

                    @Override
                    public void leftClick() {

                    }
                }).setTitleHint("余额不足")
                        .setContent("当前钻石不足，是否充值？")
                        .setRightText("充值")
                        .show();
            } else if(10064 == errCode) {
                //积分不足
                CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void rightClick() {
                        if(mActivity != null && !mActivity.isFinishing()) {
                            HnMineSignAndTaskActivity.luncher(mActivity);
                        }
                    }

                    @Override
                    public void leftClick() {

                    }
                }).setTitleHint("积分不足")
                        .setContent("当前积分不足，是否前往获取？")
                        .setRightText("前往")
                        .show();
            } else {
                if(!TextUtils.isEmpty(errMsg)) {
                    HnToastUtils.showBottomToast(errMsg);
                }
            }
        }
    }

    /**
     * 初始化View的显示以及刷新的控制
     */
    public synchronized void showEmptyView() {
        // Switches the loading layout to success before checking whether the list needs the empty
        // view.
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mAdapter.getData().size() < 1 && null != mAdapter && null != mEmptyLayout) {
            // A view can have only one parent, and adding it again throws IllegalStateException.
            // So the view is detached from any previous parent before it is reattached.
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadLayout);

    }

    /**
     * 刷新加载控制
     */
    protected void refreshFinish() {
        // Ends any running refresh indicator. It is called from both list callbacks.
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_mall_personality;
    }
}

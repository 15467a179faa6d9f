/*
 * Shows a home tab with three horizontal avatar rows and a one-page pager, all inside a
 * pull-to-refresh frame and a scrollable layout. On view creation it binds the views, wires the
 * row taps, sets up the adapters, the refresh handler and the header measurement, and then
 * requests the top-consumer data through HnSkillBiz. HnSkillBiz reports back through
 * requestSuccess and requestFail because this fragment is its listener. A successful response
 * fills the avatar rows from comma-separated strings and stores a level name. That level name
 * decides whether tapping the second row opens an activity or a dialog.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.ext.ExtKt;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.model.HnSkillTopConsumerModel;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillGoldActivity;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillGoldHeadAdapter;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillActiveGoldDialog;
import com.bellenor.pangdaxingqiu.ui.skill.fragment.HnSkillGoldChildFragment;
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableViewPagerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页一起玩
 */
public class HnHomePlayWithFragment extends HnViewPagerBaseFragment implements
        BaseRequestStateListener {

    private PtrClassicFrameLayout mRefresh;
    private HnSkillBiz mSkillBiz;
    private ScrollableViewPagerLayout mScrollableLayout;
    private RecyclerView rvGoldMaster1;
    private RecyclerView rvGoldMaster2;
    private RecyclerView rvGoldMaster3;
    private RelativeLayout rlActiveGold;
    private RelativeLayout rlImGold;
    private RelativeLayout rlNewGold;
    private LinearLayout llRecommendHead;
    private ViewPager mViewPager;
    private HnSkillGoldHeadAdapter mHeadAdapter3;
    private HnSkillGoldHeadAdapter mHeadAdapter2;
    private HnSkillGoldHeadAdapter mHeadAdapter1;
    /**
     * Set only in requestSuccess and null until the first successful response, so a tap on the
     * active row before then opens the activity with index 1.
     */
    private String active_consumer_access_level_name;

    /**
     * Pages of the ViewPager. The list is filled only while empty, so a recreated view reuses the
     * same child instance. Index 0 must exist because initRv and the refresh handler both call
     * get(0).
     */
    private List<BaseScollFragment> mFragments = new ArrayList<>();

    public static HnHomePlayWithFragment newInstance() {
        return new HnHomePlayWithFragment();
    }


    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_home_play_with;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the host activity as context and no parent view, rather than using the
        // supplied inflater and container.
        return View.inflate(mActivity, getContentViewId(), null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the view fields must be bound before listeners and adapters use them.
        // mSkillBiz must be created in initMView before fetchData, or fetchData does nothing
        // because of its null check.
        initViewId(view);
        initViewListener();
        initMView();
        fetchData();
    }

    /**
     * Each row passes a fixed index to HnSkillGoldActivity: 0 for the "my" row, 1 for the active
     * row and 2 for the new row. Each lambda returns null to satisfy the return type the Kotlin
     * helper expects.
     */
    private void initViewListener() {
        if (rlImGold != null) {
            ExtKt.onClick(rlImGold, 1000, layout -> {
                if (mActivity != null) {
                    HnSkillGoldActivity.Companion.actionStart(mActivity, 0);
                }
                return null;
            });
        }

        if (rlActiveGold != null) {
            ExtKt.onClick(rlActiveGold, 1000, layout -> {
                // With no level name yet, the active row behaves like the other rows and opens the
                // activity at index 1. Once a name is stored, the tap shows a dialog built from
                // that name instead.
                if (TextUtils.isEmpty(active_consumer_access_level_name)) {
                    HnSkillGoldActivity.Companion.actionStart(mActivity, 1);
                } else {
                    HnSkillActiveGoldDialog.newInstance(active_consumer_access_level_name).show(getChildFragmentManager(), "");
                }
                return null;
            });
        }

        if (rlNewGold != null) {
            ExtKt.onClick(rlNewGold, 1000, layout -> {
                if (mActivity != null) {
                    HnSkillGoldActivity.Companion.actionStart(mActivity, 2);
                }
                return null;
            });
        }
    }

    private void initViewId(View view) {
        mRefresh = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_refresh);
        mScrollableLayout = (ScrollableViewPagerLayout) view.findViewById(com.bellenor.pangdaxingqiu.R.id.scrollable_layout);
        rvGoldMaster1 = (RecyclerView) view.findViewById(com.bellenor.pangdaxingqiu.R.id.rvGoldMaster1);
        rvGoldMaster2 = (RecyclerView) view.findViewById(com.bellenor.pangdaxingqiu.R.id.rvGoldMaster2);
        rvGoldMaster3 = (RecyclerView) view.findViewById(com.bellenor.pangdaxingqiu.R.id.rvGoldMaster3);
        mViewPager = (ViewPager) view.findViewById(com.dalriro.R.id.mViewPager);
        llRecommendHead = (LinearLayout) view.findViewById(com.bellenor.pangdaxingqiu.R.id.llRecommendHead);
        rlActiveGold = (RelativeLayout) view.findViewById(com.bellenor.pangdaxingqiu.R.id.rlActiveGold);
        rlImGold = (RelativeLayout) view.findViewById(com.bellenor.pangdaxingqiu.R.id.rlImGold);
        rlNewGold = (RelativeLayout) view.findViewById(com.bellenor.pangdaxingqiu.R.id.rlNewGold);
    }

    /**
     * The avatar rows are configured first and getHeadHeight runs last, so the header's layout
     * listener is registered after the pager and refresh frame are set up.
     */
    private void initMView() {
        mSkillBiz = new HnSkillBiz(mActivity);
        mSkillBiz.setListener(this);
        initGoldRv();
        initRv();
        initRefresh();
        getHeadHeight();
    }

    private void initRv() {
        //使用适配器
        List<HnTabCateBean> fragmentsTitle = new ArrayList<>();
        fragmentsTitle.add(new HnTabCateBean("hot", "", "-1"));

        if (mFragments.isEmpty()) {
            mFragments.add(HnSkillGoldChildFragment.Companion.newInstance(3));
        }

        // Keeps every page alive off screen; with the single page here the limit is 1.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });

        mViewPager.setCurrentItem(0);
        // Tells the scrollable layout which child supplies the inner scrolling content, so the
        // header collapses before the page list scrolls.
        mScrollableLayout.getHelper().setCurrentScrollableContainer(mFragments.get(0));
    }

    /**
     * Sets up all three avatar rows the same way. Each row gets a horizontal layout manager that
     * refuses horizontal scrolling, a decoration that overlaps the avatars, and a touch listener
     * that hands the row's touches to its container.
     */
    private void initGoldRv() {
        mHeadAdapter1 = new HnSkillGoldHeadAdapter();
        mHeadAdapter2 = new HnSkillGoldHeadAdapter();
        mHeadAdapter3 = new HnSkillGoldHeadAdapter();

        try {
            HnLinearLayoutManager manager1 = new HnLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            rvGoldMaster1.setLayoutManager(manager1);
            rvGoldMaster1.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // A negative left offset pulls each item after the first over its neighbour.
                    // For example, at 3x density -8dp is -24px, so the third avatar sits 48px
                    // further left than it would without overlap.
                    int pos = parent.getChildAdapterPosition(view);
                    if (pos > 0) {
                        //除第一个外，头像向左重叠8dp
                        outRect.left = HnUtils.dip2px(view.getContext(), -8);
                    } else {
                        outRect.left = 0;
                    }
                }
            });
            rvGoldMaster1.setAdapter(mHeadAdapter1);
            // Returns the container's own touch handling result, so pressing on the avatars acts
            // as a press on the row and reaches the click handler set in initViewListener.
            rvGoldMaster1.setOnTouchListener((v, event) -> {
                if (rlImGold != null) {
                    return rlImGold.onTouchEvent(event);
                }

                return false;
            });

            HnLinearLayoutManager manager2 = new HnLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            rvGoldMaster2.setLayoutManager(manager2);
            rvGoldMaster2.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int pos = parent.getChildAdapterPosition(view);
                    if (pos > 0) {
                        //除第一个外，头像向左重叠8dp
                        outRect.left = HnUtils.dip2px(view.getContext(), -8);
                    } else {
                        outRect.left = 0;
                    }
                }
            });
            rvGoldMaster2.setAdapter(mHeadAdapter2);
            rvGoldMaster2.setOnTouchListener((v, event) -> {
                if (rlActiveGold != null) {
                    return rlActiveGold.onTouchEvent(event);
                }

                return false;
            });

            HnLinearLayoutManager manager3 = new HnLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            rvGoldMaster3.setLayoutManager(manager3);
            rvGoldMaster3.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int pos = parent.getChildAdapterPosition(view);
                    if (pos > 0) {
                        //除第一个外，头像向左重叠8dp
                        outRect.left = HnUtils.dip2px(view.getContext(), -8);
                    } else {
                        outRect.left = 0;
                    }
                }
            });
            rvGoldMaster3.setAdapter(mHeadAdapter3);
            rvGoldMaster3.setOnTouchListener((v, event) -> {
                if (rlNewGold != null) {
                    return rlNewGold.onTouchEvent(event);
                }

                return false;
            });
        } catch (Exception e) {
        }

    }

    @Override
    public void fetchData() {
        // Before initMView has run there is no biz object, so a call that early requests nothing.
        if (mSkillBiz != null) {
            mSkillBiz.getSKillConsumerTop();
        }
    }


    @Override
    public void requestSuccess(@Nullable String requestType, String msg, Object data) {
        // Results that arrive after the activity is gone or finishing, or before the views are
        // bound, are dropped without touching the UI.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        if (mSkillBiz == null) {
            return;
        }

        if (mRefresh == null) {
            return;
        }
        // Ends the refresh animation both through refreshComplete and through
        // HnUiUtils.closeRefresh before the payload is handled, so the spinner stops even when the
        // model turns out to be null.
        refreshComplete();
        mActivity.done();

        HnUiUtils.closeRefresh(mRefresh);

        // The request type string selects the branch. Only the top-consumer response updates this
        // screen.
        if ("SkillTopConsumerTop".equals(requestType)) {
            HnSkillTopConsumerModel model = (HnSkillTopConsumerModel) data;

            if (model == null || model.getD() == null) {
                return;
            }

            // Adapters and rows are created in initGoldRv. This guard skips the update if any of
            // them is missing.
            if (rvGoldMaster1 == null || rvGoldMaster2 == null || rvGoldMaster3 == null || mHeadAdapter1 == null || mHeadAdapter2 == null || mHeadAdapter3 == null) {
                return;
            }

            // Each avatar field is a comma-separated string. For example, "a.png,b.png,c.png"
            // becomes a list of three overlapping avatars, while an empty or null string hides
            // that row. A hidden row keeps whatever list its adapter had before.
            if (TextUtils.isEmpty(model.getD().getMy_consumer_avatar())) {
                rvGoldMaster1.setVisibility(View.GONE);
            } else {
                rvGoldMaster1.setVisibility(View.VISIBLE);
                mHeadAdapter1.setList(Arrays.asList(model.getD().getMy_consumer_avatar().split(",")));
            }

            if (TextUtils.isEmpty(model.getD().getActive_consumer_avatar())) {
                rvGoldMaster2.setVisibility(View.GONE);
            } else {
                rvGoldMaster2.setVisibility(View.VISIBLE);
                mHeadAdapter2.setList(Arrays.asList(model.getD().getActive_consumer_avatar().split(",")));
            }

            if (TextUtils.isEmpty(model.getD().getNew_consumer_avatar())) {
                rvGoldMaster3.setVisibility(View.GONE);
            } else {
                rvGoldMaster3.setVisibility(View.VISIBLE);
                mHeadAdapter3.setList(Arrays.asList(model.getD().getNew_consumer_avatar().split(",")));
            }

            // Stored after the rows are updated. A null or empty value here switches the active
            // row's tap back to opening the activity.
            active_consumer_access_level_name = model.getD().getActive_consumer_access_level_name();

        } else if ("SkillGoldList".equals(requestType)) { // 金主列表

        } else if ("SkillSayHiToGold".equals(requestType)) { // 打招呼


        }
    }

    @Override
    public void requestFail(@Nullable String requestType, int code, String msg) {
        // Uses the same guards as the success path. Failure closes the refresh frame and shows a
        // non-empty server message as a bottom toast, but unlike success it does not call
        // refreshComplete or mActivity.done().
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        if (mSkillBiz == null) {
            return;
        }

        if (mRefresh == null) {
            return;
        }

        HnUiUtils.closeRefresh(mRefresh);
        if (!TextUtils.isEmpty(msg)) {
            HnToastUtils.showBottomToast(msg);
        }

        if ("SkillTopConsumerTop".equals(requestType)) {

        } else if ("SkillGoldList".equals(requestType)) { // 金主列表

        }
    }

    @Override
    public void requesting() {
    }

    /**
     * Public so callers outside this class can end the pull-to-refresh animation; it does nothing
     * before the views are bound.
     */
    public void refreshComplete() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    private void initRefresh() {
        //下拉刷新控件
        mRefresh.disableWhenHorizontalMove(true);
        // Uses refresh-only mode, and the handler below decides when a pull may begin.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull re-requests the avatar data and also asks the first pager page to reload
                // its own list.
                fetchData();
                if (mFragments != null) {
                    mFragments.get(0).pullToRefresh();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout layout, View content, View header) {
                // A pull may start only when the scrollable layout reports it can refresh and the
                // content view itself can be pulled down.
                if (mScrollableLayout.isCanPullToRefresh()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(layout, content, header);
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * The header height is only known after layout, so it is read in a global layout callback. The
     * callback removes itself after its first run, so the maximum scroll is computed once.
     */
    private void getHeadHeight() {
        if (llRecommendHead != null) {
            llRecommendHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mScrollableLayout != null) {
                        // The maximum scroll equals the header height plus 18dp, truncated to int.
                        // For example, a 300px header at 2x density gives 300 + 36 = 336.
                        mScrollableLayout.setScrollMaxY((int) (llRecommendHead.getHeight() + HnUtils.dp2px(getResources(), 18)));
                    }
                    if (llRecommendHead != null) {
                        llRecommendHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }
}

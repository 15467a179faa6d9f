/*
 * Shows live rooms as a tab pager with one child page per room category, and rebolds the selected
 * tab's title on every page change. fetchData builds the tabs at once from a category list cached
 * with Hawk under "Home_Live_Cate" if one exists, and always asks HnHomeBiz for a fresh list. The
 * answer comes back through requestSuccess or requestFail, which may rebuild the pager and rewrite
 * the cache. Visibility changes reach the current child page through pageResume and pagePause.
 * pageChildResume retries on a timer until initFragments has marked the pager ready.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.control.HnUserControl;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUiUtils;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.model.HnLiveRoomCategoryModel;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.live.LiveRoomStartSetMessageActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomSetMessageActivity;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.mine.dailog.HnHomeRoomBottomDialog;
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HnHomeLiveFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(com.bellenor.pangdaxingqiu.R.id.sliding_tab_layout)
    SlidingTabLayout mSlidingTabLayout;

    @BindView(R.id.mLoadLayout)
    HnLoadingLayout mLoadLayout;

    /**
     * Created in initView. fetchData uses it without a null check, so it relies on initView having
     * run first.
     */
    private HnHomeBiz mHomeBiz;
    /**
     * Kept parallel to mTitles: index i in each list belongs to the same category. Both are
     * cleared and refilled together in initFragments.
     */
    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();
    /**
     * Becomes true only at the end of initFragments, after the adapter is attached. Nothing in
     * this class sets it back to false.
     */
    private boolean isInitFinish = false;
    /**
     * Counts delayed retries of pageChildResume. A retry is scheduled while it is at most 3.
     * Traced from 0, the counts run 1, 2, 3, 4, so four retries are made 500 ms apart before the
     * retrying stops.
     */
    private int recyclerCount = 0;
    /**
     * Holds this fragment only through a weak reference. It is used here just to post the delayed
     * retries.
     */
    private MyHandler mHandler = new MyHandler(this);

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mHomeBiz = new HnHomeBiz(mActivity);
        mHomeBiz.setListener(this);
        // The loading overlay stays up until initFragments sets the Success state.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
    }

    /**
     * A null list still reaches the adapter code, so the result is an empty pager with the loading
     * state ended.
     */
    private void initFragments(List<HnLiveRoomCategoryModel.DBean.ListBean> list) {
        mFragments.clear();
        mTitles.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Each tab carries the type "category" with the category's name and id. The child
                // page at the same index gets the same id and type.
                mTitles.add(new HnTabCateBean("category", list.get(i).getCategory_name(), list.get(i).getCategory_id()));
                mFragments.add(HnLiveRoomChildFragment.newInstance(list.get(i).getCategory_id(), "category"));
            }
        }
        // The lists are already refilled at this point. When the fragment is detached, only the
        // pager wiring and the state change are skipped.
        if (mActivity == null || getActivity() == null) {
            return;
        }
        HnTabPagerLazyAdapter mAdapter = new HnTabPagerLazyAdapter(getChildFragmentManager(), mFragments, mTitles);
        // Setting the limit to the page count keeps every category page alive. For example, with 5
        // categories all 5 stay attached when swiping.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(mAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        setCheckTitle(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCheckTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set before the Success state so that pageChildResume can forward to the current page
        // from now on.
        isInitFinish = true;
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
    }


    /**
     * Makes the tab at currentPosition bold and every other tab normal. For example, with 3 tabs
     * and position 1, tab 1 becomes bold and tabs 0 and 2 become normal. Any exception in the loop
     * is swallowed.
     */
    private void setCheckTitle(int currentPosition) {
        if (mActivity == null || mSlidingTabLayout == null) {
            return;
        }
        try {
            for (int i = 0; i < mTitles.size(); i++) {
                if (i == currentPosition) {
                    setTabTextStateTitle(currentPosition, true, mSlidingTabLayout);
                } else {
                    setTabTextStateTitle(i, false, mSlidingTabLayout);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Any exception from looking up or styling the title view is caught, so a position with no tab
     * view becomes a no-op.
     */
    protected void setTabTextStateTitle(int position, boolean isSelect, SlidingTabLayout tabLayout) {
        if (tabLayout == null) {
            return;
        }
        try {
            TextView textView = tabLayout.getTitleView(position);
            textView.setTypeface(isSelect ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        } catch (Exception e) {
        }
    }

    @Override
    public void fetchData() {
        // The cached object is the DBean that requestSuccess stores, so the casts below assume
        // that type.
        Object obj = Hawk.get("Home_Live_Cate", null);
        if (obj != null && ((HnLiveRoomCategoryModel.DBean) obj).getList() != null && !((HnLiveRoomCategoryModel.DBean) obj).getList().isEmpty()) {
            initFragments(((HnLiveRoomCategoryModel.DBean) obj).getList());
            // requestSuccess rebuilds the tabs only when refreshFlag is "Y". Otherwise the result only
            // refreshes the cache, so the tabs already built from it are kept.
            mHomeBiz.getLiveRoomCategory(false);
        } else {
            // With no usable cache nothing has been built yet, so the tabs can only come from this
            // request's result or from its failure path.
            mHomeBiz.getLiveRoomCategory(true);
        }
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_home_live;
    }

    @Override
    public void requesting() {
        // Puts the loading overlay back whenever HnHomeBiz reports that a request has started.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
    }

    @Override
    public void requestSuccess(String requestKey, String refreshFlag, Object object) {
        // Callbacks that arrive after the host activity is gone or finishing are dropped.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if ("LiveRoom_Category".equals(requestKey)) {
            // The cast relies on the "LiveRoom_Category" key always carrying an
            // HnLiveRoomCategoryModel.
            HnLiveRoomCategoryModel model = (HnLiveRoomCategoryModel) object;
            // A missing or empty list never overwrites the cache. With refreshFlag "Y", an empty pager is
            // still built, so the loading state ends.
            if (model.getD() != null && model.getD().getList() != null && !model.getD().getList().isEmpty()) {
                if ("Y".equals(refreshFlag)) {
                    initFragments(model.getD().getList());
                }
                // The cache is written on every non-empty result, whether or not the tabs were
                // rebuilt, so the next fetchData starts from this list.
                Hawk.put("Home_Live_Cate", model.getD());
            } else if ("Y".equals(refreshFlag)) {
                initFragments(null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void requestFail(String requestKey, int code, String refreshFlag) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Without "Y" the tabs built from the cache stay as they are. With "Y" an empty pager is
        // built so the loading state ends.
        if ("LiveRoom_Category".equals(requestKey) && "Y".equals(refreshFlag)) {
            initFragments(null);
        }
    }

    /**
     * Every path that opens a room screen first checks for a bound phone, and otherwise opens the
     * bind-phone hint. Users without an organization skip the dialog and go straight to live-room
     * setup.
     */
    private void showBottomDialog() {
        if (!HnUserControl.getInstance().isUserHaveOrganization()) {
            if (HnUserControl.getInstance().isHavePhone()) {
                LiveRoomStartSetMessageActivity.luncher(mActivity, "");
            } else {
                HnBindPhoneHintActivity.luncher(mActivity, HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.create_room_need_bind_phone));
            }
            return;
        }
        HnHomeRoomBottomDialog
                .newInstance()
                .setOnItemClickListener(new HnHomeRoomBottomDialog.OnItemClickListener() {
                    @Override
                    public void onPartyRoomClick() {
                        if (HnUserControl.getInstance().isHavePhone()) {
                            // A room id of "0" opens room setup. Any other id opens that room
                            // directly, passing the user's own id.
                            if ("0".equals(HnUserControl.getInstance().getUserRoomId())) {
                                HnRoomSetMessageActivity.luncher(mActivity, "");
                            } else {
                                HnRoomEnterActivity.luncher(mActivity, HnUserControl.getInstance().getUserRoomId(), false,
                                        HnUserControl.getInstance().getUserId(), null);
                            }
                        } else {
                            HnBindPhoneHintActivity.luncher(mActivity, HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.create_room_need_bind_phone));
                        }
                    }

                    @Override
                    public void onMyLiveRoomClick() {
                        if (HnUserControl.getInstance().isHavePhone()) {
                            LiveRoomStartSetMessageActivity.luncher(mActivity, HnUserControl.getInstance().getOwnerLiveRoomId());
                        } else {
                            HnBindPhoneHintActivity.luncher(mActivity, HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.create_room_need_bind_phone));
                        }
                    }
                }).
                show(getFragmentManager(), "bottomPop");
    }

    /**
     * Visibility changes are turned into pageResume or pagePause, which are forwarded to the
     * current category page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        HnLogUtils.e("HnHomeLiveFragment", "setUserVisibleHint：" + isVisibleToUser);
        if (isVisibleToUser) {
            pageResume();
        } else {
            pagePause();
        }
    }

    public void pageResume() {
        // Takes a fresh tracking string from HnTracking each time the page becomes visible.
        random = HnTracking.INSTANCE.getRandomStr();
        pageChildResume();
    }

    public void pagePause() {
        // Guards the cast below against an empty pager, where the current item is 0 but the list
        // has no entries.
        if (mViewPager == null || mViewPager.getCurrentItem() >= mFragments.size()) {
            return;
        }
        // The cast holds because initFragments only adds HnLiveRoomChildFragment instances.
        HnLiveRoomChildFragment fragment = (HnLiveRoomChildFragment) mFragments.get(mViewPager.getCurrentItem());
        fragment.pagePause();
    }

    /**
     * The fragment is referenced only weakly, so a pending message does not keep it strongly
     * reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<HnHomeLiveFragment> reference;

        MyHandler(HnHomeLiveFragment fragment) {
            this.reference = new WeakReference<>(fragment);
        }
    }

    public void pageChildResume() {
        // Forwards to the current child page only once initFragments has finished and the current
        // index is inside mFragments.
        if (isInitFinish && mViewPager != null && mViewPager.getCurrentItem() < mFragments.size()) {
            HnLiveRoomChildFragment fragment = (HnLiveRoomChildFragment) mFragments.get(mViewPager.getCurrentItem());
            fragment.pageResume();
            return;
        }
        // Pages not ready yet: retry a few times with a short delay
        if (recyclerCount <= 3) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerCount++;
                    pageChildResume();
                }
            }, 500);
        }
    }

    public void showGuide() {
        if (mViewPager != null) {
            int position = mViewPager.getCurrentItem();
            int size = mFragments.size();
        }
    }
}

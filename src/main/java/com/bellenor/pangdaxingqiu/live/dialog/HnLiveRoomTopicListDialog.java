/*
 * Bottom dialog that loads the live room's topic categories and shows one page per category in a
 * ViewPager, with a sliding tab strip above it. newInstance puts the room id in the arguments, and
 * onCreateView reads it back, inflates the layout, shows the loading state and calls initVp.
 * initVp asks HnRoomTopicBiz for the categories. On success it rebuilds the shared title and
 * fragment lists, then connects the adapter, tab strip and page listener; on failure it shows a
 * toast and dismisses. The window starts at half the display height in onCreateDialog and is set
 * to 80% in onResume.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.seldarel.bean.HnTabCateBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomTopicBiz;
import com.bellenor.pangdaxingqiu.live.bean.topic.HnRoomTopicCategoryModel;
import com.bellenor.pangdaxingqiu.live.fragment.HnLiveRoomTopicListFragment;
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 房间话题列表
 */
public class HnLiveRoomTopicListDialog extends AppCompatDialogFragment {
    /**
     * Holds the instance most recently built by newInstance; each call overwrites it.
     */
    private static HnLiveRoomTopicListDialog dialog;
    private BaseActivity mActivity;
    private ViewPager mViewPager;
    /*标题*/
    private List<HnTabCateBean> mTitles = new ArrayList<>();
    /*碎片*/
    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();
    /*顶部指示器*/
    private SlidingTabLayout mSlidTab;
    /**
     * 直播间ID
     */
    private String mRoomId;
    /*loading*/
    private HnLoadingLayout mLoadingLayout;
    private HnRoomTopicBiz mTopicBiz;

    /**
     * Builds a new dialog on every call and passes the room id through the arguments Bundle, so
     * the id survives if the fragment is re-created.
     */
    public static HnLiveRoomTopicListDialog newInstance(String roomId) {
        dialog = new HnLiveRoomTopicListDialog();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // mRoomId stays null when no arguments were set, and it is copied into every tab title
            // built in initVp.
            mRoomId = getArguments().getString("roomId");
        }
        mTopicBiz = new HnRoomTopicBiz();
        View view = View.inflate(mActivity, R.layout.dialog_live_room_topic_list, null);
        mViewPager = view.findViewById(com.dalriro.R.id.mViewPager);
        mSlidTab = view.findViewById(com.daliwangluo.voiceapp.R.id.mSlidTab);
        mLoadingLayout = view.findViewById(com.hn.library.R.id.loading);
        // The layout starts in the loading state; the reload listener returns to loading and runs
        // initVp again.
        mLoadingLayout.setStatus(HnLoadingLayout.Loading);
        mLoadingLayout.setEmptyText("暂无数据~");
        mLoadingLayout.setOnReloadListener(v -> {
            mLoadingLayout.setStatus(HnLoadingLayout.Loading);
            initVp();
        });
        initVp();
        return view;
    }

    /**
     * 初始化viewpager
     */
    private void initVp() {
        // Skips the request when called before onCreate has stored the activity, or before
        // onCreateView has created the biz object.
        if (mActivity == null || getActivity() == null || mTopicBiz == null) {
            return;
        }
        mTopicBiz.getRoomTopicCategory(new BaseRequestStateListener() {
            @Override
            public void requesting() {

            }

            @Override
            public void requestSuccess(String type, String msg, Object obj) {
                // The response can arrive after the dialog was dismissed, so views are only
                // touched while the fragment is still added and the activity is alive.
                if (mActivity == null || getActivity() == null || mActivity.isFinishing() || !isAdded()) {
                    return;
                }
                // The status becomes Success before the data is checked, so a missing or empty
                // list leaves a visible but tab-less pager.
                mLoadingLayout.setStatus(HnLoadingLayout.Success);
                HnRoomTopicCategoryModel data = (HnRoomTopicCategoryModel) obj;
                if (data == null || data.getD() == null || data.getD().getList() == null || data.getD().getList().size() <= 0) {
                    return;
                }
                // Clearing first keeps a reload from appending duplicate tabs to the lists that
                // the adapter reads.
                mTitles.clear();
                mFragments.clear();
                for (int i = 0; i < data.getD().getList().size(); i++) {
                    // Titles and fragments are added in pairs, so index i of each list refers to
                    // the same category.
                    mTitles.add(new HnTabCateBean(mRoomId, data.getD().getList().get(i).getRoom_topic_category_title()
                            , data.getD().getList().get(i).getRoom_topic_category_id()));
                    mFragments.add(HnLiveRoomTopicListFragment.newInstance());
                }
                HnTabPagerLazyAdapter pagerStateAdapter = new HnTabPagerLazyAdapter(getChildFragmentManager(),
                        mFragments, mTitles);
                // The limit equals the page count (four categories gives a limit of 4), so pages
                // are kept instead of being destroyed when the user swipes away.
                mViewPager.setOffscreenPageLimit(mFragments.size());
                mViewPager.setAdapter(pagerStateAdapter);
                mSlidTab.setViewPager(mViewPager);
                mViewPager.setCurrentItem(0);
                // The first tab is styled directly because the page listener is only added
                // afterwards and would not fire for the initial item.
                setCheckTitle(0);
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        setCheckTitle(position);
                    }
                });
            }

            @Override
            public void requestFail(String type, int errorCode, String msg) {
                if (mActivity == null || mActivity.isFinishing() || !isAdded()) {
                    return;
                }
                // On failure the server message is shown and the whole dialog closes, rather than
                // switching to the reload state.
                HnToastUtils.showCenterToast(msg);
                dismissAllowingStateLoss();
            }
        });
    }

    //设置默认titlel 同时dialog tab布局下标跟viewpaper同步
    private void setCheckTitle(int mPostion) {
        // Returns when the tab strip is not yet bound, for example if called before onCreateView.
        if (mActivity == null || mSlidTab == null) {
            return;
        }
        try {
            // Styles every tab on each call: with 3 tabs and position 1, tab 1 is checked and tabs
            // 0 and 2 are reset to normal. Any exception from the tab strip is caught and printed.
            for (int i = 0; i < mTitles.size(); i++) {
                if (i == mPostion) {
                    setTabTextStateTitle(mPostion, true);
                } else {
                    setTabTextStateTitle(i, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast assumes the tab title view sits inside a RelativeLayout; if it has no params,
     * wrap-content params are created. Every tab gets a 16dp right margin.
     */
    protected void setTabTextStateTitle(int index, boolean isCheck) {
        if (mSlidTab == null) {
            return;
        }
        TextView textView = mSlidTab.getTitleView(index);
        if (textView != null) {
            RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            if (relativeLayout == null) {
                relativeLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            relativeLayout.rightMargin = HnUtils.dip2px(mActivity, 16f);
            textView.setLayoutParams(relativeLayout);
            if (isCheck) {
                // The checked tab gets 8dp horizontal and 4dp vertical padding, the check
                // background and bold text; unchecked tabs lose all three.
                textView.setPadding(HnUtils.dip2px(mActivity, 8f), HnUtils.dip2px(mActivity, 4f), HnUtils.dip2px(mActivity, 8f), HnUtils.dip2px(mActivity, 4f));
                textView.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_live_room_topic_tab_check));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                textView.setPadding(HnUtils.dip2px(mActivity, 0f), HnUtils.dip2px(mActivity, 0f), HnUtils.dip2px(mActivity, 0f), HnUtils.dip2px(mActivity, 0f));
                textView.setBackground(null);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resizes on each resume to full display width and 80% of display height, for example
        // 1600px on a 2000px-tall display, which replaces the 50% set in initDialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(mActivity.getWindowManager().getDefaultDisplay().getWidth()
                    , (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.8));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return initDialog();
    }

    private Dialog initDialog() {
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        // When onCreateDialog runs, getView() is usually still null, so this branch is normally
        // skipped and the fragment attaches the view returned by onCreateView.
        if (getView() != null) {
            dialog.setContentView(getView());
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // Half the display height, for example 1000px on a 2000px display.
        lp.height = (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.5);
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removing this fragment first lets show be called again while it is still added;
            // commitAllowingStateLoss and the catch keep a late call from crashing.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

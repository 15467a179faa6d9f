/*
 * Shows a bottom dialog with two ranking pages for one room, switched by a segmented tab bar.
 * newInstance stores roomId and isHost in the arguments, and onCreateView reads them and builds
 * both HnLiveRoomRankFragment pages. The tab bar and the ViewPager keep each other's selection in
 * step. initDialog sets bottom gravity and half-screen height when the dialog is created, and
 * onResume then resizes the window to full width and 70% of the display height. show removes this
 * fragment before showing it again.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hn.library.base.BaseActivity;
import com.hn.library.tab.SegmentTabLayout;
import com.hn.library.tab.listener.OnTabSelectListener;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.fragment.HnLiveRoomRankFragment;

import java.util.ArrayList;

/**
 * 直播间排行榜
 */
public class HnLiveRoomRankDialog extends AppCompatDialogFragment {

    /**
     * Holds the instance most recently built by newInstance and is shared by all instances.
     */
    private static HnLiveRoomRankDialog dialog;

    /**
     * Order and count must match the pages added in initViewPager, because the adapter takes its
     * count and titles from this array but its pages from mFragments.
     */
    private String[] mTitles = {"本场榜", "本周榜"};

    private BaseActivity mActivity;

    private SegmentTabLayout mSlidTitleTab;
    private ViewPager mViewPager;

    private ArrayList<Fragment> mFragments;

    private String roomId;
    private boolean isHost;
    private LinearLayout mLlBg;

    public static HnLiveRoomRankDialog newInstance(String roomId, boolean isHost) {
        dialog = new HnLiveRoomRankDialog();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putBoolean("isHost", isHost);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host activity is a BaseActivity; any other host throws ClassCastException
        // here.
        mActivity = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments, roomId stays null and isHost stays false for both pages.
        if (getArguments() != null) {
            roomId = getArguments().getString("roomId");
            isHost = getArguments().getBoolean("isHost");
        }
        View view = View.inflate(mActivity, R.layout.dialog_live_room_rank, null);
        mLlBg = view.findViewById(R.id.mLlBg);
        mSlidTitleTab = view.findViewById(R.id.mSlidTitleTab);
        mViewPager = view.findViewById(R.id.mViewPager);
        initViewPager();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces the half height set in initDialog; for example, a display 2000 px tall gives a
        // window 1400 px tall.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(mActivity.getWindowManager().getDefaultDisplay().getWidth(), (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.7));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return initDialog();
    }

    private void initViewPager() {
        mFragments = new ArrayList<>();
        mFragments.add(HnLiveRoomRankFragment.newInstance(roomId, "day", isHost));
        mFragments.add(HnLiveRoomRankFragment.newInstance(roomId, "week", isHost));

        // A limit of 2 keeps both pages alive, so switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(mTitles.length);

        // The child fragment manager ties the lifecycle of the pages to this dialog rather than to
        // the activity.
        mViewPager.setAdapter(new PagerAdapter(getChildFragmentManager()));
        mSlidTitleTab.setTabData(mTitles);
        mViewPager.setCurrentItem(0);
        mSlidTitleTab.setCurrentTab(0);

        mSlidTitleTab.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // The tab drives the pager here, and onPageSelected below drives the tab, so a tap
                // or a swipe keeps both in sync.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mSlidTitleTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置样式
     */
    private Dialog initDialog() {
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        // The content view is set only when a view already exists; otherwise only the window's
        // shape is set here.
        if (getView() != null) {
            dialog.setContentView(getView());
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // Half of the display height, replaced later in onResume.
        params.height = (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.5);
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removing this fragment first lets show be called again on an instance that was
            // already added; any exception is printed and the dialog is not shown.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }

}

/*
 * Hosts a ranking screen whose tab strip and view pager show three or four child ranking pages and
 * keep them in step. initView reads the "position" and "id" arguments, so both must be set before
 * the view is built. fetchData then builds the child list and the matching titles and wires up the
 * pager. The inner adapter hands each child its arguments the first time the pager asks for that
 * page.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.all;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.tab.SegmentTabLayout;
import com.hn.library.tab.listener.OnTabSelectListener;
import com.hn.library.utils.HnUiUtils;

import java.util.ArrayList;
import java.util.List;

public class HnRoomRankFragment extends HnViewPagerBaseFragment {

    @BindView(R.id.mSlidTab)
    SegmentTabLayout mSlidTab;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mVp)
    ViewPager mVp;

    /**
     * Starts empty, so getCount returns zero until fetchData fills it; its length sets the page
     * count and must equal the size of mFragments.
     */
    private String[] mTitles = new String[]{};
    private List<HnViewPagerBaseFragment> mFragments;

    private boolean mIsRich = false;
    private String mRoomId;

    public static HnRoomRankFragment newInstance(String roomId) {
        return new HnRoomRankFragment( );
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here. A missing "position" key defaults to 0, which
        // leaves mIsRich false; for example, position 2 sets it true, and so does any other
        // non-zero value.
        int position = getArguments( ).getInt("position",0);
        if (position==0){
            mIsRich = false;
        }else {
            mIsRich = true;
        }

        mRoomId = getArguments( ).getString("id");
    }

    @Override
    public void fetchData() {
        mFragments = new ArrayList<>();
        mFragments.add(HnRoomRankChildFragment.newInstance( ));
        mFragments.add(HnRoomRankChildFragment.newInstance( ));
        mFragments.add(HnRoomRankChildFragment.newInstance( ));
        // A real room id adds the last-week title and a fourth child together, so both lists stay
        // the same length: "12" gives four pages, while null, "" or "0" give three.
        if (!TextUtils.isEmpty(mRoomId) && !"0".equals(mRoomId)){
            mTitles = new String[]{HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.day_rank), "昨日",
                    HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.week_rank), "上周"};
            mFragments.add(HnRoomRankChildFragment.newInstance( ));
        }else {
            mTitles = new String[]{HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.day_rank), "昨日",
                    HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.week_rank)};
        }

        mSlidTab.setTabData(mTitles);
        // Setting the limit to the page count keeps every child alive, so swiping back does not
        // rebuild a page.
        mVp.setOffscreenPageLimit(mTitles.length);
        mVp.setAdapter(new PagerAdapter(getChildFragmentManager( )));
        mSlidTab.setCurrentTab(0);
        mVp.setCurrentItem(0);

        // This tab listener and the page listener below mirror each other, so tapping a tab and
        // swiping the pager leave both widgets on the same index.
        mSlidTab.setOnTabSelectListener(new OnTabSelectListener( ) {
            @Override
            public void onTabSelect(int position) {
                mVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener( ) {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mSlidTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_room_rank;
    }

    class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets type "day", 1 "yesterday", 2 "week" and 3 "lastweek", and every page
            // also carries the room id and the rich flag.
            Fragment f = mFragments.get(position);
            Bundle b = new Bundle( );
            b.putString("roomId", mRoomId);
            switch (position) {
                case 0:
                    b.putString("type", "day");
                    break;
                case 1:
                    b.putString("type", "yesterday");
                    break;
                case 2:
                    b.putString("type", "week");
                    break;
                case 3:
                    b.putString("type", "lastweek");
                    break;
                default:break;
            }
            b.putBoolean("isRich",mIsRich);
            f.setArguments(b);
            return f;
        }
    }
}

/*
 * Shows two tab pages of HnConfessionWallCateFragment, keyed my_send and my_get, under a sliding
 * tab strip with a back button. All setup happens in onCreateNew through initViewPager, and
 * getInitData does nothing.
 */
package com.bellenor.pangdaxingqiu.ui.wall.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.tab.listener.OnTabSelectListener;
import com.seldarel.bean.HnTabCateBean;
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter;
import com.bellenor.pangdaxingqiu.ui.wall.fragment.HnConfessionWallCateFragment;

import java.util.ArrayList;
import java.util.List;

public class HnConfessionWallMineActivity extends BaseActivity {

	@BindView(R.id.mSlidTab)
	SlidingTabLayout mSlidTab;
	@BindView(com.dalriro.R.id.mViewPager)
	ViewPager mViewPager;

	/**
	 * mTitles and mFragments are parallel: tab i shows fragment i.
	 */
	private List<HnTabCateBean> mTitles = new ArrayList<>();
	private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();

	@Override
	public int getContentViewId() {
		return com.bellenor.pangdaxingqiu.R.layout.activity_confession_wall_mine;
	}

	@Override
	public void onCreateNew(Bundle savedInstanceState) {
		this.setShowBack(true);
		this.setTitle(com.bellenor.pangdaxingqiu.R.string.my);

		initViewPager();
	}

	@Override
	public void getInitData() {

	}

	/**
	 * Appends without clearing, so it must run only once per activity instance, as it does from
	 * onCreateNew.
	 */
	private void initViewPager() {
		mTitles.add(new HnTabCateBean("my_send", "我的表白", "my_send"));
		mTitles.add(new HnTabCateBean("my_get", "收到的表白", "my_get"));

		mFragments.add(HnConfessionWallCateFragment.newInstance());
		mFragments.add(HnConfessionWallCateFragment.newInstance());

		HnTabPagerLazyAdapter hnTabAdapter = new HnTabPagerLazyAdapter(getSupportFragmentManager(), mFragments, mTitles);
		// The offscreen limit equals the tab count (2), which keeps both pages alive.
		mViewPager.setOffscreenPageLimit(mTitles.size());
		mViewPager.setAdapter(hnTabAdapter);
		mSlidTab.setViewPager(mViewPager);
		// The tab selection callbacks do nothing; switching pages is left to the strip and pager
		// link set just above.
		mSlidTab.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
			}

			@Override
			public void onTabReselect(int position) {
			}
		});
	}
}

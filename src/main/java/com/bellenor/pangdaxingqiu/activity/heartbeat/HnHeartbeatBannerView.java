/*
 * Hosts a single ViewPager filling the layout and leaves the card adapter to subclasses. setPages
 * asks createAdapter for a new adapter, passes it to attach and re-registers the stored page
 * listeners. Auto-paging runs on a main-thread Handler: start posts mTurn after mDelayedTime, each
 * run moves one page forward with wraparound and reposts itself, and pause removes it. The click
 * listener is read when setPages builds the adapter, so set it before calling setPages.
 */
package com.bellenor.pangdaxingqiu.activity.heartbeat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seldarel.model.HnHeartbeatCardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 心动卡片的横滑轮播：一个 ViewPager，卡片页由子类的 adapter 做；可自动翻页（start / pause）。
 */
public abstract class HnHeartbeatBannerView<A extends PagerAdapter> extends RelativeLayout {

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    protected final ViewPager mViewPager;
    private A mAdapter;
    private BannerPageClickListener mBannerPageClickListener;
    /**
     * Kept so setPages can re-register them after the adapter is replaced.
     */
    private final List<ViewPager.OnPageChangeListener> mPageChangeListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mDelayedTime = 3000;
    private boolean mRunning;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            // Stops reposting when paused, before any pages are set, or with fewer than two pages.
            if (!mRunning || mAdapter == null || mAdapter.getCount() < 2) return;
            // Wraps back to the first page: with 3 pages, item 2 becomes (2+1)%3 = 0.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mAdapter.getCount());
            mHandler.postDelayed(this, mDelayedTime);
        }
    };

    public HnHeartbeatBannerView(Context context) {
        this(context, null);
    }

    public HnHeartbeatBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // A view id lets the framework save and restore the pager's state with the rest of the
        // hierarchy.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 子类建自己的卡片 adapter 并接到 ViewPager 上 */
    protected abstract A createAdapter(List<HnHeartbeatCardModel.Card> datas, boolean isSuper, BannerPageClickListener listener);

    protected abstract void attach(A adapter, ViewPager viewPager);

    public void setPages(List<HnHeartbeatCardModel.Card> datas, boolean isSuper) {
        if (datas == null) return;
        // Takes the click listener as it is at this moment; a later setBannerPageClickListener
        // does not reach this adapter.
        mAdapter = createAdapter(datas, isSuper, mBannerPageClickListener);
        attach(mAdapter, mViewPager);
        // Removing before adding keeps each stored listener registered exactly once on the pager.
        for (ViewPager.OnPageChangeListener l : mPageChangeListeners) {
            mViewPager.removeOnPageChangeListener(l);
            mViewPager.addOnPageChangeListener(l);
        }
    }

    public A getAdapter() {
        return mAdapter;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mBannerPageClickListener = listener;
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListeners.add(listener);
        mViewPager.addOnPageChangeListener(listener);
    }

    /** 这里没有指示点，留着给调用方关掉 */
    public void setIndicatorVisible(boolean visible) {
    }

    /**
     * Used from the next post onward; a page turn already waiting keeps its old delay.
     */
    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    public void start() {
        // Clearing first keeps at most one mTurn queued, so repeated start calls do not speed up
        // paging.
        pause();
        mRunning = true;
        mHandler.postDelayed(mTurn, mDelayedTime);
    }

    public void pause() {
        mRunning = false;
        mHandler.removeCallbacks(mTurn);
    }
}

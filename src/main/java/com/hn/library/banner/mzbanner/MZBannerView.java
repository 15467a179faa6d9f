/*
 * Wraps a ConvenientBanner that fills this layout and adapts the MZ-style holder API to it.
 * setPages turns the holder creator into a page factory. Indicator settings are pushed to the
 * inner banner each time they change. start and pause forward to its turning calls, using the
 * stored delay.
 */
package com.hn.library.banner.mzbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.banner.mzbanner.holder.MZHolderCreator;
import com.hn.library.banner.mzbanner.holder.MZViewHolder;

import java.util.List;

/**
 * 循环自动轮播（MZ 风格接口）：setPages 给数据和页面，start/pause 控制自动翻页
 */
public class MZBannerView<T> extends RelativeLayout {

    /** 点击第 position 页（数据下标） */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ConvenientBanner<T> mBanner;
    private BannerPageClickListener mPageClickListener;
    private int[] mIndicatorRes;
    private boolean mIndicatorVisible = true;
    /**
     * Read only when start is called, so changing it while pages are turning takes effect on the
     * next start.
     */
    private int mDelayedTime = 3000;

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBanner = new ConvenientBanner<>(context);
        addView(mBanner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPages(List<T> datas, MZHolderCreator mzHolderCreator) {
        // create builds a fresh holder for each page and keeps it in the view's tag, so every page
        // view carries its own holder.
        mBanner.setPages(new ConvenientBanner.PageFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public View create(ViewGroup parent) {
                MZViewHolder<T> holder = mzHolderCreator.createViewHolder();
                View view = holder.createView(parent.getContext());
                view.setTag(holder);
                return view;
            }

            // bind reads back the holder stored by create, fills it with datas.get(position),
            // where position is a data index, and replaces the page's click listener.
            @SuppressWarnings("unchecked")
            @Override
            public void bind(View page, int position) {
                ((MZViewHolder<T>) page.getTag()).onBind(page.getContext(), position, datas.get(position));
                // The listener field is read at click time, so a listener set after setPages still
                // receives clicks, with the position bound to this page.
                page.setOnClickListener(v -> {
                    if (mPageClickListener != null) {
                        mPageClickListener.onPageClick(v, position);
                    }
                });
            }
        }, datas);
        // Reapplies the stored indicator images and visibility after the pages are set.
        applyIndicator();
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mPageClickListener = listener;
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorVisible = visible;
        applyIndicator();
    }

    /** 圆点图片：未选中、选中 */
    public void setIndicatorRes(int unSelectRes, int selectRes) {
        mIndicatorRes = new int[]{unSelectRes, selectRes};
        applyIndicator();
    }

    private void applyIndicator() {
        // With no images set, only visibility is pushed and the indicator images are left
        // unchanged.
        if (mIndicatorRes != null) {
            mBanner.setPageIndicator(mIndicatorRes);
        }
        mBanner.setPointViewVisible(mIndicatorVisible);
    }

    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    public void start() {
        mBanner.startTurning(mDelayedTime);
    }

    public void pause() {
        mBanner.stopTurning();
    }

    public int getCurrentItem() {
        return mBanner.getCurrentItem();
    }
}

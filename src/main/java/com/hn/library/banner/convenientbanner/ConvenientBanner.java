/*
 * Banner built from a ViewPager and a row of indicator dots inside a RelativeLayout. With looping
 * on and more than one item, the adapter reports size × 1000 pages and starts in the middle. Raw
 * positions map to data items by position % size, leaving at least 500 cycles to swipe in either
 * direction. Every page change updates the dots and forwards the data index. Pages come from a
 * PageFactory, either passed in directly or wrapped around CBViewHolderCreator and Holder. Auto
 * turning posts mAdSwitchTask on the view's handler; once startTurning has been called, a touch
 * pauses it and lifting the finger restarts it.
 */
package com.hn.library.banner.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hn.library.banner.convenientbanner.holder.CBViewHolderCreator;
import com.hn.library.banner.convenientbanner.holder.Holder;
import com.hn.library.banner.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环轮播：多于一页时可无限左右滑，startTurning 后自动翻页，底部圆点指示当前页
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /** 数据里放这个值表示“没有图片”，页面显示本地占位图 */
    public static final String NO_IMAGE = "NO_IMAGE";

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** 生成并填充一页 */
    public interface PageFactory {
        View create(ViewGroup parent);

        void bind(View page, int position);
    }

    /**
     * Multiplier for the fake page count, with the start page at size × 500; for example, 3 items
     * give 3000 pages starting at 1500, which maps to item 0.
     */
    private static final int LOOP_TIMES = 1000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<ImageView> mPoints = new ArrayList<>();
    /**
     * The caller's list is stored without copying, so changes to it reach the pages only after
     * notifyDataSetChanged.
     */
    private List<T> mDatas = new ArrayList<>();
    private PageFactory mFactory;
    /**
     * Holds {unselected, selected} drawable ids; null means no dots.
     */
    private int[] mPageIndicatorId;
    private OnItemClickListener mOnItemClickListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private long mAutoTurningTime = 3000;
    /**
     * True while the switch task is scheduled.
     */
    private boolean mTurning;
    /**
     * Set by startTurning, after which touches may pause and resume turning.
     */
    private boolean mCanTurn;
    /**
     * Looping is requested; isLoop also needs more than one item.
     */
    private boolean mCanLoop = true;

    private final Runnable mAdSwitchTask = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling when turning is off or there is at most one item.
            if (mTurning && getCount() > 1) {
                // Steps the raw pager index by 1. In loop mode the modulo maps this back into the
                // data; without looping, ViewPager clamps the index and stays on the last page.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                postDelayed(this, mAutoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // A generated id lets the pager save its state and keeps it unique among several banners.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        // Sits 10 dp above the bottom edge by default; setPageIndicatorAndBottomMargin overrides
        // this in px.
        lp.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Converts the raw pager position to a data index before the dots and the outside
                // listener see it.
                int real = getRealPosition(position);
                updatePoints(real);
                if (mOnPageChangeListener != null) {
                    // Only onPageSelected is forwarded, with the data index; the outside
                    // listener's scroll and state callbacks are never called from here.
                    mOnPageChangeListener.onPageSelected(real);
                }
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        return setPages(new PageFactory() {
            @Override
            public View create(ViewGroup parent) {
                // Inflated without attaching, because instantiateItem adds the page to the
                // container itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(holderCreator.getLayoutId(), parent, false);
                // The Holder is kept in the view tag so that bind can find it again.
                view.setTag(holderCreator.createHolder(view));
                return view;
            }

            // The tag here always holds the value that createHolder returned in create.
            @SuppressWarnings("unchecked")
            @Override
            public void bind(View page, int position) {
                ((Holder<T>) page.getTag()).updateUI(mDatas.get(position));
            }
        }, datas);
    }

    public ConvenientBanner<T> setPages(PageFactory factory, List<T> datas) {
        mFactory = factory;
        // A null list becomes an empty one, which gives an adapter with zero pages.
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
        return this;
    }

    /** 数据变了后刷新页面和圆点，回到第一页 */
    public void notifyDataSetChanged() {
        // A fresh adapter makes the pager drop all old pages and read the new count.
        mViewPager.setAdapter(new LoopAdapter());
        // Rebuilds the dots for the new size when an indicator was set earlier.
        if (mPageIndicatorId != null) {
            setPageIndicator(mPageIndicatorId);
        }
        int size = mDatas.size();
        // The middle of the fake range is a multiple of size, so it shows item 0; for example, 4
        // items start at page 2000.
        mViewPager.setCurrentItem(isLoop() ? size * (LOOP_TIMES / 2) : 0, false);
        updatePoints(0);
    }

    private boolean isLoop() {
        // A single item never loops, so one page cannot be swiped.
        return mCanLoop && mDatas.size() > 1;
    }

    private int getCount() {
        return mDatas.size();
    }

    int getRealPosition(int position) {
        int size = mDatas.size();
        // Empty data maps to 0, which avoids a modulo by zero; for example, raw 2001 with 4 items
        // is item 1.
        return size == 0 ? 0 : position % size;
    }

    /** 当前页的数据下标 */
    public int getCurrentItem() {
        return getRealPosition(mViewPager.getCurrentItem());
    }

    public void setCurrentItem(int position) {
        // base is the raw index of item 0 in the current cycle, so the jump stays near the current
        // place; for example, raw 2003 with 4 items gives base 2000, and setCurrentItem(1) goes to
        // 2001 without animation.
        int base = mViewPager.getCurrentItem() - getCurrentItem();
        mViewPager.setCurrentItem(base + position, false);
    }

    /** 圆点图片：{未选中, 选中} */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorId) {
        mPageIndicatorId = pageIndicatorId;
        mIndicator.removeAllViews();
        mPoints.clear();
        // With zero or one item no dots are drawn, but the ids stay stored so that
        // notifyDataSetChanged can add dots later.
        if (pageIndicatorId == null || mDatas.size() <= 1) {
            return this;
        }
        int pad = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(pad, 0, pad, 0);
            point.setImageResource(pageIndicatorId[0]);
            mIndicator.addView(point);
            mPoints.add(point);
        }
        // Lights the dot for the item currently shown.
        updatePoints(getCurrentItem());
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAndBottomMargin(int[] pageIndicatorId, int bottomMargin) {
        setPageIndicator(pageIndicatorId);
        // Relies on the RelativeLayout params the constructor gave mIndicator.
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        lp.bottomMargin = bottomMargin;
        mIndicator.setLayoutParams(lp);
        return this;
    }

    private void updatePoints(int real) {
        if (mPageIndicatorId == null) {
            return;
        }
        for (int i = 0; i < mPoints.size(); i++) {
            // Index 1 is the selected image and index 0 the unselected one; for example, real 2 of
            // 4 lights only the third dot.
            mPoints.get(i).setImageResource(mPageIndicatorId[i == real ? 1 : 0]);
        }
    }

    /** 圆点的水平位置，margin 为距左/右边的距离(px) */
    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align, int margin) {
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        // All three horizontal rules and both margins are cleared first, so switching alignment
        // never keeps an old rule or margin.
        lp.removeRule(ALIGN_PARENT_LEFT);
        lp.removeRule(ALIGN_PARENT_RIGHT);
        lp.removeRule(CENTER_HORIZONTAL);
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        if (align == PageIndicatorAlign.ALIGN_PARENT_LEFT) {
            lp.addRule(ALIGN_PARENT_LEFT);
            lp.leftMargin = margin;
        } else if (align == PageIndicatorAlign.ALIGN_PARENT_RIGHT) {
            lp.addRule(ALIGN_PARENT_RIGHT);
            lp.rightMargin = margin;
        } else {
            lp.addRule(CENTER_HORIZONTAL);
        }
        mIndicator.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        mIndicator.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        // Rebuilds the adapter, which also returns the banner to the first item.
        notifyDataSetChanged();
        return this;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public boolean isTurning() {
        return mTurning;
    }

    public ConvenientBanner<T> startTurning() {
        return startTurning(mAutoTurningTime);
    }

    /** 每 autoTurningTime 毫秒翻到下一页 */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        if (mTurning) {
            stopTurning();
        }
        // Records that turning was requested, so touch handling may restart it later.
        mCanTurn = true;
        mAutoTurningTime = autoTurningTime;
        mTurning = true;
        // The first turn comes after one full interval rather than at once.
        postDelayed(mAdSwitchTask, autoTurningTime);
        return this;
    }

    /**
     * Leaves mCanTurn set, so a later touch release starts turning again.
     */
    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mAdSwitchTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // When the finger lifts or the gesture is cancelled, turning restarts with a full
        // interval.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mCanTurn) {
                startTurning(mAutoTurningTime);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            // A finger down pauses turning while mCanTurn stays set, so the next release resumes
            // it.
            if (mCanTurn) {
                mTurning = false;
                removeCallbacks(mAdSwitchTask);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending turn while the banner is off the window.
        removeCallbacks(mAdSwitchTask);
    }

    private class LoopAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // For example, 3 items with looping give 3000 pages.
            return isLoop() ? mDatas.size() * LOOP_TIMES : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page is its own key because instantiateItem returns the view.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Captured once per page, so a click reports that page's data index.
            final int real = getRealPosition(position);
            // A new view is created for every instantiate; pages are not recycled, and destroyItem
            // only removes them.
            View page = mFactory.create(container);
            page.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(real);
                }
            });
            mFactory.bind(page, real);
            // The adapter adds the page itself, which matches the unattached inflate in setPages.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

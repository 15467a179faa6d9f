/*
 * Finds the view that really scrolls vertically inside the currently registered container, and
 * tells a header-collapsing layout whether that view is at its top. It also carries on a fling
 * inside that view. Each public call resolves the view again through getScrollableView, so a new
 * container takes effect on the next query without extra bookkeeping. The container's own view is
 * used if it already scrolls; otherwise its descendants are searched breadth-first.
 */
package com.bellenor.pangdaxingqiu.widget.scollorlayout;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayDeque;

/**
 * 头部可滚动布局与当前页里列表之间的桥：布局通过它知道当前列表是否已滚到顶，
 * 以及把甩动余下的速度交给列表。当前页（Fragment / Activity）实现 ScrollableContainer，
 * 切页时调用 setCurrentScrollableContainer。
 */
public class ScrollableHelper {

    /**
     * Null until a container is set; while null, isTop reports true and smoothScrollBy does
     * nothing.
     */
    private ScrollableContainer mCurrentScrollableContainer;

    public interface ScrollableContainer {
        /**
         * @return 当前页里负责竖向滚动的 View（列表、ScrollView，或包着它们的刷新布局）
         */
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }

    /**
     * 找真正滚动的 View：本身能滚的直接用；否则在子 View 里按层找第一个列表类 View
     */
    private View getScrollableView() {
        if (mCurrentScrollableContainer == null) {
            return null;
        }
        View view = mCurrentScrollableContainer.getScrollableView();
        // Null, an already scrolling view, or a view with no children is returned as is, so the
        // search below never runs for them.
        if (view == null || isScrollingType(view) || !(view instanceof ViewGroup)) {
            return view;
        }
        // Breadth-first, so a shallower scrolling view wins over a deeper one: a refresh layout
        // whose direct child is a RecyclerView yields that RecyclerView before anything nested
        // further down.
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(view);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (isScrollingType(v)) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) v;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        // No scrolling descendant found, so the container's own view is used and its
        // canScrollVertically decides isTop.
        return view;
    }

    private static boolean isScrollingType(View view) {
        return view instanceof ScrollingView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof WebView;
    }

    /**
     * 当前列表是否在顶部（没有列表时算在顶部）
     */
    public boolean isTop() {
        View view = getScrollableView();
        // canScrollVertically(-1) is false when there is no more content above, which counts as
        // being at the top.
        return view == null || !view.canScrollVertically(-1);
    }

    /**
     * 把头部滚完后剩下的甩动交给列表继续滚
     *
     * @param velocityY 向上滚为正（像素/秒）
     * @param distance  预计距离（像素），列表不能按速度甩动时按距离滚
     * @param duration  按距离滚时的时长
     */
    public void smoothScrollBy(int velocityY, int distance, int duration) {
        View view = getScrollableView();
        // Each type gets the call it supports: velocity for RecyclerView, ScrollView and WebView,
        // distance and duration for AbsListView, and an instant jump by distance for any other
        // view.
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).smoothScrollBy(distance, duration);
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocityY);
        } else if (view instanceof WebView) {
            ((WebView) view).flingScroll(0, velocityY);
        } else if (view != null) {
            view.scrollBy(0, distance);
        }
    }
}

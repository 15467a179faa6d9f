/*
 * Adds pull-up-to-load to the default handler: loading more is allowed only when the content
 * cannot scroll any further toward its bottom.
 */
package com.hn.library.refresh;

import android.view.View;

/**
 * 默认下拉刷新 + 上拉加载回调：内容滚到底部时才能上拉
 */
public abstract class PtrDefaultHandler2 extends PtrDefaultHandler implements PtrHandler2 {

    public static boolean canChildScrollDown(View view) {
        // Direction 1 asks whether the view can still scroll toward its bottom. A null view counts
        // as unable to.
        return view != null && view.canScrollVertically(1);
    }

    public static boolean checkContentCanBePulledUp(PtrFrameLayout frame, View content, View footer) {
        // Returns true at the bottom of the content, or when there is no content view.
        return !canChildScrollDown(content);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return checkContentCanBePulledUp(frame, content, footer);
    }
}

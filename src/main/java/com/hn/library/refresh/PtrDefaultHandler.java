/*
 * A PtrHandler base class that allows pull-to-refresh only when the content is scrolled to its
 * top. Subclasses still provide the refresh callback.
 */
package com.hn.library.refresh;

import android.view.View;

/**
 * 默认下拉刷新回调：内容滚到顶部时才能下拉
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    /**
     * 内容还能向上滚动（没到顶）时返回 true
     */
    public static boolean canChildScrollUp(View view) {
        // Direction -1 asks whether the view can scroll further toward its top. A null view counts
        // as unable to scroll.
        return view != null && view.canScrollVertically(-1);
    }

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        // A content view that cannot scroll up is at its top, so pulling down is allowed. This
        // also holds when the content is null.
        return !canChildScrollUp(content);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}

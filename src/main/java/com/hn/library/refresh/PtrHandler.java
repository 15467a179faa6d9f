/*
 * Pull-to-refresh callback: first asked whether refreshing may start, then told that it has begun.
 */
package com.hn.library.refresh;

import android.view.View;

/**
 * 下拉刷新回调：能否开始刷新、开始刷新
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}

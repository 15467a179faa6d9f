/*
 * Adds the same ask-then-begin pair for pull-up loading, alongside the refresh callbacks.
 */
package com.hn.library.refresh;

import android.view.View;

/**
 * 下拉刷新 + 上拉加载更多回调
 */
public interface PtrHandler2 extends PtrHandler {

    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}

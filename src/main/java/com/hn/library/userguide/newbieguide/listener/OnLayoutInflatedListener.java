/*
 * Called after a page's tip layout is inflated and added, with the controller for page navigation.
 */
package com.hn.library.userguide.newbieguide.listener;

import android.view.View;

import com.hn.library.userguide.newbieguide.core.Controller;

/**
 * 引导页的说明布局加载好了（可在这里给“跳过”等按钮设点击）
 */
public interface OnLayoutInflatedListener {

    void onLayoutInflated(View view, Controller controller);
}

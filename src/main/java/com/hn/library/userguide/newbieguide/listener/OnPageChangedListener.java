package com.hn.library.userguide.newbieguide.listener;

/**
 * 即将显示第 page 页（从 0 开始）
 */
public interface OnPageChangedListener {

    void onPageChanged(int page);
}

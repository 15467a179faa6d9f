/*
 * Callback that reports a click on a banner item by its data index.
 */
package com.hn.library.banner.convenientbanner.listener;

/**
 * 点击轮播的第 position 项（数据下标）
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}

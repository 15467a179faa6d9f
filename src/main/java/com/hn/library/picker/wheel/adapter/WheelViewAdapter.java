/*
 * Data source for WheelView: an item count and a view per index, reusing cachedView.
 */
package com.hn.library.picker.wheel.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * WheelView 的数据：条数和第 index 项的视图（cachedView 可复用）
 */
public interface WheelViewAdapter {

    int getItemsCount();

    View getItem(int index, View cachedView, ViewGroup parent);
}

/*
 * Callback for a tag click that receives the layout, the clicked tag view and its adapter position
 * at build time.
 */
package com.hn.library.view.flowlayout;

import android.view.View;

/**
 * 点击了第 position 个标签
 */
public interface OnTagClickListener {

    void onItemClick(FlowTagLayout parent, View view, int position);
}

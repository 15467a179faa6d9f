package com.hn.library.view.wheel.listener;

/**
 * 滚轮停下后选中了第 index 项
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}

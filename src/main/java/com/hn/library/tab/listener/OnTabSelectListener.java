/*
 * Receives tab clicks, split into a move to another tab versus a repeated click.
 */
package com.hn.library.tab.listener;

/**
 * 标签点击回调：选中了新标签 / 再次点了当前标签
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}

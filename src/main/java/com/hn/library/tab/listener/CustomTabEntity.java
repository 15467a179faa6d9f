/*
 * Supplies a tab's title and drawable resource ids for its selected and unselected states.
 */
package com.hn.library.tab.listener;

import androidx.annotation.DrawableRes;

/**
 * CommonTabLayout 的一个标签：标题，选中/未选中图标（0 为无图标）
 */
public interface CustomTabEntity {

    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}

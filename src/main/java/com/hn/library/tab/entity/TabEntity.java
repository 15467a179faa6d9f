/*
 * Plain holder for a tab's title and its two icon resource ids, returned unchanged through
 * CustomTabEntity.
 */
package com.hn.library.tab.entity;

import com.hn.library.tab.listener.CustomTabEntity;

/**
 * 标签数据：标题和可选的图标
 */
public class TabEntity implements CustomTabEntity {

    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    /**
     * Leaves both icon ids at 0, which CustomTabEntity treats as no icon.
     */
    public TabEntity(String title) {
        this.title = title;
    }

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}

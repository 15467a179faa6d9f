/*
 * Holds an icon resource id and a title for one first-recharge reward cell. Both are set once in
 * the constructor and read back unchanged.
 */
package com.bellenor.pangdaxingqiu.ui.account.model;

/**
 * 首充奖励的一格：图标资源与标题
 */
public class HnFirstRechargeModel {
    private int iconRes;
    private String title;

    public HnFirstRechargeModel(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}

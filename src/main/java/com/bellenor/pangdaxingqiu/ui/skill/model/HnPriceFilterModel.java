/*
 * Adds no fields or behavior; having a separate type only lets price options be told apart by
 * class.
 */
package com.bellenor.pangdaxingqiu.ui.skill.model;

/**
 * 价格排序筛选项：id 是上报给后台的排序值（空为不限），text 是显示的字，isCheck 是否选中；
 * 与性别筛选项同形
 */
public class HnPriceFilterModel extends HnSexFilterModel {

    public HnPriceFilterModel(String id, String text, boolean isCheck) {
        super(id, text, isCheck);
    }
}

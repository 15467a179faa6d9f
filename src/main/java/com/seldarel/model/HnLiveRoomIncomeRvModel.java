/*
 * A plain holder outside the response hierarchy. With no setters or constructor, nothing in this
 * class writes its fields, so they stay null unless set by reflection. month_list shares its
 * element type with HnLiveRoomIncomeModel.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 流水列表里的一个月：年、月、当月总流水和当月每天的明细。
 */
public class HnLiveRoomIncomeRvModel {

    private String year;
    private String month;
    private String month_total_dot;
    private List<HnLiveRoomIncomeModel.DBean.MonthListBean> month_list;

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getMonth_total_dot() {
        return month_total_dot;
    }

    public List<HnLiveRoomIncomeModel.DBean.MonthListBean> getMonth_list() {
        return month_list;
    }
}

package com.seldarel.model;

/**
 * 服务端返回。
 */
public class HnLiveRoomIncomeRvModel extends BaseResponseModel {

    private String year;
    private String month;
    private String month_total_dot;
    private String month_list;

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getMonth_total_dot() {
        return month_total_dot;
    }

    public String getMonth_list() {
        return month_list;
    }
}

package com.seldarel.model;

/**
 * 接口 /live/gift/treasureList 的返回
 */
public class HnTreasureModel extends BaseResponseModel {
    private String d;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

}

/*
 * Response with d wrapping a single status string; getStatus returns it unchanged, null when the
 * response omits it.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.model;

import com.seldarel.model.BaseResponseModel;

/**
 * 转盘设置：中奖通知开关，status 为 "Y" 时开启。
 */
public class HnTurntableSettingModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}

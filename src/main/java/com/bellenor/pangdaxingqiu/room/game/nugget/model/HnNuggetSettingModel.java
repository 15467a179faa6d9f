/*
 * Response of a settings update; d holds only the gift notice flag string, returned as received
 * and null when absent.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget.model;

import com.seldarel.model.BaseResponseModel;

/**
 * 挖矿设置（/live/mining/updateSetting）：礼物通知开关，"Y" 为开。
 */
public class HnNuggetSettingModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private String notice_gift_flg;

        public String getNotice_gift_flg() {
            return notice_gift_flg;
        }
    }
}

/*
 * Holds one gift reward as three Strings: logo, name and count. The only constructor takes all
 * three at once, so there is no no-arg path. Setters can replace each value later.
 */
package com.seldarel.model;

public class HnNewUserRewardModel {
    private String gift_logo;
    private String gift_name;
    private String gift_num;

    /**
     * 首次进入房间的新人奖励，收到 IM 后保存，稍后弹框展示
     */
    public HnNewUserRewardModel(String gift_logo, String gift_name, String gift_num) {
        this.gift_logo = gift_logo;
        this.gift_name = gift_name;
        this.gift_num = gift_num;
    }

    public String getGift_logo() {
        return gift_logo;
    }

    public void setGift_logo(String gift_logo) {
        this.gift_logo = gift_logo;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_num() {
        return gift_num;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

}

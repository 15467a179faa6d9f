/*
 * Response model whose getD returns the rule text d unchanged, or null when the response omits it.
 */
package com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.model;

import com.seldarel.model.BaseResponseModel;

/**
 * 花落谁家玩法说明（/live/disc/BoxNote）：d 为规则文字。
 */
public class HnHuaLuoShuiJiaRuleModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }
}

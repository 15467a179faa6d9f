/*
 * Response whose d reuses the PK message data type, so code written for that type also reads this
 * response.
 */
package com.bellenor.pangdaxingqiu.room.model;

import com.bellenor.pangdaxingqiu.room.entity.HnRoomImPkEntity;
import com.seldarel.model.BaseResponseModel;

/**
 * 接受PK邀请 / 房间PK信息：d 与 IM 里的 PK 消息数据相同。
 */
public class HnAcceptPkInviteModel extends BaseResponseModel {

    private HnRoomImPkEntity.DataBean d;

    public HnRoomImPkEntity.DataBean getD() {
        return d;
    }

    /**
     * The setter lets a caller place PK data into this model directly.
     */
    public void setD(HnRoomImPkEntity.DataBean d) {
        this.d = d;
    }
}

/*
 * Binds a user's skills to rows of a skill list, one row per skill entry from the user-message
 * dialog data: image, price line, skill name and a type badge. The adapter only fills views from
 * each entry and registers no click handling.
 */
package com.bellenor.pangdaxingqiu.room.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.TtUserMessageDialogModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnRoomUserMsgSkillAdapter extends BaseQuickAdapter<TtUserMessageDialogModel.DBean.UserTechnicianBean,BaseViewHolder> {


    public HnRoomUserMsgSkillAdapter(@Nullable List<TtUserMessageDialogModel.DBean.UserTechnicianBean> data) {
        super(R.layout.adapter_room_user_msg_skill, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TtUserMessageDialogModel.DBean.UserTechnicianBean item) {
        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvImg),item.getTechnician_screenshot());
        // The price line joins coin, configured diamond name, a slash and the unit; a coin of 50
        // and a unit of "hour" read "50<diamond name>/hour".
        helper.setText(R.id.mTvSkillCoin,item.getTechnician_coin()+ HnAppConfigUtil.getDiamondName()+"/"+item.getSkill_single_unit());
        helper.setText(R.id.mTvSkillName, item.getSkill_name());
        // The badge shows only when the flag is exactly "Y"; null or any other value hides it, and
        // both branches set visibility so a recycled row never keeps the previous row's state.
        if ("Y".equals(item.getCurrent_order_demand_flg())) {
            helper.setGone(R.id.mTvType, false);
        } else {
            helper.setGone(R.id.mTvType, true);
        }
    }

}

/*
 * Shows incoming PK invitations with room cover, room name and the invite time. Refuse and start
 * taps go through the adapter's child-click listener.
 */
package com.bellenor.pangdaxingqiu.room.adapter.pk;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.DateUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkReceiveModel;

import java.util.List;

public class HnReceivePkAdapter extends BaseQuickAdapter<HnRoomPkReceiveModel.DBean.ListBean, BaseViewHolder> {
    public HnReceivePkAdapter(@Nullable List<HnRoomPkReceiveModel.DBean.ListBean> data) {
        super(R.layout.adapter_item_room_receive_pk, data);
        // Refuse and start buttons report through the child-click listener.
        addChildClickViewIds(R.id.tvRefruse, R.id.tvStart);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnRoomPkReceiveModel.DBean.ListBean item) {
        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvImg), item.getRoom_cover(), 120);
        helper.setText(com.calnotix.chatui.R.id.tvTitle, item.getRoom_name());
        try {
            // The create time arrives as a string and is parsed to a long; a null or non-numeric
            // value throws, and the catch blanks the status so a recycled row shows no stale time.
            helper.setText(R.id.tvStatus, DateUtils.getStandardDate(Long.parseLong(item.getRoom_pk_invite_create_time())));
        } catch (Exception e) {
            helper.setText(R.id.tvStatus,"");
            e.printStackTrace();
        }
    }
}

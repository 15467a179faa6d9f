/*
 * Shows one row for each seat config, giving its charm level and the openable seat count as text.
 * Rows alternate background by adapter position: odd positions use the "single" drawable and even
 * positions use the "double" one.
 */
package com.bellenor.pangdaxingqiu.live.adapter;

import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;

import java.util.List;

/**
 * 观看房间内规则适配器
 */

public class LiveRoomRuleAdapter extends BaseQuickAdapter<TtEnterRoomMessageModel.DBean.SeatConfig, BaseViewHolder> {


    public LiveRoomRuleAdapter(List<TtEnterRoomMessageModel.DBean.SeatConfig> seatConfigs) {
        super(R.layout.adapter_item_live_room_rule, seatConfigs);
    }

    @Override
    protected void convert(BaseViewHolder helper, TtEnterRoomMessageModel.DBean.SeatConfig item) {
        helper.setText(R.id.tvCharmLevel, item.getCharm_level_show());
        helper.setText(R.id.tvMicNum, item.getCan_open_seat_number_show());
        LinearLayout llLiveRoomRuleItem = helper.getView(R.id.llLiveRoomRuleItem);
        // For example, position 0 gets the double background, 1 single and 2 double again.
        if (helper.getAdapterPosition() % 2 != 0) {
            llLiveRoomRuleItem.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_live_room_rule_dialog_single));
        } else {
            llLiveRoomRuleItem.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_live_room_rule_dialog_double));
        }
    }
}

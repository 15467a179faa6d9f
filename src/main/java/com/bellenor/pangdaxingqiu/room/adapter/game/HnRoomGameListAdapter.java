/*
 * Displays room game modes as plain rows of name and description. No click ids are registered, so
 * the list is read-only unless callers attach item click handling.
 */
package com.bellenor.pangdaxingqiu.room.adapter.game;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.model.HnRoomGameMethodModel;

import java.util.List;

public class HnRoomGameListAdapter extends BaseQuickAdapter<HnRoomGameMethodModel.DBean.ListBean, BaseViewHolder> {
    public HnRoomGameListAdapter(@Nullable List<HnRoomGameMethodModel.DBean.ListBean> data) {
        super(R.layout.adapter_item_room_game_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnRoomGameMethodModel.DBean.ListBean item) {
        helper.setText(R.id.tvContent, item.getRoom_game_detail());
        // The title id comes from the chatui R class, so this layout's title view must carry that
        // id.
        helper.setText(com.calnotix.chatui.R.id.tvTitle, item.getRoom_game_name());
    }
}

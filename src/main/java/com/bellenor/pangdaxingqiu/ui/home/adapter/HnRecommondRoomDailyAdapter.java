/*
 * Binds each daily recommended room entry to one list row: it loads the room cover into a Fresco
 * image view, shows the room name, and shows the owner's nickname with a gender icon drawn to its
 * right.
 */
package com.bellenor.pangdaxingqiu.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomRecommendDailyBean;

import java.util.List;

public class HnRecommondRoomDailyAdapter extends BaseQuickAdapter<HnRoomRecommendDailyBean.DBean.ListBean,BaseViewHolder>{

    public HnRecommondRoomDailyAdapter(List<HnRoomRecommendDailyBean.DBean.ListBean> list) {
        // The base adapter inflates this row layout for every item and keeps the given list as its
        // data, so changes to that list show up after the adapter is notified.
        super(R.layout.adapter_room_recommond_daily_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnRoomRecommendDailyBean.DBean.ListBean item) {
        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvImg),item.getRoom_cover(),120f);
        helper.setText(R.id.mTvRoomName,item.getRoom_name());
        HnSkinTextView hnSkinTextView = helper.getView(R.id.tvUsername);
        hnSkinTextView.setText(item.getUser_nickname());
        // Only the exact string "male" gets the boy icon. Null, empty or any other gender value
        // falls through to the girl icon. Putting the constant first keeps a null gender from
        // throwing.
        if ("male".equals(item.getUser_gender())) {
            hnSkinTextView.setRightDrawable(R.drawable.icon_boy_single);
        } else {
            hnSkinTextView.setRightDrawable(R.drawable.icon_gril_single);
        }
    }
}

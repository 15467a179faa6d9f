/*
 * Fills recommended-room rows with the cover image, an animated category icon, the host nickname,
 * a category label and the room title. It only binds data; no child clicks are registered here.
 */
package com.bellenor.pangdaxingqiu.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.bean.HnEndLiveCommondModel;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;

import java.util.List;

public class LiveRoomCommondAdapter extends BaseQuickAdapter<HnEndLiveCommondModel.Dataean.RecommendRoomListBean, BaseViewHolder> {


    public LiveRoomCommondAdapter(List<HnEndLiveCommondModel.Dataean.RecommendRoomListBean> data) {
        super(R.layout.adapter_live_room_commond, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HnEndLiveCommondModel.Dataean.RecommendRoomListBean item) {
        FrescoImageView mIvImg = holder.getView(R.id.mIvImg);
        FrescoExtKt.setControllerDefUrl(mIvImg, item.getCover());
        FrescoImageView mIvGIF = holder.getView(R.id.mIvGIF);
        // The GIF view shows the same bundled animation for every item.
        FrescoExtKt.setControllerDefRes(mIvGIF, R.drawable.gif_icon_room_cate, 30);
        holder.setText(R.id.mTvUserName, item.getUser_nickname());
        // The label text comes from TtRoomConstans mapping the room's category_show value to a
        // name.
        holder.setText(R.id.mTvType, TtRoomConstans.getRoomTipName(item.getCategory_show()));
        holder.setText(R.id.mTvName, item.getTitle());

    }
}

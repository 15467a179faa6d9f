/*
 * Binds a list of recommended rooms to rows of adapter_exit_room_recommond_item, each showing the
 * room's cover image and name.
 */
package com.bellenor.pangdaxingqiu.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnLoginTargetModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 * 推荐房间
 */
public class HnExitRecommondRoomAdapter extends BaseQuickAdapter<HnLoginTargetModel.DBean.TargetInfoBean.ListBean, BaseViewHolder> {

    public HnExitRecommondRoomAdapter(List<HnLoginTargetModel.DBean.TargetInfoBean.ListBean> data) {
        super(R.layout.adapter_exit_room_recommond_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnLoginTargetModel.DBean.TargetInfoBean.ListBean item) {
        // convert runs on every bind of a row, so a recycled row always has its image and name
        // reset to the current item.
        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvImg), item.getRoom_cover(), 120);
        helper.setText(R.id.mTvRoomName, item.getRoom_name());
    }
}

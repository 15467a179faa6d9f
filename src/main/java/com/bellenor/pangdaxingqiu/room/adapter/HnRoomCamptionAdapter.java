/*
 * Lists users for room naming, each with an avatar, a nickname and an action button, and supports
 * load-more paging. Taps on the avatar and on the button are delivered as child clicks to whatever
 * child-click listener the caller sets. Each row's naming_status decides its look: it reads as the
 * current holder with a cancel button, or as today's gift score with a set button.
 */
package com.bellenor.pangdaxingqiu.room.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnRoomCamptionModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnRoomCamptionAdapter extends BaseQuickAdapter<HnRoomCamptionModel.DBean.RowBean, BaseViewHolder> implements LoadMoreModule {

    public HnRoomCamptionAdapter(List<HnRoomCamptionModel.DBean.RowBean> data) {
        super(R.layout.adapter_item_room_camption, data);
        // Registers these two views so their taps reach the adapter's child-click listener instead
        // of the item click.
        addChildClickViewIds(R.id.mIvUserImg,R.id.mTvFun);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnRoomCamptionModel.DBean.RowBean item) {
        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvUserImg), item.getUser_avatar());
        helper.setText(R.id.mTvName,item.getUser_nickname());


        SuperTextView mTvFun = (SuperTextView)helper.getView(R.id.mTvFun);
        // Status "Y" marks the current holder: the label shows "当前", the coin icon is hidden and
        // the button cancels. Any other value, including null, shows today's score with the coin
        // icon and a set button. Both branches set all four views, so recycled rows never keep the
        // other state.
        if("Y".equals(item.getNaming_status())){
            helper.setText(R.id.mTvType,"当前");
            helper.setGone(R.id.ivCoin,true);
            mTvFun.setText("取消冠名");
            mTvFun.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_theme));
            mTvFun.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_cancel_camption_bg));
        }else{
            helper.setText(R.id.mTvType,"今天赠 "+item.getRank_score());
            helper.setGone(R.id.ivCoin,false);
            mTvFun.setText("设置冠名");
            mTvFun.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_white ));
            mTvFun.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_camption_bg));
        }
    }
}

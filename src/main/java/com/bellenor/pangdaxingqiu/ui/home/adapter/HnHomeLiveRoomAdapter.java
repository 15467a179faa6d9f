/*
 * Binds live-room entries into the live child item layout: cover, category name, title, host
 * nickname and formatted hot value, with the PK and verified markers shown only for flags exactly
 * "Y". Implementing LoadMoreModule lets the base adapter attach its load-more support to this
 * list.
 */
package com.bellenor.pangdaxingqiu.ui.home.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnUtils;
import com.seldarel.model.HnLiveRoomModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnHomeLiveRoomAdapter extends BaseQuickAdapter<HnLiveRoomModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public HnHomeLiveRoomAdapter(List<HnLiveRoomModel.DBean.ListBean> data) {
        super(R.layout.adapter_home_live_child_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HnLiveRoomModel.DBean.ListBean item) {
        FrescoImageView mIvImgLive = holder.getView(R.id.mIvImgLive);
        FrescoExtKt.setControllerDefStatic(mIvImgLive, item.getRoom_cover());
        holder.setText(R.id.tvCategory, item.getLive_room_category_name());
        holder.setVisible(R.id.mIvPk, "Y".equals(item.getIn_pk_flg()));// pk
        holder.setVisible(R.id.mTvAnchor, "Y".equals(item.getAuthenticate_user()));// 认证
        holder.setText(R.id.mTvNameLive, item.getLive_room_title());
        holder.setText(R.id.mTvUserNameLive, item.getUser_nickname());
        // The nickname view is selected only for gender "male". Null or any other value leaves it
        // unselected, so gender reaches the layout through the view's selected state.
        holder.getView(R.id.mTvUserNameLive).setSelected("male".equals(item.getUser_gender()));// 性别
        TextView mTvNum = holder.getView(R.id.mTvNum);
        mTvNum.setText(HnUtils.setTwoPointsParty(item.getRoom_hot_value()));
        // The DIN font is read from assets again on every bind, as in the party room list.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN_Alternate_Bold.ttf");
        mTvNum.setTypeface(typeface);
    }
}

/*
 * Binds each claim record of a red packet to one row of adapter_redpacket_detail_mall: the avatar
 * through Fresco, the nickname, the time text as given, and the amount with a diamond suffix.
 */
package com.example.redpacketlibrary.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.redpacketlibrary.R;
import com.example.redpacketlibrary.bean.LyRedpacketDetailModel;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;

import java.util.List;

/**
 * 红包领取记录：头像、昵称、领取时间、领到的钻石
 */
public class LyRedpacketDetailAdapter extends BaseQuickAdapter<LyRedpacketDetailModel.DBean.ListBean, BaseViewHolder> {

    public LyRedpacketDetailAdapter(List<LyRedpacketDetailModel.DBean.ListBean> data) {
        super(R.layout.adapter_redpacket_detail_mall, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LyRedpacketDetailModel.DBean.ListBean item) {
        // A null item leaves the holder's views showing whatever they held before.
        if (item == null) {
            return;
        }
        // The cast assumes mIvHead in the row layout is a FrescoImageView.
        FrescoExtKt.setControllerDefUrl((FrescoImageView) holder.getView(R.id.mIvHead), item.getUser_avatar());
        holder.setText(R.id.mTvName, item.getUser_nickname());
        holder.setText(R.id.mTvTime, item.getTime());
        // money is a string that is concatenated as is; for example, "10" shows as 10钻石.
        holder.setText(R.id.mTvCoin, item.getMoney() + "钻石");
    }
}

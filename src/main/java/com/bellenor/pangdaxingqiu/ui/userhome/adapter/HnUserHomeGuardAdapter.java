/*
 * Binds guard ranking entries to rows of adapter_user_home_guard, filling the avatar, position,
 * nickname, score and level icons from each RankBean.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnLevelUtil;
import com.seldarel.model.HnRankModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 *   守护
 */


public class HnUserHomeGuardAdapter extends BaseQuickAdapter<HnRankModel.DBean.RankBean, BaseViewHolder> {
    public HnUserHomeGuardAdapter(List<HnRankModel.DBean.RankBean> data) {
        super(R.layout.adapter_user_home_guard, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HnRankModel.DBean.RankBean mf) {
        FrescoExtKt.setControllerDefUrl((FrescoImageView) holder.getView(R.id.mIvMyHead), mf.getUser_avatar());
        // The shown position is the item's index in the data list plus 4, so the first row reads
        // "4" and the third reads "6". indexOf scans the list on every bind and returns the first
        // equal entry.
        holder.setText(R.id.mTvMyRankNum,(getData().indexOf(mf) + 4)+"");
        holder.setText(R.id.mTvMyName, mf.getUser_nickname());
        holder.setText(R.id.mTvCoin,mf.getRank_score()+"");
        // One helper sets the charm level, wealth level, nobility medal and number icons from the
        // matching fields.
        HnLevelUtil.setUserLevelAndNumber((ImageView) holder.getView(R.id.mIvCharmLv), mf.getUser_charm_level(), (ImageView) holder.getView(R.id.mIvRichLv), mf.getUser_rich_level(), (FrescoImageView) holder.getView(R.id.mIvMedal), mf.getUser_nobility_source(), (ImageView) holder.getView(R.id.mIvMobileNumber), mf.getUser_number());

    }
}

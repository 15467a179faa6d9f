/*
 * Binds a user's skill cards: cover, skill name, title badge, score, order count, and a price
 * line. The price line is the coin amount beside the app's diamond name and the skill's unit, so
 * name D and unit U read "D/U". Taps on the order button and the card area are reported through
 * child-click callbacks.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.fresco.FrescoExtKt;
import com.seldarel.model.HnSkillUserListModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 * 技能用户中心
 */

public class HnSkillUserSkillAdapter extends BaseQuickAdapter<HnSkillUserListModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    public HnSkillUserSkillAdapter(List<HnSkillUserListModel.DBean.ListBean> data) {
        super(R.layout.adapter_skill_user_skill,data);
        addChildClickViewIds(R.id.mTvOrders,R.id.mRlClick);
    }

    @Override
    protected void convert(BaseViewHolder holder, HnSkillUserListModel.DBean.ListBean item) {
        FrescoExtKt.setControllerDefUrl(holder.getView(R.id.mIvImg),item.getTechnician_cover());
        holder.setText(R.id.mTvSkillName,item.getSkill_name());
        /* lv 为空则隐藏*/
        holder.setText(R.id.mTvLv,item.getTechnician_title());
        holder.setText(R.id.mTvSkillGrade,item.getTechnician_score());
        holder.setText(R.id.mTvSkillTakeNum,item.getTechnician_order_number());
        holder.setText(R.id.mTvSkillPrice,item.getTechnician_coin());
        holder.setText(R.id.mTvCoinName, HnAppConfigUtil.getDiamondName()+"/"+item.getSkill_single_unit());

        // The title badge is GONE when the title is empty or null and shown otherwise; both
        // branches run so a reused view matches the current item.
        if (TextUtils.isEmpty(item.getTechnician_title())){
            holder.setGone(R.id.mTvLv,true);
        }else {
            holder.setGone(R.id.mTvLv,false);
            holder.setText(R.id.mTvLv,item.getTechnician_title());
        }
    }
}

/*
 * Fills each row of a technician list from its model: cover image, nickname, skill name, intro and
 * a price line. BaseQuickAdapter calls convert once for each row it binds, always using the one
 * layout passed to the constructor.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnHomeManitoModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnHomeManitoAdapter extends BaseQuickAdapter<HnHomeManitoModel.DBean.ListBean, BaseViewHolder> {

    public HnHomeManitoAdapter(@Nullable List<HnHomeManitoModel.DBean.ListBean> data) {
        super(R.layout.adapter_skill_manitor, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HnHomeManitoModel.DBean.ListBean item) {
        FrescoImageView mIvImg = helper.getView(R.id.mIvImg);
        FrescoExtKt.setControllerDefUrl(mIvImg,item.getTechnician_cover());

        helper.setText( R.id.mTvName,item.getUser_nickname());
        helper.setText( R.id.mTvSkillName,item.getSkill_name());
        helper.setText( R.id.mTvIntro,item.getTechnician_intro());
        // The price reads as the coin amount, then the currency name from app config, a slash and
        // the billing unit, e.g. 50, the name, "/" and the unit.
        helper.setText( R.id.mTvSkillPrice,item.getTechnician_coin()+ HnAppConfigUtil.getDiamondName()+"/"+item.getSkill_single_unit());
    }
}

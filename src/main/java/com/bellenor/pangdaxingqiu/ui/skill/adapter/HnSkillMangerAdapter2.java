/*
 * Lists each companion type of a skill as a toggle row with a starting price, using the
 * adapter_skill_manager2 layout. The toggle, the price area and the duration label are registered
 * for child clicks, so the host handles switching the row and editing its price and time. Every
 * row is rebuilt from the bound model.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.control.HnAppConfigUtil;
import com.seldarel.model.HnSkillTypeConfigModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnSkillMangerAdapter2 extends BaseQuickAdapter<HnSkillTypeConfigModel.DBean.ListBean, BaseViewHolder> {

    public HnSkillMangerAdapter2(List<HnSkillTypeConfigModel.DBean.ListBean> data) {
        super(R.layout.adapter_skill_manager2, data);
        // These three views send taps to the adapter's child-click listener instead of the
        // item-click listener.
        addChildClickViewIds(R.id.mIvOpen, R.id.rlPrice, R.id.tvWithTime);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnSkillTypeConfigModel.DBean.ListBean t) {
        helper.setText(R.id.mTvSkillName, t.getAccompany_type());
        // The toggle shows as on only when the model's selected value is exactly "Y".
        helper.getView(R.id.mIvOpen).setSelected("Y".equals(t.getSelected()));
        helper.setText(R.id.tvCoinType, HnAppConfigUtil.getDiamondName() + "起");
        // The minimum price is followed by a trailing space, which separates it from the currency
        // label beside it.
        helper.setText(R.id.tvCoinPrice, t.getMin_price() + " ");
        helper.setText(R.id.tvWithTime, "陪伴时长");
    }
}

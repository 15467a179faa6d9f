/*
 * Lists the user's skills, each with a toggle icon that shows whether order receiving is on for
 * that skill. The constructor registers the toggle as a child-click view, so the host handles taps
 * through the adapter's child-click listener.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldarel.model.HnMineSkillModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnOrderMessageSetAdapter extends BaseQuickAdapter<HnMineSkillModel.DBean.ListBean, BaseViewHolder> {
    public HnOrderMessageSetAdapter(@Nullable List<HnMineSkillModel.DBean.ListBean> data) {
        super(R.layout.adapter_order_message_set, data);


        addChildClickViewIds(R.id.mIvOpen);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnMineSkillModel.DBean.ListBean item) {
        helper.setText(R.id.mTvName,item.getSkill_name());
        // Shown on only when the flag equals "Y"; null or any other value shows it off.
        helper.getView(R.id.mIvOpen).setSelected( "Y".equals(item.getTechnician_receive_flg()));

    }

}

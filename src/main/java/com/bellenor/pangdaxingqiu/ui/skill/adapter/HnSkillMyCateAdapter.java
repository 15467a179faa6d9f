/*
 * Shows the skills the current user holds, using the adapter_skill_auth_my_item layout. The title,
 * slogan, colour flag and icon are handled as in the category chooser. Each row also has an open
 * switch, which is registered for child clicks so the host can toggle it.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.seldarel.model.HnMineSkillModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnSkillMyCateAdapter extends BaseQuickAdapter<HnMineSkillModel.DBean.ListBean, BaseViewHolder> {


    public HnSkillMyCateAdapter(List<HnMineSkillModel.DBean.ListBean> data) {
        super(R.layout.adapter_skill_auth_my_item, data);
        addChildClickViewIds(R.id.mIvOpen);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnMineSkillModel.DBean.ListBean t) {
        helper.setText(R.id.mTvTitle, t.getSkill_name());
        helper.setText(R.id.mTvContent, t.getSkill_slogan());
        // The selected state follows the colour flag: any value other than "1" selects both text
        // views.
        helper.getView(R.id.mTvTitle).setSelected(!"1".equals(t.getSkill_text_color()));
        helper.getView(R.id.mTvContent).setSelected(!"1".equals(t.getSkill_text_color()));
        FrescoExtKt.setControllerOriginal(helper.getView(R.id.mIvImg), t.getSkill_icon_v3(), 120);
        // The switch shows as on only when the open flag is exactly "Y"; null or any other value
        // shows it as off.
        helper.getView(R.id.mIvOpen).setSelected("Y".equals(t.getTechnician_open_flg()));
    }
}

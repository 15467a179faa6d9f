/*
 * Shows skill categories as tiles with name, slogan and icon. The icon loads through the Fresco
 * helper with a size argument of 120.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnSkillAllCateModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnSkillAllCateAdapter extends BaseQuickAdapter<HnSkillAllCateModel.DBean.ListBean, BaseViewHolder> {
    public HnSkillAllCateAdapter(@Nullable List<HnSkillAllCateModel.DBean.ListBean> data) {
        super(R.layout.adapter_home_skill_fun_bottom, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnSkillAllCateModel.DBean.ListBean item) {
        helper.setText(R.id.mTvTitle,item.getSkill_name());
        helper.setText(R.id.mTvContent,item.getSkill_slogan());

        // A text-color flag of "1" leaves the title and slogan unselected. Any other value, null
        // included, selects both, so state-based colors in the layout can switch.
        helper.getView(R.id.mTvTitle).setSelected(!"1".equals(item.getSkill_text_color()));
        helper.getView(R.id.mTvContent).setSelected(!"1".equals(item.getSkill_text_color()));

        FrescoImageView mIvImg = helper.getView(R.id.mIvImg);
        FrescoExtKt.setControllerOriginal(mIvImg, item.getSkill_icon_v3(), 120);
    }
}

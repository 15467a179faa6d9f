/*
 * Draws the skill categories a user can choose to enter, one card per category, using the
 * adapter_skill_auth_choose layout. Each card shows a title, a slogan, an icon and a state marker,
 * all derived from the bound model. No child click ids are registered, so only whole-item clicks
 * reach the host.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.seldarel.model.HnSkillAllCateModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnSkillManagerEnterAdapter extends BaseQuickAdapter<HnSkillAllCateModel.DBean.ListBean, BaseViewHolder> {


    public HnSkillManagerEnterAdapter(List<HnSkillAllCateModel.DBean.ListBean> data) {
        super(R.layout.adapter_skill_auth_choose, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnSkillAllCateModel.DBean.ListBean t) {
        helper.setText(R.id.mTvTitle, t.getSkill_name());
        helper.setText(R.id.mTvContent, t.getSkill_slogan());
        // The title is selected whenever the colour flag is anything but "1", null included, so
        // the layout's selector state drives the text colour.
        helper.getView(R.id.mTvTitle).setSelected(!"1".equals(t.getSkill_text_color()));
        helper.getView(R.id.mTvContent).setSelected(!"1".equals(t.getSkill_text_color()));
        // The icon uses the v3 URL and is loaded through setControllerOriginal with a value of
        // 120.
        FrescoExtKt.setControllerOriginal(helper.getView(R.id.mIvImg), t.getSkill_icon_v3(), 120);

        // The state icon is shown only for certification flag "C"
        switch (t.getCertification_flg()) {
            case "C":
                // setGone(false) makes the icon visible; every other flag value takes the default
                // branch and hides it.
                helper.setGone(R.id.mIvState, false);
                break;
            default:
                helper.setGone(R.id.mIvState, true);
                break;
        }
    }
}

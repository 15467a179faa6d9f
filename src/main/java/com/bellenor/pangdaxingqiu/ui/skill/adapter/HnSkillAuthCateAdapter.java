/*
 * Shows skill categories for choosing a certification. Name, slogan, color flag and icon bind the
 * same way as on the all-categories tiles, and a status badge follows the item's certification
 * flag.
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

public class HnSkillAuthCateAdapter extends BaseQuickAdapter<HnSkillAllCateModel.DBean.ListBean, BaseViewHolder> {

    public HnSkillAuthCateAdapter(@Nullable List<HnSkillAllCateModel.DBean.ListBean> data) {
        super(R.layout.adapter_skill_auth_choose, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnSkillAllCateModel.DBean.ListBean item) {
        helper.setText(R.id.mTvTitle,item.getSkill_name());
        helper.setText(R.id.mTvContent,item.getSkill_slogan());

        // Same rule as the all-categories tiles: "1" leaves both texts unselected, and anything
        // else selects them.
        helper.getView(R.id.mTvTitle).setSelected(!"1".equals(item.getSkill_text_color()));
        helper.getView(R.id.mTvContent).setSelected(!"1".equals(item.getSkill_text_color()));

        FrescoImageView mIvImg = helper.getView(R.id.mIvImg);
        FrescoExtKt.setControllerOriginal(mIvImg, item.getSkill_icon_v3(), 120);


        String certification_flg = item.getCertification_flg();
        // Only flag "C" shows the badge; "N", "none" and any unknown value hide it. A null flag
        // throws, because a switch on a String calls hashCode on it.
        switch (certification_flg){
            case "C":
                helper.setGone( R.id.mIvState,false);
                break;
            case "N":
                helper.setGone( R.id.mIvState,true);
                break;
            case "none":
            default:
                helper.setGone( R.id.mIvState,true);
                break;
        }
    }

    @Override
    public int getDefItemCount() {
        return super.getDefItemCount();
    }
}

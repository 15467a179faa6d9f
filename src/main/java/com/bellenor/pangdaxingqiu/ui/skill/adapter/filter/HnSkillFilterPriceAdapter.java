/*
 * Binds local price filter chips: each shows its prepared text and takes the theme fill and
 * selected state when checked, else the dark fill.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter.filter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.skill.model.HnPriceFilterModel;

import java.util.List;

public class HnSkillFilterPriceAdapter extends BaseQuickAdapter<HnPriceFilterModel, BaseViewHolder> {

    public HnSkillFilterPriceAdapter(List<HnPriceFilterModel> data) {
        super(R.layout.adapter_skill_filter_price2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HnPriceFilterModel item) {
        SuperTextView mTvPrice = holder.getView(R.id.mTvPrice);
        // Returns early if the layout has no mTvPrice view, leaving the row unbound.
        if (mTvPrice == null) {
            return;
        }
        mTvPrice.setText(item.getText());
        mTvPrice.setSelected(item.isCheck());
        // Both branches set the fill so a reused chip never keeps the previous item's color.
        if (item.isCheck()) {
            mTvPrice.setSolid(ContextCompat.getColor(getContext(), R.color.main_color_theme_tra_90));
        } else {
            mTvPrice.setSolid(ContextCompat.getColor(getContext(), R.color.comm_text_color_black_s_90));
        }
    }
}

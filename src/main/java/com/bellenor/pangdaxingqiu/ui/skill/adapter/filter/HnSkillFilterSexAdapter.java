/*
 * Binds gender filter chips with the same chip layout and styling as the price filters: the item's
 * text, plus theme fill and selected state when checked, dark fill otherwise.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter.filter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.skill.model.HnSexFilterModel;

import java.util.List;

public class HnSkillFilterSexAdapter extends BaseQuickAdapter<HnSexFilterModel, BaseViewHolder> {

    public HnSkillFilterSexAdapter(List<HnSexFilterModel> data) {
        super(R.layout.adapter_skill_filter_price2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HnSexFilterModel item) {
        SuperTextView mTvPrice = holder.getView(R.id.mTvPrice);
        // A missing mTvPrice view ends the bind without touching the row.
        if (mTvPrice == null) {
            return;
        }
        mTvPrice.setText(item.getText());
        mTvPrice.setSelected(item.isCheck());
        // Fill is set in both branches because row views are reused.
        if (item.isCheck()) {
            mTvPrice.setSolid(ContextCompat.getColor(getContext(), R.color.main_color_theme_tra_90));
        } else {
            mTvPrice.setSolid(ContextCompat.getColor(getContext(), R.color.comm_text_color_black_s_90));
        }
    }
}

/*
 * Binds price-range filter chips from the server filter model, showing each range and highlighting
 * the checked one.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter.filter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.seldarel.model.HnSkillFilterModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnSkillFilterCoinPriceAdapter extends BaseQuickAdapter<HnSkillFilterModel.DBean.PriceBean, BaseViewHolder> {

    public HnSkillFilterCoinPriceAdapter(List<HnSkillFilterModel.DBean.PriceBean> data) {
        super(R.layout.adapter_skill_filter_price2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HnSkillFilterModel.DBean.PriceBean item) {
        SuperTextView mTvPrice = holder.getView(R.id.mTvPrice);
        if (mTvPrice == null) {
            return;
        }
        // A max of 0 means no upper bound: min 100, max 0 shows "100-以上", while min 10, max 50
        // shows "10-50".
        mTvPrice.setText(item.getMin() +"-"+ (item.getMax()==0?"以上":item.getMax()));
        mTvPrice.setSelected(item.isCheck());
        // Checked chips get the theme fill and selected state, others the dark fill; setting both
        // every time keeps reused views in step with the item's flag.
        if (item.isCheck()) {
            mTvPrice.setSolid(ContextCompat.getColor(getContext(), R.color.main_color_theme_tra_90));
        } else {
            mTvPrice.setSolid(ContextCompat.getColor(getContext(), R.color.comm_text_color_black_s_90));
        }
    }
}

/*
 * Draws indicator dots: each Boolean in the list picks the selected or unselected drawable for one
 * dot, in list order.
 */
package com.bellenor.pangdaxingqiu.ui.home.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnIndicatorAdapter extends BaseQuickAdapter<Boolean, BaseViewHolder> {
    public HnIndicatorAdapter(List<Boolean> data) {
        super(R.layout.adapter_item_indicator,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Boolean item) {
        ImageView ivIndicator = helper.getView(R.id.ivIndicator);
        // The Boolean is auto-unboxed, so a null element throws NullPointerException. The drawable
        // is set as the view's background, not its image source.
        if (item){
            ivIndicator.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_indicator_select));
        }else{
            ivIndicator.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_indicator_unselect));
        }
    }
}

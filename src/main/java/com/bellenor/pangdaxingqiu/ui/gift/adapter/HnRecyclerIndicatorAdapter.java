/*
 * Draws page indicator dots: each item is a string label, and the label equal to the stored
 * selection gets the solid shape while the others get the translucent one. Selection starts as
 * "1".
 */
package com.bellenor.pangdaxingqiu.ui.gift.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnRecyclerIndicatorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String mSelectItem;

    public HnRecyclerIndicatorAdapter(List<String> list) {
        super(R.layout.tx_adapter_recycler_indicator, list);
        mSelectItem = "1";
    }

    /**
     * Stored as text so it compares against the labels, e.g. setSelectItem(2) highlights "2". The
     * whole list is redrawn so the old dot also loses its highlight.
     */
    public void setSelectItem(int item) {
        mSelectItem = String.valueOf(item);
        this.notifyDataSetChanged();
    }

    @Override
    public int getDefItemCount() {
        return super.getDefItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (mSelectItem.equals(item)) {
            helper.setBackgroundResource(R.id.mIvIndicator, R.drawable.shape_white_6);
        } else {
            helper.setBackgroundResource(R.id.mIvIndicator, R.drawable.shape_white_t50_6);
        }
    }
}

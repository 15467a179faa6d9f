/*
 * Binds a list of strings to rows inflated from adapter_my_discount, with load-more support; the
 * bind step writes nothing into the row, so each row shows its inflated layout.
 */
package com.bellenor.pangdaxingqiu.ui.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnMyDiscountAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {

    public HnMyDiscountAdapter(List<String> data) {
        super(R.layout.adapter_my_discount, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String combo) {
    }
}

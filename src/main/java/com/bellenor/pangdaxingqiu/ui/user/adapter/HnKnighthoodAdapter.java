/*
 * Binds each nobility rule as an image, loaded through FrescoExtKt.setControllerOriginal, together
 * with its rule name. Unlike the list adapters beside it, this adapter has no load-more paging.
 */
package com.bellenor.pangdaxingqiu.ui.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.seldarel.model.HnMyKnighthoodModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnKnighthoodAdapter extends BaseQuickAdapter<HnMyKnighthoodModel.DBean.ListBean.RuleBean, BaseViewHolder> {


    public HnKnighthoodAdapter(List<HnMyKnighthoodModel.DBean.ListBean.RuleBean> data) {
        super(R.layout.adapter_knighthood, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnMyKnighthoodModel.DBean.ListBean.RuleBean item) {
        // Uses the original-image controller rather than the default-url controller the other
        // adapters call.
        FrescoExtKt.setControllerOriginal(helper.getView(R.id.mIvImg), item.getShow_img());
        helper.setText(R.id.mTvName, item.getNobility_rule_name());
    }
}

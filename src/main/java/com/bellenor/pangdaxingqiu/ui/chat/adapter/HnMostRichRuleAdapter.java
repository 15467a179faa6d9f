/*
 * Fills each rule item of a popup list with its title and content, setting a text only when the
 * value is non-empty. The title view id comes from another module's R class, while the content id
 * comes from this app's.
 */
package com.bellenor.pangdaxingqiu.ui.chat.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.chat.model.HnMostRichModel;

import java.util.List;

public class HnMostRichRuleAdapter extends BaseQuickAdapter<HnMostRichModel.DBean.RuleBean, BaseViewHolder> {
    public HnMostRichRuleAdapter(List<HnMostRichModel.DBean.RuleBean> data) {
        super(R.layout.adapter_item_rule_pop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnMostRichModel.DBean.RuleBean item) {
        // A null item or an empty field leaves the row's views as they already are.
        if(item != null) {
            if(!TextUtils.isEmpty(item.getTitle())) {
                helper.setText(com.calnotix.chatui.R.id.tvTitle, item.getTitle());
            }
            if(!TextUtils.isEmpty(item.getContent())) {
                helper.setText(R.id.tvContent, item.getContent());
            }
        }
    }
}

/*
 * Shows one card per post tag, with its #tag# title, a post count and a background image, in a
 * plain list with no load-more.
 */
package com.bellenor.pangdaxingqiu.ui.community.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnCommunityTagsModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnCommunityTipAdapter extends BaseQuickAdapter<HnCommunityTagsModel.DBean.ListBean, BaseViewHolder> {
    public HnCommunityTipAdapter(List<HnCommunityTagsModel.DBean.ListBean> data) {
        super(R.layout.adapter_community_tip,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HnCommunityTagsModel.DBean.ListBean listBean) {
        // %1s pads to at least one character, so tag music gives #music# and an empty tag gives "#
        // #".
        holder.setText(R.id.mTvTip, String.format("#%1s#", listBean.getShort_posts_tag_text()));
        // The post count fills the tip_num_content_only format string.
        holder.setText(R.id.mTvCommunityNum, String.format(getContext().getString(R.string.tip_num_content_only), listBean.getShort_posts_num()));
        holder.setText(R.id.mTvCommunityContent, listBean.getShort_posts_tag_text());
        FrescoExtKt.setControllerDefUrl(holder.getView(R.id.mIvImg), listBean.getShort_posts_tag_bg_image(), 120f);
    }

    /**
     * Returns the library's count unchanged.
     */
    @Override
    public int getDefItemCount() {
        return super.getDefItemCount();
    }
}

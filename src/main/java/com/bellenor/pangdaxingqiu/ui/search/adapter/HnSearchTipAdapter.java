/*
 * Lists tag search results: each row shows the tag image or, when there is none, the tag's first
 * character over one of four default pictures, then the tag name with the search term colored, a
 * text snippet and a post count. The term comes from setKeyword and is read on every bind.
 */
package com.bellenor.pangdaxingqiu.ui.search.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnSearchModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 * 短语标签
 */

public class HnSearchTipAdapter extends BaseQuickAdapter<HnSearchModel.DBean.PostsBean, BaseViewHolder> implements LoadMoreModule {


    private String keyword = "";

    public HnSearchTipAdapter(List<HnSearchModel.DBean.PostsBean> list) {
        super(R.layout.adapter_search_tip, list);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    @Override
    protected void convert(BaseViewHolder holder, HnSearchModel.DBean.PostsBean item) {
        // With no tag image the letter view is shown, holding the first character of the tag text
        // or an empty string when there is no text.
        if (TextUtils.isEmpty(item.getShort_posts_tag_img())) {
            holder.setGone(R.id.mTvTipFirst, false);
            String tagText = item.getShort_posts_tag_text();
            holder.setText(R.id.mTvTipFirst, TextUtils.isEmpty(tagText) ? "" : tagText.substring(0, 1));
            // Default pictures cycle by list position: positions 0, 4 and 8 use the first, and
            // position 5 gives 5 % 4 = 1, the second. indexOf finds the item by equals and returns
            // the first match, so equal items share the picture of the first one.
            int index = getData().indexOf(item) % 4;
            switch (index) {
                case 0: {
                    FrescoExtKt.setControllerDefRes((FrescoImageView) holder.getView(R.id.mIvImg), R.drawable.icon_community_tip_def1);
                }
                break;
                case 1: {
                    FrescoExtKt.setControllerDefRes((FrescoImageView) holder.getView(R.id.mIvImg), R.drawable.icon_community_tip_def2);
                }
                break;
                case 2: {
                    FrescoExtKt.setControllerDefRes((FrescoImageView) holder.getView(R.id.mIvImg), R.drawable.icon_community_tip_def3);
                }
                break;
                case 3: {
                    FrescoExtKt.setControllerDefRes((FrescoImageView) holder.getView(R.id.mIvImg), R.drawable.icon_community_tip_def4);
                }
                break;
            }
        } else {
            // With an image the letter is hidden and the picture is loaded from the URL.
            holder.setGone(R.id.mTvTipFirst, true);
            FrescoExtKt.setControllerDefUrl((FrescoImageView) holder.getView(R.id.mIvImg), item.getShort_posts_tag_img());
        }
        if (!TextUtils.isEmpty(item.getShort_posts_tag_text())) {
            int indexOf = item.getShort_posts_tag_text().indexOf(keyword);
            // The first occurrence is colored, e.g. keyword "cat" in "my cat" gives indexOf 3 and
            // end 6.
            if (indexOf > -1) {
                SpannableString spannableString = new SpannableString(item.getShort_posts_tag_text());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6B64")), indexOf, indexOf + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.mTvName, spannableString);
            } else {
                holder.setText(R.id.mTvName, item.getShort_posts_tag_text());
            }
        }

        holder.setText(R.id.mTvContent, item.getShort_posts_word());
        // The count is followed by "条动态内容", giving text such as "12条动态内容".
        holder.setText(R.id.mTvNum, item.getPosts_count() + "条动态内容");

    }

}

/*
 * Binds search-result users to list rows: avatar, user number, a gender icon after the nickname,
 * the keyword coloured inside the nickname, and a marker for special user numbers. The level view
 * is hidden for every row.
 */
package com.bellenor.pangdaxingqiu.ui.search.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnSearchResultUserModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnSearchResultUserAdapter extends BaseQuickAdapter<HnSearchResultUserModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    private String keyword = "";

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public HnSearchResultUserAdapter(List<HnSearchResultUserModel.DBean.ListBean> list) {
        super(R.layout.adapter_search_result_user, list);
    }


    @Override
    protected void convert(BaseViewHolder holder, HnSearchResultUserModel.DBean.ListBean item) {
        FrescoImageView roundedImageView = holder.getView(R.id.mIvHead);
        FrescoExtKt.setControllerDefUrl(roundedImageView, item.getUser_avatar());

        holder.setText(R.id.mTvId, "ID: " + item.getUser_number());
        HnSkinTextView mTvName = holder.getView(R.id.mTvName);
        // Only "male" gets the boy icon; any other value, including null or an empty gender, gets
        // the girl icon.
        if ("male".equals(item.getUser_gender())) {
            mTvName.setRightDrawable(R.drawable.icon_boy_single_community);
        } else {
            mTvName.setRightDrawable(R.drawable.icon_gril_single_cummunity);
        }
        if (!TextUtils.isEmpty(item.getUser_nickname())) {
            // Only the first match is coloured. For example, nickname "abcab" with keyword "ab"
            // colours characters 0 to 1; a miss gives start -1 and shows the plain nickname, and
            // the empty default keyword gives an empty span.
            int start = item.getUser_nickname().indexOf(keyword);
            int end = start + keyword.length();
            if (start > -1 && end > -1) {
                SpannableString spannableString = new SpannableString(item.getUser_nickname());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6B64")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvName.setText(spannableString);
            } else {
                mTvName.setText(item.getUser_nickname());
            }
        }
        // The else branch clears the left icon so a reused row cannot show the previous user's
        // special-number marker.
        if (HnUserControl.getInstance().isGoodUserNumber(item.getUser_number(), "")) {
            HnSkinTextView mTvRoomId = holder.getView(R.id.mTvId);
            mTvRoomId.setLeftDrawable(R.drawable.icon_goodnumber_type);
        } else {
            HnSkinTextView mTvRoomId = holder.getView(R.id.mTvId);
            mTvRoomId.setLeftDrawable(0);
        }
        // The level layout is hidden for every row, whatever the user's data.
        holder.setGone(R.id.mLlLv, true);

    }
}

/*
 * Binds user search results: avatar, user number with a good-number badge, nickname with the
 * search term colored, a gender icon beside the name, and the charm and rich level icons.
 * setKeyword sets the term that each bind reads.
 */
package com.bellenor.pangdaxingqiu.ui.search.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnUserListModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 * 搜索用户列表
 */

public class HnSearchUserAdapter extends BaseQuickAdapter<HnUserListModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {


    private String keyword = "";

    public HnSearchUserAdapter(List<HnUserListModel.DBean.ListBean> list) {
        super(R.layout.adapter_search_user, list);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    @Override
    protected void convert(BaseViewHolder helper, HnUserListModel.DBean.ListBean item) {
        //用户头像
        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvHead), item.getUser_avatar());
        helper.setText(R.id.mTvId, "ID: " + item.getUser_number());
        HnSkinTextView mTvName = ((HnSkinTextView) helper.getView(R.id.mTvName));
        // Only "male" gets the boy icon; any other value, including null or empty, gets the girl
        // icon.
        if ("male".equals(item.getUser_gender())) {
            mTvName.setRightDrawable(R.drawable.icon_boy_single);
        } else {
            mTvName.setRightDrawable(R.drawable.icon_gril_single);
        }
        //用户昵称
        if (!TextUtils.isEmpty(item.getUser_nickname())) {
            // The first match of the term is colored, e.g. "ann" in "Joanna" gives indexOf 2 and
            // end 5.
            int indexOf = item.getUser_nickname().indexOf(keyword);
            int lastIndexOf = indexOf + keyword.length();
            if (indexOf > -1 && lastIndexOf > -1) {
                SpannableString mSpanString = new SpannableString(item.getUser_nickname());
                mSpanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6B64")), indexOf, lastIndexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvName.setText(mSpanString);
            } else {
                mTvName.setText(item.getUser_nickname());
            }
        }
        // The badge is shown when HnUserControl judges the number a good number; otherwise 0 is
        // set in place of the badge icon.
        if (HnUserControl.getInstance().isGoodUserNumber(item.getUser_number(), "")) {
            ((HnSkinTextView) helper.getView(R.id.mTvId)).setLeftDrawable(R.drawable.icon_goodnumber_type);
        } else {
            ((HnSkinTextView) helper.getView(R.id.mTvId)).setLeftDrawable(0);
        }
        //用户等级
        HnLevelUtil.setUserLevel((ImageView) helper.getView(R.id.mIvCharmLv), item.getUser_charm_level(), (ImageView) helper.getView(R.id.mIvRichLv), item.getUser_rich_level());
    }
}

/*
 * Binds each reply item in a comment thread to a swipeable row: avatar, nickname, level badges, a
 * gender icon, a relative time, and the reply text with optional "@nickname" highlighting. The
 * swipe menu is enabled only on rows written by the signed-in user. The avatar, delete and
 * row-click views are registered so the hosting screen receives their child clicks. Every
 * formatting step that can throw falls back to plain text, so a bad item still renders.
 */
package com.bellenor.pangdaxingqiu.ui.community.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.control.HnUserControl;
import com.hn.library.emoji.HnEmojiUtil;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.DataTimeUtils;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinCenterTextView;
import com.seldarel.model.HnCommunityCommentReplyModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.widget.SwipeMenuLayout;

import java.util.List;

public class HnCommunityCommentAdapter extends
        BaseQuickAdapter<HnCommunityCommentReplyModel.DBean.ReplyBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {

    public HnCommunityCommentAdapter(List<HnCommunityCommentReplyModel.DBean.ReplyBean.ItemsBean> data) {
        super(R.layout.bbs_adapter_community_comment_head, data);
        // Child clicks reach a listener only for ids registered here; views with other ids get no
        // child-click callback.
        addChildClickViewIds(R.id.mIvImag, R.id.mTvDelete, R.id.mRlClick);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnCommunityCommentReplyModel.DBean.ReplyBean.ItemsBean item) {

        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvImag), item.getUser_avatar());
        helper.setText(R.id.mTvName, item.getUser_nickname());
        // Swipe is turned on or off in both branches because rows are recycled, and a row reused
        // from the user's own reply would otherwise stay swipeable.
        if (HnUserControl.getInstance().getUserInfo().getUser_id().equals(item.getUser_id())) {
            ((SwipeMenuLayout) helper.getView(R.id.mSwipeLayout)).setSwipeEnable(true);
        } else {
            ((SwipeMenuLayout) helper.getView(R.id.mSwipeLayout)).setSwipeEnable(false);
        }

        // An empty or "0" at-user id means the reply targets no one, so only the content is shown,
        // with emoji handling.
        if (TextUtils.isEmpty(item.getAt_user_id()) || "0".equals(item.getAt_user_id())) {
            try {
                HnEmojiUtil.handlerEmojiText((TextView) helper.getView(R.id.mTvContent), item.getReply_content(), getContext(), false);
            } catch (Exception e) {
                helper.setText(R.id.mTvContent, item.getReply_content());
            }
        } else {
            try {
                // Builds "@nick  content" with two spaces between them; for nickname "Ann" the
                // colour span covers indices 0 to 4, which is exactly "@Ann".
                SpannableStringBuilder spannableStr = HnEmojiUtil.handlerEmojiText((TextView) helper.getView(R.id.mTvReply), "", "@" + item.getAt_user_nickname() + "  " + item.getReply_content(), getContext());
                ForegroundColorSpan spanOne = new ForegroundColorSpan(HnUiUtils.getResources().getColor(R.color.comm_text_color_main));
                spannableStr.setSpan(spanOne, 0, ("@" + item.getAt_user_nickname()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.mTvContent, spannableStr);
            } catch (Exception e) {
                // If span building fails, the fallback shows "@nick：content" with a full-width
                // colon and no colouring.
                helper.setText(R.id.mTvContent, "@" + item.getAt_user_nickname() + "：" + item.getReply_content());
            }
        }

        HnLevelUtil.setUserLevel((ImageView) helper.getView(R.id.mIvCharmLv)
                , item.getUser_charm_level(), (ImageView) helper.getView(R.id.mIvRichLv)
                , item.getUser_rich_level(), (FrescoImageView) helper.getView(R.id.mIvMedal)
                , item.getUser_nobility_source());

        HnSkinCenterTextView mTvSexAge = helper.getView(R.id.mTvSexAge);
        // Only the exact value "male" gets the boy icon; any other value, including null, gets the
        // girl icon.
        if ("male".equals(item.getUser_gender())) {
            mTvSexAge.setLeftDrawable(R.drawable.icon_boy_single);
        } else {
            mTvSexAge.setLeftDrawable(R.drawable.icon_gril_single);
        }

        try {
            // If the create time cannot be turned into a relative time, the fixed text "刚刚" is
            // shown instead.
            helper.setText(R.id.mTvAddressAndTime, DataTimeUtils.timecha(item.getCreate_time()));
        } catch (Exception e) {
            helper.setText(R.id.mTvAddressAndTime, "刚刚");
        }
    }
}

/*
 * Binds the top-level comments on a confession-wall entry into bbs_adapter_community_commentlist
 * rows, each with an avatar, a name, level badges, a gender icon, emoji-rendered content and a
 * relative time. Swipe-to-delete is enabled only on the logged-in user's own comments. When a
 * comment has a latest reply, a preview block shows "nickname：content" in two colours together
 * with a reply count; otherwise the block is removed. Avatar, delete and item taps go to the host
 * through child-click ids.
 */
package com.bellenor.pangdaxingqiu.ui.wall.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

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
import com.seldarel.model.HnConfessionWallCommentModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.widget.SwipeMenuLayout;

import java.util.List;

public class HnConfessionWallCommentAdapter extends BaseQuickAdapter<HnConfessionWallCommentModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public HnConfessionWallCommentAdapter(List<HnConfessionWallCommentModel.DBean.ListBean> data) {
        super(R.layout.bbs_adapter_community_commentlist, data);
        addChildClickViewIds(R.id.mIvImag, R.id.mTvDelete, R.id.mRlItem);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnConfessionWallCommentModel.DBean.ListBean item) {
        // Hidden on every bind because this list shows no per-comment like count; the VIP badge
        // below is hidden the same way.
        helper.setVisible(R.id.mTvZanNum, false);
        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvImag), item.getUser_avatar());
        helper.setText(R.id.mTvName, item.getUser_nickname());
        // Own comments only: the logged-in user's id must be non-null for equals. The flag is set
        // in both branches so that recycled rows are reset.
        if (HnUserControl.getInstance().getUserInfo().getUser_id().equals(item.getUser_id())) {
            ((SwipeMenuLayout) helper.getView(R.id.mSwipeLayout)).setSwipeEnable(true);
        } else {
            ((SwipeMenuLayout) helper.getView(R.id.mSwipeLayout)).setSwipeEnable(false);
        }
        // The emoji helper fills the content view directly. If it throws, the plain text is used
        // instead.
        try {
            HnEmojiUtil.handlerEmojiText(helper.getView(R.id.mTvContent), item.getLove_wal_reply_content(), getContext(), false);
        } catch (Exception e) {
            helper.setText(R.id.mTvContent, item.getLove_wal_reply_content());
        }
        HnLevelUtil.setUserLevel((ImageView) helper.getView(R.id.mIvCharmLv), item.getUser_charm_level(), (ImageView) helper.getView(R.id.mIvRichLv), item.getUser_rich_level(), (FrescoImageView) helper.getView(R.id.mIvMedal), item.getUser_nobility_source());
        HnSkinCenterTextView mTvSexAge = helper.getView(R.id.mTvSexAge);
        if ("male".equals(item.getUser_gender())) {
            mTvSexAge.setLeftDrawable(R.drawable.icon_boy_single);
        } else {
            mTvSexAge.setLeftDrawable(R.drawable.icon_gril_single);
        }
        helper.setVisible(R.id.mIvVip, false);
        // If parsing the create time fails, the fixed fallback label is shown in place of a
        // relative time.
        try {
            helper.setText(R.id.mTvAddressAndTime, DataTimeUtils.timecha(item.getLove_wall_reply_create_time()));
        } catch (Exception e) {
            helper.setText(R.id.mTvAddressAndTime, "刚刚");
        }
        // With no last replier (empty or "0"), the preview block is set gone so it takes no space.
        // The other branch must make it visible again for recycled rows.
        if (TextUtils.isEmpty(item.getLast_user_id()) || "0".equals(item.getLast_user_id())) {
            helper.setGone(R.id.mRlReply, true);
        } else {
            helper.setVisible(R.id.mRlReply, true);
            // For the nickname "Bo" and the content "hi", this gives "Bo：hi" with a length of 5,
            // and the prefix "Bo：" has a length of 3.
            String reply = item.getLast_user_nickname() + "：" + item.getLove_wall_last_reply_content();
            try {
                SpannableStringBuilder builder = HnEmojiUtil.handlerEmojiText(helper.getView(R.id.mTvReply), "", reply, getContext());
                ForegroundColorSpan span = new ForegroundColorSpan(HnUiUtils.getResources().getColor(R.color.comm_text_color_black_s));
                ForegroundColorSpan span1 = new ForegroundColorSpan(HnUiUtils.getResources().getColor(R.color.comm_text_color_black));
                // The span indices come from the raw string, not the builder. In the example,
                // [0,3) gets the first colour and [3,5) the second.
                builder.setSpan(span, 0, (item.getLast_user_nickname() + "：").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(span1, (item.getLast_user_nickname() + "：").length(), reply.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.mTvReply, builder);
            } catch (Exception e) {
                // If the emoji step fails, the preview is shown as plain, uncoloured text.
                helper.setText(R.id.mTvReply, reply);
            }
            // The reply count is placed into the resource's format template and is set only while
            // the preview block is visible.
            helper.setText(R.id.mTvReplyNum, String.format(HnUiUtils.getString(R.string.bbs_comment_reply_num), item.getLove_wall_reply_number()));
        }
    }
}

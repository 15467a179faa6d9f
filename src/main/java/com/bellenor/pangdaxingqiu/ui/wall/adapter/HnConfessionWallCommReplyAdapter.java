/*
 * Binds the replies under one confession-wall comment into bbs_adapter_community_comment_head
 * rows, each with an avatar, a name, level badges, a gender icon and a relative time. The swipe
 * menu is enabled only on rows whose author id equals the logged-in user's id. Reply text goes
 * through emoji handling; when it targets another user, it is prefixed with "@nickname" and the
 * mention is coloured. Avatar, delete and row taps go to the host through child-click ids.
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

public class HnConfessionWallCommReplyAdapter extends BaseQuickAdapter<HnConfessionWallCommentModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public HnConfessionWallCommReplyAdapter(List<HnConfessionWallCommentModel.DBean.ListBean> data) {
        super(R.layout.bbs_adapter_community_comment_head, data);
        // Taps on these three views are all passed to the host's child-click listener, which tells
        // them apart by view id.
        addChildClickViewIds(R.id.mIvImag, R.id.mTvDelete, R.id.mRlClick);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnConfessionWallCommentModel.DBean.ListBean item) {
        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvImag), item.getUser_avatar());
        helper.setText(R.id.mTvName, item.getUser_nickname());
        // Calls equals on the logged-in user's id, so that id must not be null. Both branches set
        // the swipe flag because rows are recycled.
        if (HnUserControl.getInstance().getUserInfo().getUser_id().equals(item.getUser_id())) {
            ((SwipeMenuLayout) helper.getView(R.id.mSwipeLayout)).setSwipeEnable(true);
        } else {
            ((SwipeMenuLayout) helper.getView(R.id.mSwipeLayout)).setSwipeEnable(false);
        }
        // An empty at-user id or "0" means a plain reply with no mention prefix.
        if (TextUtils.isEmpty(item.getAt_user_id()) || "0".equals(item.getAt_user_id())) {
            try {
                // The emoji helper writes into the content view itself. On any exception, the raw
                // reply text is set instead.
                HnEmojiUtil.handlerEmojiText(helper.getView(R.id.mTvContent), item.getLove_wal_reply_content(), getContext(), false);
            } catch (Exception e) {
                helper.setText(R.id.mTvContent, item.getLove_wal_reply_content());
            }
        } else {
            try {
                // Builds "@" + nickname + two spaces + content through the emoji helper; the
                // resulting builder is then set on the content view.
                SpannableStringBuilder reply = HnEmojiUtil.handlerEmojiText(helper.getView(R.id.mTvReply), "", "@" + item.getAt_user_nickname() + "  " + item.getLove_wal_reply_content(), getContext());
                ForegroundColorSpan span = new ForegroundColorSpan(HnUiUtils.getResources().getColor(R.color.comm_text_color_main));
                // The span covers only the "@nickname" part. For the nickname "Ann", the prefix
                // "@Ann" has length 4, so characters 0 to 3 are coloured and the spaces and
                // content keep the default colour.
                reply.setSpan(span, 0, ("@" + item.getAt_user_nickname()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.mTvContent, reply);
            } catch (Exception e) {
                // The fallback uses a full-width colon in place of the two spaces and applies no
                // colour.
                helper.setText(R.id.mTvContent, "@" + item.getAt_user_nickname() + "：" + item.getLove_wal_reply_content());
            }
        }
        HnLevelUtil.setUserLevel((ImageView) helper.getView(R.id.mIvCharmLv), item.getUser_charm_level(), (ImageView) helper.getView(R.id.mIvRichLv), item.getUser_rich_level(), (FrescoImageView) helper.getView(R.id.mIvMedal), item.getUser_nobility_source());
        HnSkinCenterTextView mTvSexAge = helper.getView(R.id.mTvSexAge);
        // Only "male" gets the boy icon; any other value, including null, gets the girl icon.
        if ("male".equals(item.getUser_gender())) {
            mTvSexAge.setLeftDrawable(R.drawable.icon_boy_single);
        } else {
            mTvSexAge.setLeftDrawable(R.drawable.icon_gril_single);
        }
        try {
            // If the time cannot be turned into a relative label, the fixed fallback string is
            // shown instead.
            helper.setText(R.id.mTvAddressAndTime, DataTimeUtils.timecha(item.getLove_wall_reply_create_time()));
        } catch (Exception e) {
            helper.setText(R.id.mTvAddressAndTime, "刚刚");
        }
    }


}

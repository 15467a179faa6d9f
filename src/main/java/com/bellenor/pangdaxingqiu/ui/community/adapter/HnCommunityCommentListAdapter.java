/*
 * Binds top-level comments to swipeable rows. Each row shows the author, badges, a gender icon, a
 * VIP mark, a like count with liked styling, a relative time, and an optional preview of one reply
 * with a reply count. Swipe is enabled only on the signed-in user's own comments. Like, avatar,
 * delete and row-item views are registered for child clicks, so the hosting screen handles liking,
 * opening profiles, deleting and opening threads. Every visual state is set in both its on and off
 * branches, because rows are reused between items.
 */
package com.bellenor.pangdaxingqiu.ui.community.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.hn.library.utils.HnUtils;
import com.hn.library.view.edit.HnSkinCenterTextView;
import com.seldarel.model.HnCommunityCommentModle;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.widget.SwipeMenuLayout;

import java.util.List;

public class HnCommunityCommentListAdapter extends
        BaseQuickAdapter<HnCommunityCommentModle.DBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {

    public HnCommunityCommentListAdapter(List<HnCommunityCommentModle.DBean.ItemsBean> data) {
        super(R.layout.bbs_adapter_community_commentlist, data);
        // mTvZanNum is included so a tap on the like count reaches the host as a child click.
        addChildClickViewIds(R.id.mTvZanNum, R.id.mIvImag, R.id.mTvDelete, R.id.mRlItem);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnCommunityCommentModle.DBean.ItemsBean item) {

        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvImag), item.getUser_avatar());
        helper.setText(R.id.mTvName, item.getUser_nickname());
        // The user id comes first in this comparison, so the signed-in user's info and id must be
        // non-null when a row binds.
        if (HnUserControl.getInstance().getUserInfo().getUser_id().equals(item.getUser_id())) {
            ((SwipeMenuLayout) helper.getView(R.id.mSwipeLayout)).setSwipeEnable(true);
        } else {
            ((SwipeMenuLayout) helper.getView(R.id.mSwipeLayout)).setSwipeEnable(false);
        }

        try {
            HnEmojiUtil.handlerEmojiText((TextView) helper.getView(R.id.mTvContent), item.getComment_content(), getContext(), false);
        } catch (Exception e) {
            helper.setText(R.id.mTvContent, item.getComment_content());
        }

        HnLevelUtil.setUserLevel((ImageView) helper.getView(R.id.mIvCharmLv)
                , item.getUser_charm_level(), (ImageView) helper.getView(R.id.mIvRichLv)
                , item.getUser_rich_level(), (FrescoImageView) helper.getView(R.id.mIvMedal)
                , item.getUser_nobility_source());

        HnSkinCenterTextView mTvSexAge = helper.getView(R.id.mTvSexAge);
        if ("male".equals(item.getUser_gender())) {
            mTvSexAge.setLeftDrawable(R.drawable.icon_boy_single);
        } else {
            mTvSexAge.setLeftDrawable(R.drawable.icon_gril_single);
        }

        // The VIP mark is shown only when the member flag is exactly "Y".
        if ("Y".equals(item.getUser_is_member())) {
            helper.setVisible(R.id.mIvVip, true);
        } else {
            helper.setVisible(R.id.mIvVip, false);
        }

        // The like count is turned into a string before formatting, so HnUtils.setNoPoint receives
        // text whatever the count's type.
        helper.setText(R.id.mTvZanNum, HnUtils.setNoPoint(item.getComment_like_num() + ""));
        // An empty or "0" like id means the current user has not liked the comment. The selected
        // state and the colour change together, so a recycled row never keeps another item's liked
        // look.
        if (TextUtils.isEmpty(item.getComment_like_id()) || "0".equals(item.getComment_like_id())) {
            helper.getView(R.id.mTvZanNum).setSelected(false);
            helper.setTextColor(R.id.mTvZanNum, ContextCompat.getColor(getContext(), R.color.comm_text_color_black_s));
        } else {
            helper.getView(R.id.mTvZanNum).setSelected(true);
            helper.setTextColor(R.id.mTvZanNum, ContextCompat.getColor(getContext(), R.color.community_zan_select_color));
        }
        try {
            helper.setText(R.id.mTvAddressAndTime, DataTimeUtils.timecha(item.getCreate_time()));
        } catch (Exception e) {
            helper.setText(R.id.mTvAddressAndTime, "刚刚");
        }

        // An empty or "0" preview user id hides the reply block; otherwise it is made visible
        // again, since a reused row may have hidden it.
        if (TextUtils.isEmpty(item.getShow_reply_user_id()) || "0".equals(item.getShow_reply_user_id())) {
            helper.setGone(R.id.mRlReply, true);
        } else {
            helper.setVisible(R.id.mRlReply, true);
            // The nickname and content are joined with a full-width colon; for example, "Bo" and
            // "hi" give "Bo：hi".
            String content = item.getShow_reply_user_nickname() + "：" + item.getShow_reply_content();
            try {
                SpannableStringBuilder spannableStr = HnEmojiUtil.handlerEmojiText((TextView) helper.getView(R.id.mTvReply), "", content, getContext());
                ForegroundColorSpan spanOne = new ForegroundColorSpan(HnUiUtils.getResources().getColor(R.color.comm_text_color_black_s));
                ForegroundColorSpan spanSencond = new ForegroundColorSpan(HnUiUtils.getResources().getColor(R.color.comm_text_color_black));
                // The first span colours the nickname plus colon (indices 0 to 3 in the example),
                // and the second colours the rest up to the full length (3 to 5).
                spannableStr.setSpan(spanOne, 0, (item.getShow_reply_user_nickname() + "：").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStr.setSpan(spanSencond, (item.getShow_reply_user_nickname() + "：").length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.mTvReply, spannableStr);
            } catch (Exception e) {
                // On any formatting failure, the uncoloured joined text is shown instead.
                helper.setText(R.id.mTvReply, content);
            }
            // The reply count is passed as an Integer so it fills the integer placeholder in the
            // bbs_comment_reply_num string.
            helper.setText(R.id.mTvReplyNum, String.format(HnUiUtils.getString(R.string.bbs_comment_reply_num), Integer.valueOf(item.getReply_num())));
        }
    }
}

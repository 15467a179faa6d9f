/*
 * Binds each community message item to one row of a list that can load more pages. convert works
 * in three passes per row. The upper block about the referenced post is chosen first by whether
 * the post id is present, then by message type. The sender row gets nickname, gender icon, level
 * icons, avatar and time, and the content line is worded per message type. Each pass sets
 * visibility on both branches because rows are reused, so a value left from an earlier item would
 * otherwise show. Taps on the registered child views reach the adapter's item-child click
 * listener.
 */
package com.bellenor.pangdaxingqiu.ui.community.adapter;

import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.emoji.HnEmojiUtil;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.DataTimeUtils;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnCommunityMessageModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 * 描述：动态消息ItAdapter
 */
public class HnCommunityMsgAdapter extends BaseQuickAdapter<HnCommunityMessageModel.DBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Uses the bbs_adapter_community_msg row layout over the given list; the five ids passed to
     * addChildClickViewIds are the views whose taps go to the item-child click listener rather
     * than the row click.
     */
    public HnCommunityMsgAdapter(List<HnCommunityMessageModel.DBean.ItemsBean> datas) {
        super(R.layout.bbs_adapter_community_msg, datas);
        addChildClickViewIds(R.id.mIvImag,R.id.mIvUserHead,R.id.mLlContent ,R.id.mTvReply,R.id.mRlClick);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HnCommunityMessageModel.DBean.ItemsBean item) {
        //看帖ID
        if (TextUtils.isEmpty(item.getShort_posts_id()) || "0".equals(item.getShort_posts_id())) {
            // A missing or "0" post id means the referenced post is gone: the four post views are
            // hidden and only the now_no_community_delete notice is shown.
            helper.setGone(R.id.mIvUserHead, true);
            helper.setGone(R.id.mTvUserName, true);
            helper.setGone(R.id.mTvUserTitle, true);
            helper.setGone(R.id.mTvUserTime, true);
            helper.setGone(R.id.mTvUserDelete, false);
            helper.setText(R.id.mTvUserDelete,R.string.now_no_community_delete);
        } else {
            // Reply messages, deleted ones included, quote the target text in double quotes with
            // no avatar or name; content hi shows as "hi".
            if ("reply".equals(item.getMessage_type())||"reply_delete".equals(item.getMessage_type())) {
                helper.setGone(R.id.mIvUserHead, true);
                helper.setGone(R.id.mTvUserName, true);
                helper.setGone(R.id.mTvUserTitle, false);
                helper.setGone(R.id.mTvUserTime, false);
                helper.setGone(R.id.mTvUserDelete, true);
                // Any exception here, including one from a null target extra, falls back to 刚刚
                // ("just now").
                try {
                    helper.setText(R.id.mTvUserTime, DataTimeUtils.timecha(item.getMessage_target_extra().getExtra_time()));
                }catch (Exception e){
                    helper.setText(R.id.mTvUserTime, "刚刚");
                }
                try {
                    // handlerEmojiText renders emoji into the view; if it throws, the plain quoted
                    // text is set instead.
                    HnEmojiUtil.handlerEmojiText(helper.getView(R.id.mTvUserTitle), "\"" + item.getMessage_target_extra().getExtra_content() + "\"", getContext(),false);
                } catch (Exception e) {
                    helper.setText(R.id.mTvUserTitle, "\"" + item.getMessage_target_extra().getExtra_content() + "\"");
                }
            } else if ("love_wall_reply".equals(item.getMessage_type())|| "love_wall_comment".equals(item.getMessage_type())|| "love_wall_like".equals(item.getMessage_type())) {
                // Confession-wall messages (reply, comment, like) show no avatar or name, and
                // their title is prefixed with 表白墙：.
                helper.setGone(R.id.mIvUserHead, true);
                helper.setGone(R.id.mTvUserName, true);
                helper.setGone(R.id.mTvUserTitle, false);
                helper.setGone(R.id.mTvUserTime, false);
                helper.setGone(R.id.mTvUserDelete, true);
                try {
                    helper.setText(R.id.mTvUserTime, DataTimeUtils.timecha(item.getMessage_target_extra().getExtra_time()));
                }catch (Exception e){
                    helper.setText(R.id.mTvUserTime, "刚刚");
                }
                try {
                    SpannableStringBuilder spannableStringBuilder = HnEmojiUtil.handlerEmojiText(helper.getView(R.id.mTvUserTitle),"", "表白墙：" + item.getMessage_target_extra().getExtra_content(), getContext());
                    // The span starts at 4, the length of the prefix 表白墙：, so only the content
                    // after it is coloured black; with content hi the text has length 6 and the
                    // span covers [4, 6).
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(HnUiUtils.getResources().getColor(R.color.comm_text_color_black)), 4, ("表白墙：" + item.getMessage_target_extra().getExtra_content()).length(), 33);
                    helper.setText(R.id.mTvUserTitle, spannableStringBuilder);
                } catch (Exception e) {
                    helper.setText(R.id.mTvUserTitle, "表白墙：" + item.getMessage_target_extra().getExtra_content());
                }
            }else {
                // Any other type shows the target user's avatar, nickname, content and time.
                helper.setGone(R.id.mIvUserHead, false);
                helper.setGone(R.id.mTvUserName, false);
                helper.setGone(R.id.mTvUserTitle, false);
                helper.setGone(R.id.mTvUserTime, false);
                helper.setGone(R.id.mTvUserDelete, true);
                FrescoExtKt.setControllerDefUrl(helper.getView(R.id.mIvUserHead), item.getMessage_target_extra().getUser_avatar());
                helper.setText(R.id.mTvUserName, item.getMessage_target_extra().getUser_nickname());
                try {
                    HnEmojiUtil.handlerEmojiText(helper.getView(R.id.mTvUserTitle), item.getMessage_target_extra().getExtra_content(), getContext(),false);
                }catch (Exception e){
                    helper.setText(R.id.mTvUserTitle, item.getMessage_target_extra().getExtra_content());
                }
                try {
                    helper.setText(R.id.mTvUserTime, DataTimeUtils.timecha(item.getMessage_target_extra().getExtra_time()));
                }catch (Exception e){
                    helper.setText(R.id.mTvUserTime, "刚刚");
                }
            }
        }

        // The detail link appears only for gift messages and is gone for every other type.
        if ("gift".equals(item.getMessage_type())){
            helper.setGone(R.id.mTvLookDetail,false);
        }else {
            helper.setGone(R.id.mTvLookDetail,true);
        }

        HnSkinTextView sexTextView = helper.getView(R.id.mTvName);
        sexTextView.setText((item.getSend_user_nickname()));
        // mTvSexAge is reset to invisible on each bind and shown again only for deletion notices,
        // which also clear the gender icon from the name.
        helper.setVisible(R.id.mTvSexAge,false);
        if ("posts_delete".equals(item.getMessage_type())||"reply_delete".equals(item.getMessage_type())){
            helper.setVisible(R.id.mTvSexAge,true);
            sexTextView.setRightDrawable(0);
        }else {
            // Any gender other than male, null included, gets the girl icon.
            if ("male".equals(item.getSend_user_gender())) {
                sexTextView.setRightDrawable(R.drawable.icon_boy_single);
            } else {
                sexTextView.setRightDrawable(R.drawable.icon_gril_single);
            }
        }



        HnLevelUtil.setUserLevel(helper.getView(R.id.mIvCharmLv), item.getSend_charm_level(),
                helper.getView(R.id.mIvRichLv), item.getSend_rich_level());

        // The sender avatar is set here for every type; the deletion branches below overwrite both
        // it and the name, so they must stay after this line.
        FrescoExtKt.setControllerDefUrl(helper.getView(R.id.mIvImag), item.getSend_user_avatar());
        try {
            helper.setText(R.id.mTvTime, DataTimeUtils.timecha(item.getCreate_time()));
        }catch (Exception e){
            helper.setText(R.id.mTvTime, "刚刚");
        }

        // The reply button shows only for reply and comment messages; setVisible(false) makes it
        // invisible, so it keeps its space.
        if ("reply".equals(item.getMessage_type())||"comment".equals(item.getMessage_type())){
            helper.setVisible(R.id.mTvReply, true);

        }else {
            helper.setVisible(R.id.mTvReply, false);
        }

        // Confession-wall replies and comments show their own message text with emoji rendering.
        if ("love_wall_reply".equals(item.getMessage_type())){
            try {
                HnEmojiUtil.handlerEmojiText(helper.getView(R.id.mTvContent), item.getMessage_content(), getContext(),false);
            } catch (Exception e) {
                helper.setText(R.id.mTvContent,item.getMessage_content());
            }
        }else if ("love_wall_comment".equals(item.getMessage_type())){
            try {
                HnEmojiUtil.handlerEmojiText(helper.getView(R.id.mTvContent), item.getMessage_content(), getContext(),false);
            } catch (Exception e) {
                helper.setText(R.id.mTvContent,item.getMessage_content());
            }
        }  else if ("love_wall_like".equals(item.getMessage_type())){
            // Likes carry the fixed text 给你们点赞 instead of the message content.
            helper.setText(R.id.mTvContent,"给你们点赞");
        }else if ("posts_delete".equals(item.getMessage_type())) {
            FrescoImageView imageView = helper.getView(R.id.mIvImag);
            String url = "res://" + getContext().getPackageName() +  "/" + R.drawable.icon_msg_sys;

            imageView.setImageURI(Uri.parse(url));
            helper.setText(R.id.mTvName,"系统通知");
            try {
                HnEmojiUtil.handlerEmojiText(helper.getView(R.id.mTvContent), item.getMessage_content(), getContext(),false);
            }catch (Exception e){
                helper.setText(R.id.mTvContent,item.getMessage_content());
            }
        }else if ("reply_delete".equals(item.getMessage_type())) {
            // Same system-notice treatment as posts_delete.
            FrescoImageView imageView = helper.getView(R.id.mIvImag);
            String url = "res://" + getContext().getPackageName() +  "/" + R.drawable.icon_msg_sys;

            imageView.setImageURI(Uri.parse(url));
            helper.setText(R.id.mTvName,"系统通知");
            try {
                HnEmojiUtil.handlerEmojiText(helper.getView(R.id.mTvContent), item.getMessage_content(), getContext(),false);
            }catch (Exception e){
                helper.setText(R.id.mTvContent,item.getMessage_content());
            }
        } else if ("reply".equals(item.getMessage_type())) {
            try {
                // Prefixes 回复了你： ("replied to you:") to the reply text, in the emoji path and in
                // the plain fallback alike.
                HnEmojiUtil.handlerEmojiText(helper.getView(R.id.mTvContent), "回复了你：" +item.getMessage_content(), getContext(),false);
            }catch (Exception e){
                helper.setText(R.id.mTvContent,"回复了你："+item.getMessage_content());
            }
        }else if ("gift".equals(item.getMessage_type())) {

            // Gift text is built from the target extra's gift name, with no emoji handling.
            helper.setText(R.id.mTvContent,"给你打赏了一个"+item.getMessage_target_extra().getGift_name());
        }else {
            // Any remaining type, such as comment, shows the message content with emoji rendering.
            try {
                HnEmojiUtil.handlerEmojiText(helper.getView(R.id.mTvContent), item.getMessage_content(), getContext(),false);
            }catch (Exception e){
                helper.setText(R.id.mTvContent,item.getMessage_content());
            }
        }
    }
}

/*
 * Binds each item of the user's comment list to a row of a list that can load more pages. convert
 * first fills an upper block about the commented post, or a deleted-post notice when its id is
 * empty or "0". It then sets the rich level, gender icon and VIP mark from the item's user_*
 * fields. Last come the comment author's avatar, name, time and content. Visibility is set on both
 * branches because reused rows would otherwise keep an earlier item's state.
 */
package com.bellenor.pangdaxingqiu.ui.community.adapter;

import android.text.TextUtils;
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
import com.hn.library.view.edit.HnSkinCenterTextView;
import com.seldarel.model.HnCommunityMyCommentModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 * 描述：动态我的评论ItAdapter
 */
public class HnCommunityMyCommentAdapter extends BaseQuickAdapter<HnCommunityMyCommentModel.DBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Taps on the four ids given to addChildClickViewIds go to the item-child click listener.
     */
    public HnCommunityMyCommentAdapter(List<HnCommunityMyCommentModel.DBean.ItemsBean> datas) {
        super(R.layout.bbs_adapter_community_mycomment, datas);
        addChildClickViewIds(R.id.mIvImag,R.id.mIvUserHead,R.id.mTvContent ,R.id.mRlClick);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HnCommunityMyCommentModel.DBean.ItemsBean item) {
        //看帖ID
        if (TextUtils.isEmpty(item.getShort_posts_id()) || "0".equals(item.getShort_posts_id())) {
            // Missing post: the avatar, name, text and time views are hidden and only the
            // now_no_community_delete string shows.
            helper.setGone(R.id.mIvUserHead, true);
            helper.setGone(R.id.mTvUserName, true);
            helper.setGone(R.id.mTvUserTitle, true);
            helper.setGone(R.id.mTvUserTime, true);
            helper.setGone(R.id.mTvUserDelete, false);
            helper.setText(R.id.mTvUserDelete,R.string.now_no_community_delete);
        } else {
            helper.setGone(R.id.mIvUserHead, false);
            helper.setGone(R.id.mTvUserName, false);
            helper.setGone(R.id.mTvUserTitle, false);
            helper.setGone(R.id.mTvUserTime, false);
            helper.setGone(R.id.mTvUserDelete, true);
            // The post block uses the user_* fields, the post text and create_time, while the
            // comment row below uses comment_create_time.
            FrescoExtKt.setControllerDefUrl(helper.getView(R.id.mIvUserHead), item.getUser_avatar());
            helper.setText(R.id.mTvUserName, item.getUser_nickname());
            try {
                HnEmojiUtil.handlerEmojiText(helper.getView(R.id.mTvUserTitle), item.getShort_posts_word(), getContext(),false);
            }catch (Exception e){
                helper.setText(R.id.mTvUserTitle, item.getShort_posts_word());
            }
            try {
                // Any exception from timecha shows 刚刚 instead.
                helper.setText(R.id.mTvUserTime, DataTimeUtils.timecha(item.getCreate_time()));
            }catch (Exception e){
                helper.setText(R.id.mTvUserTime, "刚刚");
            }
        }

        HnLevelUtil.setRichLevel(helper.getView(R.id.mButLv),item.getUser_rich_level());
        HnSkinCenterTextView sexTextView = helper.getView(R.id.mTvSexAge);
        // Anything but male, null included, shows the girl icon.
        if ("male".equals(item.getUser_gender())){
            sexTextView.setLeftDrawable(R.drawable.icon_boy_single);
        }else {
            sexTextView.setLeftDrawable(R.drawable.icon_gril_single);
        }

        // The VIP mark shows only when the member flag is exactly "Y"; otherwise it is made
        // invisible and keeps its space.
        if ("Y".equals(item.getUser_is_member())){
            helper.setVisible(R.id.mIvVip,true);
        }else {
            helper.setVisible(R.id.mIvVip,false);
        }

        FrescoExtKt.setControllerDefUrl(helper.getView(R.id.mIvImag), item.getComment_user_avatar());
        helper.setText(R.id.mTvName, item.getComment_user_nickname());
        try {
            helper.setText(R.id.mTvTime, DataTimeUtils.timecha(item.getComment_create_time()));
        }catch (Exception e){
            helper.setText(R.id.mTvTime, "刚刚");
        }
        try {
            // Falls back to plain text if emoji rendering throws.
            HnEmojiUtil.handlerEmojiText(helper.getView(R.id.mTvContent), item.getComment_content(), getContext(),false);
        }catch (Exception e){
            helper.setText(R.id.mTvContent, item.getComment_content());
        }
    }
}

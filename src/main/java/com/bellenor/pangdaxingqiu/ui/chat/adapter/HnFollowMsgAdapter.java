/*
 * Binds each follow-notification row into adapter_follow_msg_chat, setting the avatar, nickname,
 * content and formatted time. It implements LoadMoreModule so the adapter library's load-more
 * support can be attached to this list.
 */
package com.bellenor.pangdaxingqiu.ui.chat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnDateUtils;
import com.seldarel.model.HnFollowMsgModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 * 关注消息：谁关注了我（头像、昵称、内容、时间），点一行看他的主页。
 */
public class HnFollowMsgAdapter extends BaseQuickAdapter<HnFollowMsgModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public HnFollowMsgAdapter(List<HnFollowMsgModel.DBean.ListBean> data) {
        super(R.layout.adapter_follow_msg_chat, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HnFollowMsgModel.DBean.ListBean item) {
        // The cast is needed because setControllerDefUrl takes a FrescoImageView. mIvAvatar in the
        // layout must be that type, or the cast throws.
        FrescoExtKt.setControllerDefUrl((FrescoImageView) holder.getView(R.id.mIvAvatar), item.getUser_avatar());
        holder.setText(R.id.mTvName, item.getUser_nickname());
        holder.setText(R.id.mTvContent, item.getContent());
        // The pattern shows year through minute and drops seconds.
        holder.setText(R.id.mTvTime, HnDateUtils.dateFormat(item.getUpdate_time(), "yyyy-MM-dd HH:mm"));
    }
}

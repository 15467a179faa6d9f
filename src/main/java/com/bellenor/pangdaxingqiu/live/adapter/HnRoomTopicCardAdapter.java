/*
 * Renders room topic cards with the poster's avatar, the topic category after a "#", the content
 * and a count of topics waiting. The isHost flag given at construction decides the footer: hosts
 * get a close control and an icon above the next text, others get neither. Taps on close and next
 * go through the base adapter's child click handling.
 */
package com.bellenor.pangdaxingqiu.live.adapter;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.bean.topic.HnRoomTopicRebindModel;

import java.util.List;
import java.util.Random;

public class HnRoomTopicCardAdapter extends BaseQuickAdapter<HnRoomTopicRebindModel, BaseViewHolder> {
    /**
     * Fixed for the adapter's life, as no setter is shown.
     */
    private boolean isHost;
    private Integer[] bg = {R.drawable.bg_topic_blue_full, R.drawable.bg_topic_pink_full, R.drawable.bg_topic_yellow_full,R.drawable.bg_topic_red_full, R.drawable.bg_topic_gray_full, R.drawable.bg_topic_green_full, R.drawable.bg_topic_main_color_full};
    private Random random = new Random();

    public HnRoomTopicCardAdapter(boolean isHost, List<HnRoomTopicRebindModel> data) {
        super(R.layout.adapter_item_room_topic_card, data);
        this.isHost = isHost;
        // Registers close and next so their taps reach the child click listener.
        addChildClickViewIds(R.id.tvCloseTopic, R.id.tvTopicNext);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HnRoomTopicRebindModel item) {
        TextView tvTopicNext = holder.getView(R.id.tvTopicNext);
        //底部设置
        if (isHost) {
            holder.setGone(R.id.tvCloseTopic, false);
            // The drawable needs bounds before setCompoundDrawables will draw it; the null check
            // skips the icon if the lookup gives null.
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_topic_next);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTopicNext.setCompoundDrawables(null, drawable, null, null);
            }
        } else {
            holder.setGone(R.id.tvCloseTopic, true);
            // Clears the top icon so a recycled view that was bound in host style does not keep
            // it.
            tvTopicNext.setCompoundDrawables(null, null, null, null);
        }

        //背景样式
        LinearLayout llRoot = holder.getView(R.id.llTopicCardRoot);
        // Every card gets this same background, whatever the item.
        llRoot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_topic_blue_full));
        //内容设置

        HnRoomTopicRebindModel topicRebindModel = item;
        FrescoImageView frescoImageView = holder.getView(R.id.ivUserHeader);
        FrescoExtKt.setControllerDefStatic(frescoImageView, topicRebindModel.getHeaderUrl());
        // The category is shown with a leading "#", so "Music" becomes "#Music".
        holder.setText(R.id.tvTopicCategory, "#" + topicRebindModel.getCategoryName());
        holder.setText(R.id.tvTopicContent, topicRebindModel.getContent());

        // The wait count is followed by a fixed suffix, so 3 shows as "3条待聊".
        holder.setText(R.id.tvTopicNext, topicRebindModel.getWaitNum() + "条待聊");
    }
}

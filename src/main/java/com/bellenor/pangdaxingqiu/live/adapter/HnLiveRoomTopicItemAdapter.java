/*
 * Shows room topics as cards with a colored background, scrollable text and a selection mark, and
 * reports taps on the text to a listener set from outside. A background is picked at random once
 * per item and stored on the item, so later binds of the same item keep its color. More pages can
 * be loaded on demand through the load-more module.
 */
package com.bellenor.pangdaxingqiu.live.adapter;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.bean.topic.HnRoomTopicModel;

import java.util.List;
import java.util.Random;

/**
 * 描述：话题适配器
 */
public class HnLiveRoomTopicItemAdapter extends BaseQuickAdapter<HnRoomTopicModel.DBean.ListBean,
        BaseViewHolder> implements LoadMoreModule {

    /**
     * Optional; taps are dropped while it is null.
     */
    private OnTopicItemClickListener onTopicItemClickListener;
    /**
     * Pool of five backgrounds to pick from.
     */
    private Integer[] bg = {R.drawable.bg_topic_blue, R.drawable.bg_topic_pink, R.drawable.bg_topic_yellow, R.drawable.bg_topic_green, R.drawable.bg_topic_main_color};
    private Random random = new Random();

    public HnLiveRoomTopicItemAdapter(List<HnRoomTopicModel.DBean.ListBean> data) {
        super(R.layout.adapter_item_live_room_topic, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HnRoomTopicModel.DBean.ListBean item) {
        try {
            RelativeLayout rlRoot = helper.getView(R.id.rlRoot);
            // -1 marks an item with no background chosen yet; after its first bind it holds a
            // drawable id, so scrolling back does not recolor it.
            if (item.getBgRes() == -1) {
                item.setBgRes(bg[random.nextInt(bg.length)]);
            }
            rlRoot.setBackground(ContextCompat.getDrawable(getContext(), item.getBgRes()));
            TextView tvContent = helper.getView(R.id.tvContent);
            // Lets long topic text scroll inside its own view.
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvContent.setText(item.getRoom_topic_content());
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTopicItemClickListener != null) {
                        // Position is read at click time, not bind time, so it reflects any moves
                        // since the row was bound.
                        onTopicItemClickListener.onItemClick(helper.getAdapterPosition(), item);
                    }
                }
            });
            // The check mark shows only when selected equals "Y"; any other value, null included,
            // hides it.
            helper.setGone(R.id.ivSelect, !"Y".equals(item.getSelected()));
        } catch (Exception e) {
            // Any exception while binding is printed, and the row keeps whatever was set before
            // the failure.
            e.printStackTrace();
        }

    }

    public interface OnTopicItemClickListener {
        void onItemClick(int pos, HnRoomTopicModel.DBean.ListBean item);
    }

    public void setOnTopicItemClickListener(OnTopicItemClickListener item) {
        onTopicItemClickListener = item;
    }
}

/*
 * Binds each winning-record row with three parts: a title carrying the smash count, the record
 * time formatted as month-day hour:minute, and a two-column grid listing each gift won with its
 * logo, name and quantity.
 */
package com.bellenor.pangdaxingqiu.ui.eggfrenzy.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.HnDateUtils;
import com.seldarel.model.HnEggWinningsLogModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnEggWinningLogsAdapter extends BaseQuickAdapter<HnEggWinningsLogModel.DBean.ListBean, BaseViewHolder> {
    public HnEggWinningLogsAdapter(List<HnEggWinningsLogModel.DBean.ListBean> data) {
        super(R.layout.adapter_egg_winning_logs, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, HnEggWinningsLogModel.DBean.ListBean item) {
        viewHolder.setText(R.id.mTvTitle, "连砸" + item.getNumber() + "次抽中");
        viewHolder.setText(R.id.mTvTime, HnDateUtils.dateFormat(item.getCreate_time(), "MM-dd HH:mm"));
        // A new inner adapter is attached on every bind, and its callbacks read the gift list of
        // the item captured here, so the grid follows the row currently bound.
        HnMeaRecyclerView mRecyclerItem = viewHolder.getView(R.id.mRecyclerItem);
        mRecyclerItem.setHasFixedSize(true);
        mRecyclerItem.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerItem.setAdapter(new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_egg_winning_logs_item;
            }

            @Override
            protected void onBindView(com.hn.library.base.adapter.BaseViewHolder baseViewHolder, int position) {
                FrescoExtKt.setControllerOriginal((FrescoImageView) baseViewHolder.getView(R.id.mIvImgItem), item.getGift_list().get(position).getGift_logo());
                // Names over 6 characters become their first 5 plus "...", and the shortened name
                // is written back into the model. For example, "abcdefgh" becomes "abcde...", and
                // a later bind leaves that unchanged because cutting it again gives the same text.
                if (item.getGift_list().get(position).getGift_name().length() > 6) {
                    item.getGift_list().get(position).setGift_name(item.getGift_list().get(position).getGift_name().substring(0, 5) + "...");
                }
                baseViewHolder.setTextViewText(R.id.mTvNameAndNum, item.getGift_list().get(position).getGift_name() + " x" + item.getGift_list().get(position).getGift_number());
            }

            @Override
            public int getItemCount() {
                // The inner grid has one cell per gift in this record.
                return item.getGift_list().size();
            }
        });
    }


}

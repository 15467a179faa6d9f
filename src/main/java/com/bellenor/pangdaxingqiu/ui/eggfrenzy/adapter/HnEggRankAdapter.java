/*
 * Fills each ranking row with rank, avatar, nickname and the coins separating it from the entry
 * just above it, and the first item is shown as rank 4. The first row's gap is measured against
 * threeCoin, which is 0 until setThreeCoin is called.
 */
package com.bellenor.pangdaxingqiu.ui.eggfrenzy.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnEggRankModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnEggRankAdapter extends BaseQuickAdapter<HnEggRankModel.DBean.RankBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Coin total of the entry ranked third, used as the baseline for the first row's gap.
     */
    private int threeCoin;
    public HnEggRankAdapter(List<HnEggRankModel.DBean.RankBean> data) {
        super(R.layout.adapter_egg_rank, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, HnEggRankModel.DBean.RankBean item) {
        viewHolder.setGone(R.id.mTvRankNum, false);
        viewHolder.setText(R.id.mTvRankNum, "" + (getData().indexOf(item) + 4));
        FrescoExtKt.setControllerDefUrl((FrescoImageView) viewHolder.getView(R.id.mIvImg), item.getUser_avatar());
        viewHolder.setText(R.id.mTvName, item.getUser_nickname());
        if (getData().indexOf(item) == 0) {
            // Example: threeCoin 500 and 420 on this item shows 80.
            viewHolder.setText(R.id.mTvCoin, "" + (threeCoin - item.getTotal_coin_int()));
        } else {
            // Example: 420 on the item above and 300 on this one shows 120.
            viewHolder.setText(R.id.mTvCoin, "" + (getData().get(getData().indexOf(item) - 1).getTotal_coin_int() - item.getTotal_coin_int()));
        }

    }


    public void setThreeCoin(int threeCoin) {
        this.threeCoin = threeCoin;
    }
}

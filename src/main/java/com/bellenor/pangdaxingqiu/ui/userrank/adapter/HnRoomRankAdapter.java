/*
 * Binds in-room rank entries to rows showing a rank number, avatar, nickname, score, and the gap
 * to the entry above. isRich picks the icon beside the score, and isRoom decides whether the score
 * is shown. threeCoin, set through setThreeCoin, is the reference for the first row's gap.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnRankModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnRoomRankAdapter extends BaseQuickAdapter<HnRankModel.DBean.RankBean, BaseViewHolder> {
    private boolean isRich;
    private boolean isRoom;
    private String mRankType;
    private long threeCoin;

    public HnRoomRankAdapter(boolean isRich, List<HnRankModel.DBean.RankBean> rankBeans, String type, boolean isRoom) {
        super(R.layout.adapter_room_rank, rankBeans);
        this.isRich = isRich;
        this.isRoom = isRoom;
        this.mRankType = type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HnRankModel.DBean.RankBean rankBean) {
        // The rank is index plus 4, so the first entry reads 4.
        baseViewHolder.setText(R.id.mTvNumber, "" + (getData().indexOf(rankBean) + 4));
        FrescoExtKt.setControllerDefUrl(baseViewHolder.getView(R.id.mIvOther), rankBean.getUser_avatar());

        baseViewHolder.setText(R.id.mTvName, rankBean.getUser_nickname());

        HnSkinTextView mTvPay = baseViewHolder.getView(R.id.mTvPay);
        // The score is made visible here and set again by isRoom below, so its final visibility
        // depends only on isRoom.
        mTvPay.setVisibility(View.VISIBLE);
        mTvPay.setText("" + rankBean.getRank_score());
        baseViewHolder.setGone(R.id.mTvHint, false);
        // With threeCoin 1000 and a first score of 900, the row shows 100. At index 1, a score of
        // 700 under 900 shows 200.
        if (getData().indexOf(rankBean) == 0) {
            baseViewHolder.setText(R.id.mTvHint, "距前1名" + (threeCoin - rankBean.getRank_score()));
        } else {
            baseViewHolder.setText(R.id.mTvHint, "距前1名" + (getData().get(getData().indexOf(rankBean) -1).getRank_score() - rankBean.getRank_score()));
        }

        if (isRich) {
            mTvPay.setLeftDrawable(R.drawable.icon_coin_36);
        } else {
            mTvPay.setLeftDrawable(R.drawable.icon_rank_charm);
        }

        //只有房间榜显示分值
        if (!isRoom) {
            mTvPay.setVisibility(View.GONE);
        } else {
            mTvPay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rows that are already bound keep their old first-row gap until they are bound again.
     */
    public void setThreeCoin(long three) {
        this.threeCoin = three;
    }
}

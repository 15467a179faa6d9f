/*
 * Binds each ranking entry to a row showing its place, avatar, nickname and score with a coin
 * icon. The first three adapter positions get medal drawables in place of a number. Later rows
 * print a one-based rank taken from the entry's index in the data list. Each bind sets the
 * visibility of every row part again, so a recycled view starts out the same way whatever it
 * showed before.
 */
package com.bellenor.pangdaxingqiu.live.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnRankModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnLiveRoomRankAdapter extends BaseQuickAdapter<HnRankModel.DBean.RankBean, BaseViewHolder> {
    public HnLiveRoomRankAdapter(List<HnRankModel.DBean.RankBean> data) {
        super(R.layout.adapter_live_room_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HnRankModel.DBean.RankBean item) {
        // Number, avatar, name and end area are shown and the loading view hidden on every bind,
        // because rows are recycled and may carry an earlier state.
        holder.setGone(R.id.mTvNumber, false);
        holder.setGone(R.id.mIvOther, false);
        holder.setGone(R.id.mTvName, false);
        holder.setGone(R.id.llEnd, false);
        holder.setGone(com.daliwangluo.voiceapp.R.id.mLoading, true);
        TextView textView = holder.getView(R.id.mTvNumber);
        switch (holder.getAdapterPosition()) {
            case 0:
                textView.setText("");
                // setCompoundDrawables draws only within bounds already set on the drawable, so
                // the medal is sized to its own minimum width and height first; without setBounds
                // it would not appear.
                Drawable drawable1 = getContext().getResources().getDrawable(R.drawable.icon_compain_1);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                textView.setCompoundDrawables(drawable1, null, null, null);
                break;
            case 1:
                textView.setText("");
                Drawable drawable2 = getContext().getResources().getDrawable(R.drawable.icon_compain_2);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                textView.setCompoundDrawables(drawable2, null, null, null);
                break;
            case 2:
                textView.setText("");
                Drawable drawable3 = getContext().getResources().getDrawable(R.drawable.icon_compain_3);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                textView.setCompoundDrawables(drawable3, null, null, null);
                break;
            default:
                // Rank is one-based, so the item at list index 3 shows "4". The compound drawable
                // is cleared so a recycled row that held a medal does not keep it next to the
                // number.
                holder.setText(R.id.mTvNumber, "" + (getData().indexOf(item) + 1));
                textView.setCompoundDrawables(null, null, null, null);
                break;
        }

        FrescoImageView frescoImageView = holder.getView(R.id.mIvOther);
        FrescoExtKt.setControllerDefUrl(frescoImageView, item.getUser_avatar());
        holder.setText(R.id.mTvName, item.getUser_nickname());
        HnSkinTextView mTvPay = holder.getView(R.id.mTvPay);
        mTvPay.setVisibility(View.VISIBLE);
        // The score becomes text by string concatenation; the hint view is then hidden and the
        // coin icon is placed left of the score.
        mTvPay.setText(item.getRank_score() + "");
        holder.setGone(R.id.mTvHint, true);
        mTvPay.setLeftDrawable(R.drawable.icon_coin_36);
    }


}

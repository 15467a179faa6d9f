/*
 * Binds the task center's sign-in strip, where type 1 rows use the normal day layout and type 2
 * rows use the end layout. The state given to setTodaySign splits rows into three groups by
 * position: already signed, today's pending slot, and later days. Signed slots and the pending
 * slot share the selected, highlighted look. Signed rows show a check mark in place of the day
 * label, while the pending slot reads 今天. Taps on mSignLayout are delivered as child clicks.
 */
package com.bellenor.pangdaxingqiu.ui.user.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldarel.model.HnSignDetailModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnTaskCenterSignDayAdapter extends BaseMultiItemQuickAdapter<HnSignDetailModel.DBean.SigninConfigBean, BaseViewHolder> {
    private String todaySign = "N";
    private int    totalSignNum = 0;

    public HnTaskCenterSignDayAdapter(List<HnSignDetailModel.DBean.SigninConfigBean> data) {
        super(data);
        addItemType(1, R.layout.adapter_task_center_sign_nomal);
        addItemType(2, R.layout.adapter_task_center_sign_day_end);
        addChildClickViewIds(R.id.mSignLayout);
    }

    @Override
    protected void convert(BaseViewHolder holder, HnSignDetailModel.DBean.SigninConfigBean item) {

        TextView mTvDay = holder.getView(R.id.mTvDay);
        TextView mTvCoin = holder.getView(R.id.mTvCoin);
        LinearLayout mSignLayout = holder.getView(R.id.mSignLayout);
        // The position is the item's first index in the data list, and labels run from 1天 to 7天
        // for positions 0 to 6.
        int indexOf = getData().indexOf(item);
        switch (indexOf) {
            case 0:
                mTvDay.setText("1天");
                break;
            case 1:
                mTvDay.setText("2天");
                break;
            case 2:
                mTvDay.setText("3天");
                break;
            case 3:
                mTvDay.setText("4天");
                break;
            case 4:
                mTvDay.setText("5天");
                break;
            case 5:
                mTvDay.setText("6天");
                break;
            case 6:
                mTvDay.setText("7天");
                break;
        }
        if (indexOf < totalSignNum) {
            mSignLayout.setSelected(true);
            mTvCoin.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            mTvDay.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_yellow_h));
        } else if (indexOf == totalSignNum && "N".equals(todaySign)) {
            mSignLayout.setSelected(true);
            mTvCoin.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            mTvDay.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_yellow_h));
        } else {
            mSignLayout.setSelected(false);
            mTvCoin.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_black_s));
            mTvDay.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_black_hs));
        }

        switch (holder.getItemViewType()) {
            case 1:
                holder.setText(R.id.mTvCoin, "+" + item.getUser_signin_score());
                if (indexOf < totalSignNum) {
                    holder.setGone(R.id.mIvSignSuccess, false);
                    holder.setGone(R.id.mTvDay, true);
                } else {
                    // This overrides the numbered label set above, so the label switch has to run
                    // before it.
                    if (indexOf == totalSignNum && "N".equals(todaySign)) {
                        holder.setText(R.id.mTvDay, "今天");
                    }
                    holder.setGone(R.id.mIvSignSuccess, true);
                    holder.setGone(R.id.mTvDay, false);
                    holder.setImageResource(R.id.mIvCoin, R.drawable.icon_task_center_integral);
                }
                break;
            case 2:
                holder.setText(R.id.mTvCoin, "+" + item.getUser_signin_score());
                // The end box opens only when the count is 7 and today's sign is done. A count of
                // 7 with todaySign "N" keeps it closed.
                if ("Y".equals(todaySign) && totalSignNum == 7) {
                    holder.setImageResource(R.id.mIvBox, R.drawable.icon_sign_day_end_open);
                } else {
                    holder.setImageResource(R.id.mIvBox, R.drawable.icon_sign_day_end);
                }
                if (indexOf < totalSignNum) {
                    holder.setGone(R.id.mIvSignSuccess, false);
                    holder.setGone(R.id.mTvDay, true);
                } else {
                    if (indexOf == totalSignNum && "N".equals(todaySign)) {
                        holder.setText(R.id.mTvDay, "今天");
                    }
                    holder.setGone(R.id.mIvSignSuccess, true);
                    holder.setGone(R.id.mTvDay, false);
                }
                break;
        }
    }

    /**
     * Stores the state without rebinding. Rows pick it up the next time they are bound, so the
     * caller has to refresh the list before it shows.
     */
    public void setTodaySign(String todaySign, int totalSignNum) {
        this.todaySign = todaySign;
        this.totalSignNum = totalSignNum;
    }
}

/*
 * Binds a row of daily sign-in slots, and each item is drawn with one of two layouts chosen by its
 * item type: 1 for a normal day, 2 for the end slot. The owner passes today's sign flag and the
 * count of signed days through setTodaySign. convert then compares each row's position with that
 * count to mark the earlier slots as signed. The end box opens only when today is signed and the
 * count is 7.
 */
package com.bellenor.pangdaxingqiu.ui.user.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.seldarel.model.HnSignDetailModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnSignDayAdapter extends BaseMultiItemQuickAdapter<HnSignDetailModel.DBean.SigninConfigBean, BaseViewHolder> {
    /**
     * With these defaults, today is unsigned and no days are signed, so before setTodaySign every
     * slot is drawn unsigned.
     */
    private String todaySign = "N";
    private int    totalSignNum = 0;

    public HnSignDayAdapter(List<HnSignDetailModel.DBean.SigninConfigBean> data) {
        super(data);
        addItemType(1, R.layout.adapter_sign_day_nomal);
        addItemType(2, R.layout.adapter_sign_day_end);
    }

    @Override
    protected void convert(BaseViewHolder holder, HnSignDetailModel.DBean.SigninConfigBean item) {
        SuperTextView mTvDay = holder.getView(R.id.mTvDay);
        // The position is this item's first index in the data list, and positions 0 to 6 each get
        // their own day label.
        int indexOf = getData().indexOf(item);
        switch (indexOf) {
            case 0:
                mTvDay.setText("第一天");
                break;
            case 1:
                mTvDay.setText("第二天");
                break;
            case 2:
                mTvDay.setText("第三天");
                break;
            case 3:
                mTvDay.setText("第四天");
                break;
            case 4:
                mTvDay.setText("第五天");
                break;
            case 5:
                mTvDay.setText("第六天");
                break;
            case 6:
                mTvDay.setText("第七天");
                break;
        }
        SuperTextView mSpTvBack = holder.getView(R.id.mSpTvBack);
        // A position below totalSignNum counts as signed. For example, with totalSignNum 3,
        // positions 0 to 2 get the first solid color and show mIvSignAfter, and later positions
        // get the second.
        if (indexOf < totalSignNum) {
            mSpTvBack.setSolid(0x33000000);
        } else {
            mSpTvBack.setSolid(0xfff4f5fa);
        }
        switch (holder.getItemViewType()) {
            case 1:
                holder.setText(R.id.mTvCoin, "+" + item.getUser_signin_score());
                if (indexOf < totalSignNum) {
                    holder.setGone(R.id.mIvSignAfter, false);
                } else {
                    holder.setGone(R.id.mIvSignAfter, true);
                }
                break;
            case 2:
                if ("Y".equals(todaySign) && totalSignNum == 7) {
                    holder.setImageResource(R.id.mIvBox, R.drawable.icon_sign_day_end_open);
                } else {
                    holder.setImageResource(R.id.mIvBox, R.drawable.icon_sign_day_end);
                }
                break;
        }
    }

    /**
     * Only stores the values and does not rebind. Rows use them the next time they are bound.
     */
    public void setTodaySign(String todaySign, int totalSignNum) {
        this.todaySign = todaySign;
        this.totalSignNum = totalSignNum;
    }
}

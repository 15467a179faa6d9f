/*
 * Lists backpack gifts for one-key sending, using the same cell layout as the backpack adapter but
 * without click handling or animation. An item's check flag shows a select marker, the selected
 * name state and the highlighted background. updateSelected takes a gift out of the list instead
 * of changing its flag, so sent gifts disappear from the view.
 */
package com.bellenor.pangdaxingqiu.ui.gift.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.model.HnGiftBackpackModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 * 包裹一键赠送礼物列表
 */
public class HnGiftBackpackOneKeyAdapter extends BaseQuickAdapter<HnGiftBackpackModel.DBean.ListBean, BaseViewHolder> {

    public HnGiftBackpackOneKeyAdapter(List<HnGiftBackpackModel.DBean.ListBean> list) {
        super(R.layout.adapter_item_gift, list);
    }

    @Override
    public int getDefItemCount() {
        return super.getDefItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, HnGiftBackpackModel.DBean.ListBean item) {
        FrescoExtKt.setControllerOriginal(helper.getView(R.id.mIvGift), item.getGift_logo());
        if (helper.getView(R.id.mTvNum).getVisibility() != View.VISIBLE) {
            helper.setVisible(R.id.mTvNum, true);
        }
        helper.setText(R.id.mTvNum, String.valueOf(item.getGift_number()));
        // Only "score" items show the score with the integral suffix and gray icon; every other
        // category shows coins.
        if ("score".equals(item.getGift_buy_category())) {
            helper.setText(R.id.mTvGiftCoin, item.getGift_score() + HnUiUtils.getString(R.string.integral));
            ((TextView) helper.getView(R.id.mTvGiftCoin)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tt_integral_gray, 0, 0, 0);
        } else {
            ((TextView) helper.getView(R.id.mTvGiftCoin)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_coin_36, 0, 0, 0);
            helper.setText(R.id.mTvGiftCoin, item.getGift_coin());
        }
        helper.setText(R.id.mTvGiftName, item.getGift_name());

        // Each branch sets the marker, name selection and background, so recycled cells do not
        // keep a previous item's selection.
        if (item.isCheck()) {
            helper.getView(R.id.mTvGiftName).setSelected(true);
            helper.setVisible(R.id.mIvSelect, true);
            helper.setBackgroundResource(R.id.mLlClick, R.drawable.shape_bg_gift_select);
        } else {
            helper.setVisible(R.id.mIvSelect, false);
            helper.getView(R.id.mTvGiftName).setSelected(false);
            helper.setBackgroundResource(R.id.mLlClick, 0);
        }
    }

    /**
     * Removes only the first item whose id equals giftId through the adapter's remove, which also
     * updates the list view; nothing happens when no item matches, and giftId must not be null.
     */
    public void updateSelected(String giftId) {
        for (HnGiftBackpackModel.DBean.ListBean b : getData()) {
            if (b != null && giftId.equals(b.getGift_id())) {
                remove(b);
                break;
            }
        }
    }
}

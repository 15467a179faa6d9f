/*
 * Binds gifts with a logo, name and coin price, and marks checked gifts with a scale animation and
 * a selected background. The check flag lives on each item. clearSelected and updateSelected flip
 * that flag for the first gift with the given id and redraw only that row. One animation, loaded
 * the first time it is needed, is shared by every checked row.
 */
package com.bellenor.pangdaxingqiu.ui.mall.adapter;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnGiftListModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnMallTreasureAdapter extends
        BaseQuickAdapter<HnGiftListModel.DBean.GiftBean.ItemsBean, BaseViewHolder> {

    private ScaleAnimation animation;

    public HnMallTreasureAdapter(List<HnGiftListModel.DBean.GiftBean.ItemsBean> data) {
        super(R.layout.adapter_mall_treasure, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnGiftListModel.DBean.GiftBean.ItemsBean item) {
        FrescoImageView imageView = helper.getView(R.id.mIvGift);
        FrescoExtKt.setControllerOriginal(imageView, item.getGift_logo());
        helper.setText(R.id.mTvGiftName, item.getGift_name());
        TextView coin = helper.getView(R.id.mTvGiftCoin);
        coin.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_coin_36, 0, 0, 0);
        helper.setText(R.id.mTvGiftCoin, item.getGift_coin());
        if (item.isCheck()) {
            // Loaded once and reused; the same Animation instance is started on each checked row's
            // image.
            if (animation == null) {
                initAnimation(getContext());
            }
            helper.getView(R.id.mIvGift).startAnimation(animation);
            helper.getView(R.id.mLlClick).setBackgroundResource(R.drawable.shape_mall_item_bg_select);
        } else {
            // Unchecked rows stop any animation the recycled view was still running.
            helper.getView(R.id.mIvGift).clearAnimation();
            helper.getView(R.id.mLlClick).setBackgroundResource(R.drawable.shape_mall_item_bg);
        }
    }

    private void initAnimation(Context context) {
        animation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_anim);
    }

    @Override
    public int getDefItemCount() {
        return super.getDefItemCount();
    }

    /**
     * giftId must be non-null because equals is called on it; an id not in the list leaves
     * position at -1, and nothing is redrawn.
     */
    public void clearSelected(String giftId) {
        int position = -1;
        for (HnGiftListModel.DBean.GiftBean.ItemsBean bean : getData()) {
            if (giftId.equals(bean.getGift_id())) {
                bean.setCheck(false);
                position = getData().indexOf(bean);
                break;
            }
        }
        if (position >= 0 && position < getDefItemCount()) {
            notifyItemChanged(position);
        }
    }

    /**
     * Sets the flag only; any previously checked gift stays checked unless clearSelected is called
     * for it.
     */
    public void updateSelected(String giftId) {
        int position = -1;
        for (HnGiftListModel.DBean.GiftBean.ItemsBean bean : getData()) {
            if (giftId.equals(bean.getGift_id())) {
                bean.setCheck(true);
                position = getData().indexOf(bean);
                break;
            }
        }
        if (position >= 0 && position < getDefItemCount()) {
            notifyItemChanged(position);
        }
    }
}

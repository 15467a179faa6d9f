/*
 * Binds backpack gift items into grid cells and turns a tap on a cell into EventBus posts. Each
 * bound cell shows the gift image, count, price and name, and the item's check flag drives the
 * scale animation, the selected name state and the highlighted background. Selection is held in
 * the items, not the views: clearSelected and updateSelected change an item's check flag or number
 * and then refresh that row, so the next convert call redraws it. A single click timestamp is
 * shared by every cell to drop rapid repeat taps.
 */
package com.bellenor.pangdaxingqiu.ui.gift.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.event.HnGiftEvent;
import com.seldarel.model.HnGiftBackpackModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.gift.HnGiftWallEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HnGiftBackpackAdapter extends BaseQuickAdapter<HnGiftBackpackModel.DBean.ListBean, BaseViewHolder> {

    /**
     * Loaded lazily on the first bind of a checked item, then one instance is started on the image
     * of every checked cell.
     */
    private ScaleAnimation animation;

    public HnGiftBackpackAdapter(List<HnGiftBackpackModel.DBean.ListBean> list) {
        super(R.layout.adapter_item_gift, list);
    }

    @Override
    public int getDefItemCount() {
        return super.getDefItemCount();
    }

    /**
     * One timestamp for all cells, so a tap on any cell within 300 ms of the last accepted tap is
     * dropped. Example: accepted tap at 1000 ms, next at 1200 ms is ignored (200 < 300), one at
     * 1350 ms passes.
     */
    private long          mClickTime = 0;

    @Override
    protected void convert(BaseViewHolder helper, HnGiftBackpackModel.DBean.ListBean item) {
        helper.getView(R.id.mLlClick).setOnClickListener(v -> {
            if (System.currentTimeMillis() - mClickTime < 300) {
                return;
            }
            mClickTime = System.currentTimeMillis();
            // Besides the item fields, the event carries a constant true, whether the buy category
            // is "get", and whether the goods category is not "treasure".
            EventBus.getDefault().post(new HnGiftEvent(item.getGift_id(), item.getGift_name(), item.getGift_coin(),
                    item.getGift_logo(), item.getGift_source(), item.getKnapsack_item_id(), item.getGift_number(), true, "get".equals(item.getGift_buy_category()), item.getGoods_category(), item.getKnapsack_category(), !"treasure".equals(item.getGoods_category())));
            // A wall event always follows the gift event: treasure items send their rule URL,
            // items with user_title_flg "Y" send a title event, and all others send a cleared
            // event with "0" and false.
            if ("treasure".equals(item.getGoods_category())) {
                EventBus.getDefault().post(new HnGiftWallEvent("treasure", item.getTitle_show(), true, item.getTitle_rule_url(), item.getTitle_gift_logo()));
            } else {
                if ("Y".equals(item.getUser_title_flg())) {
                    EventBus.getDefault().post(new HnGiftWallEvent("title", item.getTitle_show(), true, null, item.getTitle_gift_logo()));
                } else {
                    EventBus.getDefault().post(new HnGiftWallEvent(null, "0", false, null, null));
                }
            }

        });
        FrescoExtKt.setControllerOriginal(helper.getView(R.id.mIvGift), item.getGift_logo());
        // The count label is made visible on every bind, whatever state the recycled view was left
        // in.
        if (helper.getView(R.id.mTvNum).getVisibility() != View.VISIBLE) {
            helper.setVisible(R.id.mTvNum, true);
        }
        helper.setText(R.id.mTvNum, String.valueOf(item.getGift_number()));
        // Only the exact "score" category shows the score with the integral suffix and gray icon;
        // any other value, including null, shows the coin value with the coin icon.
        if ("score".equals(item.getGift_buy_category())) {
            helper.setText(R.id.mTvGiftCoin, item.getGift_score() + HnUiUtils.getString(R.string.integral));
            ((TextView) helper.getView(R.id.mTvGiftCoin)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tt_integral_gray, 0, 0, 0);
        } else {
            ((TextView) helper.getView(R.id.mTvGiftCoin)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_coin_36, 0, 0, 0);
            helper.setText(R.id.mTvGiftCoin, item.getGift_coin());
        }
        helper.setText(R.id.mTvGiftName, item.getGift_name());
        // Both branches set the animation, name selection and background, so a recycled view never
        // keeps the previous item's highlight.
        if (item.isCheck()) {
            if (animation == null) {
                initAnimation(getContext());
            }
            helper.getView(R.id.mIvGift).startAnimation(animation);
            helper.getView(R.id.mTvGiftName).setSelected(true);
            helper.setBackgroundResource(R.id.mLlClick, R.drawable.shape_bg_gift_select);
        } else {
            helper.getView(R.id.mIvGift).clearAnimation();
            helper.getView(R.id.mTvGiftName).setSelected(false);
            helper.setBackgroundResource(R.id.mLlClick, 0);
        }
    }

    /**
     * The cast only succeeds if the loaded resource is a ScaleAnimation.
     */
    private void initAnimation(Context context) {
        animation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_anim);
    }

    /**
     * Unchecks only the first item whose id equals giftId and redraws that row; giftId must not be
     * null, since equals is called on it.
     */
    public void clearSelected(String giftId) {
        int index = -1;
        for (HnGiftBackpackModel.DBean.ListBean b : getData()) {
            if (b != null && giftId.equals(b.getGift_id())) {
                b.setCheck(false);
                index = getData().indexOf(b);
                break;
            }
        }
        // When no item matched, the whole list is redrawn instead.
        if (index >= 0 && index < getDefItemCount()) {
            notifyItemChanged(index);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Checks the first matching item without unchecking others, so several items can be checked at
     * once; nothing is redrawn when no item matches.
     */
    public void updateSelected(String giftId) {
        int index = -1;
        for (HnGiftBackpackModel.DBean.ListBean b : getData()) {
            if (b != null && giftId.equals(b.getGift_id())) {
                b.setCheck(true);
                index = getData().indexOf(b);
                break;
            }
        }
        if (index >= 0 && index < getDefItemCount()) {
            notifyItemChanged(index);
        }
    }

    /**
     * Replaces the stored count with the given string and leaves the check flag as it is; the
     * redrawn row shows the new count.
     */
    public void updateSelected(String giftId, String number) {
        int index = -1;
        for (HnGiftBackpackModel.DBean.ListBean b : getData()) {
            if (b != null && giftId.equals(b.getGift_id())) {
                b.setGift_number(number);
                index = getData().indexOf(b);
                break;
            }
        }
        if (index >= 0 && index < getDefItemCount()) {
            notifyItemChanged(index);
        }
    }
}

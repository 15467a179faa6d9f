/*
 * Binds each gift-wall entry to a row of adapter_user_home_gift. Each row shows the gift logo,
 * name and count, greys out the logo when the entry's type is not "get", and shows at most one of
 * four corner badges chosen by the entry's tag. Load-more support comes from implementing
 * LoadMoreModule. All row state comes from the item list passed to the base adapter.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnUserHomeGiftWallModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 *   礼物墙
 */


public class HnUserGiftAdapter extends BaseQuickAdapter<HnUserHomeGiftWallModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * The given list becomes the adapter's data, and every row is inflated from
     * adapter_user_home_gift before convert fills it.
     */
    public HnUserGiftAdapter(List<HnUserHomeGiftWallModel.DBean.ListBean> data) {
        super(R.layout.adapter_user_home_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HnUserHomeGiftWallModel.DBean.ListBean item) {
        FrescoExtKt.setControllerOriginal(holder.getView(R.id.mIvImage),item.getGift_log_gift_logo());
        holder.setText(R.id.mTvGiftName,item.getGift_log_gift_name());
        // A count of exactly "0" leaves the text empty instead of showing "x0"; any other value
        // gets the prefix, so "12" shows as "x12".
        if ("0".equals(item.getTotal_number())){
            holder.setText(R.id.mTvGiftNum, "");
        }else {
            holder.setText(R.id.mTvGiftNum, "x" + item.getTotal_number());
        }
        // Any type other than "get", null included, gets a zero-saturation colour matrix that
        // draws the logo in grayscale. The else branch clears the filter because rows are recycled
        // and would otherwise keep the grey of an earlier item.
        if (!"get".equals(item.getType())){
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            FrescoImageView imageView= holder.getView(R.id.mIvImage);
            imageView.setColorFilter(filter);
        }else {
            FrescoImageView imageView= holder.getView(R.id.mIvImage);
            imageView.clearColorFilter();
        }

        // Tags "1" to "4" each make exactly one badge visible: all-room, label, wall and activity,
        // in that order. Every branch sets all four views, so a recycled row never keeps a badge
        // from the previous item. INVISIBLE keeps the space the badges take in the layout.
        if (!TextUtils.isEmpty(item.getTag())){
            switch (item.getTag()){
                case "1":
                    holder.getView(R.id.mTvAllRoom).setVisibility(View.VISIBLE);
                    holder.getView(R.id.mLabel).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.mTvWall).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.mTvActivity).setVisibility(View.INVISIBLE);
                    break;
                case "2":
                    holder.getView(R.id.mTvAllRoom).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.mLabel).setVisibility(View.VISIBLE);
                    holder.getView(R.id.mTvWall).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.mTvActivity).setVisibility(View.INVISIBLE);
                    break;
                case "3":
                    holder.getView(R.id.mTvAllRoom).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.mLabel).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.mTvWall).setVisibility(View.VISIBLE);
                    holder.getView(R.id.mTvActivity).setVisibility(View.INVISIBLE);
                    break;
                case "4":
                    holder.getView(R.id.mTvAllRoom).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.mLabel).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.mTvWall).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.mTvActivity).setVisibility(View.VISIBLE);
                    break;
                // An unrecognised tag hides all four badges, the same as a null or empty tag in
                // the else branch below.
                default:
                    holder.getView(R.id.mTvAllRoom).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.mLabel).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.mTvWall).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.mTvActivity).setVisibility(View.INVISIBLE);
                    break;
            }
        }else {
            holder.getView(R.id.mTvAllRoom).setVisibility(View.INVISIBLE);
            holder.getView(R.id.mLabel).setVisibility(View.INVISIBLE);
            holder.getView(R.id.mTvWall).setVisibility(View.INVISIBLE);
            holder.getView(R.id.mTvActivity).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Returns the base adapter's count unchanged.
     */
    @Override
    public int getDefItemCount() {
        return super.getDefItemCount();
    }
}

/*
 * Binds couple-ranking entries into adapter_confession_wall_rank rows, each with two avatars, the
 * two names joined by "&", a total coin value and a rank number. The row background is chosen from
 * the item's position in the data list. Taps on either avatar are passed to the host through
 * child-click ids.
 */
package com.bellenor.pangdaxingqiu.ui.wall.adapter;

import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnConfessionWallRankModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnConfessionWallRankAdapter extends BaseQuickAdapter<HnConfessionWallRankModel.DBean.ListBean, BaseViewHolder> {

    public HnConfessionWallRankAdapter(List<HnConfessionWallRankModel.DBean.ListBean> data) {
        super(R.layout.adapter_confession_wall_rank, data);
        addChildClickViewIds(R.id.mIvLeft, R.id.mIvRight);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnConfessionWallRankModel.DBean.ListBean item) {
        RelativeLayout mLlBg = helper.getView(R.id.mLlBg);
        // The position comes from indexOf, which returns the first element equal to item, so each
        // entry must be distinct in the list. Index 0 gets the first background, any other even
        // index gets the second and odd indexes get the third; for example, index 2 gives the
        // second background and index 3 the third.
        if (getData().indexOf(item) == 0) {
            mLlBg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_wall_rank_1_bg));
        } else if (getData().indexOf(item) % 2 == 0) {
            mLlBg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_wall_rank_2_bg));
        } else {
            mLlBg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_wall_rank_3_bg));
        }
        FrescoExtKt.setControllerDefStatic((FrescoImageView) helper.getView(R.id.mIvLeft), item.getUser_avatar());
        FrescoExtKt.setControllerDefStatic((FrescoImageView) helper.getView(R.id.mIvRight), item.getGu_user_avatar());
        // list positions follow the top three shown elsewhere
        helper.setText(R.id.mTvRank, "" + (getData().indexOf(item) + 4));
        // Uses the length-limited name getters for both people and joins them with "&".
        helper.setText(R.id.mTvName, item.getUserNameMaxLength() + "&" + item.getGuUserNameMaxLength());
        helper.setText(R.id.mTvLoveNum, item.getTotal_coin());
    }

}

/*
 * Binds guard-rank rows, each pairing a giving user with a receiving user and a score formatted by
 * HnUtils.setRoomMicHeart. The first three layout positions show medal images for ranks 1 to 3,
 * and later positions show a number. The level and nobility badges come from the giving user only.
 * Taps on either avatar are reported as child clicks.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnUtils;
import com.seldarel.model.HnRoomRankGuardModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnRoomRankGuardAdapter extends BaseQuickAdapter<HnRoomRankGuardModel.DBean.RowsBean, BaseViewHolder> {

    public HnRoomRankGuardAdapter(List<HnRoomRankGuardModel.DBean.RowsBean> rankBeans) {
        super(R.layout.adapter_room_rank_guard, rankBeans);
        addChildClickViewIds(R.id.mIvHeadLeft,R.id.mIvHeadRight);
    }

    @Override
    protected void convert(BaseViewHolder holder, HnRoomRankGuardModel.DBean.RowsBean rowsBean) {
        // This uses layout position, not data index, so a header added to the adapter would shift
        // which rows get medals.
        switch (holder.getLayoutPosition()) {
            case 0:
                // Each case sets both the image and the number view, so a recycled row never shows
                // both.
                holder.setVisible(R.id.mIvNum,true);
                holder.setVisible(R.id.mTvNum,false);
                holder.setImageResource(R.id.mIvNum,R.drawable.tx_icon_rank_guard_1);
                break;
            case 1:
                holder.setVisible(R.id.mIvNum,true);
                holder.setVisible(R.id.mTvNum,false);
                holder.setImageResource(R.id.mIvNum,R.drawable.tx_icon_rank_guard_2);
                break;
            case 2:
                holder.setVisible(R.id.mIvNum,true);
                holder.setVisible(R.id.mTvNum,false);
                holder.setImageResource(R.id.mIvNum,R.drawable.tx_icon_rank_guard_3);
                break;
            default:
                holder.setVisible(R.id.mIvNum,false);
                holder.setVisible(R.id.mTvNum,true);
                // Position 3 shows 4 and position 9 shows 10.
                holder.setText(R.id.mTvNum,String.valueOf(holder.getLayoutPosition() + 1));
                break;
        }
        // getUser and getGet_user must return non-null objects, or these calls throw.
        HnLevelUtil.setUserLevel(holder.getView(R.id.mIvCharmLv), null, holder.getView(R.id.mIvRichLv), rowsBean.getUser().getUser_rich_level(), holder.getView(R.id.mIvMedal),rowsBean.getUser().getUser_nobility_source(),holder.getView(R.id.mIvHeadTitle),"");

        FrescoExtKt.setControllerDefStatic(holder.getView(R.id.mIvHeadLeft), rowsBean.getUser().getUser_avatar());
        FrescoExtKt.setControllerDefStatic(holder.getView(R.id.mIvHeadRight), rowsBean.getGet_user().getUser_avatar());

        holder.setText(R.id.mTvName, rowsBean.getUser().getUser_nickname());
        holder.setText(R.id.mTvOtherName, rowsBean.getGet_user().getUser_nickname());
        holder.setText(R.id.mTvHint, HnUtils.setRoomMicHeart(rowsBean.getRank_score(),false));
    }

    @Override
    public int getDefItemCount() {
        return super.getDefItemCount();
    }
}

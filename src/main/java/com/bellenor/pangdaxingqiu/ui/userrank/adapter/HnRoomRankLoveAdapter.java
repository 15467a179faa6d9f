/*
 * Binds gift-log rows that pair a giving user with a receiving user. Each row shows both avatars
 * and nicknames, the gift logo, the giver's level badges, and a time text built from the gift's
 * creation time by DataTimeUtils.timecha. Rows carry no rank number. Taps on either avatar are
 * reported as child clicks.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.utils.DataTimeUtils;
import com.hn.library.utils.HnLevelUtil;
import com.seldarel.model.HnRoomRankLoveModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnRoomRankLoveAdapter extends BaseQuickAdapter<HnRoomRankLoveModel.DBean.RowsBean, BaseViewHolder> {

    public HnRoomRankLoveAdapter(List<HnRoomRankLoveModel.DBean.RowsBean> rankBeans) {
        super(R.layout.adapter_room_rank_love, rankBeans);
        addChildClickViewIds(R.id.mIvHeadLeft,R.id.mIvHeadRight);
    }

    @Override
    protected void convert(BaseViewHolder holder, HnRoomRankLoveModel.DBean.RowsBean rowsBean) {
        // Only the giving user's rich level and nobility feed the badges. getUser and getGet_user
        // must return non-null objects, or the calls below throw.
        HnLevelUtil.setUserLevel(holder.getView(R.id.mIvCharmLv), null, holder.getView(R.id.mIvRichLv), rowsBean.getUser().getUser_rich_level(), holder.getView(R.id.mIvMedal),rowsBean.getUser().getUser_nobility_source(),holder.getView(R.id.mIvHeadTitle),"");

        FrescoExtKt.setControllerDefStatic(holder.getView(R.id.mIvHeadLeft), rowsBean.getUser().getUser_avatar());
        // The gift logo uses the original-size controller, while both avatars use the default
        // static one.
        FrescoExtKt.setControllerOriginal(holder.getView(R.id.mIvGift), rowsBean.getGift_log_gift_logo());
        FrescoExtKt.setControllerDefStatic(holder.getView(R.id.mIvHeadRight), rowsBean.getGet_user().getUser_avatar());
        holder.setText(R.id.mTvName, rowsBean.getUser().getUser_nickname());
        holder.setText(R.id.mTvOtherName, rowsBean.getGet_user().getUser_nickname());
        holder.setText(R.id.mTvHint, DataTimeUtils.timecha(rowsBean.getGift_log_create_time()));
    }

    @Override
    public int getDefItemCount() {
        return super.getDefItemCount();
    }
}

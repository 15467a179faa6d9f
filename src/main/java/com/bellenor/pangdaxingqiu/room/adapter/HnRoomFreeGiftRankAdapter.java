/*
 * Renders rows of a free-gift hotness ranking in one of two modes chosen by setNowRank. The live
 * mode shows online count, current hotness and a rank-change arrow. The other mode shows hotness
 * and the top contributor. Row numbers start at 2. The row whose room_id equals the room id given
 * at construction is highlighted.
 */
package com.bellenor.pangdaxingqiu.room.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnRoomFreeGiftRankModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnRoomFreeGiftRankAdapter extends BaseQuickAdapter<HnRoomFreeGiftRankModel.DBean.ListBean, BaseViewHolder> {

    /**
     * Room to highlight; if null or empty, no row is highlighted.
     */
    private String mRoomId;
    /**
     * False by default. setNowRank does not notify the adapter, so it must be called before the
     * rows are bound or followed by a refresh.
     */
    private boolean mNowRank;

    public HnRoomFreeGiftRankAdapter(List<HnRoomFreeGiftRankModel.DBean.ListBean> data, String roomId) {
        super(R.layout.adapter_room_free_gift_rank, data);

        mRoomId = roomId;
    }

    public void setNowRank(boolean mNowRank) {
        this.mNowRank = mNowRank;
    }

    @Override
    protected void convert(BaseViewHolder helper, HnRoomFreeGiftRankModel.DBean.ListBean item) {
        // indexOf(item) + 2 makes the first data item read "2"; index 3 reads "5". indexOf scans
        // the list with equals, so equal items share the first match's number.
        helper.setText(R.id.mTvRank, (getData().indexOf(item) + 2) + "");
        helper.setText(R.id.mTvRoomName, item.getRoomNameMaxLength());
        //房间头像
        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvImg), item.getRoom_cover(), 120f);

        if (mNowRank) {
            //实时热度
            helper.setText(R.id.mTvRoomHot, "实时人数：" + item.getRoom_online_count() + "    " + "当前热度：" + item.getRoom_hot_rank_total_value());

            HnSkinTextView mTvRankState = (HnSkinTextView) helper.getView(R.id.mTvRankState);

            // Both modes set the visibility of these two views, so a recycled row from the other
            // mode is corrected.
            helper.getView(R.id.mTvUserName).setVisibility(View.GONE);
            helper.getView(R.id.mTvRankState).setVisibility(View.VISIBLE);

            //字体颜色
            if (item.getChange_number() > 0) {
                mTvRankState.setTextColor(0xFFFF6B64);
                mTvRankState.setRightDrawable(R.drawable.icon_free_gift_rank_up);
            } else if (item.getChange_number() == 0) {
                mTvRankState.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_black_s));
                mTvRankState.setRightDrawable(R.drawable.icon_free_gift_rank_balance);
            } else if (item.getChange_number() < 0) {
                mTvRankState.setTextColor(0xFF29EB80);
                mTvRankState.setRightDrawable(R.drawable.icon_free_gift_rank_down);
            }

        } else {
            //热度
            helper.setText(R.id.mTvRoomHot, "热度：" + item.getRoom_hot_rank_total_value());
            helper.setText(R.id.mTvUserName, "热度贡献榜首 " + item.getUserNameMaxLength());

            helper.getView(R.id.mTvUserName).setVisibility(View.VISIBLE);
            helper.getView(R.id.mTvRankState).setVisibility(View.GONE);
        }

        TextView mTvRank = helper.getView(R.id.mTvRank);
        RelativeLayout mRlP = helper.getView(R.id.mRlP);
        // A matching row gets a gradient rank badge, a highlighted background and white text.
        // Other rows get black text with both backgrounds cleared, which undoes a highlight left
        // on a recycled view.
        if (!TextUtils.isEmpty(mRoomId) && mRoomId.equals(item.getRoom_id())) {
            mTvRank.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_gradient_free_gift_rank_in));
            mRlP.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_room_free_gift_rank_bgin));
            helper.setTextColor(R.id.mTvRank, ContextCompat.getColor(getContext(), R.color.comm_text_color_white));
        } else {
            helper.setTextColor(R.id.mTvRank, ContextCompat.getColor(getContext(), R.color.comm_text_color_black));
            mTvRank.setBackground(null);
            mRlP.setBackground(null);
        }
    }
}

/*
 * Lists per-seat heart values for a room in a paged list. Each row shows the occupant's avatar,
 * which seat it is, the user's heart value, the seat's accumulated value and when the count
 * started. Taps on the avatar go to the child-click listener.
 */
package com.bellenor.pangdaxingqiu.room.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.utils.HnDateUtils;
import com.seldarel.model.HnRoomMicCoinModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnRoomMicCoinAdapter extends BaseQuickAdapter<HnRoomMicCoinModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public HnRoomMicCoinAdapter(List<HnRoomMicCoinModel.DBean.ListBean> data) {
        super(R.layout.adapter_room_mic_coin, data);
        addChildClickViewIds(R.id.mIvImg);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnRoomMicCoinModel.DBean.ListBean items) {
        FrescoExtKt.setControllerDefUrl(helper.getView(R.id.mIvImg), items.getUser_avatar());
        // Seat number "0" is labelled as the host seat. Any other value is shown as the number
        // followed by 号麦, so "3" becomes "3号麦".
        if ("0".equals(items.getRoom_seat_number())) {
            helper.setText(R.id.mTvMic, "主持麦");
        } else {
            helper.setText(R.id.mTvMic, "" + items.getRoom_seat_number() + "号麦");
        }
        helper.setText(R.id.mTvUserCoin, items.getUser_heart_value() + "");
        helper.setText(R.id.mTvAllCoin, "累计" + items.getRoom_seat_heart_value());
        // The start time is formatted as month-day and clock time, then followed by a marker
        // saying the count runs until now.
        helper.setText(R.id.mTvTime, HnDateUtils.dateFormat(items.getRoom_seat_heart_stat_start(), "MM-dd HH:mm:ss") + "  至今");
    }
}

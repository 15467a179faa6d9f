/*
 * Shows order messages as rows with skill icon, name, price range, remark, room name and a status
 * line that either names the end state or shows a running duration. convert picks the branch from
 * the item's state string. For live orders it subtracts the stored create time from the current
 * Unix seconds and formats the gap with getHour. Paging comes from LoadMoreModule.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.chat.model.HnOrderMessageModel;

import java.util.List;

public class HnOrderMessageAdapter extends BaseQuickAdapter<HnOrderMessageModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    public HnOrderMessageAdapter(@Nullable List<HnOrderMessageModel.DBean.ListBean> data) {
        super(R.layout.adapter_order_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnOrderMessageModel.DBean.ListBean item) {
        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvSkillImg),item.getSkill_icon());
        helper.setText(R.id.mTvSkillName,item.getSkill_name());

        // The range label is min, a hyphen and max, followed by the currency name, e.g. 10-50 and
        // then the name.
        String price = item.getMin_price() + "-" + item.getMax_price() + HnAppConfigUtil.getDiamondName();
        helper.setText(R.id.mTvSkillPrice,price);
        // A null or empty remark falls back to a fixed placeholder text after the label.
        helper.setText(R.id.mTvSkillRemark,"备注："+(TextUtils.isEmpty(item.getRemark())?"无需求":item.getRemark()));

        helper.setText(R.id.mTvRoomName,item.getRoomNameMaxLength());
        // Only the two finished states grey out the room name and drop its right-side icon. Any
        // other state, null included, counts as live.
        if ("cancel".equals(item.getState())||"over".equals(item.getState())){
            helper.setText(R.id.mTvTime,"over".equals(item.getState())?"已结束":"已取消");
            ((HnSkinTextView) helper.getView(R.id.mTvRoomName)).setRightDrawable(0);
            helper.setTextColor(R.id.mTvRoomName,ContextCompat.getColor(getContext(),R.color.comm_text_color_black_s));
        }else {
            ((HnSkinTextView) helper.getView(R.id.mTvRoomName)).setRightDrawable(R.drawable.icon_order_message_choice);

            helper.setTextColor(R.id.mTvRoomName,ContextCompat.getColor(getContext(),R.color.main_color_theme));

            // create_time must be a decimal string of Unix seconds that fits in an int. If it is
            // null, empty or not numeric, parsing fails and the catch styles the row as ended.
            try {
                long nowSeconds = System.currentTimeMillis() / 1000;
                long subLong = nowSeconds - Integer.parseInt(item.getCreate_time());
                helper.setText(R.id.mTvTime,"已持续 "+getHour(subLong) );
            }catch (Exception e){
                helper.setText(R.id.mTvTime,"已结束");
                ((HnSkinTextView) helper.getView(R.id.mTvRoomName)).setRightDrawable(0);
                helper.setTextColor(R.id.mTvRoomName,ContextCompat.getColor(getContext(),R.color.comm_text_color_black_s));
            }
        }

    }
    /**
     * Splits a second count into hours, minutes and seconds by integer division and pads each part
     * below 10 with a zero. Hours appear only once a full hour has passed: 3725 gives 01:02:05,
     * and 125 gives 02:05. Zero returns a fixed three-part string.
     */
    public String getHour(long showTime) {
        if (showTime == 0) {
            return "00:00:00";
        }

        long hourTime = showTime / 60 /60; //小时
        long minuteTime = (showTime - hourTime * 60 * 60) / 60; //分钟
        long secondTime = (showTime - hourTime * 60 * 60 - minuteTime * 60); //秒

        if (hourTime > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(hourTime < 10 ? "0" + hourTime : hourTime);
            stringBuilder.append(":");
            stringBuilder.append(minuteTime < 10 ? "0" + minuteTime : minuteTime);
            stringBuilder.append(":");
            stringBuilder.append(secondTime < 10 ? "0" + secondTime : secondTime);
            return stringBuilder.toString(); //时间格式化为"hh:mm:ss"
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(minuteTime < 10 ? "0" + minuteTime : minuteTime);

            if (secondTime < 10) {
                stringBuilder.append(":0").append(secondTime);
            } else {
                stringBuilder.append(":").append(secondTime);
            }

            return stringBuilder.toString(); //时间格式化为"mm:ss"
        }
    }
}

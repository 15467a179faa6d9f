/*
 * Shows a paged list of gift records. Each row gets the gift image, the total coin value, a
 * "sender 送给 receiver" line with both names coloured, the gift name and count, and a time relative
 * to now. convert builds the name line through generateSp, which places one span at the start and
 * one at the end of the composed string. This relies on the text being exactly the two nicknames
 * joined by the fixed middle part.
 */
package com.bellenor.pangdaxingqiu.room.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.utils.DataTimeUtils;
import com.hn.library.view.spantext.QMUITouchableSpan;
import com.seldarel.model.HnRoomGiftListModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnRoomGiftAdapter extends BaseQuickAdapter<HnRoomGiftListModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public HnRoomGiftAdapter(List<HnRoomGiftListModel.DBean.ListBean> data) {
        super(R.layout.adapter_room_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnRoomGiftListModel.DBean.ListBean items) {
        FrescoExtKt.setControllerOriginal(helper.getView(R.id.mIvImg), items.getGift_logo());
        // Concatenating with an empty string makes the value a String whatever its type, so it is
        // shown as text and never read as a string resource id.
        helper.setText(R.id.mTvSendNum, "" + items.getGift_total_coin());
        // The full text and the two names are passed separately so generateSp can work out the
        // span ranges. For example, sender "Ann" and receiver "Bo" give "Ann 送给 Bo", nine
        // characters long, with spans [0,3) and [7,9).
        SpannableString sendName = generateSp(getContext(), items.getSend_user_nickname() + " 送给 " + items.getGet_user_nickname(), items.getSend_user_nickname(), items.getGet_user_nickname());
        helper.setText(R.id.mTvSendName, sendName);
        helper.setText(R.id.mTvIncomeName, items.getGift_name());
        helper.setText(R.id.mTvIncomeNum, "x" + items.getGift_number());
        // An empty or null creation time falls back to the current time in seconds, passed as a
        // string, so the row still shows a time.
        if (!TextUtils.isEmpty(items.getCreate_time())) {
            helper.setText(R.id.mTvTime, DataTimeUtils.timecha(items.getCreate_time()));
        } else {
            helper.setText(R.id.mTvTime, DataTimeUtils.timecha(System.currentTimeMillis() / 1000 + ""));
        }
    }

    /**
     * Returns the plain, unstyled text when there is no context, because the span colours have to
     * be resolved from resources.
     */
    private SpannableString generateSp(Context context, String content, String sendUser, String receiveUser) {
        SpannableString result = new SpannableString(content);
        if (context == null) {
            return result;
        }
        // The first span covers the sender name from index 0. Both spans use the main text colour
        // for the normal and pressed states, with transparent backgrounds. Their click handlers
        // are empty, so in effect they only colour the names.
        result.setSpan(new QMUITouchableSpan(ContextCompat.getColor(context, R.color.comm_text_color_main),
                ContextCompat.getColor(context, R.color.comm_text_color_main),
                Color.TRANSPARENT, Color.TRANSPARENT) {
            @Override
            public void onSpanClick(View widget) {

            }
        }, 0, sendUser.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The receiver span is measured back from the end of the text, so it stays on the receiver
        // name whatever the sender's length. Both names must be non-null, since their lengths set
        // the span ranges.
        result.setSpan(new QMUITouchableSpan(ContextCompat.getColor(context, R.color.comm_text_color_main),
                ContextCompat.getColor(context, R.color.comm_text_color_main),
                Color.TRANSPARENT, Color.TRANSPARENT) {
            @Override
            public void onSpanClick(View widget) {

            }
        }, content.length() - receiveUser.length(), content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return result;
    }
}

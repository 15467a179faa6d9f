/*
 * Binds a paged list of gift-sending records. Each row shows a rank border for the first three
 * positions, the send time, both users' avatars, the gift image and a sentence describing the
 * gift. Tapping either avatar opens that user's home page. The action button enters the record's
 * room or, when there is no room, the sender's home page. generateSp colors the gift text and the
 * character after the sender's name inside that sentence.
 */
package com.bellenor.pangdaxingqiu.ui.chat.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.DateUtils;
import com.hn.library.view.spantext.QMUITouchableSpan;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.ui.chat.model.HnMostRichModel;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.List;

/**
 * LoadMoreModule lets the base adapter attach its load-more handling for paging.
 */
public class HnRichNewAdapter extends BaseQuickAdapter<HnMostRichModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    public HnRichNewAdapter(List<HnMostRichModel.DBean.ListBean> data) {
        super(R.layout.adapter_item_rich_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnMostRichModel.DBean.ListBean item) {
        final ImageView ivRichBorder = helper.getView(R.id.ivRichBorder);
        // Rows at adapter positions 0, 1 and 2 get their own border images. Every later row hides
        // the border, which also clears one left over from a recycled view.
        switch (helper.getAdapterPosition()) {
            case 0:
                ivRichBorder.setVisibility(View.VISIBLE);
                ivRichBorder.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_rich_new_border_1));
                break;
            case 1:
                ivRichBorder.setVisibility(View.VISIBLE);
                ivRichBorder.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_rich_new_border_2));
                break;
            case 2:
                ivRichBorder.setVisibility(View.VISIBLE);
                ivRichBorder.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_rich_new_border_3));
                break;
            default:
                ivRichBorder.setVisibility(View.GONE);
                break;
        }
        final TextView tvSendTime = helper.getView(R.id.tvSendTime);
        // The create time must be a numeric string, since Long.parseLong throws on null or
        // non-digit text.
        tvSendTime.setText(DateUtils.getStandardDate(Long.parseLong(item.getGift_top_msg_create_time())));
        final FrescoImageView fivHeaderFrom = helper.getView(R.id.fivHeaderFrom);
        FrescoExtKt.setControllerDefStatic(fivHeaderFrom, item.getSend_user_avatar());

        final FrescoImageView fivGift = helper.getView(R.id.fivGift);
        FrescoExtKt.setControllerOriginal(fivGift, item.getGift_logo());

        final FrescoImageView fivHeaderTo = helper.getView(R.id.fivHeaderTo);
        FrescoExtKt.setControllerDefStatic(fivHeaderTo, item.getGet_user_avatar());

        final TextView qtvSendInfo = helper.getView(R.id.qtvSendInfo);
        // The sentence is built in this order: sender name, a joining character, receiver name,
        // the send text, then the gift name with " x" and the count. The gift-with-count text and
        // the sender name are passed separately so generateSp can locate them.
        qtvSendInfo.setText(generateSp(item.getSend_user_nickname_end() + "对" + item.getGet_user_nickname_end() + item.getSend_gift_text() + "，壕刷 " + item.getGift_name() + " x" + item.getGift_number(), item.getGift_name() + " x" + item.getGift_number(), item.getSend_user_nickname_end()));

        helper.getView(R.id.tvEatWatermelon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no room id, the sender's home page opens instead of a room.
                if (TextUtils.isEmpty(item.getRoom_id())) {
                    HnUserHomeActivity.luncher(getContext(), item.getSend_user_id());
                } else {
                    HnRoomEnterActivity.luncher(getContext(), item.getRoom_id(), false, "", "");
                }
            }
        });
        helper.getView(R.id.fivHeaderFrom).setOnClickListener(view -> {
            HnUserHomeActivity.luncher(getContext(), item.getSend_user_id());
        });
        helper.getView(R.id.fivHeaderTo).setOnClickListener(view -> {
            HnUserHomeActivity.luncher(getContext(), item.getGet_user_id());
        });
    }

    /**
     * Both spans use one color for normal and pressed states and do nothing on click, so they only
     * color text. A null name is treated as a single space.
     */
    private SpannableString generateSp(String str, String gift, String name) {
        if (name == null) {
            name = " ";
        }
        SpannableString spannableString = new SpannableString(str);
        QMUITouchableSpan span_gift = new QMUITouchableSpan(ContextCompat.getColor(getContext(), R.color.room_tip_friend), ContextCompat.getColor(getContext(), R.color.room_tip_friend), 0, 0) {
            @Override
            public void onSpanClick(View view) {

            }
        };
        // Colors the first occurrence of the gift text. If that text also appears earlier, such as
        // inside a nickname, the earlier spot is the one colored.
        spannableString.setSpan(span_gift, str.indexOf(gift), str.indexOf(gift) + gift.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        QMUITouchableSpan span_name_to = new QMUITouchableSpan(ContextCompat.getColor(getContext(), R.color.room_tip_friend), ContextCompat.getColor(getContext(), R.color.room_tip_friend), 0, 0) {
            @Override
            public void onSpanClick(View view) {

            }
        };
        // Covers the single character right after the sender name. For a name "Amy" of length 3
        // the span is [3, 4), which in the sentence built in convert is the joining character.
        spannableString.setSpan(span_name_to, name.length(), name.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}

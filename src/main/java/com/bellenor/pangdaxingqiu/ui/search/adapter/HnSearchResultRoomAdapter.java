/*
 * Binds search-result rooms to list rows: cover, room number, name with the search keyword
 * coloured, category badge, a marker for special room numbers, lock state, and a live or party
 * type tag. Clicking a row enters the room through HnRoomEnterActivity, or shows a toast when a
 * non-live room is not open. The keyword starts empty and is changed by setKeyword; rows that are
 * already bound keep their old highlight until they are bound again.
 */
package com.bellenor.pangdaxingqiu.ui.search.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnSearchResultRoomModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;

import java.util.List;

public class HnSearchResultRoomAdapter extends BaseQuickAdapter<HnSearchResultRoomModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * With the empty default, indexOf returns 0 and end is 0, so the span covers nothing and the
     * name shows with no colour.
     */
    private String keyword = "";

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public HnSearchResultRoomAdapter(List<HnSearchResultRoomModel.DBean.ListBean> list) {
        super(R.layout.adapter_user_home_room_result, list);
    }


    @Override
    protected void convert(BaseViewHolder holder, HnSearchResultRoomModel.DBean.ListBean item) {
        FrescoImageView roundedImageView = holder.getView(R.id.mIvHead);
        FrescoExtKt.setControllerDefUrl(roundedImageView, item.getRoom_cover(), 120);
        holder.setText(R.id.mTvRoomId, "ID: " + item.getRoom_number());
        if (!TextUtils.isEmpty(item.getRoom_name())) {
            // Only the first match is coloured. For example, name "Moon Moon" with keyword "Moon"
            // gives start 0 and end 4, so only the first word changes colour; when there is no
            // match, start is -1 and the plain name is shown.
            int start = item.getRoom_name().indexOf(keyword);
            int end = start + keyword.length();
            if (start > -1 && end > -1) {
                SpannableString spannableString = new SpannableString(item.getRoom_name());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6B64")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.mTvRoomName, spannableString);
            } else {
                holder.setText(R.id.mTvRoomName, item.getRoom_name());
            }
        }
        // setGone(id, false) shows the view and true hides it, so the badge appears only when a
        // background URL is present.
        if (!TextUtils.isEmpty(item.getCategory_bg())) {
            holder.setGone(R.id.ivTagType, false);
            FrescoImageView ivTagType = holder.getView(R.id.ivTagType);
            FrescoExtKt.setControllerDefUrl(ivTagType, item.getCategory_bg(), 30);
        } else {
            holder.setGone(R.id.ivTagType, true);
        }
        // Special room numbers get a leading icon. The else branch resets it to none so a recycled
        // row does not keep the previous item's icon.
        if (TtRoomConstans.isGoodRoomNumber(item.getRoom_number(), "")) {
            HnSkinTextView mTvRoomId = holder.getView(R.id.mTvRoomId);
            mTvRoomId.setLeftDrawable(R.drawable.icon_goodnumber_type);
        } else {
            HnSkinTextView mTvRoomId = holder.getView(R.id.mTvRoomId);
            mTvRoomId.setLeftDrawable(0);
        }
        // The admin marker is hidden for every search result.
        holder.setGone(R.id.mIvAdmin, true);
        // The lock view is updated only for open rooms: shown when the auth flag is "Y" and hidden
        // otherwise. For rooms that are not open, its visibility is left unchanged.
        if ("Y".equals(item.getRoom_open_flg())) {
            if ("Y".equals(item.getRoom_auth_flg())) {
                holder.setGone(R.id.mRlSuo, false);
            } else {
                holder.setGone(R.id.mRlSuo, true);
            }
        }
        LinearLayout mLlType = holder.getView(R.id.llUserHomeRoomType);
        // A "live" category gets the live-room gradient and label, and an empty category hides the
        // tag. Any other value gets the party-room look with the same animated icon.
        if ("live".equals(item.getRoom_category())) {
            mLlType.setVisibility(View.VISIBLE);
            mLlType.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_gradient_live_room_tab));
            FrescoImageView mIvType = holder.getView(R.id.mIvGIF);
            FrescoExtKt.setControllerDefRes(mIvType, R.drawable.gif_icon_room_cate, 30);
            holder.setText(R.id.tvRoomTypeName, "直播间");
        } else if (TextUtils.isEmpty(item.getRoom_category())) {
            mLlType.setVisibility(View.GONE);
        } else {
            mLlType.setVisibility(View.VISIBLE);
            mLlType.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_gradient_normal_room_tab));
            FrescoImageView mIvType = holder.getView(R.id.mIvGIF);
            FrescoExtKt.setControllerDefRes(mIvType, R.drawable.gif_icon_room_cate, 30);
            holder.setText(R.id.tvRoomTypeName, "派对房间");
        }

        holder.getView(R.id.mRlClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Live rooms are entered directly with a false flag, whatever their open state.
                // Other rooms need room_open_flg "Y" and pass their auth flag as the boolean;
                // closed rooms only show a toast.
                if ("live".equals(item.getRoom_category())) {
                    HnRoomEnterActivity.luncher(getContext(), item.getRoom_id(), false, item.getRoom_user_id(), "");
                } else {
                    if ("Y".equals(item.getRoom_open_flg())) {
                        // This branch casts the context to Activity, so the adapter must be
                        // attached to a view whose context is an Activity.
                        HnRoomEnterActivity.luncher((Activity) getContext(), item.getRoom_id(), "Y".equals(item.getRoom_auth_flg()), item.getRoom_user_id(), null);
                    } else {
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.room_is_close));
                    }
                }
            }
        });
    }
}

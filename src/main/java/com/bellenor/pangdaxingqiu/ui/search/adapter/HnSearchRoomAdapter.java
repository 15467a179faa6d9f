/*
 * Fills each row of a room search result list with the room's cover, number, name, status icons
 * and category tab, and makes a tap on the row open the room. The search term given through
 * setKeyword is kept in one field and read by convert on every bind, so a new term only shows in
 * rows bound after it is set, for example after the list is refreshed. Implementing LoadMoreModule
 * lets the base adapter attach its paging footer to this list.
 */
package com.bellenor.pangdaxingqiu.ui.search.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.seldarel.model.HnHomeCateRoomModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.widget.SwipeMenuLayout;

import java.util.List;

/**
 * 用户房间列表
 */

public class HnSearchRoomAdapter extends BaseQuickAdapter<HnHomeCateRoomModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {


    /**
     * Search term to color inside room names; starts as an empty string.
     */
    private String keyword = "";


    public HnSearchRoomAdapter(List<HnHomeCateRoomModel.DBean.ListBean> list) {
        super(R.layout.adapter_user_home_room, list);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, HnHomeCateRoomModel.DBean.ListBean item) {

        //房间封面与ID
        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvHead), item.getRoom_cover(), 120f);
        helper.setText(R.id.mTvRoomId, "ID: " + item.getRoom_number());
        if (!TextUtils.isEmpty(item.getRoom_name())) {
            // Only the first match is colored: for the name "Happy Room" and keyword "Room",
            // indexOf gives 6, the end is 6 + 4 = 10, and characters 6 to 9 get the color.
            int indexOf = item.getRoom_name().indexOf(keyword);
            int lastIndexOf = indexOf + keyword.length();
            if (indexOf > -1 && lastIndexOf > -1) {
                SpannableString mSpanString = new SpannableString(item.getRoom_name());
                mSpanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6B64")), indexOf, lastIndexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.mTvRoomName, mSpanString);
            } else {
                // With no match the plain name is set, which also replaces colored text left from
                // an earlier bind of this recycled row.
                helper.setText(R.id.mTvRoomName, item.getRoom_name());
            }
        }

        // Rooms whose number counts as a good number get the badge at the left of the ID; for all
        // others 0 is set in place of the badge.
        if (TtRoomConstans.isGoodRoomNumber(item.getRoom_number(), "")) {
            ((HnSkinTextView) helper.getView(R.id.mTvRoomId)).setLeftDrawable(R.drawable.icon_goodnumber_type);
        } else {
            ((HnSkinTextView) helper.getView(R.id.mTvRoomId)).setLeftDrawable(0);
        }
        // The admin badge is hidden and the swipe menu turned off for every row in this list.
        helper.setGone(R.id.mIvAdmin, true);
        ((SwipeMenuLayout) helper.getView(R.id.mSwipeLayout)).setSwipeEnable(false);
        // Three states: a room whose open flag is not "Y" gets the unselected icon and no lock; an
        // open room with auth flag "Y" gets the selected icon plus the lock; any other open room
        // gets the selected icon without the lock. A null flag counts as not "Y" because the
        // constant is on the left of equals.
        if (!"Y".equals(item.getRoom_open_flg())) {
            helper.setImageResource(R.id.mIvState, R.drawable.icon_userhome_room_unselect);
            helper.setGone(R.id.mIvLock, true);
        } else if ("Y".equals(item.getRoom_auth_flg())) {
            helper.setImageResource(R.id.mIvState, R.drawable.icon_userhome_room_select);
            helper.setGone(R.id.mIvLock, false);
        } else {
            helper.setImageResource(R.id.mIvState, R.drawable.icon_userhome_room_select);
            helper.setGone(R.id.mIvLock, true);
        }

        LinearLayout llUserHomeRoomType = helper.getView(R.id.llUserHomeRoomType);
        // Category "live" gets the live gradient and label, an empty or null category hides the
        // tab, and any other value is shown as a party room with the normal gradient.
        if ("live".equals(item.getRoom_category())) { //直播间
            llUserHomeRoomType.setVisibility(View.VISIBLE);
            llUserHomeRoomType.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_gradient_live_room_tab));
            FrescoExtKt.setControllerDefRes((FrescoImageView) helper.getView(R.id.mIvGIF), R.drawable.gif_icon_room_cate, 30f);
            helper.setText(R.id.tvRoomTypeName, "直播间");
        } else if (TextUtils.isEmpty(item.getRoom_category())) {
            llUserHomeRoomType.setVisibility(View.GONE);
        } else {
            llUserHomeRoomType.setVisibility(View.VISIBLE);
            llUserHomeRoomType.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_gradient_normal_room_tab));
            FrescoExtKt.setControllerDefRes((FrescoImageView) helper.getView(R.id.mIvGIF), R.drawable.gif_icon_room_cate, 30f);
            helper.setText(R.id.tvRoomTypeName, "派对房间");
        }


        // The listener is set again on every bind so it captures the item now shown in this row,
        // not one bound before the view was recycled.
        helper.getView(R.id.mRlClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Live rooms open directly with false passed for the auth flag, whatever the
                // room's flags say; other rooms open only when their open flag is "Y", passing
                // whether the auth flag is "Y", and otherwise a short toast says the room is
                // closed. That path casts the context to Activity, so the adapter's context must
                // be an Activity there.
                if ("live".equals(item.getRoom_category())) { //直播间
                    HnRoomEnterActivity.luncher(getContext(), item.getRoom_id(), false, item.getRoom_user_id(),"");
                } else {
                    if ("Y".equals(item.getRoom_open_flg())) {
                        HnRoomEnterActivity.luncher((Activity) getContext(), item.getRoom_id(), "Y".equals(item.getRoom_auth_flg()), item.getRoom_user_id(), null);
                    } else {
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.room_is_close));
                    }
                }
            }
        });
    }


}

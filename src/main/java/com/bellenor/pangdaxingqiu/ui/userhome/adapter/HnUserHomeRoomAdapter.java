/*
 * Binds room entries to swipeable rows of adapter_user_home_room. Each row shows the cover, name,
 * room number, the user's role badge, the open and lock state, and a category tab. The isCollect
 * flag, fixed at construction, decides whether rows can be swiped to reveal the delete action.
 * Clicks on the delete button and on the row body, and long clicks on the row body, are reported
 * through the base adapter's child-click listeners.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnHomeCateRoomModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.widget.SwipeMenuLayout;

import java.util.List;

/**
 * 我的收藏
 */

public class HnUserHomeRoomAdapter extends BaseQuickAdapter<HnHomeCateRoomModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * When false, swiping is disabled for every row. When true, only rooms where the user is owner
     * stay unswipeable.
     */
    private boolean isCollect;

    public HnUserHomeRoomAdapter(boolean isCollect, List<HnHomeCateRoomModel.DBean.ListBean> data) {
        super(R.layout.adapter_user_home_room, data);
        this.isCollect = isCollect;
        addChildClickViewIds(R.id.mTvDelete, R.id.mRlClick);
        addChildLongClickViewIds(R.id.mRlClick);
    }

    @Override
    protected void convert(BaseViewHolder holder, HnHomeCateRoomModel.DBean.ListBean item) {
        ((SwipeMenuLayout) holder.getView(R.id.mSwipeLayout)).setSwipeEnable(true);
        // Swipe is enabled first on every bind so a recycled row does not keep an earlier disabled
        // state. The two checks then turn it off, leaving it on only for collected rooms the user
        // does not own.
        if (!isCollect) {
            ((SwipeMenuLayout) holder.getView(R.id.mSwipeLayout)).setSwipeEnable(false);
        }
        if (TtRoomConstans.userIsOwner(item.getUser_role_flg())){
            ((SwipeMenuLayout) holder.getView(R.id.mSwipeLayout)).setSwipeEnable(false);
        }
        FrescoExtKt.setControllerDefUrl((FrescoImageView) holder.getView(R.id.mIvHead), item.getRoom_cover(), 120.0F);
        holder.setText(R.id.mTvRoomName, item.getRoom_name());
        holder.getView(R.id.mTvRoomName).setSelected(true);//设置跑马灯效果
        holder.setText(R.id.mTvRoomId, "房间号:" + item.getRoom_number());
        // Passing 0 clears the left drawable so a recycled row does not keep the good-number icon.
        if (TtRoomConstans.isGoodRoomNumber(item.getRoom_number(),"")){
            ((HnSkinTextView) holder.getView(R.id.mTvRoomId)).setLeftDrawable(R.drawable.icon_goodnumber_type);
        }else {
            ((HnSkinTextView) holder.getView(R.id.mTvRoomId)).setLeftDrawable(0);
        }

        // Owner takes precedence over admin; a user with neither role has the badge hidden.
        if (TtRoomConstans.userIsOwner(item.getUser_role_flg())){
            holder.setImageResource(R.id.mIvAdmin,R.drawable.icon_room_house);
            holder.setGone(R.id.mIvAdmin,false);
        }else if (TtRoomConstans.userIsAdmin(item.getUser_role_flg())){
            holder.setImageResource(R.id.mIvAdmin,R.drawable.icon_room_admin);
            holder.setGone(R.id.mIvAdmin,false);
        }else {
            holder.setGone(R.id.mIvAdmin,true);
        }

        // A room whose open flag is not "Y" gets the unselected state icon and no lock, whatever
        // its auth flag. An open room shows the lock only when the auth flag is "Y".
        if (!"Y".equals(item.getRoom_open_flg())){
            holder.setImageResource(R.id.mIvState,R.drawable.icon_userhome_room_unselect);
            holder.setGone(R.id.mIvLock,true);
        }else {
            if ("Y".equals(item.getRoom_auth_flg())){
                holder.setImageResource(R.id.mIvState,R.drawable.icon_userhome_room_select);
                holder.setGone(R.id.mIvLock,false);
            }else {
                holder.setImageResource(R.id.mIvState,R.drawable.icon_userhome_room_select);
                holder.setGone(R.id.mIvLock,true);
            }
        }

        LinearLayout llUserHomeRoomType = (LinearLayout) holder.getView(R.id.llUserHomeRoomType);
        // Category "live" shows the live tab, and a null or empty category hides the tab. Any
        // other value shows the party tab. Both visible cases use the same animated icon, with
        // different backgrounds and labels.
        if ("live".equals(item.getRoom_category())) {
            llUserHomeRoomType.setVisibility(View.VISIBLE);
            llUserHomeRoomType.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_gradient_live_room_tab));
            FrescoExtKt.setControllerDefRes((FrescoImageView) holder.getView(R.id.mIvGIF), R.drawable.gif_icon_room_cate, 30.0F);
            holder.setText(R.id.tvRoomTypeName, "直播间");
        } else {
            if (TextUtils.isEmpty(item.getRoom_category())) {
                llUserHomeRoomType.setVisibility(View.GONE);
            } else {
                llUserHomeRoomType.setVisibility(View.VISIBLE);
                llUserHomeRoomType.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_gradient_normal_room_tab));
                FrescoExtKt.setControllerDefRes((FrescoImageView) holder.getView(R.id.mIvGIF), R.drawable.gif_icon_room_cate, 30.0F);
                holder.setText(R.id.tvRoomTypeName, "派对房间");
            }
        }
    }
}

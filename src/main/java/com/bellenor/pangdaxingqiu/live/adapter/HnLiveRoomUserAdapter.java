/*
 * Binds the online users of a room to rows showing avatar, name, gender icon, levels, role badge,
 * a management arrow and a follow button. What a row shows depends on the listed user's own data
 * and role, and on the viewer's role held in mUserRole, which starts as "normal" and is changed by
 * setAdminAndOwenr. Taps on the head, the follow button and the row area go through the base
 * adapter's child click handling. After the viewer role changes, rows already bound keep their old
 * state until they are bound again.
 */
package com.bellenor.pangdaxingqiu.live.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.model.HnRoomOnlineUserModel;

import java.util.List;

/**
 * Description：在线用户适配器
 */
public class HnLiveRoomUserAdapter extends BaseQuickAdapter<HnRoomOnlineUserModel.DBean.ListBean, BaseViewHolder> {

    /**
     * Role of the viewer, compared with the listed user's role to decide whether the management
     * arrow shows.
     */
    private String mUserRole;

    public HnLiveRoomUserAdapter(List<HnRoomOnlineUserModel.DBean.ListBean> data) {
        super(R.layout.adapter_live_room_user, data);
        mUserRole = "normal";
        // Registers these child views so their taps reach the base adapter's child click listener.
        addChildClickViewIds(R.id.mIvHead, R.id.tvFollow, R.id.mRlClick);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HnRoomOnlineUserModel.DBean.ListBean item) {
        // The CP icon shows only when isCp is true.
        holder.setGone(R.id.ivCp, !item.isCp());
        FrescoImageView mIvHead = holder.getView(R.id.mIvHead);
        FrescoExtKt.setControllerDefStatic(mIvHead, item.getUser_avatar());
        holder.setText(R.id.mTvName, item.getUser_nickname());
        //设置性别, 是否是超级富豪
        if ("male".equals(item.getUser_gender())) {
            HnSkinTextView mTvName = holder.getView(R.id.mTvName);
            mTvName.setRightDrawable(R.drawable.icon_boy_single);
        } else {
            HnSkinTextView mTvName = holder.getView(R.id.mTvName);
            mTvName.setRightDrawable(R.drawable.icon_gril_single);
        }
        HnSkinTextView mTvName = holder.getView(R.id.mTvName);
        // The name is colored as super rich only when the flag equals "Y".
        if ("Y".equals(item.getIs_last_month_super_user())) {
            mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.super_rich_in_room));
        } else {
            mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_white));
        }
        // A single helper fills the charm, rich, medal and title views from the item's level and
        // source values.
        HnLevelUtil.setUserLevel(holder.getView(R.id.mIvCharmLv), item.getUser_charm_level(), holder.getView(R.id.mIvRichLv), item.getUser_rich_level(),
                holder.getView(R.id.mIvMedal), item.getUser_nobility_source(), holder.getView(R.id.mIvHeadTitle), item.getUser_title_source());
        // The good-number icon shows only when the user control judges the user number a good one.
        if (HnUserControl.getInstance().isGoodUserNumber(item.getUser_number(), "")) {
            holder.setGone(R.id.mIvGoodNumber, false);
        } else {
            holder.setGone(R.id.mIvGoodNumber, true);
        }
        //设置用户身份 客服 房主 管理员
        if (TtRoomConstans.userIsSuperAdmin(item.getUser_role_flg())) {
            holder.setImageResource(R.id.mIvAdmin, R.drawable.icon_room_service);
            holder.setGone(R.id.mIvAdmin, false);
        } else if (TtRoomConstans.userIsOwner(item.getUser_role_flg())) {
            holder.setImageResource(R.id.mIvAdmin, R.drawable.icon_room_house);
            holder.setGone(R.id.mIvAdmin, false);
        } else if (TtRoomConstans.userIsAdmin(item.getUser_role_flg())) {
            holder.setImageResource(R.id.mIvAdmin, R.drawable.icon_room_admin);
            holder.setGone(R.id.mIvAdmin, false);
        } else {
            holder.setGone(R.id.mIvAdmin, true);
        }
        //设置用户权限
        if (TtRoomConstans.userIsSuperAdmin(mUserRole)) {
            //超级管理员
            holder.setGone(R.id.mIvRight, false);
        } else if (TtRoomConstans.userIsOwner(mUserRole) && !TtRoomConstans.userIsSuperAdmin(item.getUser_role_flg())) {
            //房主
            holder.setGone(R.id.mIvRight, false);
        } else if (TtRoomConstans.userIsAdmin(mUserRole) &&
                !TtRoomConstans.userIsOwner(item.getUser_role_flg()) &&
                !TtRoomConstans.userIsSuperAdmin(item.getUser_role_flg())) {
            //管理员
            holder.setGone(R.id.mIvRight, false);
        } else {
            // Reached when no rule above applies: a viewer with none of the three roles, an owner
            // on a super admin's row, or an admin on an owner's or super admin's row. A super
            // admin viewer sees the arrow on every row.
            holder.setGone(R.id.mIvRight, true);
        }
        // The end area is hidden on the viewer's own row.
        holder.setGone(R.id.rlOnlineUserEnd, HnUserControl.getInstance().isMe(item.getUser_id()));

        TextView tvOnlineFollow = holder.getView(R.id.tvFollow);
        // The follow button shows only for other users and only when follow_flg is not -1; 0 gives
        // the not-followed style, and any other value gives the followed style.
        boolean isShowFollow = !HnUserControl.getInstance().isMe(item.getUser_id()) &&
                (-1 != item.getFollow_flg());
        if (isShowFollow) {
            tvOnlineFollow.setVisibility(View.VISIBLE);
            //0没有关注
            if (item.getFollow_flg() == 0) {
                tvOnlineFollow.setText("关注");
                tvOnlineFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_white));
                tvOnlineFollow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.live_btn_start_bg));
                // Padding is given in dp and converted to pixels; the not-followed style uses 20dp
                // sides, the followed style 14dp, with 4dp top and bottom in both.
                tvOnlineFollow.setPadding(HnUtils.dip2px(getContext(), 20), HnUtils.dip2px(getContext(), 4),
                        HnUtils.dip2px(getContext(), 20), HnUtils.dip2px(getContext(), 4));
            } else {
                tvOnlineFollow.setText("已关注");
                tvOnlineFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.room_online_follow));
                tvOnlineFollow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.live_btn_start_bg_half));
                tvOnlineFollow.setPadding(HnUtils.dip2px(getContext(), 14), HnUtils.dip2px(getContext(), 4),
                        HnUtils.dip2px(getContext(), 14), HnUtils.dip2px(getContext(), 4));
            }
        } else {
            tvOnlineFollow.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the viewer's role used for the arrow rule; it takes effect on the next bind of each
     * row.
     */
    public void setAdminAndOwenr(String role) {
        mUserRole = role;
    }


}

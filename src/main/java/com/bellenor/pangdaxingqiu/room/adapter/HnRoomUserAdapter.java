/*
 * Renders the room's online user list. Each row shows the avatar, a name coloured by last-month
 * super status, level and title badges, a good-number mark, a role icon, an operation arrow and a
 * follow button. Whether the arrow shows depends on both the row user's role and the viewer's role
 * stored through setAdminAndOwenr. That setter does not redraw, so rows bound earlier keep their
 * arrow state until they are bound again. Taps on the avatar, the follow button and the row's
 * click area go to the child-click listener.
 */
package com.bellenor.pangdaxingqiu.room.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.model.HnRoomOnlineUserModel;

import java.util.List;

public class HnRoomUserAdapter extends BaseQuickAdapter<HnRoomOnlineUserModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Holds the viewer's own role string, which convert tests with the TtRoomConstans role checks.
     * It stays "normal" until setAdminAndOwenr replaces it.
     */
    private String mUserRole = "normal";

    public HnRoomUserAdapter(List<HnRoomOnlineUserModel.DBean.ListBean> data) {
        super(R.layout.adapter_room_user, data);
        // Registers the avatar, the follow button and the click area so their taps reach the
        // child-click listener.
        addChildClickViewIds(R.id.mIvHead, R.id.tvFollow, R.id.mRlClick);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnRoomOnlineUserModel.DBean.ListBean items) {
        // The CP tag shows only when isCp is true.
        helper.setGone(R.id.ivCp, !items.isCp());//CP标签
        FrescoExtKt.setControllerDefStatic(helper.getView(R.id.mIvHead), items.getUser_avatar());
        helper.setText(R.id.mTvName, items.getUser_nickname());
        if ("male".equals(items.getUser_gender())) {
            ((HnSkinTextView) helper.getView(R.id.mTvName)).setRightDrawable(R.drawable.icon_boy_single);
        } else {
            ((HnSkinTextView) helper.getView(R.id.mTvName)).setRightDrawable(R.drawable.icon_gril_single);
        }
        HnSkinTextView tvName = helper.getView(R.id.mTvName);
        // Only "Y" gives the super-rich name colour. Every other value resets the colour to white,
        // so a recycled row doesn't keep the highlight.
        if ("Y".equals(items.getIs_last_month_super_user())) {
            tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.super_rich_in_room));
        } else {
            tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_white));
        }
        // A single call sets the charm, rich, nobility medal and title views together from this
        // entry's values.
        HnLevelUtil.setUserLevel(helper.getView(R.id.mIvCharmLv), items.getUser_charm_level(),
                helper.getView(R.id.mIvRichLv), items.getUser_rich_level(),
                helper.getView(R.id.mIvMedal), items.getUser_nobility_source(),
                helper.getView(R.id.mIvHeadTitle), items.getUser_title_source());
        // The good-number icon shows only when the check passes and is hidden otherwise.
        if (HnUserControl.getInstance().isGoodUserNumber(items.getUser_number(), "")) {
            helper.setGone(R.id.mIvGoodNumber, false);
        } else {
            helper.setGone(R.id.mIvGoodNumber, true);
        }
        // The role checks run in the order super admin, owner, admin, and the first match picks
        // the icon. A user matching none of them gets no role icon.
        if (TtRoomConstans.userIsSuperAdmin(items.getUser_role_flg())) {
            helper.setImageResource(R.id.mIvAdmin, R.drawable.icon_room_service);
            helper.setGone(R.id.mIvAdmin, false);
        } else if (TtRoomConstans.userIsOwner(items.getUser_role_flg())) {
            helper.setImageResource(R.id.mIvAdmin, R.drawable.icon_room_house);
            helper.setGone(R.id.mIvAdmin, false);
        } else if (TtRoomConstans.userIsAdmin(items.getUser_role_flg())) {
            helper.setImageResource(R.id.mIvAdmin, R.drawable.icon_room_admin);
            helper.setGone(R.id.mIvAdmin, false);
        } else {
            helper.setGone(R.id.mIvAdmin, true);
        }
        // The arrow shows when the viewer is super admin, or is owner and the row user isn't super
        // admin, or is admin and the row user is neither owner nor super admin. In every other
        // case it is hidden. For example, an admin viewer looking at the owner's row gets no
        // arrow.
        if (TtRoomConstans.userIsSuperAdmin(mUserRole)) {
            helper.setGone(R.id.mIvRight, false);
        } else if (TtRoomConstans.userIsOwner(mUserRole) && !TtRoomConstans.userIsSuperAdmin(items.getUser_role_flg())) {
            helper.setGone(R.id.mIvRight, false);
        } else if (TtRoomConstans.userIsAdmin(mUserRole) && !TtRoomConstans.userIsOwner(items.getUser_role_flg()) && !TtRoomConstans.userIsSuperAdmin(items.getUser_role_flg())) {
            helper.setGone(R.id.mIvRight, false);
        } else {
            helper.setGone(R.id.mIvRight, true);
        }
        // The viewer's own row hides the whole end block.
        if (HnUserControl.getInstance().isMe(items.getUser_id())) {
            helper.setGone(R.id.rlOnlineUserEnd, true);
        } else {
            helper.setGone(R.id.rlOnlineUserEnd, false);
        }
        TextView tvFollow = helper.getView(R.id.tvFollow);
        // The viewer's own row and a follow flag of -1 both hide the button. A flag of 1 gives the
        // followed style, and any other value gives the follow style.
        if (HnUserControl.getInstance().isMe(items.getUser_id()) || -1 == items.getFollow_flg()) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
            if (1 == items.getFollow_flg()) {
                tvFollow.setText(R.string.followed);
                tvFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.room_online_follow));
                tvFollow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.live_btn_start_bg_half));
                // Padding is set again after the background because setting a background drawable
                // can replace the view's padding with the drawable's own. Values are dp converted
                // to px: 14 dp on each side for followed, 20 dp for follow.
                tvFollow.setPadding(HnUtils.dip2px(getContext(), 14), HnUtils.dip2px(getContext(), 4), HnUtils.dip2px(getContext(), 14), HnUtils.dip2px(getContext(), 4));
            } else {
                tvFollow.setText(R.string.follow);
                tvFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_white));
                tvFollow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.live_btn_start_bg));
                tvFollow.setPadding(HnUtils.dip2px(getContext(), 20), HnUtils.dip2px(getContext(), 4), HnUtils.dip2px(getContext(), 20), HnUtils.dip2px(getContext(), 4));
            }
        }
    }

    /**
     * Only stores the viewer's role for the arrow rule in convert. It does not refresh any rows.
     */
    public void setAdminAndOwenr(String role) {
        mUserRole = role;
    }
}

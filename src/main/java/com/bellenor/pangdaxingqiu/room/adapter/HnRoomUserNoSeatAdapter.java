/*
 * Renders online room users who hold no seat, one row per user: avatar, nickname with a gender
 * icon, rich and charm level images, and a role badge. Taps on the avatar and the row area are
 * reported through the adapter's child-click listener rather than handled here.
 */
package com.bellenor.pangdaxingqiu.room.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.view.roundbutton.RoundButton;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.model.TtRoomOnlineUserModel;

import java.util.List;

public class HnRoomUserNoSeatAdapter extends BaseQuickAdapter<TtRoomOnlineUserModel.DBean.OnlineUserBean,BaseViewHolder> {


    public HnRoomUserNoSeatAdapter(@Nullable List<TtRoomOnlineUserModel.DBean.OnlineUserBean> data) {
        super(R.layout.adapter_room_user_no_seat, data);
        // Registering these ids routes their clicks to the child-click listener that callers set
        // on the adapter.
        addChildClickViewIds(R.id.mIvHead,R.id.mRlClick);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TtRoomOnlineUserModel.DBean.OnlineUserBean item) {
        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvHead),item.getUser_avatar());
        helper.setText(R.id.mTvName, item.getUser_nickname());

        HnSkinTextView mTvName = helper.getView(R.id.mTvName);
        // Only the exact value "male" gets the boy icon; null, empty or any other value falls to
        // the girl icon.
        if ("male".equals(item.getUser_gender())) {
            mTvName.setRightDrawable(R.drawable.icon_boy_single);
        } else {
            mTvName.setRightDrawable(R.drawable.icon_gril_single);
        }
        HnLevelUtil.setRichLevel(helper.getView(R.id.mIvRichLv), item.getUser_rich_level());
        HnLevelUtil.setCharmLevel(helper.getView(R.id.mIvCharmLv), item.getUser_charm_level());

        RoundButton mTvAdmin =  helper.getView(R.id.mTvAdmin);
        // The role checks run in this order and the first match wins, so a role that passes both
        // the super-admin and owner tests shows "官方". Official and owner share the same red badge
        // colour, while admin is orange.
        if (TtRoomConstans.userIsSuperAdmin(item.getUser_role_flg())) {
            helper.setText(R.id.mTvAdmin, "官方");
            helper.setGone(R.id.mTvAdmin, false);
            mTvAdmin.setBtnBackgroundColor(0xFFFF6666);
        } else if (TtRoomConstans.userIsOwner(item.getUser_role_flg())) {
            helper.setText(R.id.mTvAdmin, "房主");
            helper.setGone(R.id.mTvAdmin, false);
            mTvAdmin.setBtnBackgroundColor(0xFFFF6666);
        } else if (TtRoomConstans.userIsAdmin(item.getUser_role_flg())) {
            helper.setText(R.id.mTvAdmin, "管理");
            helper.setGone(R.id.mTvAdmin, false);
            mTvAdmin.setBtnBackgroundColor(0xFFFFA115);
        } else {
            // The badge is hidden explicitly for plain users because rows are recycled and a
            // previous admin row would otherwise keep its badge visible.
            helper.setGone(R.id.mTvAdmin, true);
        }
    }

}

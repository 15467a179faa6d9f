/*
 * Lists rooms that can be sent a PK invitation, with paged loading. Each row shows cover, name and
 * a mark line, and an invite button that is dimmed once an invite is out. Invite taps are reported
 * through the child-click listener.
 */
package com.bellenor.pangdaxingqiu.room.adapter.pk;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkModel;

import java.util.List;

public class HnSendPkAdapter extends BaseQuickAdapter<HnRoomPkModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public HnSendPkAdapter(@Nullable List<HnRoomPkModel.DBean.ListBean> data) {
        super(R.layout.adapter_item_room_send_pk, data);
        // Invite taps go through the child-click listener.
        addChildClickViewIds(R.id.tvInvite);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnRoomPkModel.DBean.ListBean item) {
        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvImg), item.getRoom_cover(), 120);
        helper.setText(com.calnotix.chatui.R.id.tvTitle, item.getRoom_name());
        helper.setText(R.id.tvStatuss, item.getMark());
        TextView tvInvite = (TextView) helper.getView(R.id.tvInvite);
        // Only the exact value "N" shows the active "邀请PK" label; null or any other value shows
        // the dimmed invited label.
        if ("N".equals(item.getIn_invite_flg())) {
            tvInvite.setText("邀请PK");
            tvInvite.setAlpha(1.0f);
            // Side padding is 12dp here against 14dp in the invited branch, converted to pixels
            // for the screen density; neither branch changes the background, so it comes from the
            // layout.
            tvInvite.setPadding(HnUtils.dip2px(getContext(), 12), HnUtils.dip2px(getContext(), 4), HnUtils.dip2px(getContext(), 12), HnUtils.dip2px(getContext(), 4));
        } else {
            tvInvite.setText("已邀请");
            tvInvite.setAlpha(.5f);
            tvInvite.setPadding(HnUtils.dip2px(getContext(), 14), HnUtils.dip2px(getContext(), 4), HnUtils.dip2px(getContext(), 14), HnUtils.dip2px(getContext(), 4));
        }
    }
}

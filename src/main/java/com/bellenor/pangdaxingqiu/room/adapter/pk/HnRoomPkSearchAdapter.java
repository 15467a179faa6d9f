/*
 * Lists rooms found by a PK search and supports paged loading. Each row shows cover, name and a
 * mark line, plus an invite button whose label, opacity and padding depend on whether an invite is
 * already out. Invite taps go through the child-click listener.
 */
package com.bellenor.pangdaxingqiu.room.adapter.pk;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkModel;

import java.util.List;

/**
 * Implementing LoadMoreModule gives the adapter the library's load-more support for paging search
 * results.
 */
public class HnRoomPkSearchAdapter extends BaseQuickAdapter<HnRoomPkModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    public HnRoomPkSearchAdapter(@Nullable List<HnRoomPkModel.DBean.ListBean> data) {
        super(R.layout.adapter_item_room_pk_search, data);
        // Invite taps go through the child-click listener.
        addChildClickViewIds(R.id.tvInvite);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnRoomPkModel.DBean.ListBean item) {
        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvImg), item.getRoom_cover(), 120);
        helper.setText(com.calnotix.chatui.R.id.tvTitle, item.getRoom_name());
        helper.setText(R.id.tvStatuss, item.getMark());
        TextView tvInvite = (TextView) helper.getView(R.id.tvInvite);
        // Only the exact value "N" counts as not invited; null or anything else shows the invited
        // state.
        if ("N".equals(item.getIn_invite_flg())) {
            tvInvite.setText("邀请");
            tvInvite.setAlpha(1.0f);
            // Padding is given in dp and converted to pixels for the screen density; the
            // two-character label gets 20dp sides against 14dp for the three-character label.
            tvInvite.setPadding(HnUtils.dip2px(getContext(), 20), HnUtils.dip2px(getContext(), 4), HnUtils.dip2px(getContext(), 20), HnUtils.dip2px(getContext(), 4));
        } else {
            tvInvite.setText("已邀请");
            tvInvite.setAlpha(.5f);
            // The invited state swaps in the unselected button background and dims the button to
            // half opacity.
            tvInvite.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.live_btn_start_bg_unselect));
            tvInvite.setPadding(HnUtils.dip2px(getContext(), 14), HnUtils.dip2px(getContext(), 4), HnUtils.dip2px(getContext(), 14), HnUtils.dip2px(getContext(), 4));
        }
    }
}

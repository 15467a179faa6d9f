/*
 * Binds each room row of the send-PK list with cover, name and mark, plus an invite button whose
 * text, opacity and padding follow the row's invite flag; taps on that button go to the adapter's
 * child-click listener, and the adapter opts into load-more support.
 */
package com.bellenor.pangdaxingqiu.live.adapter.pk;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.utils.HnUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkModel;

import java.util.List;

public class HnLiveRoomSendPkAdapter extends BaseQuickAdapter<HnRoomPkModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    public HnLiveRoomSendPkAdapter(List<HnRoomPkModel.DBean.ListBean> data) {
        super(R.layout.adapter_item_room_send_pk, data);

        addChildClickViewIds(R.id.tvInvite);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnRoomPkModel.DBean.ListBean item) {


        FrescoExtKt.setControllerDefStatic(helper.getView(R.id.mIvImg), item.getRoom_cover(), 120f);

        helper.setText(com.calnotix.chatui.R.id.tvTitle, item.getRoom_name());

        helper.setText(R.id.tvStatuss, item.getMark());

        TextView textView = helper.getView(R.id.tvInvite);
        // Only the exact string N is the not-invited state; null or anything else shows the dimmed
        // invited label.
        if ("N".equals(item.getIn_invite_flg())) {
            textView.setText("邀请PK");
            // Both branches set alpha and padding, since a recycled view would otherwise keep the
            // half-transparent look or padding of the row bound before it.
            textView.setAlpha(1);
            textView.setPadding(HnUtils.dip2px(getContext(), 12), HnUtils.dip2px(getContext(), 4), HnUtils.dip2px(getContext(), 12), HnUtils.dip2px(getContext(), 4));
        } else {
            textView.setText("已邀请");
            textView.setAlpha((float) 0.5);
            textView.setPadding(HnUtils.dip2px(getContext(), 14), HnUtils.dip2px(getContext(), 4), HnUtils.dip2px(getContext(), 14), HnUtils.dip2px(getContext(), 4));
        }

    }
}

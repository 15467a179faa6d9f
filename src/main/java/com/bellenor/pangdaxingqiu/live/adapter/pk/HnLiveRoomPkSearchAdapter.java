/*
 * Binds each room row of a PK search list with cover image, room name and mark text, plus an
 * invite button whose label, background and padding follow the row's invite flag. Taps on the
 * invite button go to the adapter's child-click listener set by the host, and the adapter opts
 * into the list library's load-more support.
 */
package com.bellenor.pangdaxingqiu.live.adapter.pk;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.utils.HnUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkModel;

import java.util.List;

public class HnLiveRoomPkSearchAdapter extends BaseQuickAdapter<HnRoomPkModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    public HnLiveRoomPkSearchAdapter(List<HnRoomPkModel.DBean.ListBean> data) {
        super(R.layout.adapter_item_room_pk_search, data);

        // Registers tvInvite so its taps reach the host's child-click listener instead of the row
        // click.
        addChildClickViewIds(R.id.tvInvite);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnRoomPkModel.DBean.ListBean item) {


        FrescoExtKt.setControllerDefStatic(helper.getView(R.id.mIvImg), item.getRoom_cover(), 120f);

        helper.setText(com.calnotix.chatui.R.id.tvTitle, item.getRoom_name());

        helper.setText(R.id.tvStatuss, item.getMark());

        TextView textView = helper.getView(R.id.tvInvite);
        // Only the exact string N counts as not yet invited; null or any other value shows the
        // invited state, and the constant-first equals avoids a null pointer.
        if ("N".equals(item.getIn_invite_flg())) {
            textView.setText("邀请");
            // Padding is set after the background because setting a background drawable can
            // replace the view's padding with the drawable's own.
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.live_btn_start_bg));
            textView.setPadding(HnUtils.dip2px(getContext(), 20), HnUtils.dip2px(getContext(), 4), HnUtils.dip2px(getContext(), 20), HnUtils.dip2px(getContext(), 4));
        } else {
            textView.setText("已邀请");
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.live_btn_start_bg_unselect));
            textView.setPadding(HnUtils.dip2px(getContext(), 14), HnUtils.dip2px(getContext(), 4), HnUtils.dip2px(getContext(), 14), HnUtils.dip2px(getContext(), 4));
        }

    }
}

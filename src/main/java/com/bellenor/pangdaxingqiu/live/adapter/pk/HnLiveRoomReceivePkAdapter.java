/*
 * Binds each row of received PK invitations with the inviting room's cover, name and invite time,
 * and registers the refuse and start views so their taps go to the adapter's child-click listener.
 */
package com.bellenor.pangdaxingqiu.live.adapter.pk;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.utils.DateUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkReceiveModel;

import java.util.List;

public class HnLiveRoomReceivePkAdapter extends BaseQuickAdapter<HnRoomPkReceiveModel.DBean.ListBean, BaseViewHolder> {
    public HnLiveRoomReceivePkAdapter(List<HnRoomPkReceiveModel.DBean.ListBean> data) {
        super(R.layout.adapter_item_room_receive_pk, data);

        addChildClickViewIds(R.id.tvRefruse,R.id.tvStart);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnRoomPkReceiveModel.DBean.ListBean item) {


        FrescoExtKt.setControllerDefStatic(helper.getView(R.id.mIvImg), item.getRoom_cover(), 120f);

        helper.setText(com.calnotix.chatui.R.id.tvTitle, item.getRoom_name());

        // The create time arrives as a string; a null or non-numeric value makes Long.parseLong
        // throw, and the catch then blanks the status text so a recycled row does not keep an
        // earlier row's time.
        try{
            helper.setText(R.id.tvStatus, DateUtils.getStandardDate(Long.parseLong(item.getRoom_pk_invite_create_time())));
        }catch (Exception e){
            helper.setText(R.id.tvStatus,"");
            e.printStackTrace();
        }



    }
}

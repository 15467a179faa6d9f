/*
 * Binds each room in the room picker used when publishing a voice post: a lock marker, the cover,
 * the name, the online count and an animated room icon. LoadMoreModule lets the list page in more
 * rooms.
 */
package com.bellenor.pangdaxingqiu.ui.community.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnUtils;
import com.seldarel.model.HnHomeCateRoomModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 * 语音发布-选择房间
 */
public class HnVoicePublishPartyRoomAdapter extends BaseQuickAdapter<HnHomeCateRoomModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {


    public HnVoicePublishPartyRoomAdapter(@Nullable List<HnHomeCateRoomModel.DBean.ListBean> data) {
        super(R.layout.adapter_voice_publish_party_room, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, HnHomeCateRoomModel.DBean.ListBean item) {
        // The lock overlay mRlSuo appears only when room_auth_flg is exactly "Y"; any other value,
        // null included, hides it.
        helper.setGone(R.id.mRlSuo,!"Y".equals(item.getRoom_auth_flg()));
        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvImg), item.getRoom_cover(), 120);
        helper.setText(R.id.mTvName, item.getRoom_name());
        // The online count is formatted through HnUtils.setMaxOneThousand before display.
        helper.setText(R.id.mTvNum, HnUtils.setMaxOneThousand(item.getRoom_online_count()));
        // Every row gets the same GIF resource, independent of the item.
        FrescoExtKt.setControllerDefRes((FrescoImageView) helper.getView(R.id.mIvGIF), R.drawable.gif_icon_room_cate, 30);

    }
}

/*
 * Binds followed users' live rooms into cards. convert reads one LiveFollowUserRoomBean and sets
 * the cover, an optional animated cover, the PK badge, the title, the nickname, the category and a
 * gender icon drawn to the right of the nickname.
 */
package com.bellenor.pangdaxingqiu.ui.home.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.seldarel.model.HnHomeFollowModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnHomeLivingAdapter extends BaseQuickAdapter<HnHomeFollowModel.DBean.LiveFollowUserRoomBean, BaseViewHolder> {
    public HnHomeLivingAdapter(List<HnHomeFollowModel.DBean.LiveFollowUserRoomBean> list) {
        super(R.layout.adapter_home_live_child_item_4, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnHomeFollowModel.DBean.LiveFollowUserRoomBean item) {
        FrescoExtKt.setGlideGif(getContext(), helper.getView(R.id.mIvGIF), R.drawable.icon_gif_host_head);
        // The GIF badge is loaded on every bind but stays hidden unless the in-PK flag is exactly
        // "Y". Any other value, including null, hides it.
        helper.setGone(R.id.mIvGIF, !"Y".equals(item.getIn_pk_flg()));
        FrescoExtKt.setControllerDefUrl(helper.getView(R.id.mIvImgLive), item.getRoom_cover(), 120);
        // A value counts as an animated cover URL only if it is non-empty and starts with http,
        // compared case-insensitively. Otherwise the view is hidden and its controller cleared, so
        // a recycled holder does not keep the previous room's animation.
        if (!TextUtils.isEmpty(item.getRoom_cover_gif()) && item.getRoom_cover_gif().toLowerCase().startsWith("http")) {
            FrescoExtKt.setControllerDefUrl(helper.getView(R.id.mIvImgGifLive), item.getRoom_cover_gif());
            helper.setGone(R.id.mIvImgGifLive, false);
        } else {
            helper.setGone(R.id.mIvImgGifLive, true);
            FrescoExtKt.setControllerNull(helper.getView(R.id.mIvImgGifLive));
        }
        helper.setText(R.id.mTvNameLive, item.getLive_room_title());
        helper.setText(R.id.mTvUserNameLive, item.getUser_nickname());
        helper.setText(R.id.tvCategory, item.getCategory_name());

        // Any gender other than exactly "male", including null, gets the girl icon.
        if ("male".equals(item.getUser_gender())) {
            ((TextView) helper.getView(R.id.mTvUserNameLive)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_boy_single_community, 0);
        } else {
            ((TextView) helper.getView(R.id.mTvUserNameLive)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_gril_single_cummunity, 0);

        }
    }


}

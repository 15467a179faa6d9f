/*
 * Binds each friend entry of a paged list to one RecyclerView row. A row shows the avatar, the
 * nickname with a gender icon, rich and charm level badges, and an invite button whose look
 * follows the entry's invite flag. BaseQuickAdapter calls convert for each row it binds, and taps
 * on the avatar and invite views reach the adapter's child-click listener. LoadMoreModule lets
 * further pages be appended to the same list.
 */
package com.bellenor.pangdaxingqiu.room.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnRoomFriendModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnRoomFriendAdapter extends BaseQuickAdapter<HnRoomFriendModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public HnRoomFriendAdapter(List<HnRoomFriendModel.DBean.ListBean> data) {
        super(R.layout.adapter_room_friend, data);
        // Registers the avatar and invite views, so taps on them are delivered to the child-click
        // listener rather than only as a row click.
        addChildClickViewIds(R.id.mIvHead, R.id.mTvInvite);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnRoomFriendModel.DBean.ListBean items) {
        FrescoExtKt.setControllerDefUrl(helper.getView(R.id.mIvHead), items.getUser_avatar());
        helper.setText(R.id.mTvName, items.getUser_nickname());
        HnSkinTextView tvName = helper.getView(R.id.mTvName);
        // Any gender value other than exactly "male", including null, gets the girl icon.
        if ("male".equals(items.getUser_gender())) {
            tvName.setRightDrawable(R.drawable.icon_boy_single);
        } else {
            tvName.setRightDrawable(R.drawable.icon_gril_single);
        }
        HnLevelUtil.setRichLevel(helper.getView(R.id.mIvRichLv), items.getUser_rich_level());
        HnLevelUtil.setCharmLevel(helper.getView(R.id.mIvCharmLv), items.getUser_charm_level());

        TextView tvInvite = helper.getView(R.id.mTvInvite);
        // Only an invite flag of exactly "N" gives the grey background and the have_invite text.
        // Every other value, null included, gives the main-colour background and the invite text.
        // Both branches set the background and the text, so a recycled row never keeps the
        // previous entry's button state.
        if ("N".equals(items.getInvite_flg())) {
            tvInvite.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_ddd_30));
            helper.setText(R.id.mTvInvite, R.string.have_invite);
        } else {
            tvInvite.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_main_max));
            helper.setText(R.id.mTvInvite, R.string.invite);
        }
    }
}

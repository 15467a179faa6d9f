/*
 * Binds a user row: avatar, "ID: " plus the user number, nickname with a gender icon, a badge when
 * HnUserControl flags the number as good, a followed or not-followed image, and charm and rich
 * level badges. The head and the follow image are registered as child click views, so the owner's
 * child click listener handles taps on them. LoadMoreModule supports paging in more rows.
 */
package com.bellenor.pangdaxingqiu.ui.user.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnUserListModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnFollowAdapter extends BaseQuickAdapter<HnUserListModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {


    public HnFollowAdapter(List<HnUserListModel.DBean.ListBean> data) {
        super(R.layout.adapter_search_user, data);
        addChildClickViewIds(R.id.mIvHead, R.id.mTvFollow);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnUserListModel.DBean.ListBean item) {
        FrescoExtKt.setControllerDefUrl(helper.getView(R.id.mIvHead), item.getUser_avatar());
        helper.setText(R.id.mTvId, "ID: " + item.getUser_number());
        HnSkinTextView nickName = helper.getView(R.id.mTvName);
        if ("male".equals(item.getUser_gender())) {
            nickName.setRightDrawable(R.drawable.icon_boy_single_community);
        } else {
            nickName.setRightDrawable(R.drawable.icon_gril_single_cummunity);
        }
        nickName.setText(item.getUser_nickname());
        // Both branches set the left drawable because view holders are reused: passing 0 clears a
        // badge left over from an earlier user bound to the same holder.
        if (HnUserControl.getInstance().isGoodUserNumber(item.getUser_number(), "")) {
            HnSkinTextView textView = helper.getView(R.id.mTvId);
            textView.setLeftDrawable(R.drawable.icon_goodnumber_type);
        } else {
            HnSkinTextView textView = helper.getView(R.id.mTvId);
            textView.setLeftDrawable(0);
        }
        // "Y" means followed; any other value, null included, shows the not-followed image.
        if ("Y".equals(item.getUser_follow_flg())) {
            //已关注
            ((ImageView) helper.getView(R.id.mTvFollow)).setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_userhome_follow_black));
        } else {
            //未关注
            ((ImageView) helper.getView(R.id.mTvFollow)).setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_userhome_unfollow_black));
        }
        // The follow image is made visible on every bind, whatever the follow flag.
        helper.setVisible(R.id.mTvFollow, true);
        // The charm level goes to mIvCharmLv and the rich level to mIvRichLv; HnLevelUtil sets
        // both badges in one call.
        HnLevelUtil.setUserLevel(helper.getView(R.id.mIvCharmLv), item.getUser_charm_level(), helper.getView(R.id.mIvRichLv), item.getUser_rich_level());
    }
}

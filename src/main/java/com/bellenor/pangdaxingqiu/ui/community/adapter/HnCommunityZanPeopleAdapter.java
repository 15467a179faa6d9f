/*
 * Binds each row of the list of users who liked a post: the avatar, the nickname, and the charm
 * level, rich level and nobility medal, which are handed to HnLevelUtil together with their target
 * views. LoadMoreModule lets the list page in more likers.
 */
package com.bellenor.pangdaxingqiu.ui.community.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnLevelUtil;
import com.seldarel.model.HnCommunityZanPeopleModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnCommunityZanPeopleAdapter  extends BaseQuickAdapter<HnCommunityZanPeopleModel.DBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {


    public HnCommunityZanPeopleAdapter(@Nullable List<HnCommunityZanPeopleModel.DBean.ItemsBean> data) {
        super(R.layout.bbs_adapter_community_zan_people, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnCommunityZanPeopleModel.DBean.ItemsBean item) {
        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvImage), item.getUser_avatar());
        helper.setText(R.id.mTvName,item.getUser_nickname());
        // Both level values and the medal source go to HnLevelUtil.setUserLevel in a single call,
        // each paired with the view it belongs to.
        HnLevelUtil.setUserLevel((ImageView) helper.getView(R.id.mIvCharmLv),item.getUser_charm_level(),
                (ImageView) helper.getView(R.id.mIvRichLv),item.getUser_rich_level(),
                (FrescoImageView) helper.getView(R.id.mIvMedal),item.getUser_nobility_source());


    }
}

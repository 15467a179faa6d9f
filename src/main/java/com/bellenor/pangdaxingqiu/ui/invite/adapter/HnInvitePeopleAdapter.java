/*
 * Fills each adapter_invite_people row with an invited user's avatar, nickname, ID number and
 * registration time, and makes the avatar open that user's home page.
 */
package com.bellenor.pangdaxingqiu.ui.invite.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnDateUtils;
import com.seldarel.model.HnInvitePeopleModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.List;

/**
 * 邀请的人
 */
public class HnInvitePeopleAdapter extends BaseQuickAdapter<HnInvitePeopleModel.DBean.ListBean, BaseViewHolder>
        implements LoadMoreModule {

    public HnInvitePeopleAdapter(List<HnInvitePeopleModel.DBean.ListBean> data) {
        super(R.layout.adapter_invite_people, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnInvitePeopleModel.DBean.ListBean item) {
        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvImg), item.getUser_avatar());
        helper.setText(R.id.mTvName, item.getUser_nickname());
        helper.setText(R.id.mTvId, "ID:" + item.getUser_number());
        // Unlike the earnings log list, this pattern leaves out the year and the seconds.
        helper.setText(R.id.mTvTime, HnDateUtils.dateFormat(item.getRegister_time(), "MM-dd HH:mm"));
        // mTvName is selected for every affect_flg value other than "Y", null included, so only
        // "Y" entries show the layout's unselected style.
        helper.getView(R.id.mTvName).setSelected(!"Y".equals(item.getAffect_flg()));

        // The listener is set again on each bind, so the avatar in a recycled row opens the user
        // shown now rather than the one bound before.
        helper.getView(R.id.mIvImg).setOnClickListener(v -> HnUserHomeActivity.luncher(getContext(), item.getUser_id()));
    }
}

/*
 * Fills one row per gift giver in a reward ranking that can load more pages. Each row shows the
 * rank number, a medal for ranks 1 to 3, avatar, nickname, gift image and the 助力值 amount, and a
 * tap on the avatar opens that user's home page.
 */
package com.bellenor.pangdaxingqiu.ui.community.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnCommunityRewardPeopleModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.List;

/**
 * 描述：动态打赏列表
 */
public class HnCommunityRewardPeopleAdapter extends BaseQuickAdapter<HnCommunityRewardPeopleModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * No child click ids are registered here; the avatar gets its own listener in convert.
     */
    public HnCommunityRewardPeopleAdapter(List<HnCommunityRewardPeopleModel.DBean.ListBean> datas) {
        super(R.layout.bbs_adapter_community_reward_people, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HnCommunityRewardPeopleModel.DBean.ListBean item) {
        // Rank arrives as a string and is shown as is; the switch matches its exact text, so "01"
        // or " 1" gets no medal.
        helper.setText(R.id.mTvNumber,item.getRank());
        switch (item.getRank()){
            case "1"://第一
                helper.setGone(R.id.mIvRank, false);
                helper.setImageResource(R.id.mIvRank, R.drawable.icon_community_gift_rank1);
                break;
            case "2"://第二
                helper.setGone(R.id.mIvRank, false);
                helper.setImageResource(R.id.mIvRank, R.drawable.icon_community_gift_rank2);
                break;
            case "3"://第三
                helper.setGone(R.id.mIvRank, false);
                helper.setImageResource(R.id.mIvRank, R.drawable.icon_community_gift_rank3);
                break;
            // Any rank outside "1" to "3", an empty string included, hides the medal.
            default:
                helper.setGone(R.id.mIvRank, true);
                break;
        }

        FrescoExtKt.setControllerDefUrl(helper.getView(R.id.mIvHead),item.getUser_avatar());
        helper.setText(R.id.mTvName,item.getUser_nickname());
        FrescoExtKt.setControllerOriginal(helper.getView(R.id.mIvImage),item.getGift_logo());
        helper.setText(R.id.mTvGiftName,"助力值："+item.getCoin());
        // A new listener is set on each bind, replacing the one from the row's previous item, so a
        // tap opens the home page of the user shown now.
        helper.getView(R.id.mIvHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnUserHomeActivity.luncher(getContext(), item.getUser_id());
            }
        });
    }
}

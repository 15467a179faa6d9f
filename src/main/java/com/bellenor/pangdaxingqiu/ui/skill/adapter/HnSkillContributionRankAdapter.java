/*
 * Binds each entry of a contribution ranking into the adapter_skill_contribution_rank row layout.
 * BaseQuickAdapter calls convert for every row it shows, and the row is filled entirely from the
 * model, so nothing is kept between rows. The avatar is registered as a child click view, so taps
 * on it go to the child-click listener the host sets on the adapter. LoadMoreModule lets the host
 * attach paged loading.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnSkillContributionRankModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 * 描述:玩家-贡献榜
 */
public class HnSkillContributionRankAdapter extends BaseQuickAdapter<HnSkillContributionRankModel.DBean.ListBean, BaseViewHolder>
        implements LoadMoreModule {

    public HnSkillContributionRankAdapter(List<HnSkillContributionRankModel.DBean.ListBean> data) {
        super(R.layout.adapter_skill_contribution_rank, data);
        addChildClickViewIds(R.id.mIvImg);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnSkillContributionRankModel.DBean.ListBean t) {
        FrescoExtKt.setControllerDefUrl(helper.getView(R.id.mIvImg), t.getUser_avatar());
        HnSkinTextView mTvName = helper.getView(R.id.mTvName);
        mTvName.setText(t.getUser_nickname());
        // Only the exact string "male" gets the boy icon; any other value, null included, falls
        // through to the girl icon.
        if ("male".equals(t.getUser_gender())) {
            mTvName.setRightDrawable(R.drawable.icon_boy_single);
        } else {
            mTvName.setRightDrawable(R.drawable.icon_gril_single);
        }
        // The row reads as a gain: the total is formatted by setTwoPoint, then gets a leading "+"
        // and the app-configured currency name after it.
        helper.setText(R.id.mTvDot, "+" + HnUtils.setTwoPoint(t.getItem_total_dot()) + HnAppConfigUtil.getDotName());
        helper.setText(R.id.mTvOrderNum, String.format("下单%1$s笔", t.getFinish_order_number()));
        // Charm level, rich level and nobility badge are handed over as three view/value pairs,
        // and HnLevelUtil draws all of them in one call.
        HnLevelUtil.setUserLevel(helper.getView(R.id.mIvCharmLv), t.getUser_charm_level(),
                helper.getView(R.id.mIvRichLv), t.getUser_rich_level(),
                helper.getView(R.id.mIvMedal), t.getUser_nobility_source());
    }
}

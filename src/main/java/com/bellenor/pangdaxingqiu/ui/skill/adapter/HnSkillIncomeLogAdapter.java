/*
 * Fills one row of a paged income list from each income log entry, using the
 * adapter_skill_income_log layout. convert writes the avatar, the earned amount, the nickname, the
 * skill, the completion time and a type/unit tag. The avatar is the only view registered for child
 * clicks. LoadMoreModule lets the host append further pages.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnUtils;
import com.seldarel.model.HnSkillIncomeLogModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 * 描述:技能-收入列表
 */
public class HnSkillIncomeLogAdapter extends BaseQuickAdapter<HnSkillIncomeLogModel.DBean.ListBean, BaseViewHolder>
        implements LoadMoreModule {

    public HnSkillIncomeLogAdapter(List<HnSkillIncomeLogModel.DBean.ListBean> data) {
        super(R.layout.adapter_skill_income_log, data);
        addChildClickViewIds(R.id.mIvHead);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnSkillIncomeLogModel.DBean.ListBean item) {
        FrescoExtKt.setControllerDefUrl(helper.getView(R.id.mIvHead), item.getUser_avatar());
        // The earned amount is shown with a leading "+", the two-point formatting and the
        // configured currency name.
        helper.setText(R.id.mTvCoin, "+" + HnUtils.setTwoPoint(item.getOrder_get_dot()) + HnAppConfigUtil.getDotName());
        helper.setText(R.id.mTvName, item.getUser_nickname());
        helper.setText(R.id.mTvSkill, item.getSkill_name());
        // The completion time is shown as month-day and hour:minute only, with no year.
        helper.setText(R.id.mTvTime, HnDateUtils.dateFormat(item.getOrder_finish_time(), "MM-dd HH:mm"));
        // "%1s" and "%2s" are plain %s with minimum widths of 1 and 2, not positional indexes. A
        // one-character unit such as "1" is therefore left-padded to " 1".
        helper.setText(R.id.mTvSkillTag, String.format("%1s   %2s", item.getOrder_accompany_type(), item.getOrder_skill_unit()));

    }
}

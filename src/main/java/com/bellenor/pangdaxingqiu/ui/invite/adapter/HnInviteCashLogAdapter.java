/*
 * Fills each adapter_gift_dot_log row from an earnings log entry: an icon chosen by category id,
 * the remark as the name, the cash amount and the formatted creation time. The adapter also
 * implements the library's LoadMoreModule, so a list using it can page in more entries.
 */
package com.bellenor.pangdaxingqiu.ui.invite.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.utils.HnDateUtils;
import com.seldarel.model.HnDotEaringLogModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 * 邀请记录
 */
public class HnInviteCashLogAdapter extends BaseQuickAdapter<HnDotEaringLogModel.DBean.ListBean, BaseViewHolder>
        implements LoadMoreModule {


    public HnInviteCashLogAdapter(List<HnDotEaringLogModel.DBean.ListBean> data) {
        super(R.layout.adapter_gift_dot_log, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnDotEaringLogModel.DBean.ListBean item) {
        // Putting the literal on the left means a null category id does not throw and falls
        // through to the final branch.
        if ("1".equals(item.getCategory_id())) {//1:礼物、2：邀请、3:充值、4:兑换、5：提现退回
            helper.setImageResource(R.id.mIvType, R.drawable.icon_gift_earning_withdraw);
        } else if ("2".equals(item.getCategory_id())) {
            helper.setImageResource(R.id.mIvType, R.drawable.icon_invite_earning_invite);
        } else if ("3".equals(item.getCategory_id())) {
            helper.setImageResource(R.id.mIvType, R.drawable.icon_invite_earning_recharge);
        } else if ("4".equals(item.getCategory_id())) {
            helper.setImageResource(R.id.mIvType, R.drawable.icon_invite_earning_excharge);
        } else if ("5".equals(item.getCategory_id())) {
            helper.setImageResource(R.id.mIvType, R.drawable.icon_gift_earning_withdraw_fail);
        } else {
            // Any id outside 1 to 5, or null, reuses the recharge icon.
            helper.setImageResource(R.id.mIvType, R.drawable.icon_invite_earning_recharge);
        }
        helper.setText(R.id.mTvName, item.getRemark());
        helper.setText(R.id.mTvDot, item.getCash());
        // The raw create_time is passed to HnDateUtils.dateFormat with a pattern that shows the
        // full date and the time to the second.
        helper.setText(R.id.mTvTime, HnDateUtils.dateFormat(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
    }
}

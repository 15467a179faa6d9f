/*
 * Renders order rows for one of two perspectives, chosen once in the constructor. A false flag
 * means orders the user placed, and true means orders the user receives. convert fills the fixed
 * order fields, then hides the left button, the right button and the button bar. It then re-shows
 * and labels buttons according to the order status and the perspective. The right button, the left
 * button, the click area and the avatar all go to the host's child-click listener.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.config.HnSkillConstans;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.utils.HnDateUtils;
import com.seldarel.model.HnOrderListModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 * 描述:订单列表
 */
public class HnSkillOrderLogAdapter extends BaseQuickAdapter<HnOrderListModel.DBean.ListBean, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * This flag is fixed for the adapter's lifetime, and every button choice in convert branches
     * on it.
     */
    private boolean mIsReceivingOrder;//是否接单 false 我下的订单   true我接的订单

    public HnSkillOrderLogAdapter(List<HnOrderListModel.DBean.ListBean> data, boolean isReceivingOrder) {
        super(R.layout.adapter_skill_order_receiving_log, data);
        this.mIsReceivingOrder = isReceivingOrder;
        addChildClickViewIds(R.id.mTvRight, R.id.mTvLeft, R.id.mLlClick, R.id.mIvHead);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnOrderListModel.DBean.ListBean item) {
        helper.setText(R.id.mTvUserName, item.getUser_nickname());
        helper.setText(R.id.mTvSkillName, item.getSkill_name());
        helper.setText(R.id.mTvAccompanyTime, item.getOrder_skill_unit());
        helper.setText(R.id.mTvAccompanyType, item.getOrder_accompany_type());
        FrescoExtKt.setControllerDefUrl(helper.getView(R.id.mIvHead), item.getUser_avatar());
        helper.setText(R.id.mTvSkillTime, HnDateUtils.dateFormat(item.getOrder_create_time(), "yyyy-MM-dd HH:mm"));
        // The status text is looked up by status code and by the inverse of the perspective flag.
        helper.setText(R.id.mTvState, HnSkillConstans.getOrderList(item.getOrder_status(), !mIsReceivingOrder));//订单状态
        helper.setText(R.id.tvOrderNum, item.getOrder_count() + "");
        // Recycled rows may still carry buttons from a previous order, so both buttons and the bar
        // are hidden here before each status case re-shows what it needs.
        helper.setGone(R.id.mTvLeft, true);
        helper.setGone(R.id.mTvRight, true);
        helper.setGone(R.id.mLlFun, true);
        // The right button's background is reset on every bind, so no earlier styling carries
        // over.
        helper.setBackgroundResource(R.id.mTvRight, R.drawable.shape_main_max);
        // For example, status "1" shows "接单" to the receiving side and "取消订单" to the placing side.
        // Status "2" or "13" shows the bar on both sides but gives only the receiver a button.
        switch (item.getOrder_status()) {
            case "1":
                helper.setGone(R.id.mTvRight, false);
                helper.setGone(R.id.mLlFun, false);
                if (mIsReceivingOrder) {
                    helper.setText(R.id.mTvRight, "接单");
                } else {
                    helper.setText(R.id.mTvRight, "取消订单");
                }
                break;
            case "0":
                helper.setGone(R.id.mTvRight, false);
                helper.setGone(R.id.mLlFun, false);

                helper.setText(R.id.mTvRight, "确认付款");
                break;
            // For these two statuses the bar is always shown, but on the placing side it has no
            // visible button.
            case "2":
            case "13":
                helper.setGone(R.id.mLlFun, false);
                if (mIsReceivingOrder) {
                    helper.setGone(R.id.mTvRight, false);
                    helper.setText(R.id.mTvRight, "开始陪伴");
                }
                break;
            case "3":
                if (mIsReceivingOrder) {
                    helper.setGone(R.id.mTvRight, false);
                    helper.setGone(R.id.mLlFun, false);
                    helper.setText(R.id.mTvRight, "陪伴结束");
                }
                break;

            case "12":
            case "4":
                if (!mIsReceivingOrder) {
                    helper.setGone(R.id.mTvRight, false);
                    helper.setGone(R.id.mLlFun, false);
                    helper.setText(R.id.mTvRight, "确认完成");
                }
                break;
            // These statuses keep everything hidden from the reset above, so no action is offered.
            case "7":
            case "8":
            case "9":
            case "10":
            case "11":
            case "14":
                break;
            // Status "5" shows "暂无评价" to the receiver. The placer gets two buttons: "再来一单" and
            // "评价".
            case "5":
                helper.setGone(R.id.mTvRight, false);
                helper.setGone(R.id.mLlFun, false);
                if (mIsReceivingOrder) {
                    helper.setText(R.id.mTvRight, "暂无评价");
                } else {
                    helper.setGone(R.id.mTvLeft, false);
                    helper.setText(R.id.mTvLeft, "再来一单");
                    helper.setText(R.id.mTvRight, "评价");
                }

                break;
            // Any status not listed above, such as "6", shows the look_comm string on the right
            // button. The placing side also gets "再来一单" on the left.
            default:
                helper.setGone(R.id.mTvRight, false);
                helper.setGone(R.id.mLlFun, false);
                if (mIsReceivingOrder) {
                    helper.setText(R.id.mTvRight, R.string.look_comm);
                } else {
                    helper.setGone(R.id.mTvLeft, false);
                    helper.setText(R.id.mTvLeft, "再来一单");
                    helper.setText(R.id.mTvRight, R.string.look_comm);
                }
                break;
        }
    }
}

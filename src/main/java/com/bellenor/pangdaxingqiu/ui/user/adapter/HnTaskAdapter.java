/*
 * Binds each task row with its name, its reward points with the 积分 suffix, an action button styled
 * by state, and an icon picked by the task flag. The button mTvClick is registered as a child
 * click view, so taps on it go to the adapter's child click listener instead of the row click. The
 * reward flag alone drives the button styling and the task flag alone drives the icon, so the two
 * are set independently.
 */
package com.bellenor.pangdaxingqiu.ui.user.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.model.HnTaskDetailModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnTaskAdapter extends BaseQuickAdapter<HnTaskDetailModel.DBean.TaskListBean, BaseViewHolder> {

    public HnTaskAdapter(List<HnTaskDetailModel.DBean.TaskListBean> data) {
        super(R.layout.adapter_task, data);
        addChildClickViewIds(R.id.mTvClick);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnTaskDetailModel.DBean.TaskListBean item) {
        helper.setText(R.id.mTvTaskName, item.getTask_name());
        // The score is concatenated as it is, so a reward of 50 reads "+50积分".
        helper.setText(R.id.mTvIntegral, "+" + item.getTask_reward_score() + "积分");

        SuperTextView mTvClick = helper.getView(R.id.mTvClick);
        // There are three button states. "Y" shows the finished label on a translucent theme fill
        // with a matching border. "N" shows the to-finish label with fixed color ints for text,
        // border and fill. Any other value, null included, falls through to the claim label.
        if ("Y".equals(item.getReward_flg())) {
            mTvClick.setText(R.string.task_finish);
            mTvClick.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_white));
            mTvClick.setStrokeColor(ContextCompat.getColor(getContext(), R.color.main_color_theme_tra_50));

            mTvClick.setSolid(ContextCompat.getColor(getContext(), R.color.main_color_theme_tra_50));
            // The border width is converted from 1dp to pixels, so it keeps the same physical
            // thickness on every screen density.
            mTvClick.setStrokeWidth(HnDimenUtil.dp2px(HnUiUtils.getContext(), 1f));
        } else if ("N".equals(item.getReward_flg())) {
            mTvClick.setText(R.string.task_to_finish);
            mTvClick.setTextColor(0xff8b55ff);
            mTvClick.setStrokeColor(0xff8b55ff);

            mTvClick.setSolid(0xfff4f5fa);

            mTvClick.setStrokeWidth(HnDimenUtil.dp2px(HnUiUtils.getContext(), 1f));
        } else {
            mTvClick.setText(R.string.get);
            mTvClick.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_white));

            mTvClick.setSolid(ContextCompat.getColor(getContext(), R.color.main_color_theme));
            // The claim state draws no border. Width 0 is set explicitly because a recycled view
            // may still carry the 1dp border from an earlier row.
            mTvClick.setStrokeWidth(0);
        }
        // Several flags share one icon: the two finish-task flags map to one drawable, the two
        // gift flags to another, and the four recharge flags to a third. A flag not listed here
        // sets no image on mIvTaskType.
        switch (item.getTask_flg()) {
            case "task_once_set_voice"://设置语音
                helper.setImageResource(R.id.mIvTaskType, R.drawable.icon_task_once_set_voice);
                break;
            case "task_once_set_image"://设置头像
                helper.setImageResource(R.id.mIvTaskType, R.drawable.icon_task_once_set_image);
                break;
            case "task_once_certification"://实名认证
                helper.setImageResource(R.id.mIvTaskType, R.drawable.icon_task_once_certification);
                break;
            case "task_once_bind_phone"://绑定手机
                helper.setImageResource(R.id.mIvTaskType, R.drawable.icon_task_once_bind_phone);
                break;
            case "task_once_collect_room"://收藏房间
                helper.setImageResource(R.id.mIvTaskType, R.drawable.icon_task_once_collect_room);
                break;
            case "task_once_has_pass_posts"://通过帖子
                helper.setImageResource(R.id.mIvTaskType, R.drawable.icon_task_once_has_pass_posts);
                break;
            case "task_once_finish_once_task":
            case "task_daily_finish_daily_task":
                helper.setImageResource(R.id.mIvTaskType, R.drawable.icon_task_once_finish_once_task);
                break;
            case "task_daily_room_buy_gift":
            case "task_daily_get_score_gift"://获取礼物
                helper.setImageResource(R.id.mIvTaskType, R.drawable.icon_task_daily_room_buy_gift);
                break;
            case "task_daily_room_send_chat":
                helper.setImageResource(R.id.mIvTaskType, R.drawable.icon_task_daily_room_send_chat);
                break;
            case "task_daily_chat_user_number":
                helper.setImageResource(R.id.mIvTaskType, R.drawable.icon_task_daily_chat_user_number);
                break;
            case "task_daily_online_minute":
                helper.setImageResource(R.id.mIvTaskType, R.drawable.icon_task_daily_online_minute);
                break;
            case "task_daily_recharge_times":
            case "task_daily_recharge_1000_coin":
            case "task_daily_recharge_10000_coin":
            case "task_daily_recharge_100000_coin":
                helper.setImageResource(R.id.mIvTaskType, R.drawable.icon_task_daily_recharge_times);
                break;
            case "task_daily_pay_order":
                helper.setImageResource(R.id.mIvTaskType, R.drawable.icon_recharge);
                break;
        }
    }

}

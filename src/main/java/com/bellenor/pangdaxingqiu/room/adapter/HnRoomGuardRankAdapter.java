/*
 * Renders a paged guard ranking. Each row shows the rank position, the avatar, the nickname, which
 * of three guard tiers the user holds and the time left on that tier. The rank is taken from the
 * item's position in the adapter's data list, so the order the caller supplies is the ranking.
 * Taps on the avatar go to the child-click listener.
 */
package com.bellenor.pangdaxingqiu.room.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnGuardRankModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnRoomGuardRankAdapter extends BaseQuickAdapter<HnGuardRankModel.DBean.RankBean, BaseViewHolder> implements LoadMoreModule {
    public HnRoomGuardRankAdapter(List<HnGuardRankModel.DBean.RankBean> data) {
        super(R.layout.adapter_room_guard_rank, data);
        addChildClickViewIds(R.id.mIvHead);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HnGuardRankModel.DBean.RankBean item) {

        HnSkinTextView tvNum = helper.getView(R.id.mTvNum);
        // Clears the text first, so a recycled row that showed a number doesn't keep it next to a
        // medal icon.
        tvNum.setText("");
        // indexOf scans the data list for this item, and each test in this chain repeats the scan.
        // Positions 0 to 2 get medal drawables. Position 3 onward shows its 1-based number, so
        // index 4 shows "5".
        if (getData().indexOf(item) == 0) {
            tvNum.setLeftDrawable(R.drawable.icon_guard_rank_1);
        } else if (1 == getData().indexOf(item)) {
            tvNum.setLeftDrawable(R.drawable.icon_guard_rank_2);
        } else if (2 == getData().indexOf(item)) {
            tvNum.setLeftDrawable(R.drawable.icon_guard_rank_3);
        } else {
            // Passing drawable 0 removes any medal a recycled row may still carry.
            tvNum.setLeftDrawable(0);
            tvNum.setText((getData().indexOf(item) + 1) + "");
        }
        FrescoExtKt.setControllerDefUrl(helper.getView(R.id.mIvHead), item.getUser_avatar());
        helper.setText(R.id.mTvHostName, item.getUser_nickname());
        // The tier checks run in the order bronze, silver, gold. Each one that is "Y" writes its
        // remaining-time text, so the last one set wins: if bronze and gold are both "Y", the gold
        // text is shown. setGone with false shows the tier icon and true hides it.
        if ("Y".equals(item.getBronze_flg())) {
            helper.setGone(R.id.mIvLv1, false);
            helper.setText(R.id.mTvGuardNum, "青铜守护剩余：" + item.getShow_time());
        } else {
            helper.setGone(R.id.mIvLv1, true);
        }
        if ("Y".equals(item.getSilver_flg())) {
            helper.setGone(R.id.mIvLv2, false);
            helper.setText(R.id.mTvGuardNum, "白银守护剩余：" + item.getShow_time());
        } else {
            helper.setGone(R.id.mIvLv2, true);
        }
        if ("Y".equals(item.getGold_flg())) {
            helper.setGone(R.id.mIvLv3, false);
            helper.setText(R.id.mTvGuardNum, "黄金守护剩余：" + item.getShow_time());
        } else {
            helper.setGone(R.id.mIvLv3, true);
        }
    }
}

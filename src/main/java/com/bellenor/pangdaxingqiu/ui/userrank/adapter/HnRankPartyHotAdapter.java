/*
 * Binds hot-rank room entries to rows of the shared room/anchor rank layout. Each row shows a rank
 * number, a go-to-room label, the room name, the cover, the hot total, and an animated icon while
 * the room is live. Taps on the go button and on the cover are reported as child clicks.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoConfig;
import com.hn.library.fresco.FrescoExtKt;
import com.seldarel.model.HnRankHotModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/*
 * 高热榜
 */
public class HnRankPartyHotAdapter extends BaseQuickAdapter<HnRankHotModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public HnRankPartyHotAdapter(List<HnRankHotModel.DBean.ListBean> news) {
        super(R.layout.adapter_rank_party_or_live, news);
        addChildClickViewIds(R.id.mTvGo, R.id.mIvImage);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HnRankHotModel.DBean.ListBean news) {
        // The displayed rank is the list index plus 4, so index 0 shows 4.
        baseViewHolder.setText(R.id.mTvRank, "" + (getData().indexOf(news) + 4));

        baseViewHolder.setText(R.id.mTvGo, R.string.go_to_room);
        baseViewHolder.setText(R.id.mTvName, news.getRoom_name());
        FrescoConfig.getGlideGifControllerMin(getContext(), (ImageView) baseViewHolder.getView(R.id.mIvImage), news.getRoom_cover(), 6);
        baseViewHolder.setText(R.id.mTvNum, "" + news.getRoom_hot_rank_total_value());

        // Only a live_status of exactly "Y" shows the icon. Any other value hides it so that a
        // recycled row does not keep it.
        if ("Y".equals(news.getLive_status())) {
            baseViewHolder.setGone(R.id.mIvGIF, false);
            FrescoExtKt.setControllerDefRes(baseViewHolder.getView(R.id.mIvGIF), R.drawable.gif_icon_home_user_inroom);
        } else {
            baseViewHolder.setGone(R.id.mIvGIF, true);
        }

    }
}

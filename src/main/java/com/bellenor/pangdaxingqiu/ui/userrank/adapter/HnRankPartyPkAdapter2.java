/*
 * Binds PK-rank room entries to rows. Each row shows a rank number in a bundled font, the room
 * name, the cover, the score, and an animated icon while the room is in a PK. Only taps on the
 * cover image are reported as child clicks.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.adapter;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.seldarel.model.HnRankPkWeekModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/*
 * pk排行榜
 */
public class HnRankPartyPkAdapter2 extends BaseQuickAdapter<HnRankPkWeekModel.DBean.ListBean,BaseViewHolder> implements LoadMoreModule {

    public HnRankPartyPkAdapter2(List<HnRankPkWeekModel.DBean.ListBean> news){
        super(R.layout.adapter_rank_party_or_live2, news);
        addChildClickViewIds(R.id.mIvImage);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HnRankPkWeekModel.DBean.ListBean news) {
        // The rank is index plus 4, so index 0 shows 4. The typeface is loaded from assets on
        // every bind.
        baseViewHolder.setText(R.id.mTvRank,""+(getData().indexOf(news)+4));
        ((TextView)baseViewHolder.getView(R.id.mTvRank)).setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/DIN_Alternate_Bold.ttf"));
        baseViewHolder.setText(R.id.mTvName,news.getRoom_name());
        FrescoExtKt.setControllerDefStatic(baseViewHolder.getView(R.id.mIvImage),news.getRoom_cover(),120);
        baseViewHolder.setText(R.id.mTvNum,""+news.getScore());

        // Only "Y" shows the icon. Other values, including null, hide it so that recycled rows
        // reset.
        if ("Y".equals(news.getIn_pk_flg())) {
            baseViewHolder.setGone(R.id.mIvGIF,false);
            FrescoExtKt.setGlideGif((ImageView) baseViewHolder.getView(R.id.mIvGIF),R.drawable.icon_gif_host_head);
        } else {
            baseViewHolder.setGone(R.id.mIvGIF,true);
        }

    }
}

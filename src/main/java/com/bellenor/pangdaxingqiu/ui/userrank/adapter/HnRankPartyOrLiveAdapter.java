/*
 * Binds rows for either a room rank or an anchor rank, chosen once by the isParty flag given to
 * the constructor. In room mode each row shows its gap to the entry above, parsing party_price
 * strings as longs. The first entry is compared against threeCoin, which callers supply through
 * setThreeCoin. In anchor mode a row shows the live price and whether the anchor is in a room.
 * Taps on the go button and on the image are reported as child clicks.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoConfig;
import com.hn.library.fresco.FrescoExtKt;
import com.seldarel.model.HnRankPartyOrLiveModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/*
 * 房间排行榜和主播排行榜
 */
public class HnRankPartyOrLiveAdapter extends BaseQuickAdapter<HnRankPartyOrLiveModel.DBean.ListBean,BaseViewHolder> implements LoadMoreModule {
    private boolean mIsParty;
    /**
     * Reference score for the gap of the list's first row. It stays 0 until setThreeCoin is
     * called.
     */
    private long threeCoin;

    public HnRankPartyOrLiveAdapter(boolean isParty,List<HnRankPartyOrLiveModel.DBean.ListBean> news){
        super(R.layout.adapter_rank_party_or_live, news);
        this.mIsParty = isParty;
        addChildClickViewIds(R.id.mTvGo,R.id.mIvImage);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HnRankPartyOrLiveModel.DBean.ListBean news) {
        baseViewHolder.setText(R.id.mTvRank,""+(getData().indexOf(news)+4));
        if (mIsParty) {
            baseViewHolder.setText(R.id.mTvGo,R.string.go_to_room);
            baseViewHolder.setText(R.id.mTvName,news.getRoom_name());
            FrescoConfig.getGlideGifControllerMin(getContext(),(ImageView) baseViewHolder.getView(R.id.mIvImage),news.getRoom_cover(),6);
            // With threeCoin 500 and a first price of "420", the row shows a gap of 80.
            if (getData().indexOf(news) ==0) {
                baseViewHolder.setText(R.id.mTvNum,"距前1名" + (threeCoin - Long.parseLong(news.getParty_price())));
            } else {
                // The gap is the previous entry's price minus this one's: "300" above and "250"
                // here give 50. Long.parseLong throws NumberFormatException if either price is
                // null or not an integer.
                baseViewHolder.setText(R.id.mTvNum,"距前1名" + (Long.parseLong(getData().get(getData().indexOf(news) -1).getParty_price()) - Long.parseLong(news.getParty_price())));
            }

            if ("Y".equals(news.getLive_status())) {
                baseViewHolder.setGone(R.id.mIvGIF, false);
                FrescoExtKt.setControllerDefRes(baseViewHolder.getView(R.id.mIvGIF), R.drawable.gif_icon_home_user_inroom);
            } else {
                baseViewHolder.setGone(R.id.mIvGIF, true);
            }
        } else {
            baseViewHolder.setText(R.id.mTvName,news.getUser_nickname());
            baseViewHolder.setText(R.id.mTvNum,""+news.getLive_price());
            FrescoConfig.getGlideGifControllerMin(getContext(),(ImageView) baseViewHolder.getView(R.id.mIvImage),news.getUser_avatar(),6);
            // Only "Y" marks the anchor as in a room. Both branches set the label and the icon, so
            // recycled rows reset.
            if ("Y".equals(news.getUser_live_flg())) {
                baseViewHolder.setText(R.id.mTvGo,R.string.living_in_room);
                baseViewHolder.setGone(R.id.mIvGIF,false);
                FrescoExtKt.setControllerDefRes(baseViewHolder.getView(R.id.mIvGIF),R.drawable.gif_icon_home_user_inroom);
            } else {
                baseViewHolder.setGone(R.id.mIvGIF,true);
                baseViewHolder.setText(R.id.mTvGo,R.string.living_not_in_room);
            }
        }
    }


    /**
     * Rows that are already bound keep their old first-row gap until they are bound again.
     */
    public void setThreeCoin(long three) {
        this.threeCoin = three;
    }
}

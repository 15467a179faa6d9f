/*
 * Binds each anchor-rank entry to one row showing a rank number in a bundled font, the nickname
 * with a gender icon, the total score, the avatar, and a live indicator. Taps on the avatar image
 * are reported as child clicks. The first entry in this list shows rank 4.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.seldarel.model.HnLiveAnchorRankModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnRankLiveNewAdapter extends BaseQuickAdapter<HnLiveAnchorRankModel.DBean.ListBean,BaseViewHolder> implements LoadMoreModule {

    public HnRankLiveNewAdapter(boolean showLive,List<HnLiveAnchorRankModel.DBean.ListBean> news){
        super(R.layout.adapter_rank_live_new, news);
        addChildClickViewIds(R.id.mIvImage);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HnLiveAnchorRankModel.DBean.ListBean news) {
        // The rank is indexOf plus 4, so index 0 reads 4 and index 5 reads 9. indexOf returns the
        // first equal entry, so two equal entries would show the same number.
        baseViewHolder.setText(R.id.mTvRank,""+(getData().indexOf(news)+4));
        ((TextView)baseViewHolder.getView(R.id.mTvRank)).setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/DIN_Alternate_Bold.ttf"));

        baseViewHolder.setText(R.id.mTvName,news.getUser_nickname());
        TextView mTvName = baseViewHolder.getView(R.id.mTvName);
        // Any gender other than exactly "male", including null, gets the girl icon.
        if ("male".equals(news.getUser_gender())){
            mTvName.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_boy_single_community,0);
        }else {
            mTvName.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_gril_single_cummunity,0);
        }
        baseViewHolder.setText(R.id.mTvNum,""+news.getTotal_score());
        FrescoExtKt.setControllerDefStatic(baseViewHolder.getView(R.id.mIvImage),news.getUser_avatar());

        // Any room_id other than "0", including null, shows the living label and the animated
        // in-room icon. setGone(false) makes both visible.
        if (!"0".equals(news.getRoom_id())) {
            baseViewHolder.setGone(R.id.tvLiving,false);
            baseViewHolder.setGone(R.id.mIvGIF,false);
            FrescoExtKt.setControllerDefRes(baseViewHolder.getView(R.id.mIvGIF),R.drawable.gif_icon_home_user_inroom,30);
        } else {
            // Both views are hidden in this branch because rows are recycled and may still show
            // visibility from an earlier entry.
            baseViewHolder.setGone(R.id.mIvGIF,true);
            baseViewHolder.setGone(R.id.tvLiving,true);
        }
    }
}

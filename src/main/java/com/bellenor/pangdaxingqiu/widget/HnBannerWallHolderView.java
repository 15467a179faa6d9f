/*
 * Binds one confession-wall ranking entry to a banner page. The page shows the entry's two avatars
 * side by side and a badge image for ranks 1 to 3. initView finds the views once, updateUI fills
 * them for each entry, and any view that is missing is skipped.
 */
package com.bellenor.pangdaxingqiu.widget;

import android.view.View;
import android.widget.ImageView;

import com.hn.library.banner.convenientbanner.holder.Holder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnConfessionWallRankModel;
import com.bellenor.pangdaxingqiu.R;

public class HnBannerWallHolderView extends Holder<HnConfessionWallRankModel.DBean.ListBean> {

    private FrescoImageView mIvLeft;
    private FrescoImageView mIvRight;
    private ImageView mTvRank;

    public HnBannerWallHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        mIvLeft = (FrescoImageView) itemView.findViewById(R.id.mIvLeft);
        mIvRight = (FrescoImageView) itemView.findViewById(R.id.mIvRight);
        mTvRank = (ImageView) itemView.findViewById(R.id.mTvRank);
    }

    @Override
    public void updateUI(HnConfessionWallRankModel.DBean.ListBean listBean) {
        try {
            if (mIvLeft != null) {
                // The left avatar is the entry's user_avatar, and the right one is gu_user_avatar.
                FrescoExtKt.setControllerDefStatic(mIvLeft, listBean.getUser_avatar());
            }

            if (mIvRight != null) {
                FrescoExtKt.setControllerDefStatic(mIvRight, listBean.getGu_user_avatar());
            }

            if (mTvRank != null) {
                // Any rank other than 1, 2 or 3 sets no image, so the badge view keeps whatever
                // image it already holds.
                switch (listBean.getRank()) {
                    case 1:
                        mTvRank.setImageResource(R.drawable.icon_wall_banner1);
                        break;
                    case 2:
                        mTvRank.setImageResource(R.drawable.icon_wall_banner2);
                        break;
                    case 3:
                        mTvRank.setImageResource(R.drawable.icon_wall_banner3);
                        break;
                }
            }
        } catch (Error | Exception e) {

        }
    }
}

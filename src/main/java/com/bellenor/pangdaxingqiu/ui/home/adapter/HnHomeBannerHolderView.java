/*
 * Holds one banner page. initView looks up the image view once, and updateUI loads a room's cover
 * into it each time the banner shows that room.
 */
package com.bellenor.pangdaxingqiu.ui.home.adapter;

import android.view.View;

import com.hn.library.banner.convenientbanner.holder.Holder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnHomeSkillFunModel;
import com.bellenor.pangdaxingqiu.R;

public class HnHomeBannerHolderView extends Holder<HnHomeSkillFunModel.DBean.ListBean.RoomListBean> {

    private FrescoImageView mIvImg;

    public HnHomeBannerHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        mIvImg = (FrescoImageView) itemView.findViewById(R.id.mIvImg);
    }

    @Override
    public void updateUI(HnHomeSkillFunModel.DBean.ListBean.RoomListBean data) {
        // Errors and exceptions raised while loading, including one from a null data item, are
        // caught and dropped, so updateUI never throws.
        try {
            if (mIvImg != null) {
                FrescoExtKt.setControllerDefStatic(mIvImg, data.getRoom_cover(), 120);
            }
        } catch (Error | Exception e) {
        }
    }
}

/*
 * Banner page holder for a love-wall entry on the home screen: initView looks up the avatar, name
 * and content views once, and updateUI fills them from each entry.
 */
package com.bellenor.pangdaxingqiu.widget;

import android.view.View;
import android.widget.TextView;

import com.hn.library.banner.convenientbanner.holder.Holder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnHomeModel;
import com.bellenor.pangdaxingqiu.R;

public class HnBannerHomeWallHolderView extends Holder<HnHomeModel.DBean.LoveWallListBean> {
    private FrescoImageView mIvHead;
    private TextView mTvName;
    private TextView mTvContent;

    public HnBannerHomeWallHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        mIvHead = itemView.findViewById(R.id.mIvWallUserImg);
        mTvName = itemView.findViewById(R.id.mTvWallName);
        mTvContent = itemView.findViewById(R.id.mTvWallContent);
    }

    @Override
    public void updateUI(HnHomeModel.DBean.LoveWallListBean data) {
        // Any Error or Exception from loading or binding is swallowed, so a bad entry leaves the
        // views with whatever they already showed and does not propagate to the banner.
        try {
            FrescoExtKt.setControllerDefUrl(mIvHead, data.getUser_avatar(), 30f);
            mTvName.setText(data.getUserNameMaxLength());
            mTvContent.setText(data.getLove_wall_content());
        } catch (Error error) {

        } catch (Exception ex) {

        }
    }
}

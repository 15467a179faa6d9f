/*
 * Banner page holder for a room activity banner: initView finds the single image view, and
 * updateUI loads the entry's activity icon into it through setControllerOriginal. A local
 * placeholder drawable is used instead when the entry equals the banner's NO_IMAGE marker.
 */
package com.bellenor.pangdaxingqiu.widget;

import android.view.View;

import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.banner.convenientbanner.holder.Holder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnRoomActivityBannerModel;
import com.bellenor.pangdaxingqiu.R;

public class HnBannerRoomHolderView extends Holder<HnRoomActivityBannerModel.DBean.ListBean> {
    private FrescoImageView ivPost;

    public HnBannerRoomHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        ivPost = itemView.findViewById(R.id.mIvBannerImg);
    }

    @Override
    public void updateUI(HnRoomActivityBannerModel.DBean.ListBean data) {
        try {
            // A missing image view skips binding, and errors or exceptions from loading are
            // swallowed so they do not propagate to the banner.
            if (ivPost != null) {
                if (ConvenientBanner.NO_IMAGE.equals(data)) {
                    FrescoExtKt.setControllerDefRes(ivPost, R.drawable.icon_def_place_one);
                } else {
                    FrescoExtKt.setControllerOriginal(ivPost, data.getActivity_icon());
                }
            }
        } catch (Error error) {

        } catch (Exception ex) {

        }
    }
}

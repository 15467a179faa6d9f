/*
 * Banner page holder that shows one image per page, given as a URL string.
 */
package com.bellenor.pangdaxingqiu.widget;

import android.view.View;

import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.banner.convenientbanner.holder.Holder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnBannerImageHolderView extends Holder<String> {
    private FrescoImageView ivPost;

    public HnBannerImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        ivPost = itemView.findViewById(R.id.mIvBannerImg);
    }

    @Override
    public void updateUI(String data) {
        // Errors and exceptions are swallowed so a failed load does not propagate to the banner.
        try {
            if (ivPost != null) {
                // The banner's NO_IMAGE marker gets a local drawable; any other string is loaded
                // as an image URL through setControllerMax.
                if (ConvenientBanner.NO_IMAGE.equals(data)) {
                    FrescoExtKt.setControllerDefRes(ivPost, R.drawable.icon_userhomme_bg1);
                } else {
                    FrescoExtKt.setControllerMax(ivPost, data);
                }
            }
        } catch (Error error) {

        } catch (Exception ex) {

        }
    }
}

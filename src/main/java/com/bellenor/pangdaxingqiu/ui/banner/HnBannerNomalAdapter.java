/*
 * Holder for the convenientbanner widget that shows one carousel image per page through Fresco.
 * initView finds the image view in the item view, and updateUI loads the model's URL into it.
 */
package com.bellenor.pangdaxingqiu.ui.banner;

import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.hn.library.banner.convenientbanner.holder.Holder;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnBannerModel;
import com.bellenor.pangdaxingqiu.R;

public class HnBannerNomalAdapter extends Holder<HnBannerModel.DBean.CarouselBean> {
    private FrescoImageView mIvImg;

    /**
     * Passes the item view up to Holder.
     */
    public HnBannerNomalAdapter(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        // 解析页面布局
        mIvImg = (FrescoImageView) itemView.findViewById(R.id.mIvBannerImg);
    }

    @Override
    public void updateUI(HnBannerModel.DBean.CarouselBean model) {
        // 绑定数据
        try {
            // Guards against updateUI running before initView has found the view.
            if (mIvImg != null) {
                PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
                controller.setUri(model.getCarousel_url());
                // The previous controller is passed on so Fresco can reuse it for the new image.
                controller.setOldController(mIvImg.getController());
                mIvImg.setController(controller.build());
            }
        } catch (Error | Exception error) {
        }

    }
}

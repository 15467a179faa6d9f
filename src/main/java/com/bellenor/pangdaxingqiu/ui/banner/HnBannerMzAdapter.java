package com.bellenor.pangdaxingqiu.ui.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.hn.library.banner.mzbanner.holder.MZViewHolder;
import com.hn.library.config.NetConstant;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnBannerModel;
import com.bellenor.pangdaxingqiu.R;

/**
 * Banner page holder that loads each carousel item's image through Fresco after passing its URL
 * through NetConstant.setImageUrl. That call is the only difference from HnBannerAdapter; the same
 * layout and the same createView-then-onBind order apply.
 */
public class HnBannerMzAdapter implements MZViewHolder<HnBannerModel.DBean.CarouselBean> {
    private FrescoImageView mIvBannerImg;

    @Override
    public View createView(Context context) {
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_banner_server, null);
        // Kept so onBind can reach this page's image view.
        mIvBannerImg = (FrescoImageView) view.findViewById(R.id.mIvBannerImg);
        return view;
    }

    @Override
    public void onBind(Context context, int position, HnBannerModel.DBean.CarouselBean data) {
        // 数据绑定
        try {
            if (mIvBannerImg != null) {
                PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
                // The raw carousel URL goes through NetConstant.setImageUrl before loading.
                controller.setUri(NetConstant.setImageUrl(data.getCarousel_url()));
                // Passing the current controller lets Fresco reuse it when the page is rebound.
                controller.setOldController(mIvBannerImg.getController());
                mIvBannerImg.setController(controller.build());
            }
        } catch (Error error) {
        }

    }
}

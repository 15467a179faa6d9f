/*
 * Binds speaking-halo ornaments with an image, duration, name and price, and ticks the row whose
 * position equals the stored index. setSelectItem stores the index and redraws all rows; -1 means
 * none is selected. Owned mode shows a time colored by expiry, and shop mode shows a score or coin
 * price.
 */
package com.bellenor.pangdaxingqiu.ui.mall.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnMallListModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 * 发言光环
 */
public class HnMallSpeakHaloAdapter extends
    BaseQuickAdapter<HnMallListModel.DBean.ListBean, com.chad.library.adapter.base.viewholder.BaseViewHolder> implements
    LoadMoreModule {

  private boolean isMine;

  private int mSelectItem = -1;

  public HnMallSpeakHaloAdapter(List<HnMallListModel.DBean.ListBean> data, boolean isMine) {
    super(R.layout.adapter_mall_speak_halo, data);
    this.isMine = isMine;
  }

  @Override
  protected void convert(com.chad.library.adapter.base.viewholder.BaseViewHolder helper, HnMallListModel.DBean.ListBean item) {
    // indexOf returns the first equal element, so among equal items only the first can show the
    // tick.
    if (mSelectItem == getData().indexOf(item)) {
      helper.setGone(R.id.mIvSelect, false);
    } else {
      helper.setGone(R.id.mIvSelect, true);
    }
    FrescoImageView imageView = helper.getView(R.id.mIvImage);
    FrescoExtKt.setControllerOriginal(imageView, item.getOrnament_static_img());
    // "-1" shows 永久; otherwise 天 is appended, e.g. "15" shows "15天".
    helper.setText(R.id.mTvDay, "-1".equals(item.getOrnament_effective_day()) ? "永久" : item.getOrnament_effective_day() + "天");
    helper.setText(R.id.mTvName, item.getOrnament_name());
    HnSkinTextView mTvPrice = helper.getView(R.id.mTvPrice);
    if (isMine) { // 我的装扮
      mTvPrice.setText(item.getShow_time());
      mTvPrice.setLeftDrawable(0);
      if ("Y".equals(item.getExpire_flg())) {
        mTvPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_black_s));
      } else {
        mTvPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_main));
      }
    } else {

      // Unlike the other ornament adapters, there is no subtitle branch: any non-score category,
      // null included, shows the coin price and coin icon.
      if ("score".equals(item.getOrnament_buy_category())) {
        mTvPrice.setText(item.getOrnament_sale_score());
        mTvPrice.setLeftDrawable(R.drawable.icon_integral_small);
        mTvPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_black_hs));
      } else {
        mTvPrice.setText(item.getOrnament_sale_coin());
        mTvPrice.setLeftDrawable(R.drawable.icon_coin_48);
        mTvPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_black_hs));
      }
    }
    // The play icon is visible on every row.
    helper.setGone(R.id.mIvPlay, false);
  }

  public void setSelectItem(int item) {
    mSelectItem = item;
    notifyDataSetChanged();
  }

}

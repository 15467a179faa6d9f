/*
 * Binds one ornament per grid cell with its image, duration, name and a price line, and shows a
 * tick on the cell whose ornament id equals the stored selection. With isMine, the price line
 * shows an owned-item time colored by expiry. Otherwise it shows a score price, a coin price or a
 * subtitle, chosen by buy category.
 */
package com.bellenor.pangdaxingqiu.ui.mall.adapter;

import android.text.TextUtils;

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
 * 头像框 更多
 */
public class HnMallPersonalityTireMoreAdapter extends
    BaseQuickAdapter<HnMallListModel.DBean.ListBean, com.chad.library.adapter.base.viewholder.BaseViewHolder> implements
    LoadMoreModule {

  private boolean isMine;

  private String mSelectItemId = "-1";

  public HnMallPersonalityTireMoreAdapter(List<HnMallListModel.DBean.ListBean> data, boolean isMine) {
    super(R.layout.adapter_mall_personality_tire_more, data);
    this.isMine = isMine;
  }

  @Override
  protected void convert(com.chad.library.adapter.base.viewholder.BaseViewHolder helper, HnMallListModel.DBean.ListBean item) {
    // TextUtils.equals accepts nulls on both sides, so a null selection marks the cells whose
    // ornament id is null.
    if (TextUtils.equals(mSelectItemId, item.getOrnament_id())) {
      helper.setGone(R.id.mIvSelect, false);
    } else {
      helper.setGone(R.id.mIvSelect, true);
    }
    FrescoImageView imageView = helper.getView(R.id.mIvImage);
    FrescoExtKt.setControllerOriginal(imageView, item.getOrnament_static_img());
    // "-1" shows 永久 (permanent); any other value gets 天 appended, e.g. "7" shows "7天".
    helper.setText(R.id.mTvDay,
        "-1".equals(item.getOrnament_effective_day()) ? "永久" : item.getOrnament_effective_day() + "天");
    helper.setText(R.id.mTvName, item.getOrnament_name());
    HnSkinTextView mTvPrice = helper.getView(R.id.mTvPrice);
    if (isMine) { // 我的装扮
      mTvPrice.setText(item.getShow_time());
      mTvPrice.setLeftDrawable(0);
      // Only an exact "Y" gets the expired color.
      if ("Y".equals(item.getExpire_flg())) {
        mTvPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_black_s));
      } else {
        mTvPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_main));
      }
    } else {
      if ("score".equals(item.getOrnament_buy_category())) {
        mTvPrice.setText(item.getOrnament_sale_score());
        mTvPrice.setLeftDrawable(R.drawable.icon_integral_small);
        mTvPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_black_hs));
      } else if ("coin".equals(item.getOrnament_buy_category())) {
        mTvPrice.setText(item.getOrnament_sale_coin());
        mTvPrice.setLeftDrawable(R.drawable.icon_coin_48);
        mTvPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_black_hs));
      } else {
        // Any category other than score or coin, including null, shows the subtitle with no icon.
        mTvPrice.setText(item.getOrnament_subtitle());
        mTvPrice.setLeftDrawable(0);
        mTvPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_black_hs));
      }
    }
    // The play icon is made visible for every cell.
    helper.setGone(R.id.mIvPlay, false);
  }

  public void setSelectItem(String id) {
    mSelectItemId = id;
    notifyDataSetChanged();
  }

  /**
   * Stores the id without redrawing; the sectioned adapter calls this before attaching this
   * adapter.
   */
  public void setSelectItemNoNotify(String id) {
    mSelectItemId = id;
  }

}

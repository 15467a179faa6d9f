/*
 * Binds one ornament per row: a static image, a duration, a name and a price line, plus a
 * highlighted background and tick on the row whose ornament id matches the stored selection. The
 * price line depends on the isMine flag fixed at construction. Owned items show a time text
 * colored by expiry, and shop items show a score price, a coin price or a subtitle by buy
 * category. Selection is by id string, so it survives reordering and can be set before the adapter
 * is attached.
 */
package com.bellenor.pangdaxingqiu.ui.mall.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.view.group.HnRelativeLayout;
import com.seldarel.model.HnMallListModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 * 进场特效
 */
public class HnMallEnterRoomEffectAdapter extends
    BaseQuickAdapter<HnMallListModel.DBean.ListBean, com.chad.library.adapter.base.viewholder.BaseViewHolder> implements
    LoadMoreModule {

  private boolean isMine;

  /**
   * "-1" stands for no selection; convert calls equals on this value, so it must not be null.
   */
  private String mSelectItemId = "-1";

  public HnMallEnterRoomEffectAdapter(List<HnMallListModel.DBean.ListBean> data, boolean isMine) {
    super(R.layout.adapter_mall_enter_room_effect, data);
    this.isMine = isMine;
  }

  @Override
  protected void convert(com.chad.library.adapter.base.viewholder.BaseViewHolder helper, HnMallListModel.DBean.ListBean item) {
    HnRelativeLayout layout = helper.getView(R.id.mLlSelect);
    if (mSelectItemId.equals(item.getOrnament_id())) {
      helper.setGone(R.id.mIvSelect, false);
      layout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_mall_img_bg_top));
    } else {
      helper.setGone(R.id.mIvSelect, true);
      layout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_mall_img_bg_f5_top));
    }
    FrescoImageView imageView = helper.getView(R.id.mIvImage);
    FrescoExtKt.setControllerOriginal(imageView, item.getOrnament_static_img());
    // An effective day of "-1" shows 永久 (permanent); any other value gets 天 appended, e.g. "30"
    // becomes "30天".
    helper.setText(R.id.mTvDay,
        "-1".equals(item.getOrnament_effective_day()) ? "永久" : item.getOrnament_effective_day() + "天");
    helper.setText(R.id.mTvName, item.getOrnament_name());
    HnSkinTextView mTvPrice = helper.getView(R.id.mTvPrice);
    if (isMine) { // 我的装扮
      mTvPrice.setText(item.getShow_time());
      mTvPrice.setLeftDrawable(0);
      // Only an exact "Y" selects the expired color; null or any other flag gets the main color.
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
        // A null or unrecognised buy category falls through to the subtitle with no icon.
        mTvPrice.setText(item.getOrnament_subtitle());
        mTvPrice.setLeftDrawable(0);
        mTvPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_black_hs));
      }

    }
    helper.setGone(R.id.mIvPlay, false);
  }

  public void setSelectItem(String id) {
    this.mSelectItemId = id;
    notifyDataSetChanged();
  }

  /**
   * Stores the id without a redraw, for use before the adapter is attached to its RecyclerView, as
   * the sectioned adapter does.
   */
  public void setSelectItemNoNotify(String id) {
    this.mSelectItemId = id;
  }

}

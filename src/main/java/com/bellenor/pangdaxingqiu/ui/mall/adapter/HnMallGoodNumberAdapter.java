/*
 * Shows special numbers with their name and coin price, and marks one row as selected by its
 * position. setSelectItem stores the index and redraws every row; -1 means none is selected.
 */
package com.bellenor.pangdaxingqiu.ui.mall.adapter;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldarel.model.HnGoodNumberModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 * 靓号
 */
public class HnMallGoodNumberAdapter extends
    BaseQuickAdapter<HnGoodNumberModel.DBean.ListBean, com.chad.library.adapter.base.viewholder.BaseViewHolder> implements
    LoadMoreModule {

  private int mSelectItem = -1;

  public HnMallGoodNumberAdapter(List<HnGoodNumberModel.DBean.ListBean> data) {
    super(R.layout.adapter_mall_good_number, data);
  }

  @Override
  protected void convert(com.chad.library.adapter.base.viewholder.BaseViewHolder helper, HnGoodNumberModel.DBean.ListBean item) {
    helper.setText(R.id.mTvGoodNumber, item.getSpecial_number());
    helper.setText(R.id.mTvName, item.getSpecial_number_name());
    helper.setText(R.id.mTvPrice, item.getSpecial_number_coin());
    // The row's position is recomputed with indexOf, which returns the first equal element, so if
    // two items are equal only the first can show as selected.
    if (mSelectItem == getData().indexOf(item)) {
      // The selected number is drawn in orange and its tick is shown.
      helper.setTextColor(R.id.mTvGoodNumber, Color.rgb(255,102,0));
      helper.setGone(R.id.mIvSelect, false);
    } else {
      helper.setTextColor(R.id.mTvGoodNumber, ContextCompat.getColor(getContext(), R.color.comm_text_color_black));
      helper.setGone(R.id.mIvSelect, true);
    }
  }

  public void setSelectItem(int item) {
    mSelectItem = item;
    notifyDataSetChanged();
  }

}

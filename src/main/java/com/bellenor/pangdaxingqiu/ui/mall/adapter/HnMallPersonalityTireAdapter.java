/*
 * Renders sections, each with a title, an optional hint and a nested RecyclerView of ornaments
 * built during bind. The type given at construction picks the nested layout: either a vertical
 * list of entrance effects or a three-column grid. One clicked id is shared across all sections. A
 * click in any nested list stores that id and rebinds every section, so each fresh nested adapter
 * highlights only that ornament, and then the item is passed to the listener.
 */
package com.bellenor.pangdaxingqiu.ui.mall.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.seldarel.model.HnMallListModel;
import com.seldarel.model.HnMallPersonalityListModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 * 个性头像
 */
public class HnMallPersonalityTireAdapter extends
    BaseQuickAdapter<HnMallPersonalityListModel.DBean.ListBean, com.chad.library.adapter.base.viewholder.BaseViewHolder> {

  private String mType;
  /**
   * "-1" means nothing has been clicked; the value is handed to every nested adapter on each bind.
   */
  private String mClickId = "-1";
  private ItemAdapterClickListener mListener;

  public interface ItemAdapterClickListener {

    /**
     * 操作item
     *
     * @param item 商品
     */
    void buyItem(HnMallListModel.DBean.ListBean item);

  }

  public HnMallPersonalityTireAdapter(List<HnMallPersonalityListModel.DBean.ListBean> data, String type, ItemAdapterClickListener listener) {
    super(R.layout.adapter_mall_personality_tire, data);
    this.mListener = listener;
    this.mType = type;
    // Taps on the more button go to the base adapter's child-click callback, not to the nested
    // lists.
    addChildClickViewIds(R.id.mTvFrameMore);
  }

  @Override
  protected void convert(com.chad.library.adapter.base.viewholder.BaseViewHolder helper, HnMallPersonalityListModel.DBean.ListBean item) {
    helper.setText(R.id.mTvTitle, item.getTitle_name());
    helper.setText(R.id.mTvHint, item.getSubtitle_name());
    if ("coin_list".equals(item.getCategory())) {
      helper.setGone(R.id.mTvFrameMore, false);
    } else {
      helper.setGone(R.id.mTvFrameMore, true);
    }
    // An empty or null title hides the whole header row.
    if (TextUtils.isEmpty(item.getTitle_name())) {
      helper.setGone(R.id.mRlFrame, true);
    } else {
      helper.setGone(R.id.mRlFrame, false);
    }
    if (TextUtils.isEmpty(item.getSubtitle_name())) {
      helper.setGone(R.id.mTvHint, true);
    } else {
      helper.setGone(R.id.mTvHint, false);
    }
    HnMeaRecyclerView recyclerView = helper.getView(R.id.mRecyclerFrame);
    if ("entrance_effects".equals(mType)) {
      recyclerView.setLayoutManager(new HnLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
      HnMallEnterRoomEffectAdapter mAdapter = new HnMallEnterRoomEffectAdapter(item.getItem(), false);
      recyclerView.setHasFixedSize(true);
      // Set before setAdapter so the first draw already shows the selection without an extra
      // notify.
      mAdapter.setSelectItemNoNotify(mClickId);
      recyclerView.setAdapter(mAdapter);
      mAdapter.setOnItemClickListener((adapter, view, position) -> {
        // Ignores positions beyond this section's items.
        if (position >= item.getItem().size()) {
          return;
        }
        mClickId = item.getItem().get(position).getOrnament_id();
        // Rebinding all sections rebuilds each nested adapter with the new id, which clears any
        // highlight in other sections.
        notifyDataSetChanged();
        if (mListener != null) {
          mListener.buyItem(item.getItem().get(position));
        }
      });

    } else {
      HnMallPersonalityTireMoreAdapter mAdapter = new HnMallPersonalityTireMoreAdapter(item.getItem(), false);
      recyclerView.setHasFixedSize(true);
      recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
      mAdapter.setSelectItemNoNotify(mClickId);
      recyclerView.setAdapter(mAdapter);
      mAdapter.setOnItemClickListener((adapter, view, position) -> {
        if (position >= item.getItem().size()) {
          return;
        }
        mClickId = item.getItem().get(position).getOrnament_id();
        notifyDataSetChanged();
        if (mListener != null) {
          mListener.buyItem(item.getItem().get(position));
        }
      });
    }
  }
}

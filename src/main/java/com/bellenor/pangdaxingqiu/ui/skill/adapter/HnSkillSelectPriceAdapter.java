/*
 * Shows selectable skill offers, each row with a level icon, a check mark and a nested price list,
 * using the adapter_skill_select_price layout. For every bound item, convert builds a fresh inner
 * CommRecyclerAdapter that reads that item's price list on demand. The check view is registered
 * for child clicks, so the host flips the item's is_selected value and refreshes the row.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.HnLevelUtil;
import com.seldarel.model.HnSelectSelectPriceModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnSkillSelectPriceAdapter extends BaseQuickAdapter<HnSelectSelectPriceModel.DBean.ListBean, BaseViewHolder> {

    public HnSkillSelectPriceAdapter(List<HnSelectSelectPriceModel.DBean.ListBean> data) {
        super(R.layout.adapter_skill_select_price, data);
        addChildClickViewIds(R.id.mIvSelect);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnSelectSelectPriceModel.DBean.ListBean item) {
        // The level icon depends on both the current user's gender and the item's technician
        // level.
        HnLevelUtil.setSkillLevel(helper.getView(R.id.mIvLv), HnUserControl.getInstance().getUserGender(), item.getTechnician_level_level());
        // The check image is chosen from the model each time, so the host changes it by updating
        // is_selected and rebinding the row.
        if ("Y".equals(item.getIs_selected())) {
            ((ImageView) helper.getView(R.id.mIvSelect)).setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_report_check));
        } else {
            ((ImageView) helper.getView(R.id.mIvSelect)).setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_report_uncheck));
        }
        // This id comes from the library's R class, not the app's own.
        HnMeaRecyclerView mRecycler = helper.getView(com.hn.library.R.id.mRecycler);
        // With a null or empty price list the nested list is hidden and no adapter is attached.
        if (item.getPrice_list() == null || item.getPrice_list().size() == 0) {
            mRecycler.setVisibility(View.GONE);
        } else {
            mRecycler.setVisibility(View.VISIBLE);
            // A new layout manager and a new adapter are installed on every bind, so a recycled
            // row never shows the previous item's prices.
            mRecycler.setLayoutManager(new HnLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            mRecycler.setHasFixedSize(true);
            // The anonymous adapter captures this row's item and reads its price list live, with
            // no copy.
            mRecycler.setAdapter(new CommRecyclerAdapter() {
                @Override
                protected int getLayoutID(int viewType) {
                    return R.layout.adapter_skill_select_price_item;
                }

                @Override
                protected void onBindView(com.hn.library.base.adapter.BaseViewHolder holder, int position) {
                    // A position beyond the current list size leaves that holder unbound instead
                    // of throwing.
                    if (position >= item.getPrice_list().size()) {
                        return;
                    }
                    ((TextView) holder.getView(R.id.mTvDescribe)).setText(item.getPrice_list().get(position).getAccompany_type());
                    ((TextView) holder.getView(R.id.mTvPrice)).setText(String.format("%1s%2s/%3s", item.getPrice_list().get(position).getSkill_price(),
                            HnAppConfigUtil.getDiamondName(), item.getPrice_list().get(position).getSkill_unit_name()));
                }

                @Override
                public int getItemCount() {
                    // The count is read from the list on every call, so it tracks the list's
                    // current size.
                    return item.getPrice_list().size();
                }
            });
        }
    }
}

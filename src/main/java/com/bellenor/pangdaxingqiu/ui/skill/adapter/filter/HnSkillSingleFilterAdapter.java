/*
 * Binds single-choice filter options; the text view's selected state tracks each item's check
 * flag, and setType turns on level-style labels.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter.filter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSingleFilterPop;
import com.bellenor.pangdaxingqiu.ui.skill.model.HnSexFilterModel;

import java.util.List;

public class HnSkillSingleFilterAdapter extends BaseQuickAdapter<HnSexFilterModel, BaseViewHolder> {
	private String mType;

	public HnSkillSingleFilterAdapter(List<HnSexFilterModel> data) {
		super(R.layout.adapter_skill_single_filter, data);
	}

	@Override
	protected void convert(BaseViewHolder holder, HnSexFilterModel item) {
		// Only in level mode does a non-"0" id get a prefix: id "3" with text T shows "Lv3T",
		// while id "0" shows T alone.
		if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_LV().equals(mType)){
			/* 等级的 需要在前面加上 Lv 和等级数字 */
			if (!"0".equals(item.getId())){
				holder.setText(R.id.mTvPrice,"Lv"+item.getId()+item.getText());
			}else {
				holder.setText(R.id.mTvPrice, item.getText());
			}
		}else {
			holder.setText(R.id.mTvPrice, item.getText());
		}
		holder.getView(R.id.mTvPrice).setSelected(item.isCheck());
	}

	/**
	 * convert reads mType only at bind time, so rows already shown keep their labels until
	 * rebound.
	 */
	public void setType(String mType) {
		this.mType = mType;
	}

}

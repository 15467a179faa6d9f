/*
 * Shows evaluation tabs, each as its name plus a count, with one tab highlighted. The host calls
 * setSelect with a position, which stores it and redraws every row. convert compares each item's
 * list index with that position to choose the text color and background.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldarel.model.HnSkillDetailModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnSkillCommentTipTabAdapter extends BaseQuickAdapter<HnSkillDetailModel.DBean.EvaluateTitleListBean, BaseViewHolder> {

    public HnSkillCommentTipTabAdapter(@Nullable List<HnSkillDetailModel.DBean.EvaluateTitleListBean> data) {
        super(R.layout.adapter_comment_tip_tab, data);
    }

    /**
     * Starts at 0, so the first tab is highlighted before any setSelect call.
     */
    private int mSelectPos =0;

    @Override
    protected void convert(BaseViewHolder helper, HnSkillDetailModel.DBean.EvaluateTitleListBean item) {

        helper.setText(R.id.mTvTab,item.getTechnician_evaluate_title_name()+"  "+item.getTitle_number());

        // indexOf finds the first item equal to this one, so an item that appears twice matches
        // only at its first index.
        if(mSelectPos == getData().indexOf(item)){
            ((TextView) helper.getView(R.id.mTvTab)).setTextColor(ContextCompat.getColor(getContext(),R.color.comm_color_tip));
            helper.getView(R.id.mTvTab). setBackgroundResource(R.drawable.shape_skill_comm_tip_select);
        }else {
            ((TextView) helper.getView(R.id.mTvTab)).setTextColor(ContextCompat.getColor(getContext(),R.color.comm_text_color_black_s));
            helper.getView(R.id.mTvTab).setBackgroundResource(R.drawable.shape_storke_blacks_6);
        }
    }



   public void setSelect(int selectPos){
        mSelectPos = selectPos;
        notifyDataSetChanged();
   }
}

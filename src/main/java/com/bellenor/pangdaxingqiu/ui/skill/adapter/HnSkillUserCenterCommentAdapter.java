/*
 * Binds each technician review in a paged list: avatar, nickname, emoji-rendered text, relative
 * time, a satisfaction icon and label taken from the score, and a flow of tip tags in a nested
 * list. The divider is hidden only under the row whose item is last in the data, and every bind
 * builds a fresh tag adapter from the item's tip list.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.emoji.HnEmojiUtil;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.recycler.FlowLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.DataTimeUtils;
import com.seldarel.model.HnSkillCommentListModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 * 技能用户中心评论列表
 */

public class HnSkillUserCenterCommentAdapter extends BaseQuickAdapter<HnSkillCommentListModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    public HnSkillUserCenterCommentAdapter(List<HnSkillCommentListModel.DBean.ListBean> data) {
        super(R.layout.adapter_skill_user_center_comment,data);
        // Avatar taps reach the host through the adapter's child-click listener instead of a
        // listener set in convert.
        addChildClickViewIds(R.id.mIvHead);
    }

    @Override
    protected void convert(BaseViewHolder holder, HnSkillCommentListModel.DBean.ListBean item) {
        // Position comes from indexOf on the data; with five items only index 4 hides its divider,
        // and the else branch restores it on reused rows.
        if (getData().size()-1==getData().indexOf(item)){
            holder.setVisible(R.id.mViewLine,false);
        }else {
            holder.setVisible(R.id.mViewLine,true);
        }
        FrescoExtKt.setControllerDefUrl(holder.getView(R.id.mIvHead),item.getUser_avatar());
        holder.setText(R.id.mTvName,item.getUser_nickname());
        if (TextUtils.isEmpty(item.getTechnician_evaluate_content())){
            holder.setText(R.id.mTvContent,R.string.skill_defult_comment_content);
        }else {
            // If the emoji helper throws, the raw text is set so the row still shows the review.
            try {
                HnEmojiUtil.handlerEmojiText(holder.getView(R.id.mTvContent),item.getTechnician_evaluate_content(),getContext(),false);
            }catch (Exception e){
                holder.setText(R.id.mTvContent,item.getTechnician_evaluate_content());
            }
        }
      /* 时间*/
        if (!TextUtils.isEmpty(item.getTechnician_evaluate_create_time())){
            holder.setText(R.id.mTvTime, DataTimeUtils.timecha(item.getTechnician_evaluate_create_time()));
        }else {
            // With no creation time, the current time goes in as whole seconds, e.g. 5000 ms
            // becomes "5".
            holder.setText(R.id.mTvTime,DataTimeUtils.timecha(System.currentTimeMillis()/1000+""));
        }
        /* 评价星级 1、2 不满意，3 一般，其余满意*/
        switch (item.getTechnician_evaluate_score()){
            // Scores match as strings: "1" or "2" pick the discontent icon, "3" the general one,
            // and any other value falls to satisfied.
            case "1":
            case "2":
                holder.setImageResource(R.id.mIvCommentLv,R.drawable.icon_skill_comm_discontent);
                holder.setText(R.id.mTvLv,"不满意");
                break;
            case "3":
                holder.setImageResource(R.id.mIvCommentLv,R.drawable.icon_skill_comm_general);
                holder.setText(R.id.mTvLv,"一般");
                break;
            default:
                    holder.setImageResource(R.id.mIvCommentLv,R.drawable.icon_skill_comm_satisfaction);
                    holder.setText(R.id.mTvLv,"满意");
                break;
        }
        HnMeaRecyclerView hnMeaRecyclerView =holder.getView(R.id.mTipRecycler);
        // Tags show only for a non-null list with at least one entry; otherwise the list is GONE
        // so a reused row drops old tags.
        if (item.getTechnicianTip()!=null && item.getTechnicianTip().size()>=1){
            hnMeaRecyclerView.setVisibility(View.VISIBLE);
            hnMeaRecyclerView.setLayoutManager(new FlowLayoutManager());
            hnMeaRecyclerView.setAdapter(new CommRecyclerAdapter() {
                @Override
                protected void onBindView(com.hn.library.base.adapter.BaseViewHolder holder, int position) {
                    holder.setTextViewText(R.id.mTvTab,item.getTechnicianTip().get(position));
                }

                @Override
                public int getItemCount() {
                    return item.getTechnicianTip().size();
                }


                @Override
                protected int getLayoutID(int viewType) {
                    return R.layout.adapter_comment_tip;
                }
            });
        }else {
            hnMeaRecyclerView.setVisibility(View.GONE);
        }
    }
}

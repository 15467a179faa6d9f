/*
 * Shows a chat screen's skill list as rows with a skill icon and name. The icon loads through the
 * default-url Fresco loader.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnChatSkillModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnSkillChatShowAdapter extends BaseQuickAdapter<HnChatSkillModel.DBean.SkillListBean, BaseViewHolder> {
    public HnSkillChatShowAdapter(@Nullable List<HnChatSkillModel.DBean.SkillListBean> data) {
        super(R.layout.adapter_skill_chat_show, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnChatSkillModel.DBean.SkillListBean item) {

        // The cast requires mRlContent's layout params to be RecyclerView.LayoutParams, which
        // holds when it is the row's root view; any other type makes the cast throw.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.getView(R.id.mRlContent).getLayoutParams();

        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvImg),item.getSkill_icon());
        helper.setText(R.id.mTvSkillName,item.getSkill_name());
    }
}

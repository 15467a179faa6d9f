/*
 * Binds the same skill entries and type keys as HnHomeSkillFunAdapter, using its top layout but
 * the alternate bottom and banner layouts. convert sets title, slogan and icon for each type. For
 * type 3 it only hides the banner block. Card clicks are forwarded to the listener set through
 * setOnItemViewClickListener.
 */
package com.bellenor.pangdaxingqiu.ui.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.base.BaseActivity;
import com.hn.library.fresco.FrescoExtKt;
import com.seldarel.model.HnHomeSkillFunModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnHomeSkillFunAdapter2 extends BaseMultiItemQuickAdapter<HnHomeSkillFunModel.DBean.ListBean, BaseViewHolder> {

    private BaseActivity mActivity;

    public HnHomeSkillFunAdapter2(BaseActivity activity, List<HnHomeSkillFunModel.DBean.ListBean> data) {
        super(data);
        mActivity = activity;
        addItemType(1, R.layout.adapter_home_skill_fun_top);
        addItemType(2, R.layout.adapter_home_skill_fun_bottom2);
        addItemType(3, R.layout.adapter_home_skill_fun_banner2);

    }

    @Override
    protected void convert(BaseViewHolder helper, HnHomeSkillFunModel.DBean.ListBean item) {
        helper.setText(R.id.mTvTitle, item.getTitle_name());
        helper.setText(R.id.mTvContent, item.getSlogan());
        // Any text_color other than "1", including null, selects both text views; "1" leaves them
        // unselected.
        helper.getView(R.id.mTvTitle).setSelected(!"1".equals(item.getText_color()));
        helper.getView(R.id.mTvContent).setSelected(!"1".equals(item.getText_color()));
        switch (helper.getItemViewType()) {
            case 1:
                FrescoExtKt.setControllerOriginal(helper.getView(R.id.mIvImg), item.getIcon_v2(), 120);
                break;
            case 2:
                FrescoExtKt.setControllerOriginal(helper.getView(R.id.mIvImg), item.getIcon_v2(), 120);
                break;
            case 3:
                FrescoExtKt.setControllerOriginal(helper.getView(R.id.mIvImg), item.getIcon_v2(), 120);
                // The banner block is always hidden for type 3 here, so the room list is never
                // read.
                helper.setGone(R.id.rlBanner, true);
                break;

        }
        // Reattached on each bind to capture the current item. The listener is looked up at click
        // time, so setting it later still works.
        helper.getView(R.id.mRLClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(item);
                }
            }
        });
    }
    /**
     *条目点击监听
     */
    private HnHomeSkillFunAdapter2.OnItemViewClickListener mListener;

    /**
     * Passing null makes card clicks do nothing.
     */
    public void setOnItemViewClickListener(HnHomeSkillFunAdapter2.OnItemViewClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemViewClickListener {
        void onItemClick(HnHomeSkillFunModel.DBean.ListBean item);
    }
}

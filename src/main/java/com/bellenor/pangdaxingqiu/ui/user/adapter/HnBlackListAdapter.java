/*
 * Binds each blocked user into a list row: avatar, nickname with a gender icon, and rich and charm
 * level badges. The avatar and the remove view are registered as child click views, so taps on
 * them reach whatever child click listener the owner sets. LoadMoreModule lets the list page in
 * more entries.
 */
package com.bellenor.pangdaxingqiu.ui.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnUserListModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnBlackListAdapter extends BaseQuickAdapter<HnUserListModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {


    public HnBlackListAdapter(List<HnUserListModel.DBean.ListBean> data) {
        super(R.layout.adapter_black_list, data);
        // Only these two ids are reported as child clicks; taps on other views in the row are not.
        addChildClickViewIds(R.id.mIvImg, R.id.mTvRemove);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnUserListModel.DBean.ListBean item) {
        FrescoExtKt.setControllerDefUrl(helper.getView(R.id.mIvImg), item.getUser_avatar());
        helper.setText(R.id.mTvName, item.getUser_nickname());
        HnSkinTextView nickName = helper.getView(R.id.mTvName);
        // Only the exact string "male" picks the boy icon; any other gender value, null included,
        // gets the girl icon.
        if ("male".equals(item.getUser_gender())) {
            nickName.setRightDrawable(R.drawable.icon_boy_single);
        } else {
            nickName.setRightDrawable(R.drawable.icon_gril_single);
        }
        HnLevelUtil.setRichLevel(helper.getView(R.id.mIvRichLv), item.getUser_rich_level());
        HnLevelUtil.setCharmLevel(helper.getView(R.id.mIvCharmLv), item.getUser_charm_level());
    }
}

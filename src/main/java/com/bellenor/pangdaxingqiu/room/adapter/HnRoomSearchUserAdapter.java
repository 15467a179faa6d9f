/*
 * Displays user search results inside a room, with one action button per row. The admin flag given
 * to the constructor decides which action the button offers for the whole list. With admin set,
 * the button switches between cancelling and granting room admin according to the user's admin
 * flag. Otherwise it switches blacklist status according to the black flag. The button is the only
 * view registered for child clicks.
 */
package com.bellenor.pangdaxingqiu.room.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnUserListModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnRoomSearchUserAdapter extends BaseQuickAdapter<HnUserListModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Fixed at construction: true shows admin actions, false shows blacklist actions.
     */
    private boolean mAdmin;

    public HnRoomSearchUserAdapter(List<HnUserListModel.DBean.ListBean> list, boolean admin) {
        super(R.layout.adapter_room_search_user, list);
        this.mAdmin = admin;
        addChildClickViewIds(R.id.mTvOperation);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnUserListModel.DBean.ListBean items) {
        if (mAdmin) {
            // Only the exact value "Y" counts as already set, so the button offers to cancel. Any
            // other value, null included, offers to set. The blacklist branch follows the same
            // rule with the black flag.
            if ("Y".equals(items.getIs_admin())) {
                helper.setText(R.id.mTvOperation, HnUiUtils.getString(R.string.room_admin_cancel));
            } else {
                helper.setText(R.id.mTvOperation, HnUiUtils.getString(R.string.room_adminer_set));
            }
        } else {
            if ("Y".equals(items.getIs_black())) {
                helper.setText(R.id.mTvOperation, HnUiUtils.getString(R.string.room_black_cancel));
            } else {
                helper.setText(R.id.mTvOperation, HnUiUtils.getString(R.string.room_black_set));
            }
        }
        FrescoExtKt.setControllerDefStatic(helper.getView(R.id.mIvImg), items.getUser_avatar());
        helper.setText(R.id.mTvName, items.getUser_nickname());
        HnSkinTextView tvName = helper.getView(R.id.mTvName);
        // Any gender other than exactly "male" gets the girl icon.
        if ("male".equals(items.getUser_gender())) {
            tvName.setRightDrawable(R.drawable.icon_boy_single);
        } else {
            tvName.setRightDrawable(R.drawable.icon_gril_single);
        }
        HnLevelUtil.setRichLevel(helper.getView(R.id.mIvRichLv), items.getUser_rich_level());
        HnLevelUtil.setCharmLevel(helper.getView(R.id.mIvCharmLv), items.getUser_charm_level());
    }
}

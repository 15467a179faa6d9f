/*
 * Binds each confession-wall entry into an adapter_confession_wall row that shows a sender and a
 * receiver side by side. Each side gets an avatar, an optional frame, a nickname and level badges,
 * and the row also shows the gift image, the message, a comment count and a like count. Taps on
 * the like view are passed to the host through the library's child-click listener. Avatar and row
 * taps are wired inside convert and open a user home or the entry's detail screen. LoadMoreModule
 * lets paging be attached, and the adapter holds no state of its own beyond the list given to the
 * library.
 */
package com.bellenor.pangdaxingqiu.ui.wall.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.DataTimeUtils;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinCenterTextView;
import com.seldarel.model.HnWallModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.wall.activity.HnConfessionWallDetailActivity;

import java.util.List;

public class HnConfessionWallAdapter extends BaseQuickAdapter<HnWallModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public HnConfessionWallAdapter(List<HnWallModel.DBean.ListBean> data) {
        super(R.layout.adapter_confession_wall, data);
        // Only the like view is registered, so its taps reach the child-click listener the host
        // sets, not anything in this class.
        addChildClickViewIds(R.id.mTvLike);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HnWallModel.DBean.ListBean item) {
        // If the create time is empty, the current time in whole seconds is used instead, so the
        // label is computed as for an entry made just now; for example, 1500 ms becomes "1".
        if (!TextUtils.isEmpty(item.getLove_wall_create_time()))
            helper.setText(R.id.mTvTime, DataTimeUtils.timecha(item.getLove_wall_create_time()));
        else
            helper.setText(R.id.mTvTime, DataTimeUtils.timecha("" + System.currentTimeMillis() / 1000));
        FrescoExtKt.setControllerOriginal((FrescoImageView) helper.getView(R.id.mIvGiftImg), item.getLove_wall_gift_logo());
        FrescoExtKt.setControllerDefStatic((FrescoImageView) helper.getView(R.id.mIvSendHead), item.getUser_avatar());
        // Hiding the frame in the else branch matters because rows are recycled; without it, a
        // frame bound for an earlier item would stay visible.
        if (!TextUtils.isEmpty(item.getUser_frame_source())) {
            helper.setVisible(R.id.mIvSendHeadWear, true);
            FrescoExtKt.setControllerHeadWear((FrescoImageView) helper.getView(R.id.mIvSendHeadWear), item.getUser_frame_source());
        } else {
            helper.setVisible(R.id.mIvSendHeadWear, false);
        }
        helper.setText(R.id.mTvSendName, item.getUser_nickname());
        // Sets the sender's charm level, rich level and nobility medal in a single call; the
        // receiver's badges are set the same way further down.
        HnLevelUtil.setUserLevel((ImageView) helper.getView(R.id.mIvSendCharmLv), item.getUser_charm_level(),
                (ImageView) helper.getView(R.id.mIvSendRichLv), item.getUser_rich_level(),
                (FrescoImageView) helper.getView(R.id.mIvSendMedal), item.getUser_nobility_source());

        FrescoExtKt.setControllerDefStatic((FrescoImageView) helper.getView(R.id.mIvToHead), item.getGet_user_avatar());
        if (!TextUtils.isEmpty(item.getGet_user_frame_source())) {
            helper.setVisible(R.id.mIvToHeadWear, true);
            FrescoExtKt.setControllerHeadWear((FrescoImageView) helper.getView(R.id.mIvToHeadWear), item.getGet_user_frame_source());
        } else {
            helper.setVisible(R.id.mIvToHeadWear, false);
        }
        helper.setText(R.id.mTvToName, item.getGet_user_nickname());
        HnLevelUtil.setUserLevel((ImageView) helper.getView(R.id.mIvToCharmLv), item.getGet_user_charm_level(),
                (ImageView) helper.getView(R.id.mIvToRichLv), item.getGet_user_rich_level(),
                (FrescoImageView) helper.getView(R.id.mIvToMedal), item.getGet_user_nobility_source());
        helper.setText(R.id.mTvContent, item.getLove_wall_content());
        // Only a count of exactly "0" is replaced by the generic comment label; any other value is
        // shown as given.
        helper.setText(R.id.mTvComment, "0".equals(item.getLove_wall_comment_number()) ? HnUiUtils.getString(R.string.comment) : item.getLove_wall_comment_number());

        HnSkinCenterTextView mTvLove = helper.getView(R.id.mTvLike);
        mTvLove.setText(item.getLove_wall_like_number());

        // Only "Y" counts as liked by the current user. Both branches set the drawable and the
        // colour so that a recycled row does not keep the other style.
        if ("Y".equals(item.getMy_like_flg())) {
            mTvLove.setLeftDrawable(R.drawable.icon_wall_fabulous_select);
            mTvLove.setTextColor(0xffff6b64);
        } else {
            mTvLove.setLeftDrawable(R.drawable.icon_wall_fabulous_unchecked);
            mTvLove.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_black_s));
        }
        // The listeners are set again on every bind and replace the old ones. The cast requires
        // the adapter's context to be an Activity, otherwise a ClassCastException is thrown when
        // the view is tapped.
        helper.getView(R.id.mIvSendHead).setOnClickListener(v -> HnUserHomeActivity.luncher((Activity) getContext(), item.getUser_id()));
        helper.getView(R.id.mIvToHead).setOnClickListener(v -> HnUserHomeActivity.luncher((Activity) getContext(), item.getGet_user_id()));
        // A tap on the row body opens the detail screen and passes both the whole item and its id.
        helper.getView(R.id.mLlClick).setOnClickListener(v -> HnConfessionWallDetailActivity.luncher((Activity) getContext(), item, item.getLove_wall_id()));
    }

}

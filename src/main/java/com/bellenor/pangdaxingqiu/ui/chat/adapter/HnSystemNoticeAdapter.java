/*
 * Shows system notices in two layouts. Type 1 has a cover image, title, content, time and a detail
 * hint, and type 2 has text only. After the layout-specific binding, organization invitations of
 * either type show a status-dependent pair of buttons and all other notices hide that area. Button
 * taps are only registered as child clicks here and are handled by whoever listens on the adapter.
 */
package com.bellenor.pangdaxingqiu.ui.chat.adapter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnDateUtils;
import com.seldarel.model.HnSystemNotifyModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnSystemNoticeAdapter extends BaseMultiItemQuickAdapter<HnSystemNotifyModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public HnSystemNoticeAdapter(List<HnSystemNotifyModel.DBean.ListBean> data) {
        super(data);
        // View type 1 maps to the layout with a cover image and type 2 to the layout without one.
        addItemType(1, R.layout.adapter_system_notice);
        addItemType(2, R.layout.adapter_system_notice_nocover);
        addChildClickViewIds(R.id.mTvLeft, R.id.mTvRight);
    }

    @Override
    protected void convert(BaseViewHolder holder, HnSystemNotifyModel.DBean.ListBean item) {

        switch (holder.getItemViewType()) {
            case 1:
                FrescoImageView mIvImg = (FrescoImageView) holder.getView(R.id.mIvImg);
                // Loads the cover URL into the image view through the library's Fresco extension.
                FrescoExtKt.setControllerOriginal(mIvImg, item.getCover());
                holder.setText(R.id.mTvTitle, item.getTitle());
                holder.setText(R.id.mTvContent, item.getContent());
                holder.setText(R.id.mTvTime, HnDateUtils.dateFormat(item.getUpdate_time(),"yyyy-MM-dd HH:mm"));
                // The detail hint is shown only when the notice has a non-empty target URL, and it
                // is hidden again for recycled rows without one.
                if (!TextUtils.isEmpty(item.getTarget_url())) {
                    holder.setGone(R.id.tvLookDetail,false);
                } else {
                    holder.setGone(R.id.tvLookDetail,true);
                }
                break;

            case 2:
                holder.setText(R.id.mTvTitle, item.getTitle());
                holder.setText(R.id.mTvContent, item.getContent());
                // The text-only layout has no cover or detail hint, so only the three text fields
                // are bound.
                holder.setText(R.id.mTvTime, HnDateUtils.dateFormat(item.getUpdate_time(),"yyyy-MM-dd HH:mm"));
                break;
        }
        // Runs for both view types. Status C shows reject and accept buttons. O, Y and N hide the
        // left button and show a grey label for expired, accepted or rejected. Any other status
        // leaves the buttons as they were.
        if ("organization_invite".equals(item.getType())) {
            holder.setGone(R.id.mLlSociety, false);
            switch (item.getStatus()) {
                case "C":
                    holder.setGone(R.id.mTvLeft, false);
                    holder.setGone(R.id.mTvRight, false);
                    holder.setText(R.id.mTvLeft, "拒绝");
                    holder.setText(R.id.mTvRight, "接受");
                    ((SuperTextView) holder.getView(R.id.mTvRight)).setSolid(ContextCompat.getColor(getContext(), R.color.main_color_theme));
                    ((SuperTextView) holder.getView(R.id.mTvLeft)).setSolid(ContextCompat.getColor(getContext(), R.color.comm_text_color_main));
                    break;
                case "O":
                    holder.setGone(R.id.mTvLeft, true);
                    holder.setGone(R.id.mTvRight, false);
                    holder.setText(R.id.mTvRight, "已过期");
                    ((SuperTextView) holder.getView(R.id.mTvRight)).setSolid(ContextCompat.getColor(getContext(), R.color.comm_bg_ddd));
                    break;
                case "Y":
                    holder.setGone(R.id.mTvLeft, true);
                    holder.setGone(R.id.mTvRight, false);
                    holder.setText(R.id.mTvRight, "已接受");
                    ((SuperTextView) holder.getView(R.id.mTvRight)).setSolid(ContextCompat.getColor(getContext(), R.color.comm_bg_ddd));
                    break;
                case "N":
                    holder.setGone(R.id.mTvLeft, true);
                    holder.setGone(R.id.mTvRight, false);
                    holder.setText(R.id.mTvRight, "已拒绝");
                    ((SuperTextView) holder.getView(R.id.mTvRight)).setSolid(ContextCompat.getColor(getContext(), R.color.comm_bg_ddd));
                    break;
                default:
                    break;
            }
        } else {
            // Hiding the area for other notice types stops a recycled invitation row from showing
            // stale buttons.
            holder.setGone(R.id.mLlSociety, true);
        }
    }


}

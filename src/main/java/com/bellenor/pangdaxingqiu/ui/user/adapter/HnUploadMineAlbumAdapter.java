/*
 * Binds the user's album grid. An item without an image id is the add-photo tile, and every other
 * item shows its stored image with a review-state overlay. setEdit toggles edit mode and rebinds
 * every row, which shows or hides the select icon on photo tiles. That icon is a child click view,
 * and it reflects each item's isSelect flag.
 */
package com.bellenor.pangdaxingqiu.ui.user.adapter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnMinePhotoAlbunModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnUploadMineAlbumAdapter extends BaseQuickAdapter<HnMinePhotoAlbunModel.DBean.ListBean, BaseViewHolder> {

    private boolean isEdit = false;

    public HnUploadMineAlbumAdapter(List<HnMinePhotoAlbunModel.DBean.ListBean> data) {
        super(R.layout.adapter_upload_mine_album, data);
        addChildClickViewIds(R.id.mIvSelect);
    }

    @Override
    protected void convert(BaseViewHolder holder, HnMinePhotoAlbunModel.DBean.ListBean item) {
        // A null or empty image id shows the add-photo image. The state overlay and select icon
        // are hidden on this path.
        if (TextUtils.isEmpty(item.getUser_image_id())) {
            FrescoExtKt.setControllerDefRes((FrescoImageView) holder.getView(R.id.mIvPhoto), R.drawable.icon_album_photo_add);
            holder.setGone(R.id.mViewBg, true);
            holder.setGone(R.id.mTvState, true);
            holder.setGone(R.id.mIvSelect, true);
        } else {
            FrescoExtKt.setControllerDefUrl((FrescoImageView) holder.getView(R.id.mIvPhoto), item.getUser_image_url());

            // Review flag "C" shows the in-review overlay and "N" shows the rejected one, each
            // with its own tint and label. "Y" and any other value hide both the overlay and the
            // state text.
            switch (item.getUser_image_check_flg()) {
                case "C"://审核中
                    holder.setBackgroundColor(R.id.mViewBg, ContextCompat.getColor(getContext(), R.color.message_auditing_tra));
                    holder.setBackgroundColor(R.id.mTvState, ContextCompat.getColor(getContext(), R.color.message_auditing));

                    holder.setGone(R.id.mViewBg, false);
                    holder.setGone(R.id.mTvState, false);

                    holder.setText(R.id.mTvState, "审核中");
                    break;
                case "N"://不通过
                    holder.setBackgroundColor(R.id.mViewBg, ContextCompat.getColor(getContext(), R.color.message_audit_nopass_tra));
                    holder.setBackgroundColor(R.id.mTvState, ContextCompat.getColor(getContext(), R.color.message_audit_nopass));

                    holder.setGone(R.id.mViewBg, false);
                    holder.setGone(R.id.mTvState, false);

                    holder.setText(R.id.mTvState, "审核不通过");
                    break;
                case "Y"://通过
                default:
                    holder.setGone(R.id.mViewBg, true);
                    holder.setGone(R.id.mTvState, true);
                    break;
            }
            // The select icon is visible only while isEdit is true.
            holder.setGone(R.id.mIvSelect, !isEdit);

            // Its selected state is read back from the item on every bind, so a selection survives
            // scrolling and rebinding.
            holder.getView(R.id.mIvSelect).setSelected(item.isSelect());
        }
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // A full rebind is needed because the flag changes every photo row at once.
        notifyDataSetChanged();
    }
}

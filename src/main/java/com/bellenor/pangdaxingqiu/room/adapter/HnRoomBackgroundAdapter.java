/*
 * Lists room background choices and tracks one selected position, which gets a green border. The
 * entry whose id is "-1" is the upload slot. It shows an upload placeholder until its URL starts
 * with "http"; after that it shows that image and can be highlighted. Callers change the selection
 * through setSelectPos and use haveSelect to learn whether the selected row has a URL.
 */
package com.bellenor.pangdaxingqiu.room.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnRoomSetMessageModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnRoomBackgroundAdapter extends BaseQuickAdapter<HnRoomSetMessageModel.DBean.RoomBackgroundListBean, BaseViewHolder> {


    /**
     * -1 means nothing is selected; any other value is an index into getData().
     */
    private int mSelectPos = -1;

    public HnRoomBackgroundAdapter(List<HnRoomSetMessageModel.DBean.RoomBackgroundListBean> data) {
        super(R.layout.adapter_set_room_message_bg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnRoomSetMessageModel.DBean.RoomBackgroundListBean item) {
        // The "-1" upload entry has no name, so its name view is hidden.
        if ("-1".equals(item.getRoom_background_id())) {
            helper.setVisible(R.id.mTvName, false);

            // Only a URL starting with "http" counts as uploaded. Without one, the placeholder is
            // shown with a white border even if this position is selected.
            if (!TextUtils.isEmpty(item.getRoom_background_url()) && item.getRoom_background_url().startsWith("http")) {
                FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvImg), item.getRoom_background_url());
                if (mSelectPos == helper.getLayoutPosition()) {
                    helper.setBackgroundResource(R.id.mRlClick, R.drawable.shape_green_6);
                } else {
                    helper.setBackgroundResource(R.id.mRlClick, R.drawable.shape_white_6);
                }
            } else {
                FrescoExtKt.setControllerDefRes((FrescoImageView) helper.getView(R.id.mIvImg), R.drawable.icon_room_upload_bg);
                helper.setBackgroundResource(R.id.mRlClick, R.drawable.shape_white_6);
            }
        } else {
            FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvImg), item.getRoom_background_url());

            helper.setText(R.id.mTvName, item.getRoom_background_name());
            helper.setVisible(R.id.mTvName, true);
            if (mSelectPos == helper.getLayoutPosition()) {
                helper.setBackgroundResource(R.id.mRlClick, R.drawable.shape_green_6);
            } else {
                helper.setBackgroundResource(R.id.mRlClick, R.drawable.shape_white_6);
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old row loses its green border and the new
     * one gains it.
     */
    public void setSelectPos(int mSelectPos) {
        this.mSelectPos = mSelectPos;
        notifyDataSetChanged();
    }

    public int getSelectPos() {
        return mSelectPos;
    }

    /**
     * Returns true only for a position of 0 or more whose item has a non-empty URL. The position
     * must be below the data size, or get throws.
     */
    public boolean haveSelect() {
        if (mSelectPos >= 0 && !TextUtils.isEmpty(getData().get(mSelectPos).getRoom_background_url())) {
            return true;
        }
        return false;
    }
}

/*
 * Binds a list of seat avatar URLs into a strip of head images for one room card. getItemCount
 * pads the list to at least six rows. onBindView fills each row from its matching URL, or uses a
 * local seat placeholder drawable when the position is past the end of the list or its URL is
 * empty.
 */
package com.bellenor.pangdaxingqiu.ui.home.adapter;

import android.text.TextUtils;

import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnHomeLiveRoomHeadAdapter extends CommRecyclerAdapter {
    private List<String> mData;

    public HnHomeLiveRoomHeadAdapter(List<String> mData) {
        this.mData = mData;
    }

    @Override
    protected int getLayoutID(int position) {
        return R.layout.adapter_home_live_room_head_item;
    }

    @Override
    protected void onBindView(BaseViewHolder holder, int position) {
        // The size check guards the padded rows. With 3 URLs, positions 3 to 5 have no entry and
        // take the placeholder branch instead of indexing out of bounds.
        if (position < mData.size() && !TextUtils.isEmpty(mData.get(position))) {
            FrescoExtKt.setControllerDefStatic((FrescoImageView) holder.getView(R.id.ivHead), mData.get(position), 40);
        } else {
            if (position == 6) {
                FrescoExtKt.setControllerDefRes((FrescoImageView) holder.getView(R.id.ivHead), R.drawable.icon_room_home_item_seat_add);
            } else {
                FrescoExtKt.setControllerDefRes((FrescoImageView) holder.getView(R.id.ivHead), R.drawable.icon_room_home_item_seat);
            }
        }
    }

    /**
     * Shows at least six seat slots.
     */
    @Override
    public int getItemCount() {
        // For example, 3 URLs give 6 rows and 8 URLs give 8 rows.
        return Math.max(mData.size(), 6);
    }
}

/*
 * Lists party rooms in a drawer, with paging through LoadMoreModule. Each room shows a cover, a
 * name, a lock marker, a tag image, an optional animated cover and a horizontal strip of the heads
 * of seated users. Every bind builds a new HnHomeLiveRoomHeadAdapter for the room's seat list. A
 * tap on any head is reported through OnRvClickListener with the outer room row's position, not
 * the head's position.
 */
package com.bellenor.pangdaxingqiu.room.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnUtils;
import com.seldarel.model.HnRoomPartyRandomModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.home.adapter.HnHomeLiveRoomHeadAdapter;

import java.util.List;

public class HnRoomDrawerRoomAdapter extends BaseQuickAdapter<HnRoomPartyRandomModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {

public HnRoomDrawerRoomAdapter(List<HnRoomPartyRandomModel.DBean.ListBean> data) {
        super(R.layout.adapter_room_drawer, data);
    }


    /**
     * Receives the adapter position of the room row whose head strip was tapped.
     */
    public interface OnRvClickListener {
        void onClick(int pos);
    }

    /**
     * May be null, in which case taps on the head strip do nothing.
     */
    private OnRvClickListener onRvClickListener;

    @Override
    protected void convert(BaseViewHolder helper, HnRoomPartyRandomModel.DBean.ListBean item) {
        FrescoImageView mIvImg = helper.getView(R.id.mIvImg);

        FrescoExtKt.setControllerDefStatic(mIvImg, item.getRoom_cover(), 120f);

        // The lock overlay is shown only when room_auth_flg is "Y"; any other value, or null,
        // hides it.
        helper.setGone(R.id.mRlSuo, !"Y".equals(item.getRoom_auth_flg()));

        ((TextView) helper.getView(R.id.mTvName)).setText(item.getRoom_name());

        // Any exception while loading the tag image hides the tag view instead of failing the
        // whole bind.
        try {
            helper.setGone(R.id.ivTagType, false);
            // An empty tag background falls back to the bundled friend-tag drawable.
            if (!TextUtils.isEmpty(item.getParty_tag_bg())) {
                FrescoExtKt.setControllerDefUrl(helper.getView(R.id.ivTagType), item.getParty_tag_bg(), 30f);
            } else {
                FrescoExtKt.setControllerDefRes(helper.getView(R.id.ivTagType), R.drawable.icon_party_home_tag_friend, 30f);
            }
        } catch (Exception e) {
            helper.setGone(R.id.ivTagType, true);
        }

        RecyclerView mRvList = helper.getView(R.id.rvRoomHead);

        // The seat list must not be null; an empty list hides the strip.
        if (item.getRoom_seat_list().size() <= 0) {
            mRvList.setVisibility(View.GONE);
        } else {
            mRvList.setVisibility(View.VISIBLE);

            HnHomeLiveRoomHeadAdapter roomHeadMangerAdapter = new HnHomeLiveRoomHeadAdapter(item.getRoom_seat_list());
            // A fresh layout manager and adapter replace whatever a recycled row held, so heads
            // from another room never show.
            mRvList.setLayoutManager(new HnLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The decoration is added only once per RecyclerView. Without this check every rebind
            // of a recycled row would add another one, and the negative offsets would pile up.
            if (mRvList.getItemDecorationCount() == 0) {
                mRvList.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Every head after the first is shifted 4dp to the left so the avatars
                        // overlap; the first head gets no offset.
                        if (parent.getChildAdapterPosition(view) > 0) {
                            outRect.left = HnUtils.dip2px(getContext(), -4);
                        } else {
                            outRect.left = 0;
                        }
                    }
                });
            }
            roomHeadMangerAdapter.setOnItemClickListener(new com.hn.library.base.adapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (onRvClickListener != null) {
                        // The position is read when the tap happens, so it follows moves in the
                        // list. RecyclerView returns -1 if the row is being removed.
                        onRvClickListener.onClick(helper.getAdapterPosition());
                    }
                }
            });
            mRvList.setAdapter(roomHeadMangerAdapter);
        }

        if (!TextUtils.isEmpty(item.getRoom_cover_gif()) && item.getRoom_cover_gif().toLowerCase().startsWith("http")) {
            FrescoExtKt.setControllerDefUrl(helper.getView(R.id.mIvImageGif), item.getRoom_cover_gif(), 30f);

            helper.setGone(R.id.mIvImageGif, false);
        } else {
            helper.setGone(R.id.mIvImageGif, true);
        }
    }

    public void setOnRvClickListener(OnRvClickListener onRvClickListener) {
        this.onRvClickListener = onRvClickListener;
    }

    /**
     * Math.random() lies in [0,1), so times 3 it lies in [0,3), and truncation gives 0, 1 or 2
     * with equal chance.
     */
    private int getRandomInt() {
        double ran = Math.random() * 3;
        return (int) (ran);
    }
}

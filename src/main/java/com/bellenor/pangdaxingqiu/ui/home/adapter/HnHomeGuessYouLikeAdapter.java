/*
 * Binds each recommended room entry into the same room card layout that the mixed room list uses
 * for its type-1 rows. The reward badge, PK label and rank badge are chosen from fixed string
 * codes, and the overlays from "Y" flags. The category tag image is looked up by category id in
 * mTabBgMap, which callers fill through setmTabBgMap, with a bundled drawable as the fallback. Its
 * switches run on the raw field values, so those fields must be non-null when convert is called.
 */
package com.bellenor.pangdaxingqiu.ui.home.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnUtils;
import com.seldarel.model.HnHomeFollowModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HnHomeGuessYouLikeAdapter extends BaseQuickAdapter<HnHomeFollowModel.DBean.GuessYouLikeBean, BaseViewHolder> {

    private static final String ROOM_PARTY = "party";
    private static final String ROOM_LIVE = "live";

    public HnHomeGuessYouLikeAdapter(List<HnHomeFollowModel.DBean.GuessYouLikeBean> data) {
        super(R.layout.adapter_home_cate_room, data);
    }

    /**
     * Maps a party category id to the image source used for the tag view. It starts empty, so
     * every card uses the fallback drawable until setmTabBgMap supplies entries.
     */
    private Map<String, String> mTabBgMap = new HashMap<>();

    /**
     * Replaces the map reference, which affects rows bound after the call. A null map makes
     * containsKey throw inside convert's try block, and that hides the tag.
     */
    public void setmTabBgMap(Map<String, String> mTabBgMap) {
        this.mTabBgMap = mTabBgMap;
    }

    @Override
    protected void convert(BaseViewHolder holder, HnHomeFollowModel.DBean.GuessYouLikeBean item) {
        FrescoImageView mIvImg = holder.getView(R.id.mIvImg);
        FrescoExtKt.setControllerDefUrl(mIvImg, item.getRoom_cover(), 120);
        //礼物飙升榜
        switch (item.getRoom_hot_reward_number()) {
            case "1":
                holder.setGone(R.id.ivTopPartyRoom, false);
                holder.setImageResource(R.id.ivTopPartyRoom, R.drawable.icon_party_reward_1);
                break;
            case "2":
                holder.setGone(R.id.ivTopPartyRoom, false);
                holder.setImageResource(R.id.ivTopPartyRoom, R.drawable.icon_party_reward_2);
                break;
            case "3":
                holder.setGone(R.id.ivTopPartyRoom, false);
                holder.setImageResource(R.id.ivTopPartyRoom, R.drawable.icon_party_reward_3);
                break;
            default:
                holder.setGone(R.id.ivTopPartyRoom, true);
                break;
        }
        //PK周榜榜
        TextView tvPkWeekRank = holder.getView(R.id.tvPkWeekRank);
        // PK weekly rank codes set the label's text, color and background together. Any other code
        // clears the text and removes the label. The same non-null rule applies.
        switch (item.getPk_title()) {
            case "first_place":
                holder.setGone(R.id.tvPkWeekRank, false);
                tvPkWeekRank.setText("PK冠军厅");
                tvPkWeekRank.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_main));
                holder.setBackgroundResource(R.id.tvPkWeekRank, R.drawable.shape_bg_party_pk_week_1);
                break;
            case "second_place":
                holder.setGone(R.id.tvPkWeekRank, false);
                tvPkWeekRank.setText("PK亚军厅");
                tvPkWeekRank.setTextColor(ContextCompat.getColor(getContext(), R.color.home_party_pk_week_2));
                holder.setBackgroundResource(R.id.tvPkWeekRank, R.drawable.shape_bg_party_pk_week_2);
                break;
            case "third_place":
                holder.setGone(R.id.tvPkWeekRank, false);
                tvPkWeekRank.setText("PK季军厅");
                tvPkWeekRank.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_color_blue));
                holder.setBackgroundResource(R.id.tvPkWeekRank, R.drawable.shape_bg_party_pk_week_3);
                break;
            default:
                tvPkWeekRank.setText("");
                holder.setGone(R.id.tvPkWeekRank, true);
                break;
        }
        holder.setGone(R.id.mRlSuo, !"Y".equals(item.getRoom_auth_flg()));// 锁
        TextView mTvName = holder.getView(R.id.mTvName);
        mTvName.setText(item.getRoom_name());// 名字
        // The tag view is made visible first and then filled from mTabBgMap when it holds the
        // room's category id, otherwise from the friend tag drawable. Any exception undoes the
        // visibility.
        try {
            holder.setGone(R.id.ivTagType, false);
            if (mTabBgMap.containsKey(item.getRoom_party_category_id())) {
                FrescoImageView ivTagType = holder.getView(R.id.ivTagType);
                FrescoExtKt.setControllerDefStatic(ivTagType, mTabBgMap.get(item.getRoom_party_category_id()));
            } else {
                FrescoImageView ivTagType = holder.getView(R.id.ivTagType);
                FrescoExtKt.setControllerDefRes(ivTagType, R.drawable.icon_party_home_tag_friend);
            }
        } catch (Exception e) {
            holder.setGone(R.id.ivTagType, true);
        }
        ImageView mIvGIF = holder.getView(R.id.mIvGIF);
        FrescoExtKt.setGlideGif(getContext(), mIvGIF, R.drawable.icon_gif_host_head);
        // The PK GIF is always loaded, but it stays visible only when in_pk_flg is exactly "Y";
        // null or any other value hides it.
        holder.setGone(R.id.mIvGIF, !"Y".equals(item.getIn_pk_flg()));// gif
        ImageView ivGif = holder.getView(R.id.ivGif);
        FrescoExtKt.setGlideGif(getContext(), ivGif, R.drawable.icon_home_hot_value_gif_red);
        holder.setText(R.id.mTvNum, HnUtils.setTwoPointsParty(item.getRoom_hot_value()));
        RecyclerView rvRoomHead = holder.getView(R.id.rvRoomHead);
        // An empty seat list hides the avatar strip. Otherwise a new adapter is set on each bind.
        // No item click listener is attached to it here.
        if (item.getRoom_seat_list().size() <= 0) {
            rvRoomHead.setVisibility(View.GONE);
        } else {
            rvRoomHead.setVisibility(View.VISIBLE);
            HnHomeLiveRoomHeadAdapter adapter = new HnHomeLiveRoomHeadAdapter(item.getRoom_seat_list());
            // This layout manager is built with the default constructor and then turned
            // horizontal. It ends up in the same orientation as the one in the room-list adapter.
            LinearLayoutManager layoutManager = new HnLinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvRoomHead.setLayoutManager(layoutManager);
            // The decoration is added only once per recycled strip. Every avatar after position 0
            // gets a -8 dp left offset, so the avatars overlap.
            if (rvRoomHead.getItemDecorationCount() == 0) {
                rvRoomHead.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        int itemPosition = parent.getChildAdapterPosition(view);
                        if (itemPosition > 0) {
                            outRect.left = HnUtils.dip2px(getContext(), -8);
                        } else {
                            outRect.left = 0;
                        }
                    }
                });
            }
            rvRoomHead.setAdapter(adapter);
        }
        if (!TextUtils.isEmpty(item.getRoom_cover_gif()) && item.getRoom_cover_gif().toLowerCase().startsWith("http")) {
            FrescoImageView FrescoImageView = holder.getView(R.id.mIvImageGif);
            FrescoExtKt.setControllerDefUrl(FrescoImageView, item.getRoom_cover_gif());
            holder.setGone(R.id.mIvImageGif, false);
        } else {
            holder.setGone(R.id.mIvImageGif, true);
            FrescoImageView FrescoImageView = holder.getView(R.id.mIvImageGif);
            FrescoExtKt.setControllerNull(FrescoImageView);
        }
        // Rank codes pick the badge drawable. Unknown codes make it invisible but keep its space.
        // The value must be non-null for the switch.
        switch (item.getRoom_show_tag()) {
            case "new_room":
                holder.setVisible(R.id.ivRankTop, true);
                holder.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_new);
                break;
            case "first_sort":
                holder.setVisible(R.id.ivRankTop, true);
                holder.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_hot_1);
                break;
            case "second_sort":
                holder.setVisible(R.id.ivRankTop, true);
                holder.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_hot_2);
                break;
            case "third_sort":
                holder.setVisible(R.id.ivRankTop, true);
                holder.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_hot_3);
                break;
            case "first_place":
                holder.setVisible(R.id.ivRankTop, true);
                holder.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_pk_1);
                break;
            case "second_place":
                holder.setVisible(R.id.ivRankTop, true);
                holder.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_pk_2);
                break;
            case "third_place":
                holder.setVisible(R.id.ivRankTop, true);
                holder.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_pk_3);
                break;
            default:
                holder.setVisible(R.id.ivRankTop, false);
                break;
        }
    }
}

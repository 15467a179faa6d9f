/*
 * Binds a mixed list of room entries into two row layouts, chosen by each entry's item type. Type
 * 1 fills a room card from the entry's fields: cover, lock and PK overlays, name, tag image, hot
 * value, a strip of seat avatars, an animated cover and a rank badge. Type 3 fills a banner
 * carousel. Taps on seat avatars and on banner pages both go to one OnRvClickListener, set through
 * setOnRvClickListener; while it is null, those taps do nothing. For any other type, convert binds
 * nothing.
 */
package com.bellenor.pangdaxingqiu.ui.home.adapter;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.banner.convenientbanner.holder.CBViewHolderCreator;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnUtils;
import com.seldarel.model.HnBannerModel;
import com.seldarel.model.HnHomeCateRoomModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.banner.HnBannerNomalAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HnHomeCateRoomNewAdapter extends BaseMultiItemQuickAdapter<HnHomeCateRoomModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * The type numbers registered here are the same values matched in convert's switch, so adding
     * a layout needs both a new addItemType call and a new case there.
     */
    public HnHomeCateRoomNewAdapter(List<HnHomeCateRoomModel.DBean.ListBean> data) {
        super(data);
        addItemType(1, R.layout.adapter_home_cate_room);
        addItemType(3, R.layout.adapter_item_banner);
    }

    private Map<String, String> mTabBgMap = new HashMap<>();

    public void setmTabBgMap(Map<String, String> mTabBgMap) {
        this.mTabBgMap = mTabBgMap;
    }

    @Override
    protected void convert(BaseViewHolder helper, HnHomeCateRoomModel.DBean.ListBean item) {
        // The view type is the one registered in the constructor for this entry, so each case
        // looks up only the view ids that exist in its own layout.
        switch (helper.getItemViewType()) {
            case 1:
                FrescoImageView mIvImg = helper.getView(R.id.mIvImg);
                FrescoExtKt.setControllerDefStatic(mIvImg, item.getRoom_cover(), 120);
                //礼物飙升榜
                if (TextUtils.isEmpty(item.getRoom_hot_reward_number())) {
                    helper.setGone(R.id.ivTopPartyRoom, true);
                } else {
                    switch (item.getRoom_hot_reward_number()) {
                        case "1":
                            helper.setGone(R.id.ivTopPartyRoom, true);
                            helper.setImageResource(R.id.ivTopPartyRoom, R.drawable.icon_party_reward_1);
                            break;
                        case "2":
                            helper.setGone(R.id.ivTopPartyRoom, true);
                            helper.setImageResource(R.id.ivTopPartyRoom, R.drawable.icon_party_reward_2);
                            break;
                        case "3":
                            helper.setGone(R.id.ivTopPartyRoom, true);
                            helper.setImageResource(R.id.ivTopPartyRoom, R.drawable.icon_party_reward_3);
                            break;
                        default:
                            helper.setGone(R.id.ivTopPartyRoom, true);
                            break;
                    }
                }
                //PK周榜榜
                TextView tvPkWeekRank = helper.getView(R.id.tvPkWeekRank);
                if (TextUtils.isEmpty(item.getPk_title())) {
                    tvPkWeekRank.setText("");
                    helper.setGone(R.id.tvPkWeekRank, true);
                } else {
                    switch (item.getPk_title()) {
                        case "first_place":
                            helper.setGone(R.id.tvPkWeekRank, true);
                            tvPkWeekRank.setText("PK冠军厅");
                            tvPkWeekRank.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_main));
                            helper.setBackgroundResource(R.id.tvPkWeekRank, R.drawable.shape_bg_party_pk_week_1);
                            break;
                        case "second_place":
                            helper.setGone(R.id.tvPkWeekRank, true);
                            tvPkWeekRank.setText("PK亚军厅");
                            tvPkWeekRank.setTextColor(ContextCompat.getColor(getContext(), R.color.home_party_pk_week_2));
                            helper.setBackgroundResource(R.id.tvPkWeekRank, R.drawable.shape_bg_party_pk_week_2);
                            break;
                        case "third_place":
                            helper.setGone(R.id.tvPkWeekRank, true);
                            tvPkWeekRank.setText("PK季军厅");
                            tvPkWeekRank.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_color_blue));
                            helper.setBackgroundResource(R.id.tvPkWeekRank, R.drawable.shape_bg_party_pk_week_3);
                            break;
                        default:
                            tvPkWeekRank.setText("");
                            helper.setGone(R.id.tvPkWeekRank, true);
                            break;
                    }
                }
                // The lock overlay shows only when the auth flag is exactly "Y". Because the
                // literal is compared with equals, null, empty or any other value hides it without
                // throwing.
                helper.setGone(R.id.mRlSuo, !"Y".equals(item.getRoom_auth_flg()));// 锁
                ImageView mIvGIF = helper.getView(R.id.mIvGIF);
                // The GIF is loaded on every bind, whatever the flag. The next line then decides
                // its visibility from in_pk_flg being exactly "Y".
                FrescoExtKt.setGlideGif(getContext(), mIvGIF, R.drawable.icon_gif_host_head);
                helper.setGone(R.id.mIvGIF, !"Y".equals(item.getIn_pk_flg()));// gif
                TextView mTvName = helper.getView(R.id.mTvName);
                mTvName.setText(item.getRoom_name());// 名字
                // The tag image shows only when party_tag_bg is non-empty. Any exception thrown
                // while looking up or loading it hides the view, so the rest of the row still
                // binds.
                try {
                    if (TextUtils.isEmpty(item.getParty_tag_bg())) {
                        helper.setGone(R.id.ivTagType, true);
                    } else {
                        helper.setGone(R.id.ivTagType, false);
                        FrescoImageView frescoImageView = helper.getView(R.id.ivTagType);
                        FrescoExtKt.setControllerDefUrl(frescoImageView, item.getParty_tag_bg(), 30);
                    }
                } catch (Exception e) {
                    helper.setGone(R.id.ivTagType, true);
                }
                TextView tvNum = helper.getView(R.id.mTvNum);
                // The hot value is formatted by HnUtils.setTwoPointsParty. The next line reads the
                // DIN font from assets again on each bind.
                tvNum.setText(HnUtils.setTwoPointsParty(item.getRoom_hot_value()));
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN_Alternate_Bold.ttf");
                tvNum.setTypeface(typeface);
                ImageView ivGif = helper.getView(R.id.ivGif);
                FrescoExtKt.setGlideGif(getContext(), ivGif, R.drawable.icon_home_hot_value_gif_red);
                RecyclerView rvRoomHead = helper.getView(R.id.rvRoomHead);
                // An empty seat list hides the avatar strip. Otherwise a new
                // HnHomeLiveRoomHeadAdapter and a horizontal layout manager are set on every bind,
                // because a recycled row may now show a different room.
                if (item.getRoom_seat_list().size() <= 0) {
                    rvRoomHead.setVisibility(View.GONE);
                } else {
                    rvRoomHead.setVisibility(View.VISIBLE);
                    HnHomeLiveRoomHeadAdapter adapter = new HnHomeLiveRoomHeadAdapter(item.getRoom_seat_list());
                    LinearLayoutManager layoutManager = new HnLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                    rvRoomHead.setLayoutManager(layoutManager);
                    // The decoration is added only when the recycled RecyclerView has none, so
                    // rebinding the same row does not stack offsets. Position 0 gets a left offset
                    // of 0, and every later avatar gets dip2px(-8), so each one overlaps the
                    // previous by 8 dp.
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
                    // An avatar tap reports the outer row's adapter position, read from helper at
                    // tap time, not the avatar's own index. The listener therefore learns which
                    // room was tapped, not which seat.
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (onRvClickListener != null) {
                                onRvClickListener.onClick(helper.getAdapterPosition());
                            }
                        }
                    });
                    rvRoomHead.setAdapter(adapter);
                }
                // The animated cover shows only when room_cover_gif starts with "http", compared
                // case-insensitively. Empty or any other value hides the view.
                if (!TextUtils.isEmpty(item.getRoom_cover_gif()) && item.getRoom_cover_gif().toLowerCase().startsWith("http")) {
                    FrescoImageView FrescoImageView = helper.getView(R.id.mIvImageGif);
                    FrescoExtKt.setControllerDefUrl(FrescoImageView, item.getRoom_cover_gif(), 30);
                    helper.setGone(R.id.mIvImageGif, false);
                } else {
                    helper.setGone(R.id.mIvImageGif, true);
                }
                //新 热度榜
                if (TextUtils.isEmpty(item.getRoom_show_tag())) {
                    helper.setVisible(R.id.ivRankTop, false);
                } else {
                    switch (item.getRoom_show_tag()) {
                        case "new_room":
                            helper.setVisible(R.id.ivRankTop, true);
                            helper.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_new);
                            break;
                        case "first_sort":
                            helper.setVisible(R.id.ivRankTop, true);
                            helper.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_hot_1);
                            break;
                        case "second_sort":
                            helper.setVisible(R.id.ivRankTop, true);
                            helper.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_hot_2);
                            break;
                        case "third_sort":
                            helper.setVisible(R.id.ivRankTop, true);
                            helper.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_hot_3);
                            break;
                        case "first_place":
                            helper.setVisible(R.id.ivRankTop, true);
                            helper.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_pk_1);
                            break;
                        case "second_place":
                            helper.setVisible(R.id.ivRankTop, true);
                            helper.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_pk_2);
                            break;
                        case "third_place":
                            helper.setVisible(R.id.ivRankTop, true);
                            helper.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_pk_3);
                            break;
                        default:
                            helper.setVisible(R.id.ivRankTop, false);
                            break;
                    }
                }
                break;
            case 3:
                // The non-empty branch sets VISIBLE explicitly, so a recycled banner row that was
                // hidden for an empty carousel shows again once it is rebound with pages.
                if (!item.getCarousel().isEmpty()) {
                    ConvenientBanner mBanner = helper.getView(R.id.mBanner);
                    mBanner.setVisibility(View.VISIBLE);
                    // Each page is bound by an HnBannerNomalAdapter built on a
                    // layout_banner_server_nomal view. The indicator dots are turned off.
                    mBanner.setPages(new CBViewHolderCreator() {
                                @Override
                                public HnBannerNomalAdapter createHolder(View itemView) {
                                    return new HnBannerNomalAdapter(itemView);
                                }

                                @Override
                                public int getLayoutId() {
                                    return R.layout.layout_banner_server_nomal;
                                }
                            }, item.getCarousel())
                            .setPointViewVisible(false)
                            .setOnItemClickListener(position -> {
                                // The position is checked against the current carousel size before
                                // get. An index past the end is dropped instead of throwing
                                // IndexOutOfBoundsException.
                                if (position >= item.getCarousel().size()) return;
                                if (null != onRvClickListener) {
                                    onRvClickListener.onBannerClick(item.getCarousel().get(position));
                                }
                            });
                    // Turning is changed only when the banner is not already turning: it starts
                    // with two or more pages and stays stopped with one. A banner that is already
                    // turning is left as it is.
                    if (!mBanner.isTurning()) {
                        if (item.getCarousel().size() > 1) {
                            mBanner.startTurning();
                        } else {
                            mBanner.stopTurning();
                        }
                    }
                } else {
                    helper.setVisible(R.id.mBanner, false);
                }
                break;
        }
    }

    /**
     * This is the single receiver for avatar taps and banner taps. It may be null, and both call
     * sites check for that before calling.
     */
    private OnRvClickListener onRvClickListener;

    public void setOnRvClickListener(OnRvClickListener onRvClickListener) {
        this.onRvClickListener = onRvClickListener;
    }

    /**
     * onClick receives the outer list position of the room whose avatar strip was tapped.
     * onBannerClick receives the carousel item at the tapped page index.
     */
    public interface OnRvClickListener {
        void onClick(int position);

        void onBannerClick(HnBannerModel.DBean.CarouselBean bean);
    }
}

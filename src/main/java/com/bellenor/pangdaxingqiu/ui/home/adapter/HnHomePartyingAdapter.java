/*
 * Binds followed party rooms into cards. convert maps several server string codes (reward rank,
 * weekly PK title, show tag) to drawables and labels, and toggles the lock, PK and animated-cover
 * overlays. It also builds a nested horizontal seat-avatar list with HnHomeLiveRoomHeadAdapter.
 * The category tag image is looked up in mTabBgMap, which callers replace through setmTabBgMap.
 */
package com.bellenor.pangdaxingqiu.ui.home.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnUtils;
import com.seldarel.model.HnHomeFollowModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HnHomePartyingAdapter extends BaseQuickAdapter<HnHomeFollowModel.DBean.FollowRoomBean, BaseViewHolder> {
    /**
     * Maps a party category id to a tag image URL. It starts empty, so every room gets the default
     * tag until a map is set.
     */
    private Map<String, String> mTabBgMap = new HashMap<>();

    /**
     * Only the reference is swapped. Rows already on screen keep their old tag until they are
     * bound again.
     */
    public void setmTabBgMap(Map<String, String> mTabBgMap) {
        this.mTabBgMap = mTabBgMap;
    }

    public HnHomePartyingAdapter(List<HnHomeFollowModel.DBean.FollowRoomBean> list) {
        super(R.layout.adapter_home_cate_room, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnHomeFollowModel.DBean.FollowRoomBean item) {
        FrescoExtKt.setControllerDefUrl(helper.getView(R.id.mIvImg), item.getRoom_cover(), 120);
        // Only the codes "1", "2" and "3" show a reward badge; any other string hides it. The
        // value must not be null, since a switch on a null String throws NullPointerException.
        switch (item.getRoom_hot_reward_number()) {
            case "1":
                helper.setGone(R.id.ivTopPartyRoom, false);
                helper.setImageResource(R.id.ivTopPartyRoom, R.drawable.icon_party_reward_1);
                break;
            case "2":
                helper.setGone(R.id.ivTopPartyRoom, false);
                helper.setImageResource(R.id.ivTopPartyRoom, R.drawable.icon_party_reward_2);
                break;
            case "3":
                helper.setGone(R.id.ivTopPartyRoom, false);
                helper.setImageResource(R.id.ivTopPartyRoom, R.drawable.icon_party_reward_3);
                break;
            default:
                helper.setGone(R.id.ivTopPartyRoom, true);
                break;
        }

        TextView tvPkWeekRank = helper.getView(R.id.tvPkWeekRank);
        // Each known rank sets text, colour and background together because holders are reused.
        // The default branch clears the text and hides the label, so an earlier card's rank is not
        // left behind.
        switch (item.getPk_title()) {
            case "first_place":
                helper.setGone(R.id.tvPkWeekRank, false);
                tvPkWeekRank.setText("PK冠军厅");
                tvPkWeekRank.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_main));
                helper.setBackgroundResource(R.id.tvPkWeekRank, R.drawable.shape_bg_party_pk_week_1);
                break;
            case "second_place":
                helper.setGone(R.id.tvPkWeekRank, false);
                tvPkWeekRank.setText("PK亚军厅");
                tvPkWeekRank.setTextColor(ContextCompat.getColor(getContext(), R.color.home_party_pk_week_2));
                helper.setBackgroundResource(R.id.tvPkWeekRank, R.drawable.shape_bg_party_pk_week_2);
                break;
            case "third_place":
                helper.setGone(R.id.tvPkWeekRank, false);
                tvPkWeekRank.setText("PK季军厅");
                tvPkWeekRank.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_color_blue));
                helper.setBackgroundResource(R.id.tvPkWeekRank, R.drawable.shape_bg_party_pk_week_3);
                break;
            default:
                tvPkWeekRank.setText("");
                helper.setGone(R.id.tvPkWeekRank, true);
                break;
        }

        // The lock overlay shows only when the auth flag is exactly "Y".
        helper.setGone(R.id.mRlSuo, !"Y".equals(item.getRoom_auth_flg()));
        FrescoExtKt.setGlideGif(getContext(), helper.getView(R.id.mIvGIF), R.drawable.icon_gif_host_head);
        helper.setGone(R.id.mIvGIF, !"Y".equals(item.getIn_pk_flg()));

        ((TextView) helper.getView(R.id.mTvName)).setText(item.getRoom_name());
        FrescoExtKt.setGlideGif(getContext(), helper.getView(R.id.ivGif), R.drawable.icon_home_hot_value_gif_red);
        helper.setText(R.id.mTvNum, HnUtils.setTwoPointsParty(item.getRoom_hot_value()));

        RecyclerView rvRoomHead = helper.getView(R.id.rvRoomHead);
        // An empty seat list hides the strip. The list itself must be non-null, since size() is
        // called on it.
        if (item.getRoom_seat_list().size() <= 0) {
            rvRoomHead.setVisibility(View.GONE);
        } else {
            rvRoomHead.setVisibility(View.VISIBLE);

            // A new seat adapter and layout manager are created on every bind, each wrapping this
            // room's own seat list.
            HnHomeLiveRoomHeadAdapter roomAdapter = new HnHomeLiveRoomHeadAdapter(item.getRoom_seat_list());
            HnLinearLayoutManager linearLayoutManager = new HnLinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rvRoomHead.setLayoutManager(linearLayoutManager);
            // The decoration stays on the reused RecyclerView, so it is added only once. Without
            // this check, each rebind would stack another offset and the avatars would overlap
            // further.
            if (rvRoomHead.getItemDecorationCount() == 0) {
                rvRoomHead.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        // Every avatar after the first gets a left offset of -4 dp so the heads
                        // overlap. Position 0 keeps 0, and position 2 gets dip2px(-4).
                        int space = parent.getChildAdapterPosition(view);
                        if (space > 0) {
                            outRect.left = HnUtils.dip2px(getContext(), -4);
                        } else {
                            outRect.left = 0;
                        }
                    }
                });
            }
            rvRoomHead.setAdapter(roomAdapter);
        }



        // Only a non-empty value starting with http, in any case, is loaded as the animated cover.
        // Otherwise the view is hidden and its controller cleared for reuse.
        if (!TextUtils.isEmpty(item.getRoom_cover_gif()) && item.getRoom_cover_gif().toLowerCase().startsWith("http")) {
            FrescoExtKt.setControllerDefUrl(helper.getView(R.id.mIvImageGif), item.getRoom_cover_gif());
            helper.setGone(R.id.mIvImageGif, false);
        } else {
            helper.setGone(R.id.mIvImageGif, true);
            FrescoExtKt.setControllerNull(helper.getView(R.id.mIvImageGif));
        }

        // The tag view is shown first and then hidden again if loading its image throws.
        try {
            helper.setGone(R.id.ivTagType, false);
            // A room whose category id has no entry in the map gets the default friend tag
            // drawable.
            if (mTabBgMap.containsKey(item.getRoom_party_category_id())) {
                FrescoExtKt.setControllerDefStatic(helper.getView(R.id.ivTagType), mTabBgMap.get(item.getRoom_party_category_id()));
            } else {
                FrescoExtKt.setControllerDefRes(helper.getView(R.id.ivTagType), R.drawable.icon_party_home_tag_friend);
            }
        } catch (Exception e) {
            helper.setGone(R.id.ivTagType, true);
        }

        // Seven codes choose the corner badge: three PK places, three heat ranks and new room. An
        // unmatched code makes it invisible rather than gone, so it keeps its space in the layout.
        // The value must not be null, since a switch on a null String throws NullPointerException.
        switch (item.getRoom_show_tag()) {
            case "first_place"://pk主题 第一
                helper.setVisible(R.id.ivRankTop, true);
                helper.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_pk_1);
                break;
            case "second_place"://pk主题 第二
                helper.setVisible(R.id.ivRankTop, true);
                helper.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_pk_2);
                break;
            case "third_place"://pk主题 第三
                helper.setVisible(R.id.ivRankTop, true);
                helper.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_pk_3);
                break;
            case "first_sort"://派对热度 第一
                helper.setVisible(R.id.ivRankTop, true);
                helper.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_hot_1);
                break;
            case "second_sort"://派对热度 第二
                helper.setVisible(R.id.ivRankTop, true);
                helper.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_hot_2);
                break;
            case "third_sort"://派对热度 第三
                helper.setVisible(R.id.ivRankTop, true);
                helper.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_hot_3);
                break;
            case "new_room"://新开厅
                helper.setVisible(R.id.ivRankTop, true);
                helper.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_new);
                break;
            default:
                helper.setVisible(R.id.ivRankTop, false);
                break;
        }
    }


}

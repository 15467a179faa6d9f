/*
 * Binds party room rows in a list that can load more. Each row shows cover, name, number, a PK
 * marker, a category badge looked up by category id, an optional tag icon, a formatted popularity
 * number, a strip of overlapping seat avatars, an optional animated cover and a ranking badge.
 * Badge URLs come from a map the owner supplies through setTabBgMap. Taps on the avatar strip are
 * reported through OnRvClickListener with the outer row position, not the avatar's.
 */
package com.bellenor.pangdaxingqiu.ui.home.adapter;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.fresco.FrescoConfig;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnUtils;
import com.seldarel.model.HnHomeCateRoomModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页派对房间适配器
 */
public class HnHomeCateRoomAdapter extends BaseQuickAdapter<HnHomeCateRoomModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Maps category id to badge image URL. It starts empty, so every row shows the default badge
     * until a map is set. It must never be set to null, because convert calls get on it.
     */
    private Map<String, String> mTabBgMap = new HashMap<>();
    private Map<String, String> mTabNameMap = new HashMap<>();

    public HnHomeCateRoomAdapter(List<HnHomeCateRoomModel.DBean.ListBean> data) {
        super(R.layout.adapter_home_party_item, data);
    }

    /**
     * Replaces the map rather than copying it, and does not refresh rows already on screen. Call
     * it before data binds, or notify the adapter afterwards.
     */
    public void setTabBgMap(Map<String, String> mTabBgMap) {
        this.mTabBgMap = mTabBgMap;
    }

    public void setTabNameMap(Map<String, String> mTabNameMap) {
        this.mTabNameMap = mTabNameMap;
    }

    @Override
    public int getDefItemCount() {
        return super.getDefItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, HnHomeCateRoomModel.DBean.ListBean item) {

        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvImg), item.getRoom_cover(), 80);
        helper.setText(R.id.mTvName, item.getRoom_name());
        // The room number follows a fixed prefix, so 10086 is shown as "ID 10086".
        helper.setText(R.id.mTvRoomId, "ID " + item.getRoom_number());
        // Only an exact "Y" shows the PK icon, and null, "y" or any other value hides it.
        // setVisible hides with INVISIBLE, so the icon keeps its space.
        helper.setVisible(R.id.mIvPk, "Y".equals(item.getIn_pk_flg()));

        //派对房间类型标识
        if (TextUtils.isEmpty(mTabBgMap.get(item.getRoom_party_category_id()))) {
            FrescoExtKt.setControllerDefRes((FrescoImageView) helper.getView(R.id.ivTagType), R.drawable.icon_home_room_type_def);
        } else {
            FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.ivTagType), mTabBgMap.get(item.getRoom_party_category_id()));
        }

        //派对房间标签图标
        if (TextUtils.isEmpty(item.getRoom_tag_icon())) {
            helper.setGone(R.id.mIvLab, true);
        } else {
            helper.setGone(R.id.mIvLab, false);
            FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvLab), item.getRoom_tag_icon());
        }

        //人气值
        TextView mTvNum = helper.getView(R.id.mTvNum);
        mTvNum.setText(HnUtils.setTwoPointsParty(item.getRoom_hot_value()));
        // The font file must exist under assets/fonts, otherwise createFromAsset throws and
        // binding the row fails.
        Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN_Alternate_Bold.ttf");
        mTvNum.setTypeface(face);

        //房间用户头像
        RecyclerView rvRoomHead = helper.getView(R.id.rvRoomHead);
        // A fresh inner adapter is made on every bind, so the avatar list always matches this
        // item's seat list.
        HnHomeLiveRoomHeadAdapter headAdapter = new HnHomeLiveRoomHeadAdapter(item.getRoom_seat_list());
        // Both scroll directions are switched off so the avatar strip stays fixed inside the row.
        rvRoomHead.setLayoutManager(new HnLinearLayoutManager(getContext(), HnLinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Rows are recycled, so this check keeps a single decoration per inner list. Without it,
        // each rebind would stack another offset and the overlap would grow.
        if (rvRoomHead.getItemDecorationCount() == 0) {
            rvRoomHead.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Every avatar after the first is shifted 4dp left onto its neighbour. With
                    // three avatars, positions 1 and 2 get a -4dp left offset and position 0 gets
                    // 0.
                    if (parent.getChildAdapterPosition(view) > 0) {
                        outRect.left = HnUtils.dip2px(getContext(), -4);
                    } else {
                        outRect.left = 0;
                    }
                }
            });
        }
        headAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The avatar's own position is ignored and the outer row position is sent instead.
                // That position can be RecyclerView.NO_POSITION (-1) if the row was removed before
                // the tap.
                if (onRvClickListener != null) {
                    onRvClickListener.onClick(helper.getAdapterPosition());
                }
            }
        });
        rvRoomHead.setAdapter(headAdapter);

        if (!TextUtils.isEmpty(item.getRoom_cover_gif()) && item.getRoom_cover_gif().toLowerCase().startsWith("http")) {
            ImageView mIvImageGif = helper.getView(R.id.mIvImageGif);
            FrescoConfig.getGlideGifNoRoundControllerMin(getContext(), mIvImageGif, item.getRoom_cover_gif());
            helper.setVisible(R.id.mIvImageGif, true);
        } else {
            helper.setVisible(R.id.mIvImageGif, false);
        }

        //房间排行榜排名
        if (TextUtils.isEmpty(item.getRoom_show_tag())) {
            helper.setGone(R.id.ivRankTop, true);
        } else {
            helper.setGone(R.id.ivRankTop, false);
            switch (item.getRoom_show_tag()) {
                case "first_place":  //pk第一名
                    helper.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_pk_1);
                    break;
                case "second_place":  //pk第二名
                    helper.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_pk_2);
                    break;
                case "third_place":  //pk第三名
                    helper.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_pk_3);
                    break;
                case "first_sort":  //热度第一名
                    helper.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_hot_1);
                    break;
                case "second_sort":  //热度第二名
                    helper.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_hot_2);
                    break;
                case "third_sort":  //热度第三名
                    helper.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_hot_3);
                    break;
                case "new_room":  //新房间
                    helper.setImageResource(R.id.ivRankTop, R.drawable.icon_party_home_new);
                    break;
                // An unknown tag hides the badge the same way an empty one does.
                default:
                    helper.setGone(R.id.ivRankTop, true);
                    break;
            }
        }
    }

    /**
     * Null by default, in which case taps on the avatar strip do nothing.
     */
    private OnRvClickListener onRvClickListener;

    public void setOnRvClickListener(OnRvClickListener onRvClickListener) {
        this.onRvClickListener = onRvClickListener;
    }

    public interface OnRvClickListener {
        void onClick(int position);
    }
}

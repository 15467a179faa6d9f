/*
 * Builds one cell per gift in a RecyclerView gift grid, drawing badges, price, selection highlight
 * and lock state from each ItemsBean. A tap sends the choice to the rest of the app over EventBus,
 * and the gift is never sent from here. Each tap first passes a 300 ms throttle, a
 * fans-group-level gate and a nobility gate, then posts a HnGiftEvent followed by one
 * HnGiftWallEvent. Selection lives in each item's check flag: updateSelected and clearSelected
 * flip it by gift id and redraw that row, and onBindViewHolder reads it to animate and highlight.
 * fansLv and fansGroupClickable are shared by binding and click handling, so both decide the same
 * lock state.
 */
package com.bellenor.pangdaxingqiu.ui.gift.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnToastUtils;
import com.seldarel.event.HnGiftEvent;
import com.seldarel.model.HnGiftListModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.gift.HnGiftWallEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HnGiftAdapter extends RecyclerView.Adapter<HnGiftAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied, so callers that change this list must notify the adapter
     * themselves.
     */
    private List<HnGiftListModel.DBean.GiftBean.ItemsBean> mData;
    /**
     * One animation instance, started on every selected row's icon at once.
     */
    private ScaleAnimation animation;
    /**
     * When false, any gift with a fans group level other than empty or "0" is drawn locked and
     * refused on tap; the first constructor leaves it false.
     */
    private boolean fansGroupClickable;
    /**
     * Time of the last tap that passed the throttle; shared by all rows, so two quick taps on
     * different gifts also count as a double tap.
     */
    private long mClickTime = 0;
    /**
     * The viewer's fans group level as text, parsed with Integer.parseInt when compared; empty or
     * null skips the level check entirely.
     */
    private String fansLv;

    /**
     * Leaves fansLv null, so level comparisons never run and only the fansGroupClickable lock
     * applies.
     */
    public HnGiftAdapter(Context context, List<HnGiftListModel.DBean.GiftBean.ItemsBean> list) {
        mContext = context;
        mData = list;
        initAnimation(context);
    }

    public HnGiftAdapter(Context context, List<HnGiftListModel.DBean.GiftBean.ItemsBean> list, boolean fansGroupClickable, String fansLv) {
        mContext = context;
        mData = list;
        this.fansGroupClickable = fansGroupClickable;
        this.fansLv = fansLv;
        initAnimation(context);
    }

    /**
     * Only stores the value; rows already on screen keep their old lock state until the adapter is
     * notified.
     */
    public void setFansLv(String fansLv) {
        this.fansLv = fansLv;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_gift, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The listener is rebuilt on every bind and reads mData through the captured position, so
        // it uses whatever item sits at that index when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item with gift id "-965" bypasses the throttle and every gate and only asks
                // for the relation panel.
                if ("-965".equals(mData.get(position).getGift_id())) {
                    HnGiftWallEvent openRelationEvent = new HnGiftWallEvent();
                    openRelationEvent.setType("relation");
                    EventBus.getDefault().post(openRelationEvent);
                } else {
                    // Example: taps at 1000 ms and 1250 ms give a 250 ms gap, so the second is
                    // dropped; mClickTime is only refreshed by taps that get past this check.
                    if (System.currentTimeMillis() - mClickTime < 300) {
                        return;
                    }
                    mClickTime = System.currentTimeMillis();
                    // The same condition as the lock drawn in onBindViewHolder, so a gift that
                    // looks locked here shows a toast instead of being chosen.
                    if (!fansGroupClickable && !TextUtils.isEmpty(mData.get(position).getGift_fans_group_level()) && !"0".equals(mData.get(position).getGift_fans_group_level())) {
                        HnToastUtils.showCenterToast("粉丝团礼物只能赠送单人");
                        return;
                    }
                    // Example: gift level "5" with fansLv "3" gives 3 < 5, so the toast names
                    // level 5 and nothing is posted. A value that fails to parse throws into the
                    // empty catch and the tap goes on as if unlocked.
                    if (!TextUtils.isEmpty(mData.get(position).getGift_fans_group_level()) && !TextUtils.isEmpty(fansLv)) {
                        try {
                            int level = Integer.parseInt(mData.get(position).getGift_fans_group_level());
                            if (level > 0) {
                                int fansLevel = Integer.parseInt(fansLv);
                                if (fansLevel < level) {
                                    HnToastUtils.showCenterToast("该礼物需要该粉丝团牌子" + level + "级以上才能赠送");
                                    return;
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                    // A gift is sendable when nobility_flg is "N", or is "Y" with
                    // nobility_show_flg "Y"; any other value, null included, falls to the
                    // exclusive-gift toast.
                    if ("N".equals(mData.get(position).getNobility_flg())
                            || ("Y".equals(mData.get(position).getNobility_flg()) && "Y".equals(mData.get(position).getNobility_show_flg()))) {
                        // Packs the item into a HnGiftEvent. The boolean after the score is true
                        // whenever the buy category is anything but "coin", including null, and
                        // the later flags are true only for an exact "Y".
                        EventBus.getDefault().post(new HnGiftEvent(mData.get(position).getGift_id(), mData.get(position).getGift_name(),
                                mData.get(position).getGift_coin(), mData.get(position).getGift_logo(),
                                mData.get(position).getGift_source(),
                                mData.get(position).getGift_score(),
                                !"coin".equals(mData.get(position).getGift_buy_category()),
                                "Y".equals(mData.get(position).getGift_draw_flg()),
                                "Y".equals(mData.get(position).getGift_love_wall_flg()),
                                mData.get(position).getLove_wall_show_time(),
                                mData.get(position).getGoods_category(),
                                "Y".equals(mData.get(position).getGift_continuous_flg()),
                                mData.get(position).getGift_fans_group_level()));
                        // Exactly one HnGiftWallEvent follows. The love wall flag wins over the
                        // treasure category, which wins over a non-empty title, so an item with
                        // both the wall flag and a title posts only "wall".
                        if ("Y".equals(mData.get(position).getGift_love_wall_flg())) {
                            EventBus.getDefault()
                                    .post(new HnGiftWallEvent("wall", mData.get(position).getLove_wall_show_time(), true, mData.get(position).getTitle_rule_url(), mData.get(position).getTitle_gift_logo()));
                        } else if ("treasure".equals(mData.get(position).getGoods_category())) {
                            EventBus.getDefault()
                                    .post(new HnGiftWallEvent("treasure", mData.get(position).getTitle_show(), true, mData.get(position).getTitle_rule_url(), mData.get(position).getTitle_gift_logo()));
                        } else if (!TextUtils.isEmpty(mData.get(position).getTitle_show())) {
                            EventBus.getDefault()
                                    .post(new HnGiftWallEvent("title", mData.get(position).getTitle_show(), true, mData.get(position).getTitle_rule_url(), mData.get(position).getTitle_gift_logo()));
                        } else {
                            // With none of the three cases present, a null-typed event with "0"
                            // and false is still posted so listeners can reset what an earlier
                            // gift showed.
                            EventBus.getDefault()
                                    .post(new HnGiftWallEvent(null, "0", false, null, null));
                        }
                    } else {
                        HnToastUtils.showCenterToast("该礼物是" + mData.get(position).getNobility_name() + "专属礼物哦");
                    }
                }
            }
        });
        // Each badge shows only for an exact "Y"; any other value, null included, hides it with
        // GONE so it takes no space.
        holder.mTvActivity.setVisibility("Y".equals(mData.get(position).getGift_activity_flg()) ? View.VISIBLE : View.GONE);
        holder.mTvWeekStar.setVisibility("Y".equals(mData.get(position).getWeek_gift_flg()) ? View.VISIBLE : View.GONE);
        holder.mTvCanScrawl.setVisibility("Y".equals(mData.get(position).getGift_draw_flg()) ? View.VISIBLE : View.GONE);
        holder.mTvWall.setVisibility("Y".equals(mData.get(position).getGift_love_wall_flg()) ? View.VISIBLE : View.GONE);
        holder.mLabelView.setVisibility("Y".equals(mData.get(position).getNobility_flg()) ? View.VISIBLE : View.GONE);
        holder.mTvAllRoom.setVisibility("Y".equals(mData.get(position).getGift_all_room_scroll_flg()) ? View.VISIBLE : View.GONE);
        holder.mTvHeadTitle.setVisibility("Y".equals(mData.get(position).getUser_title_flg()) ? View.VISIBLE : View.GONE);
        holder.mTvReturn.setVisibility("Y".equals(mData.get(position).getGift_return_site_flg()) ? View.VISIBLE : View.GONE);
        // The magical tag uses one of two backgrounds, chosen by the heart-value flag, and is
        // hidden when there is no magical source.
        if (TextUtils.isEmpty(mData.get(position).getGift_magical_source())) {
            holder.mTvMagical.setVisibility(View.GONE);
        } else {
            holder.mTvMagical.setVisibility(View.VISIBLE);
            holder.mTvMagical.setBackgroundResource("Y".equals(mData.get(position).getGift_magical_decr_heart_value_flg()) ? R.drawable.shape_gift_magical_2 : R.drawable.shape_gift_magical_1);
        }

        // Gift id "-100" shows a local drawable and a fixed label instead of the server logo and
        // name.
        if ("-100".equals(mData.get(position).getGift_id())) {
            FrescoExtKt.setControllerDefRes(holder.mIvGift, R.drawable.icon_gift_redpacket);
            holder.mTvGiftName.setText("发红包");
        } else {
            // This test reads the logo field, not the id, so a -965 logo string gets the local
            // icon instead of being loaded as an image address.
            if ("-965".equals(mData.get(position).getGift_logo())) {//亲密度
                FrescoExtKt.setControllerDefRes(holder.mIvGift, R.drawable.icon_qm);
            } else {
                FrescoExtKt.setControllerOriginal(holder.mIvGift, mData.get(position).getGift_logo());
            }
            holder.mTvGiftName.setText(mData.get(position).getGift_name());
        }
        // An empty buy category clears the price text and icon. Otherwise a "coin" gift shows coin
        // price and coin icon, and any other category shows the score with the integral icon.
        if (TextUtils.isEmpty(mData.get(position).getGift_buy_category())) {
            holder.mTvGiftCoin.setVisibility(View.INVISIBLE);
            holder.mTvGiftCoin.setText("");
            holder.mTvGiftCoin.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            holder.mTvGiftCoin.setVisibility(View.VISIBLE);
            if (!"coin".equals(mData.get(position).getGift_buy_category())) {
                holder.mTvGiftCoin.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tt_integral_gray, 0, 0, 0);
                holder.mTvGiftCoin.setText(mData.get(position).getGift_score());
            } else {
                holder.mTvGiftCoin.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_coin_36, 0, 0, 0);
                holder.mTvGiftCoin.setText(mData.get(position).getGift_coin());
            }
        }
        // The animation is reloaded if missing, then started on the selected icon. Unselected rows
        // clear it, because recycled holders would otherwise keep animating.
        if (mData.get(position).isCheck()) {
            if (animation == null) {
                initAnimation(mContext);
            }
            holder.mIvGift.startAnimation(animation);
            holder.mTvGiftName.setSelected(true);
            holder.mLlClick.setBackgroundResource(R.drawable.shape_bg_gift_select);
        } else {
            holder.mIvGift.clearAnimation();
            holder.mTvGiftName.setSelected(false);
            holder.mLlClick.setBackgroundResource(0);
        }

        // This runs after the price block and sets the price visibility again from the gift id
        // alone, so for gifts other than "-100" the INVISIBLE set above for an empty buy category
        // does not last.
        if ("-100".equals(mData.get(position).getGift_id())) {
            holder.mTvGiftCoin.setVisibility(View.INVISIBLE);
        } else {
            holder.mTvGiftCoin.setVisibility(View.VISIBLE);
        }

        // The "-100" name is yellow whether selected or not. Other gifts are white when selected
        // and dark otherwise.
        if ("-100".equals(mData.get(position).getGift_id())) {
            if (mData.get(position).isCheck()) {
                holder.mTvGiftCoin.setVisibility(View.INVISIBLE);
                holder.mTvGiftName.setTextColor(ContextCompat.getColor(mContext, R.color.gift_dialog_yellow));
            } else {
                holder.mTvGiftName.setTextColor(ContextCompat.getColor(mContext, R.color.gift_dialog_yellow));
            }
        } else {
            if (mData.get(position).isCheck()) {
                holder.mTvGiftCoin.setVisibility(View.VISIBLE);
                holder.mTvGiftName.setTextColor(ContextCompat.getColor(mContext, R.color.comm_text_color_white));
            } else {
                holder.mTvGiftName.setTextColor(ContextCompat.getColor(mContext, R.color.comm_text_color_black_s));
            }
        }

        // Lock state, in order: fans-group lock when not clickable, then fans level against
        // fansLv, then nobility; each branch sets both the name's lock drawable and the icon
        // alpha, 125 of 255 for locked and 255 for open, so recycled rows never keep a stale lock.
        if (!fansGroupClickable && !TextUtils.isEmpty(mData.get(position).getGift_fans_group_level()) && !"0".equals(mData.get(position).getGift_fans_group_level())) {
            holder.mTvGiftName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_gift_suo_new, 0);
            holder.mIvGift.setAlpha(125);
        } else {
            // Reached only with a non-"0" fans level and a known fansLv. A parse failure drops
            // into the empty catch and leaves the lock, alpha and fans tag as the recycled holder
            // had them.
            if (!TextUtils.isEmpty(mData.get(position).getGift_fans_group_level()) && !"0".equals(mData.get(position).getGift_fans_group_level())
                    && !TextUtils.isEmpty(fansLv)) {
                try {
                    int level = Integer.parseInt(mData.get(position).getGift_fans_group_level());
                    if (level > 0) {
                        holder.mTvFansGroup.setVisibility(View.VISIBLE);
                        if ("0".equals(mData.get(position).getGift_fans_group_level())) {
                            holder.mTvFansGroup.setText("加入粉团");
                        } else {
                            holder.mTvFansGroup.setText("Lv." + mData.get(position).getGift_fans_group_level());
                        }
                        // Example: fansLv "2" against gift level "4" draws the gift locked; fansLv
                        // "4" or higher draws it open.
                        int fansLevel = Integer.parseInt(fansLv);
                        if (fansLevel < level) {
                            holder.mTvGiftName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_gift_suo_new, 0);
                            holder.mIvGift.setAlpha(125);
                        } else {
                            holder.mTvGiftName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            holder.mIvGift.setAlpha(255);
                        }
                    } else {
                        holder.mTvFansGroup.setVisibility(View.GONE);
                        // A nobility gift shows its nobility name on the label and is locked
                        // unless nobility_show_flg is "Y", matching the tap gate.
                        if ("Y".equals(mData.get(position).getNobility_flg())) {
                            holder.mLabelView.setText(mData.get(position).getNobility_name());
                            if ("Y".equals(mData.get(position).getNobility_show_flg())) {
                                holder.mTvGiftName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                holder.mIvGift.setAlpha(255);
                            } else {
                                holder.mTvGiftName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_gift_suo_new, 0);
                                holder.mIvGift.setAlpha(125);
                            }
                        } else {
                            holder.mIvGift.setAlpha(255);
                            holder.mTvGiftName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    }
                } catch (Exception e) {

                }
            } else {
                // No usable fans level or no fansLv: the fans tag is hidden and the same nobility
                // rule decides the lock.
                holder.mTvFansGroup.setVisibility(View.GONE);
                if ("Y".equals(mData.get(position).getNobility_flg())) {
                    holder.mLabelView.setText(mData.get(position).getNobility_name());
                    if ("Y".equals(mData.get(position).getNobility_show_flg())) {
                        holder.mTvGiftName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        holder.mIvGift.setAlpha(255);
                    } else {
                        holder.mTvGiftName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_gift_suo_new, 0);
                        holder.mIvGift.setAlpha(125);
                    }
                } else {
                    holder.mIvGift.setAlpha(255);
                    holder.mTvGiftName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * The resource must define a scale animation, or the cast throws when the adapter is built.
     */
    private void initAnimation(Context context) {
        animation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_anim);
    }

    /**
     * Caches each child view once per inflated row so binding avoids repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mLlClick;
        TextView mTvGiftCoin;
        TextView mTvGiftName;
        FrescoImageView mIvGift;
        ImageView mIvSuo;
        SuperTextView mLabelView;
        TextView mTvCanScrawl;
        TextView mTvActivity;
        TextView mTvWall;
        TextView mTvWeekStar;
        ImageView mTvAllRoom;
        TextView mTvHeadTitle;
        TextView mTvMagical;
        SuperTextView mTvReturn;
        TextView mTvFansGroup;

        ViewHolder(View view) {
            super(view);
            // Every lookup is skipped for a null view, leaving all fields null.
            if (view != null) {
                mLlClick = view.findViewById(R.id.mLlClick);
                mTvGiftCoin = view.findViewById(R.id.mTvGiftCoin);
                mTvGiftName = view.findViewById(R.id.mTvGiftName);
                mIvGift = view.findViewById(R.id.mIvGift);
                mIvSuo = view.findViewById(R.id.mIvSuo);
                mLabelView = view.findViewById(R.id.mLabel);
                mTvCanScrawl = view.findViewById(R.id.mTvCanScrawl);
                mTvActivity = view.findViewById(R.id.mTvActivity);
                mTvWall = view.findViewById(R.id.mTvWall);
                mTvWeekStar = view.findViewById(R.id.mTvWeekStar);
                mTvAllRoom = view.findViewById(R.id.mTvAllRoom);
                mTvHeadTitle = view.findViewById(R.id.mTvHeadTitle);
                mTvMagical = view.findViewById(R.id.mTvMagical);
                mTvReturn = view.findViewById(R.id.mTvReturn);
                mTvFansGroup = view.findViewById(R.id.mTvFansGroup);
            }
        }
    }

    /**
     * Unchecks the first item whose gift id equals checkId and redraws just that row; checkId must
     * not be null, because equals is called on it.
     */
    public void clearSelected(String checkId) {
        int onDayPosition = -1;
        for (HnGiftListModel.DBean.GiftBean.ItemsBean banner : mData) {
            if (checkId.equals(banner.getGift_id())) {
                banner.setCheck(false);
                onDayPosition = mData.indexOf(banner);
                break;
            }
        }
        // Stays -1 when no id matches, and then nothing is redrawn.
        if (onDayPosition >= 0 && onDayPosition < mData.size()) {
            notifyItemChanged(onDayPosition);
        }
    }

    /**
     * Checks only the matching item and leaves others untouched, so a caller that wants one
     * selection must clear the previous id first.
     */
    public void updateSelected(String checkId) {
        int onDayPosition = -1;
        for (HnGiftListModel.DBean.GiftBean.ItemsBean banner : mData) {
            if (checkId.equals(banner.getGift_id())) {
                banner.setCheck(true);
                onDayPosition = mData.indexOf(banner);
                break;
            }
        }
        if (onDayPosition >= 0 && onDayPosition < mData.size()) {
            notifyItemChanged(onDayPosition);
        }
    }

}

/*
 * Fills rows of a paged earnings log: each row shows an icon picked by category id, a name, a
 * two-decimal amount and a timestamp. Rows flagged for detail carry a state icon whose clicks go
 * to the adapter's child-click listener, and when the row's item is marked expanded and has detail
 * entries, a nested list shows them. Each detail entry can offer a link that opens a room, a user
 * profile or an order screen, chosen by its target type. The expand flag and the detail list live
 * on the row item, and each bind reads them again.
 */
package com.bellenor.pangdaxingqiu.ui.account.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.config.HnSkillConstans;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnUtils;
import com.seldarel.model.HnBillDetailModel;
import com.seldarel.model.HnDotEaringLogModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnOrderRefundDetailActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillOrderReceivingDetailActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.List;

public class HnGiftDotLogAdapter extends BaseQuickAdapter<HnDotEaringLogModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Registering mIvState as a child click view routes taps on the state icon to whatever
     * child-click listener the owner sets, instead of the row click.
     */
    public HnGiftDotLogAdapter(List<HnDotEaringLogModel.DBean.ListBean> data) {
        super(R.layout.adapter_gift_dot_log, data);
        addChildClickViewIds(R.id.mIvState);
    }

    @Override
    protected void convert(BaseViewHolder holder, final HnDotEaringLogModel.DBean.ListBean gift) {
        // Ids "1" to "9" each pick an icon; any other id, null included, falls to the final else
        // and shares the room icon with "2".
        if ("1".equals(gift.getCategory_id()))
            holder.setImageResource(R.id.mIvType, R.drawable.icon_gift_earning_withdraw);
        else if ("2".equals(gift.getCategory_id()))
            holder.setImageResource(R.id.mIvType, R.drawable.icon_gift_earning_room);
        else if ("3".equals(gift.getCategory_id()))
            holder.setImageResource(R.id.mIvType, R.drawable.icon_gift_earning_send_gift);
        else if ("4".equals(gift.getCategory_id()))
            holder.setImageResource(R.id.mIvType, R.drawable.icon_gift_earning_community);
        else if ("5".equals(gift.getCategory_id()))
            holder.setImageResource(R.id.mIvType, R.drawable.icon_invite_earning_excharge);
        else if ("6".equals(gift.getCategory_id()))
            holder.setImageResource(R.id.mIvType, R.drawable.icon_gift_earning_withdraw_fail);
        else if ("7".equals(gift.getCategory_id()))
            holder.setImageResource(R.id.mIvType, R.drawable.icon_gift_earning_budan);
        else if ("8".equals(gift.getCategory_id())) {
            holder.setImageResource(R.id.mIvType, R.drawable.icon_gift_earning_room_graud);
        } else if ("9".equals(gift.getCategory_id())) {
            holder.setImageResource(R.id.mIvType, R.drawable.icon_gift_earning_order);
        } else holder.setImageResource(R.id.mIvType, R.drawable.icon_gift_earning_room);
        holder.setText(R.id.mTvName, gift.getCategory_name());
        holder.setText(R.id.mTvDot, HnUtils.setTwoPoint(gift.getDot()));
        // create_time is passed to HnDateUtils.dateFormat together with a full date-and-time
        // pattern.
        holder.setText(R.id.mTvTime, HnDateUtils.dateFormat(gift.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));

        // Only the exact string "Y" shows the state icon; null or any other value hides it and
        // leaves the detail area as it is.
        if (!"Y".equals(gift.getShow_detail_flg())) {
            holder.setVisible(R.id.mIvState, false);
        } else {
            holder.setVisible(R.id.mIvState, true);
            // A row counts as expanded only when the flag is set and the detail list is non-null
            // and non-empty; an expanded item with no details is drawn collapsed, with the "on"
            // icon and the detail area gone.
            if (gift.isExpand() && gift.getmDetail() != null && gift.getmDetail().size() > 0) {
                holder.setImageResource(R.id.mIvState, R.drawable.icon_water_log_off);
                holder.setGone(R.id.mLlDetail, false);
                // The nested list is looked up with the library's R id rather than the app's, and
                // gets a fresh layout manager and adapter on every bind, so a recycled row never
                // shows the previous item's details.
                HnMeaRecyclerView mRecycler = (HnMeaRecyclerView) holder.getView(com.hn.library.R.id.mRecycler);
                mRecycler.setLayoutManager(new HnLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                mRecycler.setHasFixedSize(true);
                // The anonymous adapter reads gift.getmDetail() on every call instead of copying
                // it, so its count and rows follow the current contents of that list.
                mRecycler.setAdapter(new CommRecyclerAdapter() {
                    @Override
                    protected int getLayoutID(int viewType) {
                        return R.layout.adapter_coin_bill_log_detail;
                    }

                    @Override
                    public int getItemCount() {
                        return gift.getmDetail().size();
                    }

                    @Override
                    protected void onBindView(com.hn.library.base.adapter.BaseViewHolder holder, int position) {
                        // Guards against a position past the end of the list, for instance if the
                        // list shrank after the count was read.
                        if (position >= gift.getmDetail().size()) return;
                        holder.setTextViewText(R.id.mTvLeft, gift.getmDetail().get(position).getTitle());
                        TextView textView = (TextView) holder.getView(R.id.mTvLook);
                        // The link colour is set on every bind so a recycled detail row always
                        // starts from the main text colour.
                        textView.setTextColor(ContextCompat.getColor(HnGiftDotLogAdapter.this.getContext(), R.color.comm_text_color_main));
                        // The link is shown only when both target type and target param are
                        // non-empty; otherwise it is made INVISIBLE, which keeps its space so the
                        // rows stay aligned.
                        if (!TextUtils.isEmpty(gift.getmDetail().get(position).getTarget_type())
                                && !TextUtils.isEmpty(gift.getmDetail().get(position).getTarget_param())) {
                            holder.getView(R.id.mTvLook).setVisibility(View.VISIBLE);
                            holder.getView(R.id.mTvLook).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The detail is fetched again at click time by the bound
                                    // position, so the tap acts on whatever entry sits at that
                                    // index then.
                                    HnBillDetailModel.DBean.ListBean detail = gift.getmDetail().get(position);
                                    // Type strings other than the three cases fall through and the
                                    // tap does nothing.
                                    switch (detail.getTarget_type()) {
                                        case "room":
                                            // Every branch casts the adapter's context to
                                            // Activity, so this adapter must be created with an
                                            // Activity context or a tap throws ClassCastException.
                                            HnRoomEnterActivity.luncher((Activity) HnGiftDotLogAdapter.this.getContext(), detail.getTarget_param(), false, "0", null);
                                            break;
                                        case "profile":
                                            HnUserHomeActivity.luncher((Activity) HnGiftDotLogAdapter.this.getContext(), detail.getTarget_param());
                                            break;
                                        case "technician_order":
                                            // An order whose status HnSkillConstans.isRefund
                                            // accepts opens the refund detail; any other status
                                            // opens the receiving detail with an empty extra
                                            // argument.
                                            if (HnSkillConstans.isRefund(detail.getOrder_status())) {
                                                HnOrderRefundDetailActivity.luncher((Activity) HnGiftDotLogAdapter.this.getContext(), detail.getTarget_param(), false);
                                            } else {
                                                HnSkillOrderReceivingDetailActivity.luncher((Activity) HnGiftDotLogAdapter.this.getContext(), detail.getTarget_param(), "");
                                            }
                                            break;
                                    }
                                }
                            });
                        } else {
                            holder.getView(R.id.mTvLook).setVisibility(View.INVISIBLE);
                        }
                    }
                });
            } else {
                // Collapsed state: the "on" icon marks the row as expandable and the detail area
                // is removed from layout.
                holder.setImageResource(R.id.mIvState, R.drawable.icon_water_log_on);
                holder.setGone(R.id.mLlDetail, true);
            }
        }
    }

    @Override
    public int getDefItemCount() {
        return super.getDefItemCount();
    }
}

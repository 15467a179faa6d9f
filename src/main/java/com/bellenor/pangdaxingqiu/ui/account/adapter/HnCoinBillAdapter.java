/*
 * Binds bill-log rows. Each row shows the amount with a coin or diamond unit chosen by isCoin, the
 * category name and the creation time. Rows whose show_detail_flg is "Y" get a toggle icon
 * registered as a child click target. When such a row is expanded and has detail entries, a nested
 * list is built over item.getmDetail(). Each detail line shows a title and, when a target is
 * given, a look button that opens a user profile, a room or an order screen. convert only reads
 * item.isExpand(), so a changed flag shows up only after the row is bound again.
 */
package com.bellenor.pangdaxingqiu.ui.account.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.config.HnSkillConstans;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.HnDateUtils;
import com.seldarel.model.HnBillModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnOrderRefundDetailActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillOrderDownDetailActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.List;

public class HnCoinBillAdapter extends BaseQuickAdapter<HnBillModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Chooses the unit name appended to each amount: the coin name when true, the diamond name
     * otherwise.
     */
    private boolean isCoin;

    public HnCoinBillAdapter(List<HnBillModel.DBean.ListBean> data, boolean isCoin) {
        super(R.layout.adapter_coin_bill_log, data);
        this.isCoin = isCoin;
        // Lets the adapter's child click listener receive taps on the expand/collapse icon.
        addChildClickViewIds(R.id.mIvState);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnBillModel.DBean.ListBean item) {
        // The amount and unit are joined with no separator, e.g. "100" followed directly by the
        // coin name.
        helper.setText(R.id.mTvPrice, item.getCoin()+ (isCoin ? HnAppConfigUtil.getCoinName() : HnAppConfigUtil.getDiamondName()));
        helper.setText(R.id.mTvContent, item.getCategory_name());
        helper.setText(R.id.mTvTime, HnDateUtils.dateFormat(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
        // Any value other than exactly "Y", null included, hides the toggle.
        if(!"Y".equals(item.getShow_detail_flg())){
            helper.setVisible(R.id.mIvState, false);
        }else{
            helper.setVisible(R.id.mIvState, true);
            // A row counts as open only when it is flagged expanded and has at least one detail
            // entry; otherwise it falls to the collapsed branch.
            if(item.isExpand() && item.getmDetail() != null && item.getmDetail().size() > 0){//开
                helper.setImageResource(R.id.mIvState, R.drawable.icon_water_log_off);
                // With false, setGone shows the detail area.
                helper.setGone(R.id.mLlDetail, false);
                HnMeaRecyclerView mRecycler = helper.getView(com.hn.library.R.id.mRecycler);
                // A new layout manager and adapter are created on every bind of an open row.
                mRecycler.setLayoutManager(new HnLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
                mRecycler.setHasFixedSize(true);
                mRecycler.setAdapter(new CommRecyclerAdapter() {

                    @Override
                    protected int getLayoutID(int pos) {
                        return R.layout.adapter_coin_bill_log_detail;
                    }

                    @Override
                    protected void onBindView(com.hn.library.base.adapter.BaseViewHolder holder, final int position) {
                        // Guards against a position past the detail list; getItemCount below
                        // reports that list's size.
                        if(position >= item.getmDetail().size()){
                            return;
                        }
                        holder.setTextViewText(R.id.mTvLeft, item.getmDetail().get(position).getTitle());
                        // The look button appears only when both the target type and the parameter
                        // are non-empty. Otherwise it is made INVISIBLE, which keeps its space in
                        // the layout.
                        if(!TextUtils.isEmpty(item.getmDetail().get(position).getTarget_type()) &&
                                !TextUtils.isEmpty(item.getmDetail().get(position).getTarget_param())){
                            holder.getView(R.id.mTvLook).setVisibility(View.VISIBLE);
                            holder.getView(R.id.mTvLook).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dispatches on the target type; types other than these three
                                    // do nothing on click.
                                    switch (item.getmDetail().get(position).getTarget_type()){
                                        case "profile":
                                            HnUserHomeActivity.luncher(HnCoinBillAdapter.this.getContext(), item.getmDetail().get(position).getTarget_param());
                                            break;
                                        case "room":
                                            HnRoomEnterActivity.luncher(HnCoinBillAdapter.this.getContext(), item.getmDetail().get(position).getTarget_param(),
                                                    false, "0", null);
                                            break;
                                        case "technician_order":
                                            // Refund statuses open the refund detail screen and
                                            // all others open the order detail screen; both cast
                                            // the adapter context to Activity.
                                            if (HnSkillConstans.isRefund(item.getmDetail().get(position).getOrder_status())) {//退款
                                                HnOrderRefundDetailActivity.luncher((Activity) HnCoinBillAdapter.this.getContext(), item.getmDetail().get(position).getTarget_param(),true);
                                            }else {
                                                HnSkillOrderDownDetailActivity.luncher((Activity) HnCoinBillAdapter.this.getContext(), item.getmDetail().get(position).getTarget_param(),"");
                                            }
                                            break;


                                    }
                                }
                            });
                        }else{
                            holder.getView(R.id.mTvLook).setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public int getItemCount() {
                        return item.getmDetail().size();
                    }
                });
            }else{//关
                // Collapsed: shows the expand icon and hides the detail area.
                helper.setImageResource(R.id.mIvState, R.drawable.icon_water_log_on);
                helper.setGone(R.id.mLlDetail, true);
            }
        }
    }
}

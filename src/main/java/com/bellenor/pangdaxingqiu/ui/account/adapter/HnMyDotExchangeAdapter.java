/*
 * Shows exchange packages as a grid of choices, each with its coin amount, the app's coin name and
 * a cost with a dot icon. The adapter keeps the id of the chosen package and draws a highlight
 * background on the matching row. The owner also stores and reads back a coin value here. Changing
 * the selection does not refresh rows, so the caller must notify the adapter afterwards.
 */
package com.bellenor.pangdaxingqiu.ui.account.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnExchangeListModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnMyDotExchangeAdapter extends BaseQuickAdapter<HnExchangeListModel.DBean.ListBean, BaseViewHolder> {

    /**
     * Id of the selected package; null or empty means nothing is selected, and no row matches it.
     */
    private String mSelectId;
    private String mSelectCoin;

    public HnMyDotExchangeAdapter(List<HnExchangeListModel.DBean.ListBean> data) {
        super(R.layout.adapter_recharge, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HnExchangeListModel.DBean.ListBean combo) {
        // The coin amount and the cost are shown as given by the model, with no formatting.
        holder.setText(R.id.mTvCoin, combo.getCoin());
        holder.setText(R.id.mTvCoinName, HnAppConfigUtil.getCoinName());

        HnSkinTextView mTvMoney = (HnSkinTextView) holder.getView(R.id.mTvMoney);
        mTvMoney.setText(combo.getConsume());

        mTvMoney.setLeftDrawable(R.drawable.icon_dot_30);

        // combo_id must be non-null, since equals is called on it; the highlight shows only on the
        // row whose id equals mSelectId, so at most one row per id.
        if (combo.getCombo_id().equals(mSelectId)) {
            holder.setVisible(R.id.mIvBg, true);
        } else {
            holder.setVisible(R.id.mIvBg, false);
        }
    }

    @Override
    public int getDefItemCount() {
        return super.getDefItemCount();
    }

    /**
     * Only stores the id; call notifyDataSetChanged or a similar notify afterwards so convert runs
     * again and moves the highlight.
     */
    public void setSelectId(String selectId) {
        mSelectId = selectId;
    }

    /**
     * Stored for the owner to read back through getSelectCoin; the row binding never reads it.
     */
    public void setSelectCoin(String mSelectCoin) {
        this.mSelectCoin = mSelectCoin;
    }

    public String getSelectId() {
        return mSelectId;
    }

    public String getSelectCoin() {
        return mSelectCoin;
    }

    /**
     * True for any non-null, non-empty id; it does not check that the id still matches an item in
     * the list.
     */
    public boolean haveSelect() {
        return !TextUtils.isEmpty(mSelectId);
    }

}

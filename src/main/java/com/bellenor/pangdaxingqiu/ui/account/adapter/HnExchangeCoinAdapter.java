/*
 * Binds exchange-option rows. Each row shows the "exchange" label plus the coin amount, using the
 * coin or diamond name and icon chosen by isCoin. Its price button gives the cost in a unit picked
 * by mType. The price button is registered as a child click target, so taps reach the adapter's
 * child click listener.
 */
package com.bellenor.pangdaxingqiu.ui.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnExchangeListModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnExchangeCoinAdapter extends BaseQuickAdapter<HnExchangeListModel.DBean.ListBean, BaseViewHolder> {

    private boolean isCoin;
    private String mType;

    public HnExchangeCoinAdapter(List<HnExchangeListModel.DBean.ListBean> data, boolean isCoin, String mType) {
        super(R.layout.adapter_exchange_coin, data);
        this.isCoin = isCoin;
        this.mType = mType;
        addChildClickViewIds(R.id.mTvMoney);
    }
    @Override
    protected void convert(BaseViewHolder helper, HnExchangeListModel.DBean.ListBean item) {
        HnSkinTextView mTvCoin = helper.getView(R.id.mTvCoin);
        mTvCoin.setText(HnUiUtils.getString(R.string.exchange) +item.getCoin() + (isCoin ? HnAppConfigUtil.getCoinName() : HnAppConfigUtil.getDiamondName()));
        mTvCoin.setLeftDrawable(isCoin ? R.drawable.icon_coin_92 : R.drawable.icon_diamond_big);
        // Example: for "technician", a consume of 10 shows "10 " plus the diamond name. A type not
        // listed leaves mTvMoney unset by this bind, and a null mType throws in the string switch.
        switch (mType){
            case "technician":
                helper.setText(R.id.mTvMoney, item.getConsume() + " " + HnAppConfigUtil.getDiamondName());
                break;
            case "dot":
                helper.setText(R.id.mTvMoney, item.getConsume() + " " + HnAppConfigUtil.getDotName());
                break;
            // "cash" prices in the same dot unit as "dot" and "dot_to_technician".
            case "cash":
                helper.setText(R.id.mTvMoney, item.getConsume() + " " + HnAppConfigUtil.getDotName());
                break;
            case "coin_to_technician":
                helper.setText(R.id.mTvMoney, item.getConsume() + " " + HnAppConfigUtil.getCoinName());
                break;
            case "dot_to_technician":
                helper.setText(R.id.mTvMoney, item.getConsume() + " " + HnAppConfigUtil.getDotName());
                break;

        }
    }
}

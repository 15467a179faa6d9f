/*
 * Binds exchange-log rows. The price shows what was spent and the content shows "exchange" plus
 * what was received, each with a unit picked by mExchangeType; the time is always formatted the
 * same way. "technician" spends diamonds for coins. "dot", "cash" and any other type spend dots
 * for coins. "coin_to_technician" spends coins for diamonds, and "dot_to_technician" spends dots
 * for diamonds.
 */
package com.bellenor.pangdaxingqiu.ui.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.model.HnExchangeCoinLogModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnExchangeCoinLogAdapter extends BaseQuickAdapter<HnExchangeCoinLogModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {
       /**
        * Fixed for the adapter's lifetime; a null value throws when convert switches on it.
        */
       private String mExchangeType;

    public HnExchangeCoinLogAdapter(List<HnExchangeCoinLogModel.DBean.ListBean> data, String mExchangeType) {
        super(R.layout.adapter_exchange_coin_log, data);
        this.mExchangeType = mExchangeType;
    }
    @Override
    protected void convert(BaseViewHolder helper, HnExchangeCoinLogModel.DBean.ListBean item) {
        // Example: "coin_to_technician" with consume 50 and coin 5 shows "50" plus the coin name
        // as the price, and "exchange" followed by "5" plus the diamond name as the content.
        switch (mExchangeType){
            case "technician":
                helper.setText(R.id.mTvPrice, item.getConsume()+ HnAppConfigUtil.getDiamondName());
                helper.setText(R.id.mTvContent,  HnUiUtils.getString(R.string.exchange)  + item.getCoin() + HnAppConfigUtil.getCoinName());
                break;
            case "dot":
                helper.setText(R.id.mTvPrice, item.getConsume()+ HnAppConfigUtil.getDotName());
                helper.setText(R.id.mTvContent,  HnUiUtils.getString(R.string.exchange)  + item.getCoin() + HnAppConfigUtil.getCoinName());
                break;
            case "cash":
                helper.setText(R.id.mTvPrice, item.getConsume()+ HnAppConfigUtil.getDotName());
                helper.setText(R.id.mTvContent,  HnUiUtils.getString(R.string.exchange)  + item.getCoin() + HnAppConfigUtil.getCoinName());
                break;
            case "coin_to_technician":
                helper.setText(R.id.mTvPrice, item.getConsume()+ HnAppConfigUtil.getCoinName());
                helper.setText(R.id.mTvContent,  HnUiUtils.getString(R.string.exchange)  + item.getCoin() + HnAppConfigUtil.getDiamondName());
                break;
            case "dot_to_technician":
                helper.setText(R.id.mTvPrice, item.getConsume()+ HnAppConfigUtil.getDotName());
                helper.setText(R.id.mTvContent,  HnUiUtils.getString(R.string.exchange)  + item.getCoin() + HnAppConfigUtil.getDiamondName());
                break;
            // Unknown types are shown like "dot" and "cash": dots spent for coins.
            default:
                helper.setText(R.id.mTvPrice, item.getConsume()+ HnAppConfigUtil.getDotName());
                helper.setText(R.id.mTvContent, HnUiUtils.getString(R.string.exchange)  + item.getCoin() + HnAppConfigUtil.getCoinName());
                break;
        }
        // Set after the switch, so every type gets the same timestamp format.
        helper.setText(R.id.mTvTime, HnDateUtils.dateFormat(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
    }
}

/*
 * Shows a list with a single row offering one exchange option; its button opens
 * HnExchangeCoinActivity with type "dot". Nothing is fetched here: pull-to-refresh is off, the
 * loading layout is set to Success at once, and getInitData is empty. The row's text is built from
 * the names HnAppConfigUtil provides.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrFrameLayout;

public class HnExchangeSelectActivity extends BaseActivity {
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;

    private CommRecyclerAdapter mAdapter;

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(com.bellenor.pangdaxingqiu.R.string.select_exchange);
        setShowBack(true);
        initListener();
    }

    private void initListener() {
        // Pull gestures are disabled because there is no data to reload.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        // The loading layout goes straight to Success because this screen never waits for a
        // request.
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);

        mRecycler.setBackgroundColor(ContextCompat.getColor(this, com.bellenor.pangdaxingqiu.R.color.main_color));
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int position) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_exchange_select;
            }

            @Override
            public int getItemCount() {
                // The count is fixed at one row, so onBindView is only called with position 0 and
                // the position checks below hold for that row.
                return 1;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position == 0) {
                    // The title joins the dot name and the coin name with a hyphen. For example,
                    // names "A" and "B" give "A-B".
                    holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvTitle, HnAppConfigUtil.getDotName() + "-" + HnAppConfigUtil.getCoinName());
                    holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvHint, HnAppConfigUtil.getCoinName() + "可用于礼物打赏");
                    holder.setSkinTextViewLeftDrawable(com.bellenor.pangdaxingqiu.R.id.mTvHint, com.bellenor.pangdaxingqiu.R.drawable.icon_coin_48);
                }
                // A new listener is set on every bind and replaces the previous one. The position
                // it checks is the one captured at that bind.
                holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvExchange).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position == 0) {
                            // Passes "dot" as the exchange type to the coin exchange screen.
                            HnExchangeCoinActivity.luncher(HnExchangeSelectActivity.this, "dot");
                        }
                    }
                });
            }
        };
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void getInitData() {

    }

}

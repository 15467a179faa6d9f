/*
 * Supplies HnHeartbeatBannerView with HnHeartbeatHomeAdapter pages. The base class's setPages
 * calls createAdapter and then attach, and the adapter receives the page click listener and the
 * ViewPager from those two calls.
 */
package com.bellenor.pangdaxingqiu.activity.heartbeat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.bellenor.pangdaxingqiu.ui.heartbeat.adapter.HnHeartbeatHomeAdapter;
import com.seldarel.model.HnHeartbeatCardModel;

import java.util.List;

/**
 * 心动匹配页的卡片轮播（不循环）。
 */
public class CustomMZBannerView extends HnHeartbeatBannerView<HnHeartbeatHomeAdapter> {

    public CustomMZBannerView(Context context) {
        super(context);
    }

    public CustomMZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HnHeartbeatHomeAdapter createAdapter(List<HnHeartbeatCardModel.Card> datas, boolean isSuper, BannerPageClickListener listener) {
        // The second argument is always false here; isSuper is passed through unchanged.
        HnHeartbeatHomeAdapter adapter = new HnHeartbeatHomeAdapter(datas, false, isSuper);
        adapter.setPageClickListener(listener);
        return adapter;
    }

    @Override
    protected void attach(HnHeartbeatHomeAdapter adapter, ViewPager viewPager) {
        adapter.setUpViewViewPager(viewPager);
    }
}

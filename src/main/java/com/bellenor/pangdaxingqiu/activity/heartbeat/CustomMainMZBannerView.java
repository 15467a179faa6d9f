/*
 * Same structure as CustomMZBannerView but built on HnMainHeartbeatHomeAdapter. The base class's
 * setPages builds the adapter through createAdapter, then hands it and the pager to attach, which
 * passes the pager to the adapter.
 */
package com.bellenor.pangdaxingqiu.activity.heartbeat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.bellenor.pangdaxingqiu.ui.heartbeat.adapter.HnMainHeartbeatHomeAdapter;
import com.seldarel.model.HnHeartbeatCardModel;

import java.util.List;

/**
 * 首页的心动卡片轮播（不循环）。
 */
public class CustomMainMZBannerView extends HnHeartbeatBannerView<HnMainHeartbeatHomeAdapter> {

    public CustomMainMZBannerView(Context context) {
        super(context);
    }

    public CustomMainMZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HnMainHeartbeatHomeAdapter createAdapter(List<HnHeartbeatCardModel.Card> datas, boolean isSuper, BannerPageClickListener listener) {
        // Constructed with false as the second argument whatever the caller passes; only isSuper
        // varies.
        HnMainHeartbeatHomeAdapter adapter = new HnMainHeartbeatHomeAdapter(datas, false, isSuper);
        adapter.setPageClickListener(listener);
        return adapter;
    }

    @Override
    protected void attach(HnMainHeartbeatHomeAdapter adapter, ViewPager viewPager) {
        adapter.setUpViewViewPager(viewPager);
    }
}

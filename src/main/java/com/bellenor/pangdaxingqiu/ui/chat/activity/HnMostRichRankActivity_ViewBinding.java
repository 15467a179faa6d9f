/*
 * Connects the rich-rank activity to its layout. The constructor looks up the refresh frame, the
 * loading layout and the ranking list by id and stores them in the activity's fields. It also
 * routes taps on the back icon to the activity's onClick through a debouncing listener. unbind
 * clears those fields and removes the click listener, and a second call throws.
 */
package com.bellenor.pangdaxingqiu.ui.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnMostRichRankActivity_ViewBinding implements Unbinder {
    private HnMostRichRankActivity target;

    private View ivBackView;

    public HnMostRichRankActivity_ViewBinding(HnMostRichRankActivity target) {
        // Without an explicit root, views are searched in the window's decor view, so the
        // activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public HnMostRichRankActivity_ViewBinding(final HnMostRichRankActivity target, View source) {
        this.target = target;

        View view;
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
        target.rvNewRank = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rvNewRank, "field 'rvNewRank'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        // The back view is kept so unbind can detach its listener later.
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HnMostRichRankActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefresh = null;
        target.mLoadLayout = null;
        target.rvNewRank = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}

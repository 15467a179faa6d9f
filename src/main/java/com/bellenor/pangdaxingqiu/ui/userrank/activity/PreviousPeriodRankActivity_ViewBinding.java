/*
 * Wires the views of the previous-period rank screen into fields of its activity and sends taps on
 * the back view to the activity's onClick. The constructor looks up each view by id inside a
 * source view, and Butterknife's Utils fails if a view is absent or of the wrong type. It keeps
 * the back view so that unbind can later remove its listener. Unbind clears every field and may
 * run only once per binding.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class PreviousPeriodRankActivity_ViewBinding implements Unbinder {
    private PreviousPeriodRankActivity target;
    private View view7f09021f;

    public PreviousPeriodRankActivity_ViewBinding(PreviousPeriodRankActivity target) {
        // With only an activity, the window's decor view is the root in which every id is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    public PreviousPeriodRankActivity_ViewBinding(final PreviousPeriodRankActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup names its field in the message so that a missing view reports which binding
        // failed.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
        target.mSpring = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mSpring'", PtrClassicFrameLayout.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadingLayout'", HnLoadingLayout.class);
        target.rlLastRank = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rlLastRank, "field 'rlLastRank'", RelativeLayout.class);
        target.tvLastTime = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvLastTime, "field 'tvLastTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        // The back view is kept in a field only so unbind can detach its listener.
        view7f09021f = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the first one has
        // been handled, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PreviousPeriodRankActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRecycler = null;
        target.mSpring = null;
        target.mLoadingLayout = null;
        target.rlLastRank = null;
        target.tvLastTime = null;

        // Removing the listener drops the anonymous listener, which holds a reference to the
        // activity.
        view7f09021f.setOnClickListener(null);
        view7f09021f = null;
    }
}

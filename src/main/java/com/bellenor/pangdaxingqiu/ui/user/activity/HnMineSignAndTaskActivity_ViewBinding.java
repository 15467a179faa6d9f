/*
 * Attaches the views of HnMineSignAndTaskActivity's layout to the activity's fields. It also sends
 * clicks on the exchange frame, the finish icon and the integral detail text to the activity's
 * single onViewClicked. Every lookup is required, so the constructor must run after the layout is
 * set, and a missing id or wrong view type fails at bind time. unbind then nulls the fields and
 * detaches the three listeners, and it may be called only once.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.bellenor.pangdaxingqiu.R;

public class HnMineSignAndTaskActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and set to null there, which is how a second unbind is detected.
     */
    private HnMineSignAndTaskActivity target;

    /**
     * The clicked views are kept here so unbind can remove their listeners; the activity gets no
     * field for mIvFinish or mTvIntegralDetail.
     */
    private View mFlExchangeView;
    private View mIvFinishView;
    private View mTvIntegralDetailView;

    public HnMineSignAndTaskActivity_ViewBinding(HnMineSignAndTaskActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public HnMineSignAndTaskActivity_ViewBinding(final HnMineSignAndTaskActivity target, View source) {
        this.target = target;

        target.mViewTop = Utils.findRequiredView(source, R.id.mViewTop, "field 'mViewTop'");
        // This id comes from com.hn.library's R rather than the app's, so the layout must contain
        // a view carrying that library id.
        target.mRecyclerSign = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecyclerSign'", HnMeaRecyclerView.class);
        target.mTvIntegralNum = Utils.findRequiredViewAsType(source, R.id.mTvIntegralNum, "field 'mTvIntegralNum'", TextView.class);
        target.mTvNewUser = Utils.findRequiredViewAsType(source, R.id.mTvNewUser, "field 'mTvNewUser'", TextView.class);
        target.mRecyclerTaskNew = Utils.findRequiredViewAsType(source, R.id.mRecyclerTaskNew, "field 'mRecyclerTaskNew'", HnMeaRecyclerView.class);
        target.mTvOneDay = Utils.findRequiredViewAsType(source, R.id.mTvOneDay, "field 'mTvOneDay'", TextView.class);
        target.mRecyclerTaskDay = Utils.findRequiredViewAsType(source, R.id.mRecyclerTaskDay, "field 'mRecyclerTaskDay'", HnMeaRecyclerView.class);
        target.mIvHeadWear = Utils.findRequiredViewAsType(source, R.id.mIvHeadWear, "field 'mIvHeadWear'", FrescoImageView.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", FrescoImageView.class);
        target.mTvSign = Utils.findRequiredViewAsType(source, R.id.mTvSign, "field 'mTvSign'", TextView.class);
        View view;
        // mFlExchange is both a field and a click source, so it is looked up once, cast for the
        // field and then given the listener.
        view = Utils.findRequiredView(source, R.id.mFlExchange, "field 'mFlExchange' and method 'onViewClicked'");
        target.mFlExchange = Utils.castView(view, R.id.mFlExchange, "field 'mFlExchange'", FrameLayout.class);
        mFlExchangeView = view;
        // Debounced listener, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mIvFinish, "method 'onViewClicked'");
        mIvFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvIntegralDetail, "method 'onViewClicked'");
        mTvIntegralDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second call fail fast with IllegalStateException instead
        // of nulling fields of an already released activity.
        HnMineSignAndTaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewTop = null;
        target.mRecyclerSign = null;
        target.mTvIntegralNum = null;
        target.mTvNewUser = null;
        target.mRecyclerTaskNew = null;
        target.mTvOneDay = null;
        target.mRecyclerTaskDay = null;
        target.mIvHeadWear = null;
        target.mIvHead = null;
        target.mTvSign = null;
        target.mFlExchange = null;

        // Listeners are removed so the views stop holding the anonymous classes, each of which
        // references the activity.
        mFlExchangeView.setOnClickListener(null);
        mFlExchangeView = null;
        mIvFinishView.setOnClickListener(null);
        mIvFinishView = null;
        mTvIntegralDetailView.setOnClickListener(null);
        mTvIntegralDetailView = null;
    }
}

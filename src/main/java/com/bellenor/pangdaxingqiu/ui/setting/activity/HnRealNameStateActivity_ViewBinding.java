/*
 * Wires the verification status screen to its layout: five display fields are filled from a root
 * view, and clicks on the commit button and on the loading layout both go to onViewClicked. The
 * two clickable views are also kept here so unbind can detach their listeners after nulling the
 * activity's fields. unbind is valid once; a second call throws.
 */
package com.bellenor.pangdaxingqiu.ui.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnRealNameStateActivity_ViewBinding implements Unbinder {
    private HnRealNameStateActivity target;
    /**
     * References kept only so unbind can remove the two click listeners.
     */
    private View mTvCommitView;
    private View mLoadLayoutView;

    public HnRealNameStateActivity_ViewBinding(HnRealNameStateActivity target) {
        // Requires the activity's content view to be set already, since the decor view is the root
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    public HnRealNameStateActivity_ViewBinding(final HnRealNameStateActivity target, View source) {
        this.target = target;

        target.mIvState = Utils.findRequiredViewAsType(source, R.id.mIvState, "field 'mIvState'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
        target.mTvRealName = Utils.findRequiredViewAsType(source, R.id.mTvRealName, "field 'mTvRealName'", TextView.class);
        target.mTvCardId = Utils.findRequiredViewAsType(source, R.id.mTvCardId, "field 'mTvCardId'", TextView.class);
        View view;
        // The commit view is both stored in the field and given a debounced listener, so the view
        // found here is cast and registered in one step.
        view = Utils.findRequiredView(source, R.id.mTvCommit, "field 'mTvCommit' and method 'onViewClicked'");
        target.mTvCommit = Utils.castView(view, R.id.mTvCommit, "field 'mTvCommit'", TextView.class);
        mTvCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The loading layout id comes from a different R class than the rest. This view is both
        // bound to mLoadLayout and made clickable, and the handler does nothing for that id.
        view = Utils.findRequiredView(source, com.daliwangluo.voiceapp.R.id.mLoading, "field 'mLoadLayout' and method 'onViewClicked'");
        target.mLoadLayout = Utils.castView(view, com.daliwangluo.voiceapp.R.id.mLoading, "field 'mLoadLayout'", HnLoadingLayout.class);
        mLoadLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HnRealNameStateActivity target = this.target;
        // The target is nulled before any field is cleared, so a repeated unbind fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvState = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mTvRealName = null;
        target.mTvCardId = null;
        target.mTvCommit = null;
        target.mLoadLayout = null;

        // Listeners are cleared after the activity's fields, using the binder's own view
        // references.
        mTvCommitView.setOnClickListener(null);
        mTvCommitView = null;
        mLoadLayoutView.setOnClickListener(null);
        mLoadLayoutView = null;
    }
}

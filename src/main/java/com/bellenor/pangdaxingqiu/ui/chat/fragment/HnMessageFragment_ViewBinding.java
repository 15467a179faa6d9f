/*
 * Binds HnMessageFragment's list, refresh layout and notification bar, and routes clicks on the
 * "open" and "close" views to its onViewClicked(View). Both listeners pass the clicked view, so
 * one handler can tell the two sources apart by id. The two clickable views are kept in this
 * object only, so unbind can remove their listeners after nulling the fragment's fields. unbind
 * may run only once.
 */
package com.bellenor.pangdaxingqiu.ui.chat.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnMessageFragment_ViewBinding implements Unbinder {
    private HnMessageFragment target;

    private View mTvNotifyOpenView;
    private View mIvCloseView;

    public HnMessageFragment_ViewBinding(final HnMessageFragment target, View source) {
        this.target = target;

        // These ids come from the library's R class (imported as R), while the notification views
        // use the app's own R class, so the layout must define ids from both.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler,
                "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh,
                "field 'mRefresh'", PtrClassicFrameLayout.class);
        target.mRlNotify = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRlNotify,
                "field 'mRlNotify'", LinearLayout.class);
        View view;
        // This view is not stored on the fragment; it only serves as a click source, hence the
        // "method" description used in the error message if it is missing.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvNotifyOpen, "method 'onViewClicked'");
        mTvNotifyOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvClose, "method 'onViewClicked'");
        mIvCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HnMessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mRefresh = null;
        target.mRlNotify = null;

        // Removing the listeners drops their captured reference to the fragment; calling unbind
        // before the constructor has completed would fail here on a null view.
        mTvNotifyOpenView.setOnClickListener(null);
        mTvNotifyOpenView = null;
        mIvCloseView.setOnClickListener(null);
        mIvCloseView = null;
    }
}

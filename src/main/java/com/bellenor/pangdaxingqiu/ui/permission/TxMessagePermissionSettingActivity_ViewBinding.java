/*
 * Binds the views of TxMessagePermissionSettingActivity to its fields and routes taps on the four
 * prompt views to onViewClicked. Each clickable view is found, cast where it backs a field, kept
 * in a private field and given a DebouncingOnClickListener. The kept references let unbind detach
 * those listeners. unbind also nulls the activity's fields and can run only once.
 */
package com.bellenor.pangdaxingqiu.ui.permission;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class TxMessagePermissionSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null means the bindings are already gone.
     */
    private TxMessagePermissionSettingActivity target;

    /**
     * Views that carry click listeners, kept only so unbind can remove them.
     */
    private View notifyOpenView;
    private View whiteOpenView;
    private View windowOpenView;
    private View backOpenView;

    public TxMessagePermissionSettingActivity_ViewBinding(TxMessagePermissionSettingActivity target) {
        // Binds against the activity's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public TxMessagePermissionSettingActivity_ViewBinding(final TxMessagePermissionSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the view is missing, and the description names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.mTvNotifyOpen, "field 'mTvNotifyOpen' and method 'onViewClicked'");
        target.mTvNotifyOpen = Utils.castView(view, R.id.mTvNotifyOpen, "field 'mTvNotifyOpen'", TextView.class);
        notifyOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvNotifyOpened = Utils.findRequiredViewAsType(source, R.id.mTvNotifyOpened, "field 'mTvNotifyOpened'", TextView.class);

        view = Utils.findRequiredView(source, R.id.mTvWindowOpen, "field 'mTvWindowOpen' and method 'onViewClicked'");
        target.mTvWindowOpen = Utils.castView(view, R.id.mTvWindowOpen, "field 'mTvWindowOpen'", TextView.class);
        windowOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvWindowOpened = Utils.findRequiredViewAsType(source, R.id.mTvWindowOpened, "field 'mTvWindowOpened'", TextView.class);

        view = Utils.findRequiredView(source, R.id.mTvWhiteOpen, "field 'mTvWhiteOpen' and method 'onViewClicked'");
        target.mTvWhiteOpen = Utils.castView(view, R.id.mTvWhiteOpen, "field 'mTvWhiteOpen'", TextView.class);
        whiteOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvWhiteOpened = Utils.findRequiredViewAsType(source, R.id.mTvWhiteOpened, "field 'mTvWhiteOpened'", TextView.class);
        // The recycler's id is taken from com.hn.library.R, matching the activity's own @BindView.
        target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);

        // mTvBackOpen has no field on the activity, only a click binding.
        view = Utils.findRequiredView(source, R.id.mTvBackOpen, "method 'onViewClicked'");
        backOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TxMessagePermissionSettingActivity target = this.target;
        // A second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvNotifyOpen = null;
        target.mTvNotifyOpened = null;
        target.mTvWindowOpen = null;
        target.mTvWindowOpened = null;
        target.mTvWhiteOpen = null;
        target.mTvWhiteOpened = null;
        target.mRecycler = null;
        // Removing the listeners drops their references to the activity.
        notifyOpenView.setOnClickListener(null);
        notifyOpenView = null;
        windowOpenView.setOnClickListener(null);
        windowOpenView = null;
        whiteOpenView.setOnClickListener(null);
        whiteOpenView = null;
        backOpenView.setOnClickListener(null);
        backOpenView = null;
    }
}

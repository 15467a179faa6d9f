/*
 * Looks up the activity's four views in a source view, assigns them to its fields, and sends
 * clicks on mIvHead through a debouncing listener to onViewClicked. The one-argument constructor
 * uses the window's decor view as the source. unbind clears the fields and the click listener, and
 * works only once, because a second call finds target null and throws IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.mall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnEditHeadAndFrameActivity_ViewBinding implements Unbinder {
    private HnEditHeadAndFrameActivity target;

    /**
     * Kept so unbind can remove the click listener from the head view.
     */
    private View headView;

    public HnEditHeadAndFrameActivity_ViewBinding(HnEditHeadAndFrameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HnEditHeadAndFrameActivity_ViewBinding(final HnEditHeadAndFrameActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing from the source; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.mIvHead, "field 'mIvHead' and method 'onViewClicked'");
        target.mIvHead = Utils.castView(view, R.id.mIvHead, "field 'mIvHead'", FrescoImageView.class);
        headView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.mIvHeadWear = Utils.findRequiredViewAsType(source, R.id.mIvHeadWear, "field 'mIvHeadWear'", FrescoImageView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.mTvState, "field 'mTvState'", TextView.class);
    }

    @Override
    public void unbind() {
        HnEditHeadAndFrameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the check above.
        this.target = null;

        target.mIvHead = null;
        target.mIvHeadWear = null;
        target.mRecycler = null;
        target.mTvState = null;

        headView.setOnClickListener(null);
        headView = null;
    }
}

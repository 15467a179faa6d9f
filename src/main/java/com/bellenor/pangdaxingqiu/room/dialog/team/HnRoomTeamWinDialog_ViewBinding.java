/*
 * Binds the win dialog's views and clicks. The top avatar is stored in mIvImgOne and also forwards
 * taps; the name label, the grid and the top container are only stored in fields; and the close
 * icon only forwards taps. Each lookup fails if the id is missing, and typed lookups also fail if
 * the view is of another class. unbind() nulls those fields, detaches both listeners and throws if
 * called a second time.
 */
package com.bellenor.pangdaxingqiu.room.dialog.team;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomTeamWinDialog_ViewBinding implements Unbinder {
    private HnRoomTeamWinDialog target;

    private View mIvImgOneView;
    private View mIvCloseView;

    @UiThread
    public HnRoomTeamWinDialog_ViewBinding(HnRoomTeamWinDialog target, View source) {
        this.target = target;

        View view;
        // This one view is both a field and a click source, so it is looked up once and then cast
        // to FrescoImageView.
        view = Utils.findRequiredView(source, R.id.mIvImgOne, "field 'mIvImgOne' and method 'onViewClicked'");
        target.mIvImgOne = Utils.castView(view, R.id.mIvImgOne, "field 'mIvImgOne'", FrescoImageView.class);
        mIvImgOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvNameOne = Utils.findRequiredViewAsType(source, R.id.mTvNameOne, "field 'mTvNameOne'", TextView.class);
        // The grid's id comes from the library module's R class, not the app's.
        target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
        target.mRlOne = Utils.findRequiredViewAsType(source, R.id.mRlOne, "field 'mRlOne'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.mIvClose, "method 'onViewClicked'");
        mIvCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the fields on the target be cleared after this.target is nulled, which
        // marks the binding as already cleared.
        HnRoomTeamWinDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvImgOne = null;
        target.mTvNameOne = null;
        target.mRecycler = null;
        target.mRlOne = null;

        mIvImgOneView.setOnClickListener(null);
        mIvImgOneView = null;
        mIvCloseView.setOnClickListener(null);
        mIvCloseView = null;
    }
}

/*
 * Connects an HnHomeMatchActivity to the views of its layout. It looks up ten views by id into the
 * activity's fields and gives eight views debounced click listeners, each of which forwards to the
 * activity's single onViewClicked. The activity's content must already be set when the binding is
 * built, because every lookup is required. The eight clicked views are kept in fields so that
 * unbind can later remove their listeners and drop every reference. After unbind the binding
 * cannot be used again.
 */
package com.bellenor.pangdaxingqiu.ui.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.widget.startAnim.HnStartAnimLayout;

public class HnHomeMatchActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null here marks the binding as already released.
     */
    private HnHomeMatchActivity target;

    /**
     * Each of these eight fields holds a view that was given a click listener, and is kept only so
     * that unbind can detach it.
     */
    private View view7f090454;
    private View view7f090634;
    private View view7f0905c7;
    private View view7f0904bf;
    private View view7f09053b;
    private View view7f090835;
    private View view7f090595;
    private View view7f09079e;

    /**
     * Uses the window's decor view as the search root, so an id anywhere in the activity's window
     * can be found.
     */
    public HnHomeMatchActivity_ViewBinding(HnHomeMatchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HnHomeMatchActivity_ViewBinding(final HnHomeMatchActivity target, View source) {
        this.target = target;

        // Scratch variable reused by each block: a view is found, stored and given its listener
        // before the next lookup overwrites it.
        View view;
        // findRequiredView throws an IllegalStateException naming the field if the id is absent. A
        // layout that lacks any of these ids therefore fails at bind time instead of leaving a
        // null field for later.
        target.mViewTop = Utils.findRequiredView(source, R.id.mViewTop, "field 'mViewTop'");
        // These two ids come from the library's R class, not the app's, so the layout must include
        // the library's loading and list views.
        target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
        // mEmpty is both a field and a click target. It is found once, cast to LinearLayout
        // (castView throws if the view is of another type) and then given a listener.
        view = Utils.findRequiredView(source, R.id.mEmpty, "field 'mEmpty' and method 'onViewClicked'");
        target.mEmpty = Utils.castView(view, R.id.mEmpty, "field 'mEmpty'", LinearLayout.class);
        view7f090454 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
        // reset, and that flag is shared across all such listeners, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.mRlBottom, "field 'mRlBottom'", RelativeLayout.class);
        target.mSVGAImage = Utils.findRequiredViewAsType(source, R.id.mSVGAImage, "field 'mSVGAImage'", SVGAImageView.class);
        target.mLlSvga = Utils.findRequiredViewAsType(source, R.id.mLlSvga, "field 'mLlSvga'", RelativeLayout.class);
        target.mStartAnim = Utils.findRequiredViewAsType(source, R.id.mStartAnim, "field 'mStartAnim'", HnStartAnimLayout.class);
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.mIvImg, "field 'mIvImg'", FrescoImageView.class);
        target.mRlWave = Utils.findRequiredViewAsType(source, R.id.mRlWave, "field 'mRlWave'", RelativeLayout.class);
        // From here on the views are only click targets with no field in the activity. The clicked
        // view passed to onViewClicked is its only way to tell the eight sources apart.
        view = Utils.findRequiredView(source, R.id.mLlPublish, "method 'onViewClicked'");
        view7f090634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mIvUnLove, "method 'onViewClicked'");
        view7f0905c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mIvChatVoice, "method 'onViewClicked'");
        view7f0904bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mIvLove, "method 'onViewClicked'");
        view7f09053b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvGo, "method 'onViewClicked'");
        view7f090835 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mIvSelect, "method 'onViewClicked'");
        view7f090595 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvBack, "method 'onViewClicked'");
        view7f09079e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HnHomeMatchActivity target = this.target;
        // A second unbind call fails here instead of working on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding lets go of the activity before the steps below touch its
        // views.
        this.target = null;

        // Nulling the fields stops the activity from holding on to views after unbind.
        target.mViewTop = null;
        target.mLoadLayout = null;
        target.mRecycler = null;
        target.mEmpty = null;
        target.mRlBottom = null;
        target.mSVGAImage = null;
        target.mLlSvga = null;
        target.mStartAnim = null;
        target.mIvImg = null;
        target.mRlWave = null;

        // The anonymous listeners capture target. Without removing them, a view that outlives the
        // activity would keep the activity reachable.
        view7f090454.setOnClickListener(null);
        view7f090454 = null;
        view7f090634.setOnClickListener(null);
        view7f090634 = null;
        view7f0905c7.setOnClickListener(null);
        view7f0905c7 = null;
        view7f0904bf.setOnClickListener(null);
        view7f0904bf = null;
        view7f09053b.setOnClickListener(null);
        view7f09053b = null;
        view7f090835.setOnClickListener(null);
        view7f090835 = null;
        view7f090595.setOnClickListener(null);
        view7f090595 = null;
        view7f09079e.setOnClickListener(null);
        view7f09079e = null;
    }
}

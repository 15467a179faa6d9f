/*
 * Connects the annotated fields of HnPlayBackQnActivity to views found under a source view and
 * sends clicks on the play, close and download views to its onClick. The one-argument constructor
 * searches the window's decor view. unbind clears the fields and listeners, and a second call
 * throws.
 */
package com.bellenor.pangdaxingqiu.ui.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.progressbar.progress.MagicProgressCircle;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.bellenor.pangdaxingqiu.R;

public class HnPlayBackQnActivity_ViewBinding implements Unbinder {
    private HnPlayBackQnActivity target;

    private View playView;
    private View closeView;
    private View downView;

    public HnPlayBackQnActivity_ViewBinding(HnPlayBackQnActivity target) {
        // The decor view is used as the source, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public HnPlayBackQnActivity_ViewBinding(final HnPlayBackQnActivity target, View source) {
        this.target = target;
        // A missing id throws with the given description, so the layout must contain every id
        // bound here.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoViewQn, "field 'mVideoView'", PLVideoTextureView.class);
        View view = Utils.findRequiredView(source, R.id.mIvPlay, "field 'mIvPlay' and method 'onClick'");
        target.mIvPlay = Utils.castView(view, R.id.mIvPlay, "field 'mIvPlay'", ImageView.class);
        playView = view;
        // The debouncing listener drops taps that follow another too quickly, so rapid taps reach
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.mIvImg, "field 'mIvImg'", FrescoImageView.class);
        target.loadingPb = Utils.findRequiredViewAsType(source, R.id.loadingPb, "field 'loadingPb'", ProgressBar.class);
        target.mProgressCircle = Utils.findRequiredViewAsType(source, R.id.mProgressCircle, "field 'mProgressCircle'", MagicProgressCircle.class);
        // Close and download need only a click listener, not a field; the views are kept so unbind
        // can detach them.
        view = Utils.findRequiredView(source, R.id.mIvClose, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.mIvDown, "method 'onClick'");
        downView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HnPlayBackQnActivity target = this.target;
        // The target is cleared before anything else, so a second unbind sees null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;
        target.mIvPlay = null;
        target.mIvImg = null;
        target.loadingPb = null;
        target.mProgressCircle = null;

        // Removing the listeners stops the views from keeping the activity reachable through them.
        playView.setOnClickListener(null);
        playView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        downView.setOnClickListener(null);
        downView = null;
    }
}

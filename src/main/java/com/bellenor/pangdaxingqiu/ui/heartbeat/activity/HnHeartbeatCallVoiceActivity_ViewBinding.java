/*
 * Butter Knife binding for the call activity. The constructor finds the animation view and the
 * fragment container by ID and assigns them into the activity's fields, throwing if either is
 * missing. The one-argument form searches the window's decor view.
 */
package com.bellenor.pangdaxingqiu.ui.heartbeat.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnHeartbeatCallVoiceActivity_ViewBinding implements Unbinder {

    private HnHeartbeatCallVoiceActivity target;

    public HnHeartbeatCallVoiceActivity_ViewBinding(HnHeartbeatCallVoiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HnHeartbeatCallVoiceActivity_ViewBinding(HnHeartbeatCallVoiceActivity target, View source) {
        this.target = target;
        target.mSvgBg = Utils.findRequiredViewAsType(source, R.id.svg_bg, "field 'mSvgBg'", SVGAImageView.class);
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        HnHeartbeatCallVoiceActivity target = this.target;
        // A second unbind throws instead of being ignored; a successful unbind nulls the target
        // and both view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mSvgBg = null;
        target.mFlContainer = null;
    }
}

/*
 * Butter Knife binding for the card fragment. It finds the loading layout (using the library's R)
 * and the banner (using the app's R) in the given view and throws if either is missing. unbind
 * nulls both fields and throws on a second call.
 */
package com.bellenor.pangdaxingqiu.ui.heartbeat.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.bellenor.pangdaxingqiu.activity.heartbeat.CustomMZBannerView;

public class HnHeartbeatCardFragment_ViewBinding implements Unbinder {

    private HnHeartbeatCardFragment target;

    public HnHeartbeatCardFragment_ViewBinding(HnHeartbeatCardFragment target, View source) {
        this.target = target;
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", HnLoadingLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mBanner, "field 'mBanner'", CustomMZBannerView.class);
    }

    @Override
    public void unbind() {
        HnHeartbeatCardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mLoading = null;
        target.mBanner = null;
    }
}

/*
 * Finds six views in HnLiveRoomMoreFunDialog's layout and assigns them to its fields, with no
 * click handlers. Any missing id makes the constructor fail. unbind sets all six fields back to
 * null and may run only once.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnLiveRoomMoreFunDialog_ViewBinding implements Unbinder {
    private HnLiveRoomMoreFunDialog target;

    @UiThread
    public HnLiveRoomMoreFunDialog_ViewBinding(HnLiveRoomMoreFunDialog target, View source) {
        this.target = target;

        // The layout id mRecyclerSoundEff fills the field mRecyclerSound, so the field name and
        // the id differ.
        target.mRecyclerSound = Utils.findRequiredViewAsType(source, R.id.mRecyclerSoundEff, "field 'mRecyclerSound'", RecyclerView.class);
        target.viewLine1 = Utils.findRequiredView(source, R.id.viewLine1, "field 'viewLine1'");
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
        target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
        // This id comes from the library's R class, not the app's, so the layout must use that
        // library id.
        target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
        target.rvBottom = Utils.findRequiredViewAsType(source, R.id.rvBottom, "field 'rvBottom'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HnLiveRoomMoreFunDialog target = this.target;
        // A second unbind throws IllegalStateException, because target is cleared on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerSound = null;
        target.viewLine1 = null;
        target.llRoot = null;
        target.viewLine = null;
        target.mRecycler = null;
        target.rvBottom = null;
    }
}

/*
 * Binds the fragment's list, pull-to-refresh layout and loading layout from its root view, and
 * releases them in unbind. The list and refresh ids come from the library's R class, which is
 * imported here. The loading layout id is qualified with the app's R class. unbind nulls the three
 * fields and throws if it is called a second time.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.all;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnRoomRankChildFragment_ViewBinding implements Unbinder {
    private HnRoomRankChildFragment target;

    public HnRoomRankChildFragment_ViewBinding(HnRoomRankChildFragment target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
        target.mSpring = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mSpring'", PtrClassicFrameLayout.class);
        // Qualified with the app's R because the imported R is the library's.
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mHnLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
    }

    @Override
    public void unbind() {
        HnRoomRankChildFragment target = this.target;
        // A repeated unbind fails here because the target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mSpring = null;
        target.mLoadingLayout = null;
    }
}

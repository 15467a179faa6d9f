/*
 * ButterKnife view binding for HnRoomCollectActivity. The constructor looks up the recycler, the
 * refresh layout and the loading layout and assigns them to the activity's fields. unbind nulls
 * those fields and can run only once.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnRoomCollectActivity_ViewBinding implements Unbinder {
    private HnRoomCollectActivity target;

    public HnRoomCollectActivity_ViewBinding(HnRoomCollectActivity target) {
        // Without an explicit source view, the views are searched under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public HnRoomCollectActivity_ViewBinding(HnRoomCollectActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or of the wrong type, naming the field in the message.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    }

    @Override
    public void unbind() {
        HnRoomCollectActivity target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mRefresh = null;
        target.mLoadLayout = null;
    }
}

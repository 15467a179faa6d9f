/*
 * Binds the dialog's six view fields from a source view and clears them again. The constructor
 * looks up each id and casts the view to the field's type, and unbind nulls the fields so the
 * dialog stops holding the views.
 */
package com.bellenor.pangdaxingqiu.room.dialog.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.view.edit.HnEditText;

public class HnRoomPkSearchDialog_ViewBinding implements Unbinder {
    private HnRoomPkSearchDialog target;

    public HnRoomPkSearchDialog_ViewBinding(HnRoomPkSearchDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or has the wrong type; the quoted text
        // names the field in that error.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.mEtSearch, "field 'mEtSearch'", HnEditText.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.rlPkDialogTop = Utils.findRequiredViewAsType(source, R.id.rlPkDialogTop, "field 'rlPkDialogTop'", RelativeLayout.class);
        target.rvSendPkList = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rvSendPkList'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
        // The loading view's id comes from the library's R, while the other ids come from the
        // app's R.
        target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    }

    @Override
    public void unbind() {
        HnRoomPkSearchDialog target = this.target;
        // Unbinding works only once: target is nulled below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearch = null;
        target.ivBack = null;
        target.rlPkDialogTop = null;
        target.rvSendPkList = null;
        target.mRefresh = null;
        target.mLoadLayout = null;
    }
}

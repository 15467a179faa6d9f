/*
 * Binds the fragment's four annotated view fields to views found by id in a given root, and clears
 * them again on unbind; each lookup fails if its view is missing or has the wrong type.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnUserHomeAllFragment_ViewBinding implements Unbinder {
    private HnUserHomeAllFragment target;

    /**
     * The required-view lookups throw if an id is absent from source, so the layout must contain
     * all four.
     */
    public HnUserHomeAllFragment_ViewBinding(HnUserHomeAllFragment target, View source) {
        this.target = target;

        target.mScrollView = Utils.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
        target.rvRelation = Utils.findRequiredViewAsType(source, R.id.rvRelation, "field 'rvRelation'", RecyclerView.class);
        target.tvMyRelationShipTitle = Utils.findRequiredViewAsType(source, R.id.tvMyRelationShipTitle, "field 'tvMyRelationShipTitle'", TextView.class);
        target.relationHeader = Utils.findRequiredView(source, R.id.relationHeader, "field 'relationHeader'");
    }

    /**
     * Can be called only once; a second call throws because target has already been cleared.
     */
    @Override
    public void unbind() {
        HnUserHomeAllFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.rvRelation = null;
        target.tvMyRelationShipTitle = null;
        target.relationHeader = null;
    }
}

/*
 * Assigns HnGuildSearchActivity's five view fields by looking each one up by id in a source view
 * tree and casting it to the field's type. unbind nulls those fields and drops the target, so a
 * second unbind throws.
 */
package com.bellenor.pangdaxingqiu.ui.guild.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.view.edit.HnEditText;

public class HnGuildSearchActivity_ViewBinding implements Unbinder {
    private HnGuildSearchActivity target;

    public HnGuildSearchActivity_ViewBinding(HnGuildSearchActivity target) {
        // Without an explicit source, the lookup runs over the activity window's decor view, which
        // holds the whole content hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public HnGuildSearchActivity_ViewBinding(HnGuildSearchActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws when the id is missing or the view is of
        // another type, so a mismatched layout fails right away here.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mLoading, "field 'mLoadLayout'", HnLoadingLayout.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mEtSearch, "field 'mEtSearch'", HnEditText.class);
        target.mTvSearch = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvSearch, "field 'mTvSearch'", TextView.class);
    }

    @Override
    public void unbind() {
        HnGuildSearchActivity target = this.target;
        // Clearing target first makes a repeated unbind fail loudly instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mRefresh = null;
        target.mLoadLayout = null;
        target.mEtSearch = null;
        target.mTvSearch = null;
    }
}

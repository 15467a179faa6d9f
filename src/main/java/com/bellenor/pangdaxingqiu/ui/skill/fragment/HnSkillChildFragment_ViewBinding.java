/*
 * Fills HnSkillChildFragment's three @BindView fields from the inflated layout and clears them
 * again on unbind. The constructor looks up each id in the source view and casts it to the field's
 * type. unbind nulls the fields and may run only once.
 */
package com.bellenor.pangdaxingqiu.ui.skill.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnSkillChildFragment_ViewBinding implements Unbinder {
  private HnSkillChildFragment target;

  @UiThread
  public HnSkillChildFragment_ViewBinding(HnSkillChildFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    // This id comes from the library's R class, while the two ids above come from the app's R
    // class.
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HnSkillChildFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}

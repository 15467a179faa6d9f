/*
 * Binds the attention fragment's view fields by finding each id in the given root view and casting
 * the view to the field's type. unbind clears those same fields and releases the fragment, and it
 * may run only once.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnHomeAttentionFragment_ViewBinding implements Unbinder {
  private HnHomeAttentionFragment target;

  @UiThread
  public HnHomeAttentionFragment_ViewBinding(HnHomeAttentionFragment target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadingLayout'", HnLoadingLayout.class);
    target.tvLiving = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvLiving, "field 'tvLiving'", TextView.class);
    target.rvLiving = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rvLiving, "field 'rvLiving'", RecyclerView.class);
    target.tvPartying = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvPartying, "field 'tvPartying'", TextView.class);
    target.rvPartying = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rvPartying, "field 'rvPartying'", RecyclerView.class);
    target.tvGuessYouLike = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvGuessYouLike, "field 'tvGuessYouLike'", TextView.class);
    target.rvGuessYouLike = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rvGuessYouLike, "field 'rvGuessYouLike'", RecyclerView.class);
    target.llEmptyNoFollow = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.llEmptyNoFollow, "field 'llEmptyNoFollow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HnHomeAttentionFragment target = this.target;
    // A second call to unbind throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why its callbacks check mRefresh
    // and mLoadingLayout for null before using them.
    target.mRefresh = null;
    target.mLoadingLayout = null;
    target.tvLiving = null;
    target.rvLiving = null;
    target.tvPartying = null;
    target.rvPartying = null;
    target.tvGuessYouLike = null;
    target.rvGuessYouLike = null;
    target.llEmptyNoFollow = null;
  }
}

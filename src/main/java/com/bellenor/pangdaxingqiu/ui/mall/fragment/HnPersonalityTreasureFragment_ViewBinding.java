/*
 * Binds the fragment's views from a root view and routes clicks on four of them to the fragment's
 * onBindClick, then undoes all of it in unbind. The constructor looks up each view by id and
 * stores it in the fragment. ButterKnife's required lookups throw when a view is missing or has
 * the wrong type, so the layout must contain every id used here. Views with listeners are also
 * kept in this object so unbind can detach them later. unbind must run at most once, since a
 * second call finds the target cleared and throws.
 */
package com.bellenor.pangdaxingqiu.ui.mall.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.view.image.HnImageView;

public class HnPersonalityTreasureFragment_ViewBinding implements Unbinder {
  private HnPersonalityTreasureFragment target;

  /**
   * The four view fields hold the clickable views, so unbind can remove their listeners after the
   * fragment's own fields are nulled.
   */
  private View view2131559031;

  private View view2131558531;

  private View view2131559032;

  private View view2131558552;

  public HnPersonalityTreasureFragment_ViewBinding(final HnPersonalityTreasureFragment target,
      View source) {
    this.target = target;

    // One reused local carries each clickable view through lookup, cast, storage and listener
    // setup.
    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    // Lookup and cast are split so the same view can be stored in the fragment field, kept locally
    // and given a listener; the quoted text only appears in error messages.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvCoin, "field 'mTvCoin' and method 'onBindClick'");
    target.mTvCoin = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvCoin, "field 'mTvCoin'", HnSkinTextView.class);
    view2131559031 = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap calls onBindClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same handler with the clicked view, so onBindClick must
        // branch on that view to tell coin, recharge, select-number and backpack apart.
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvToRecharge, "field 'mTvToRecharge' and method 'onBindClick'");
    target.mTvToRecharge = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvToRecharge, "field 'mTvToRecharge'", TextView.class);
    view2131558531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvSelectNum, "field 'mIvSelectNum' and method 'onBindClick'");
    target.mIvSelectNum = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvSelectNum, "field 'mIvSelectNum'", HnImageView.class);
    view2131559032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    target.mTvSendNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvSendNum, "field 'mTvSendNum'", EditText.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvSend, "field 'mTvSend'", TextView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    target.rlHintRoot = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rlHintRoot, "field 'rlHintRoot'", RelativeLayout.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.fivGiftLogo = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.fivGiftLogo, "field 'fivGiftLogo'", FrescoImageView.class);
    target.tvHintText = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvHintText, "field 'tvHintText'", TextView.class);
    // This view is bound only to the click method, so no fragment field receives it; only
    // view2131558552 keeps it for unbind.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvBackpack, "method 'onBindClick'");
    view2131558552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnPersonalityTreasureFragment target = this.target;
    // A second unbind finds target already null and fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mTvCoin = null;
    target.mTvToRecharge = null;
    target.mIvSelectNum = null;
    target.mTvSendNum = null;
    target.mTvSend = null;
    target.mLoadLayout = null;
    target.rlHintRoot = null;
    target.tvQuestion = null;
    target.fivGiftLogo = null;
    target.tvHintText = null;

    // Removing the listeners drops the anonymous listeners that capture target, so the views no
    // longer hold the fragment.
    view2131559031.setOnClickListener(null);
    view2131559031 = null;
    view2131558531.setOnClickListener(null);
    view2131558531 = null;
    view2131559032.setOnClickListener(null);
    view2131559032 = null;
    view2131558552.setOnClickListener(null);
    view2131558552 = null;
  }
}

/*
 * Binds the dialog's four text views and routes their clicks to onViewClicked; unbind reverses it.
 * The constructor looks up each id in the inflated view, casts it, stores it on the target and
 * keeps a local copy. Each view gets a debouncing click listener, which drops rapid repeat taps.
 * unbind clears the target's fields and every listener; the dialog calls it from onDestroyView.
 */
package com.bellenor.pangdaxingqiu.room.dialog.radio;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnRoomRadioGuardMicDialog_ViewBinding implements Unbinder {
  private HnRoomRadioGuardMicDialog target;

  /**
   * Kept so unbind can remove the listeners even after the target's fields have been cleared.
   */
  private View guradLv3View;
  private View guradLv2View;
  private View guradLv1View;
  private View cancelView;

  @UiThread
  public HnRoomRadioGuardMicDialog_ViewBinding(HnRoomRadioGuardMicDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, so the layout must contain all four views.
    view = Utils.findRequiredView(source, R.id.mTvGuradLv3, "field 'mTvGuradLv3' and method 'onViewClicked'");
    target.mTvGuradLv3 = Utils.castView(view, R.id.mTvGuradLv3, "field 'mTvGuradLv3'", TextView.class);
    guradLv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvGuradLv2, "field 'mTvGuradLv2' and method 'onViewClicked'");
    target.mTvGuradLv2 = Utils.castView(view, R.id.mTvGuradLv2, "field 'mTvGuradLv2'", TextView.class);
    guradLv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvGuradLv1, "field 'mTvGuradLv1' and method 'onViewClicked'");
    target.mTvGuradLv1 = Utils.castView(view, R.id.mTvGuradLv1, "field 'mTvGuradLv1'", TextView.class);
    guradLv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.mTvCancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HnRoomRadioGuardMicDialog target = this.target;
    // unbind is one-shot: target is nulled next, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mTvGuradLv3 = null;
    target.mTvGuradLv2 = null;
    target.mTvGuradLv1 = null;
    target.mTvCancel = null;

    // Removing the listeners stops a late tap from reaching a dialog whose views are already null.
    guradLv3View.setOnClickListener(null);
    guradLv3View = null;
    guradLv2View.setOnClickListener(null);
    guradLv2View = null;
    guradLv1View.setOnClickListener(null);
    guradLv1View = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

/*
 * Connects HnRoomChangeTipDialog's fields to views in its inflated layout and sends clicks from
 * eight views to its onViewClicked; unbind undoes both. Six of these views are also stored in
 * dialog fields, while the close and more-settings views only get listeners. Each view is kept in
 * a field of this class so unbind can detach its listener.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.roundbutton.RoundButton;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomChangeTipDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled; set to null by unbind, which marks this binding as spent.
   */
  private HnRoomChangeTipDialog target;

  /**
   * Held only so unbind can remove the click listener; the same holds for the other View fields.
   */
  private View view7f080486;

  private View view7f080338;

  private View view7f080329;

  private View view7f080328;

  private View view7f08043d;

  private View view7f080332;

  private View view7f080337;

  private View view7f080334;

  @UiThread
  public HnRoomChangeTipDialog_ViewBinding(HnRoomChangeTipDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and castView throws if the view is not
    // the declared type, so a layout change fails here rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.mTvRadio, "field 'mTvRadio' and method 'onViewClicked'");
    target.mTvRadio = Utils.castView(view, R.id.mTvRadio, "field 'mTvRadio'", RoundButton.class);
    view7f08043d = view;
    // DebouncingOnClickListener ignores further clicks, on any view using it, until a runnable
    // posted after the first click runs, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvChat, "field 'mTvChat' and method 'onViewClicked'");
    target.mTvChat = Utils.castView(view, R.id.mTvChat, "field 'mTvChat'", RoundButton.class);
    view7f080337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvMusic, "field 'mTvMusic' and method 'onViewClicked'");
    target.mTvMusic = Utils.castView(view, R.id.mTvMusic, "field 'mTvMusic'", RoundButton.class);
    view7f080334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvMakeFriend, "field 'mTvMakeFriend' and method 'onViewClicked'");
    target.mTvMakeFriend = Utils.castView(view, R.id.mTvMakeFriend, "field 'mTvMakeFriend'", RoundButton.class);
    view7f080332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvTeam, "field 'mTvTeam' and method 'onViewClicked'");
    target.mTvTeam = Utils.castView(view, R.id.mTvTeam, "field 'mTvTeam'", RoundButton.class);
    view7f080338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.mTvSure, "field 'mTvSure'", TextView.class);
    view7f080486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The dialog has no field for this view, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.mIvClose, "method 'onViewClicked'");
    view7f080328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvMoreSet, "method 'onViewClicked'");
    view7f080329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnRoomChangeTipDialog target = this.target;
    // The target is cleared before anything else, so any later call to unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's view fields is why its callbacks must check mTvSure for null after the
    // view is destroyed.
    target.mTvRadio = null;
    target.mTvChat = null;
    target.mTvMusic = null;
    target.mTvMakeFriend = null;
    target.mTvTeam = null;
    target.mTvSure = null;

    // Removing the listeners stops the views from holding the dialog through their click handlers.
    view7f08043d.setOnClickListener(null);
    view7f08043d = null;
    view7f080337.setOnClickListener(null);
    view7f080337 = null;
    view7f080334.setOnClickListener(null);
    view7f080334 = null;
    view7f080332.setOnClickListener(null);
    view7f080332 = null;
    view7f080338.setOnClickListener(null);
    view7f080338 = null;
    view7f080486.setOnClickListener(null);
    view7f080486 = null;
    view7f080328.setOnClickListener(null);
    view7f080328 = null;
    view7f080329.setOnClickListener(null);
    view7f080329 = null;
  }
}

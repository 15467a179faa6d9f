/*
 * Binds the game-list activity's views from a root view into its fields and routes clicks on the
 * manager, add-custom and back views to the activity's onClick. The constructor does all lookups
 * and listener wiring. unbind reverses it, nulling the activity's fields and detaching the three
 * listeners through the views kept here.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomAddGameListActivity_ViewBinding implements Unbinder {
  private HnRoomAddGameListActivity target;

  /**
   * Kept apart from the activity field so unbind can still detach the listener after that field is
   * nulled.
   */
  private View tvManagerClickView;

  private View tvAddCustomClickView;

  private View ibBackClickView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * before this runs.
   */
  public HnRoomAddGameListActivity_ViewBinding(HnRoomAddGameListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnRoomAddGameListActivity_ViewBinding(final HnRoomAddGameListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvManager, "field 'tvManager' and method 'onClick'");
    target.tvManager = Utils.castView(view, R.id.tvManager, "field 'tvManager'", AppCompatTextView.class);
    tvManagerClickView = view;
    // Each of the three click handlers forwards the clicked view, so onClick tells the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddCustom, "field 'tvAddCustom' and method 'onClick'");
    target.tvAddCustom = Utils.castView(view, R.id.tvAddCustom, "field 'tvAddCustom'", TextView.class);
    tvAddCustomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvGameList = Utils.findRequiredViewAsType(source, R.id.rvGameList, "field 'rvGameList'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'loading'", HnLoadingLayout.class);
    // The back button is wired for clicks only, and no activity field holds it.
    view = Utils.findRequiredView(source, R.id.ibBack, "method 'onClick'");
    ibBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnRoomAddGameListActivity target = this.target;
    // A second unbind call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvManager = null;
    target.tvAddCustom = null;
    target.rvGameList = null;
    target.loading = null;

    tvManagerClickView.setOnClickListener(null);
    tvManagerClickView = null;
    tvAddCustomClickView.setOnClickListener(null);
    tvAddCustomClickView = null;
    ibBackClickView.setOnClickListener(null);
    ibBackClickView = null;
  }
}

/*
 * Butter Knife view binding for the first-recharge dialog. The constructor assigns the image field
 * and routes clicks on the cancel and go buttons to onViewClicked. It keeps both button views so
 * that unbind can clear their listeners. unbind drops every reference and throws if it is called a
 * second time.
 */
package com.bellenor.pangdaxingqiu.ui.account.dailog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnFirstRechargeDialog_ViewBinding implements Unbinder {
  private HnFirstRechargeDialog target;

  private View viewCancel;

  private View viewGo;

  @UiThread
  public HnFirstRechargeDialog_ViewBinding(HnFirstRechargeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType fail when an id is missing from the layout, and
    // the quoted text names the member that needed it.
    target.ivFirstImg = Utils.findRequiredViewAsType(source, R.id.ivFirstImg, "field 'ivFirstImg'", FrescoImageView.class);
    view = Utils.findRequiredView(source, R.id.mTvCancel, "method 'onViewClicked'");
    viewCancel = view;
    // Butter Knife's debouncing listener filters out clicks that come in quick succession before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvGo, "method 'onViewClicked'");
    viewGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HnFirstRechargeDialog target = this.target;
    // A second unbind fails fast, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFirstImg = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewGo.setOnClickListener(null);
    viewGo = null;
  }
}

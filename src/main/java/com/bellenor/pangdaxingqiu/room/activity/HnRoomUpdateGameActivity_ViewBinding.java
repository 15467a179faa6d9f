/*
 * Binds the three fields of HnRoomUpdateGameActivity from the given view tree. Clicks on the back
 * and save views go to the single onViewClicked handler, which tells them apart by view id. Both
 * clicked views are kept so unbind can detach their listeners, and unbinding twice throws.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnRoomUpdateGameActivity_ViewBinding implements Unbinder {
  private HnRoomUpdateGameActivity target;

  private View ibBackView;

  private View tvSaveView;

  public HnRoomUpdateGameActivity_ViewBinding(HnRoomUpdateGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnRoomUpdateGameActivity_ViewBinding(final HnRoomUpdateGameActivity target,
      View source) {
    this.target = target;

    View view;
    // The etGameContent id is bound to the etContent field. Each lookup throws at bind time if its
    // id is absent or the view has another type.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etGameContent, "field 'etContent'", EditText.class);
    target.etGameName = Utils.findRequiredViewAsType(source, R.id.etGameName, "field 'etGameName'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibBack, "method 'onViewClicked'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onViewClicked'");
    tvSaveView = view;
    // Both listeners pass the clicked view through, since the handler switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnRoomUpdateGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.etGameName = null;
    target.tvNum = null;

    // Listeners are removed so the views no longer reference the activity.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}

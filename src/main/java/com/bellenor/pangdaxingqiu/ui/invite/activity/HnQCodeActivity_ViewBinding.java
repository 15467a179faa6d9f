/*
 * Binds HnQCodeActivity's QR image, save text and save container to its fields by id, and routes
 * clicks on the save text to the activity's onViewClicked. The constructor does every lookup and
 * hooks up the listener. unbind clears the fields and detaches the listener, and it may run only
 * once.
 */
package com.bellenor.pangdaxingqiu.ui.invite.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnQCodeActivity_ViewBinding implements Unbinder {
  private HnQCodeActivity target;

  private View view7f090961;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public HnQCodeActivity_ViewBinding(HnQCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnQCodeActivity_ViewBinding(final HnQCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mIvQRCode = Utils.findRequiredViewAsType(source, R.id.mIvQRCode, "field 'mIvQRCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mTvSave, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.mTvSave, "field 'mTvSave'", TextView.class);
    // Kept so unbind can still remove the click listener after the target's field has been set to
    // null.
    view7f090961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRlSave = Utils.findRequiredViewAsType(source, R.id.mRlSave, "field 'mRlSave'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HnQCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQRCode = null;
    target.mTvSave = null;
    target.mRlSave = null;

    view7f090961.setOnClickListener(null);
    view7f090961 = null;
  }
}

/*
 * Binds HnOrderSubmitResultActivity's annotated fields by looking up each view id under a root
 * view and storing the view in the activity. The finish-count view and the submit view each get a
 * debounced click listener, and both listeners call onViewClicked. unbind nulls every field and
 * detaches both listeners, and it can run only once.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnOrderSubmitResultActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings were already cleared.
   */
  private HnOrderSubmitResultActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view7f09081e;

  private View view7f0909a5;

  public HnOrderSubmitResultActivity_ViewBinding(HnOrderSubmitResultActivity target) {
    // Uses the window's decor view as the lookup root, so the content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HnOrderSubmitResultActivity_ViewBinding(final HnOrderSubmitResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.mIvImg, "field 'mIvImg'", FrescoImageView.class);
    target.mTvSkillPrice = Utils.findRequiredViewAsType(source, R.id.mTvSkillPrice, "field 'mTvSkillPrice'", TextView.class);
    target.mTvCoinName = Utils.findRequiredViewAsType(source, R.id.mTvCoinName, "field 'mTvCoinName'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", HnSkinTextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.mTvId, "field 'mTvId'", TextView.class);
    target.mTvSkillName = Utils.findRequiredViewAsType(source, R.id.mTvSkillName, "field 'mTvSkillName'", TextView.class);
    target.mTvAllOrderNum = Utils.findRequiredViewAsType(source, R.id.mTvAllOrderNum, "field 'mTvAllOrderNum'", TextView.class);
    // mTvFinishOrderNum is both a bound field and a click target, so it is found once, then cast
    // and given the listener; findRequiredView throws if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.mTvFinishOrderNum, "field 'mTvFinishOrderNum' and method 'onViewClicked'");
    target.mTvFinishOrderNum = Utils.castView(view, R.id.mTvFinishOrderNum, "field 'mTvFinishOrderNum'", TextView.class);
    view7f09081e = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUnFinishOrderNum = Utils.findRequiredViewAsType(source, R.id.mTvUnFinishOrderNum, "field 'mTvUnFinishOrderNum'", TextView.class);
    target.mTvAllPrice = Utils.findRequiredViewAsType(source, R.id.mTvAllPrice, "field 'mTvAllPrice'", TextView.class);
    target.mTvBottomCoinName = Utils.findRequiredViewAsType(source, R.id.mTvBottomCoinName, "field 'mTvBottomCoinName'", TextView.class);
    // mTvSure has no field in the activity; only its click listener is attached.
    view = Utils.findRequiredView(source, R.id.mTvSure, "method 'onViewClicked'");
    view7f0909a5 = view;
    // The same debouncing keeps a fast double tap on submit from sending the accounting request
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnOrderSubmitResultActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
    target.mTvSkillPrice = null;
    target.mTvCoinName = null;
    target.mTvName = null;
    target.mTvId = null;
    target.mTvSkillName = null;
    target.mTvAllOrderNum = null;
    target.mTvFinishOrderNum = null;
    target.mTvUnFinishOrderNum = null;
    target.mTvAllPrice = null;
    target.mTvBottomCoinName = null;

    // Removing the listeners stops the views from keeping a reference to the activity after it is
    // unbound.
    view7f09081e.setOnClickListener(null);
    view7f09081e = null;
    view7f0909a5.setOnClickListener(null);
    view7f0909a5 = null;
  }
}

/*
 * Binds the activity's annotated view fields and click handler to the inflated layout. The
 * constructor finds each view by id and checks its type. It stores the views into the activity's
 * fields and gives the close and cancel views debounced listeners that call onViewClicked. unbind
 * reverses this by nulling the fields and removing both listeners; calling it a second time
 * throws.
 */
package com.bellenor.pangdaxingqiu.ui.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.hn.library.fresco.FrescoImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnChatMatchActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind, which is how a second unbind is detected.
   */
  private HnChatMatchActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View mTvCancelView;
  private View mIvFinishView;

  public HnChatMatchActivity_ViewBinding(HnChatMatchActivity target) {
    // Binds against the window's decor view, so every id is looked up in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public HnChatMatchActivity_ViewBinding(final HnChatMatchActivity target, View source) {
    this.target = target;

    View view;
    target.mSVGAAnim = Utils.findRequiredViewAsType(source, R.id.mSVGAAnim, "field 'mSVGAAnim'", SVGAImageView.class);
    target.mIvMatchHead = Utils.findRequiredViewAsType(source, R.id.mIvMatchHead, "field 'mIvMatchHead'", FrescoImageView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.mTvHint, "field 'mTvHint'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.mTvState, "field 'mTvState'", TextView.class);
    // A required lookup: it fails if the id is missing from the layout, and the message names both
    // the field and the method that need it.
    view = Utils.findRequiredView(source, R.id.mTvCancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.mTvCancel, "field 'mTvCancel'", SuperTextView.class);
    mTvCancelView = view;
    // The debouncing listener drops rapid repeat taps, so one tap on cancel or retry calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGifP = Utils.findRequiredViewAsType(source, R.id.ivGifP, "field 'ivGifP'", FrescoImageView.class);
    target.ivFastMatchFail = Utils.findRequiredViewAsType(source, R.id.ivFastMatchFail, "field 'ivFastMatchFail'", ImageView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    // The close view is found only to attach the handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.mIvFinish, "method 'onViewClicked'");
    mIvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnChatMatchActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSVGAAnim = null;
    target.mIvMatchHead = null;
    target.mTvHint = null;
    target.mTvState = null;
    target.mTvCancel = null;
    target.ivGifP = null;
    target.ivFastMatchFail = null;
    target.rlRoot = null;

    // Removing the listeners lets the views stop holding a reference to the activity.
    mTvCancelView.setOnClickListener(null);
    mTvCancelView = null;
    mIvFinishView.setOnClickListener(null);
    mIvFinishView = null;
  }
}

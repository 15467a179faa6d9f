/*
 * Wires the dress-up screen's views onto the activity's fields and routes taps on seven rows to
 * its onViewClicked. The constructor looks up each view in source by id, casts it to
 * FrescoImageView, TextView or HnLoadingLayout, and stores it directly on the target.
 * Utils.findRequiredView and findRequiredViewAsType throw if an id is absent or the view has the
 * wrong type, and the quoted text names the field or method in that error. The clickable rows are
 * also kept in private fields so that unbind can detach their listeners, and unbind may run only
 * once per binding.
 */
package com.bellenor.pangdaxingqiu.ui.mall.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnMyDressUpActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and its null check is what stops a second unbind.
   */
  private HnMyDressUpActivity target;

  /**
   * These row views are kept only so unbind can clear their click listeners; views bound to fields
   * alone need no such reference.
   */
  private View mRlFrameView;

  private View mRlMountView;

  private View mRlBubbleView;

  private View mRlEnterView;

  private View mRlSpeakView;

  private View mRlHomeEffView;

  private View mRlHeadTitleView;

  /**
   * Searches the whole window through the decor view, so it must run after the activity's content
   * view is set or every required lookup fails.
   */
  public HnMyDressUpActivity_ViewBinding(HnMyDressUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public HnMyDressUpActivity_ViewBinding(final HnMyDressUpActivity target, View source) {
    this.target = target;

    // Reused for each clickable row in turn; only the per-row fields keep each view.
    View view;
    target.mIvFrame = Utils.findRequiredViewAsType(source, R.id.mIvFrame, "field 'mIvFrame'", FrescoImageView.class);
    target.mTvFrameName = Utils.findRequiredViewAsType(source, R.id.mTvFrameName, "field 'mTvFrameName'", TextView.class);
    target.mTvFrameTime = Utils.findRequiredViewAsType(source, R.id.mTvFrameTime, "field 'mTvFrameTime'", TextView.class);
    target.mIvMount = Utils.findRequiredViewAsType(source, R.id.mIvMount, "field 'mIvMount'", FrescoImageView.class);
    target.mTvMountName = Utils.findRequiredViewAsType(source, R.id.mTvMountName, "field 'mTvMountName'", TextView.class);
    target.mTvMountTime = Utils.findRequiredViewAsType(source, R.id.mTvMountTime, "field 'mTvMountTime'", TextView.class);
    target.mIvBubble = Utils.findRequiredViewAsType(source, R.id.mIvBubble, "field 'mIvBubble'", FrescoImageView.class);
    target.mTvBubbleName = Utils.findRequiredViewAsType(source, R.id.mTvBubbleName, "field 'mTvBubbleName'", TextView.class);
    target.mTvBubbleTime = Utils.findRequiredViewAsType(source, R.id.mTvBubbleTime, "field 'mTvBubbleTime'", TextView.class);
    // This id is resolved through com.dalriro.R rather than the app's R, so it must exist in that
    // package's resources.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
    // The use labels 1, 2, 6 and 7 are bound as plain TextViews and get no click handling here.
    target.mTvUse1 = Utils.findRequiredViewAsType(source, R.id.mTvUse1, "field 'mTvUse1'", TextView.class);
    target.mTvUse2 = Utils.findRequiredViewAsType(source, R.id.mTvUse2, "field 'mTvUse2'", TextView.class);
    target.mTvUse6 = Utils.findRequiredViewAsType(source, R.id.mTvUse6, "field 'mTvUse6'", TextView.class);
    target.mTvUse7 = Utils.findRequiredViewAsType(source, R.id.mTvUse7, "field 'mTvUse7'", TextView.class);
    target.mIvEnter = Utils.findRequiredViewAsType(source, R.id.mIvEnter, "field 'mIvEnter'", FrescoImageView.class);
    target.mTvEnterName = Utils.findRequiredViewAsType(source, R.id.mTvEnterName, "field 'mTvEnterName'", TextView.class);
    target.mTvEnterTime = Utils.findRequiredViewAsType(source, R.id.mTvEnterTime, "field 'mTvEnterTime'", TextView.class);
    target.mIvSpeak = Utils.findRequiredViewAsType(source, R.id.mIvSpeak, "field 'mIvSpeak'", FrescoImageView.class);
    target.mTvSpeakName = Utils.findRequiredViewAsType(source, R.id.mTvSpeakName, "field 'mTvSpeakName'", TextView.class);
    target.mTvSpeakTime = Utils.findRequiredViewAsType(source, R.id.mTvSpeakTime, "field 'mTvSpeakTime'", TextView.class);
    target.mIvHeadTitle = Utils.findRequiredViewAsType(source, R.id.mIvHeadTitle, "field 'mIvHeadTitle'", FrescoImageView.class);
    target.mTvHeadTitleName = Utils.findRequiredViewAsType(source, R.id.mTvHeadTitleName, "field 'mTvHeadTitleName'", TextView.class);
    target.mTvHeadTitleTime = Utils.findRequiredViewAsType(source, R.id.mTvHeadTitleTime, "field 'mTvHeadTitleTime'", TextView.class);
    target.mIvHomeEff = Utils.findRequiredViewAsType(source, R.id.mIvHomeEff, "field 'mIvHomeEff'", FrescoImageView.class);
    target.mTvHomeEffName = Utils.findRequiredViewAsType(source, R.id.mTvHomeEffName, "field 'mTvHomeEffName'", TextView.class);
    target.mTvHomeEffTime = Utils.findRequiredViewAsType(source, R.id.mTvHomeEffTime, "field 'mTvHomeEffTime'", TextView.class);
    // A DebouncingOnClickListener drops a tap that arrives before the previous tap's re-enable has
    // run, so a fast double tap produces one onViewClicked call.
    view = Utils.findRequiredView(source, R.id.mRlFrame, "method 'onViewClicked'");
    mRlFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven rows call the same method, so the activity has to tell them apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlMount, "method 'onViewClicked'");
    mRlMountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlBubble, "method 'onViewClicked'");
    mRlBubbleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlEnter, "method 'onViewClicked'");
    mRlEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlSpeak, "method 'onViewClicked'");
    mRlSpeakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlHomeEff, "method 'onViewClicked'");
    mRlHomeEffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlHeadTitle, "method 'onViewClicked'");
    mRlHeadTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears every field set by the constructor and detaches the row listeners; calling it a second
   * time throws.
   */
  @Override
  public void unbind() {
    HnMyDressUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the binding's own reference first is what makes any later unbind hit the exception
    // above.
    this.target = null;

    // Dropping the view references stops the activity from holding the old view tree after it has
    // been destroyed.
    target.mIvFrame = null;
    target.mTvFrameName = null;
    target.mTvFrameTime = null;
    target.mIvMount = null;
    target.mTvMountName = null;
    target.mTvMountTime = null;
    target.mIvBubble = null;
    target.mTvBubbleName = null;
    target.mTvBubbleTime = null;
    target.mLoadingLayout = null;
    target.mTvUse1 = null;
    target.mTvUse2 = null;
    target.mTvUse6 = null;
    target.mTvUse7 = null;
    target.mIvEnter = null;
    target.mTvEnterName = null;
    target.mTvEnterTime = null;
    target.mIvSpeak = null;
    target.mTvSpeakName = null;
    target.mTvSpeakTime = null;
    target.mIvHeadTitle = null;
    target.mTvHeadTitleName = null;
    target.mTvHeadTitleTime = null;
    target.mIvHomeEff = null;
    target.mTvHomeEffName = null;
    target.mTvHomeEffTime = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer reference the activity.
    mRlFrameView.setOnClickListener(null);
    mRlFrameView = null;
    mRlMountView.setOnClickListener(null);
    mRlMountView = null;
    mRlBubbleView.setOnClickListener(null);
    mRlBubbleView = null;
    mRlEnterView.setOnClickListener(null);
    mRlEnterView = null;
    mRlSpeakView.setOnClickListener(null);
    mRlSpeakView = null;
    mRlHomeEffView.setOnClickListener(null);
    mRlHomeEffView = null;
    mRlHeadTitleView.setOnClickListener(null);
    mRlHeadTitleView = null;
  }
}

/*
 * Binds the views of the skill-auth input-message screen and routes its clicks. The two-argument
 * constructor looks up each required view under the given root, casts it, and stores it in the
 * activity's field. Seven of those views also get a debouncing click listener that forwards the
 * tapped View to the activity's single onViewClicked(View), which must tell them apart itself.
 * unbind clears the activity's fields, detaches those listeners, and throws if it is called a
 * second time.
 */
package com.bellenor.pangdaxingqiu.ui.skillauth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillAuthInputMessageActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views. unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private HnSkillAuthInputMessageActivity target;

  /**
   * Views that carry a listener are also kept here. mIvAdd, mLlVoice and mTvSave have no field on
   * the activity, so this object holds the only reference unbind can use to remove their
   * listeners.
   */
  private View mTvSignView;

  private View mTvReasonView;

  private View mRlVoiceView;

  private View mTvSoundTypeView;

  private View mIvAddView;

  private View mLlVoiceView;

  private View mTvSaveView;

  /**
   * The search root is the window's decor view, so this constructor must run after the activity's
   * content view is set. Otherwise the required lookups fail.
   */
  public HnSkillAuthInputMessageActivity_ViewBinding(HnSkillAuthInputMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnSkillAuthInputMessageActivity_ViewBinding(final HnSkillAuthInputMessageActivity target,
      View source) {
    this.target = target;

    // Holds the raw View of each clickable lookup, so the same instance can be cast into the
    // activity's field, remembered here and given its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is absent
    // or the view is of another type. A layout change therefore fails at bind time rather than as
    // a later null.
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.mIvImg, "field 'mIvImg'", FrescoImageView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mLoadLayout, "field 'mLoadLayout'", HnLoadingLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.mEtName, "field 'mEtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mTvSign, "field 'mTvSign' and method 'onViewClicked'");
    target.mTvSign = Utils.castView(view, R.id.mTvSign, "field 'mTvSign'", TextView.class);
    mTvSignView = view;
    // DebouncingOnClickListener ignores further taps on any debounced view until the current one
    // has been dispatched. A double tap on sign therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNoVoiceSign = Utils.findRequiredViewAsType(source, R.id.mTvNoVoiceSign, "field 'mTvNoVoiceSign'", TextView.class);
    target.mEtWx = Utils.findRequiredViewAsType(source, R.id.mEtWx, "field 'mEtWx'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mTvReason, "field 'mTvReason' and method 'onViewClicked'");
    target.mTvReason = Utils.castView(view, R.id.mTvReason, "field 'mTvReason'", TextView.class);
    mTvReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id is rlVoice while the field is mRlVoice. The description string uses the field
    // name, so an error message names the Java field.
    view = Utils.findRequiredView(source, R.id.rlVoice, "field 'mRlVoice' and method 'onViewClicked'");
    target.mRlVoice = Utils.castView(view, R.id.rlVoice, "field 'mRlVoice'", LinearLayout.class);
    mRlVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'mIvPlay'", ImageView.class);
    target.mIvAnim = Utils.findRequiredViewAsType(source, R.id.mIvAnim, "field 'mIvAnim'", FrescoImageView.class);
    target.mTvLong = Utils.findRequiredViewAsType(source, R.id.mTvLong, "field 'mTvLong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvSoundType, "field 'mTvSoundType' and method 'onViewClicked'");
    target.mTvSoundType = Utils.castView(view, R.id.mTvSoundType, "field 'mTvSoundType'", TextView.class);
    mTvSoundTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mIvAdd, mLlVoice and mTvSave are click sources only. Nothing is stored on the activity, and
    // the description mentions just the method.
    view = Utils.findRequiredView(source, R.id.mIvAdd, "method 'onViewClicked'");
    mIvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlVoice, "method 'onViewClicked'");
    mLlVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSave, "method 'onViewClicked'");
    mTvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * this.target is cleared before anything else, so a second call reaches the
   * IllegalStateException instead of working on an activity whose views are already gone.
   */
  @Override
  public void unbind() {
    HnSkillAuthInputMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
    target.mLoadLayout = null;
    target.mRecycler = null;
    target.mEtName = null;
    target.mTvSign = null;
    target.mTvNoVoiceSign = null;
    target.mEtWx = null;
    target.mTvReason = null;
    target.mRlVoice = null;
    target.mIvPlay = null;
    target.mIvAnim = null;
    target.mTvLong = null;
    target.mTvSoundType = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity, so
    // a view that outlives the activity no longer keeps it reachable.
    mTvSignView.setOnClickListener(null);
    mTvSignView = null;
    mTvReasonView.setOnClickListener(null);
    mTvReasonView = null;
    mRlVoiceView.setOnClickListener(null);
    mRlVoiceView = null;
    mTvSoundTypeView.setOnClickListener(null);
    mTvSoundTypeView = null;
    mIvAddView.setOnClickListener(null);
    mIvAddView = null;
    mLlVoiceView.setOnClickListener(null);
    mLlVoiceView = null;
    mTvSaveView.setOnClickListener(null);
    mTvSaveView = null;
  }
}

/*
 * Binds the views of a skill-data layout into HnSkillDataFragment's fields and sends clicks on
 * five of them to the fragment's single onViewClicked handler. The constructor looks up each view
 * by id under the source view and casts it to the field's type. Each clickable view also gets a
 * debouncing listener and is kept in a private field of this binding. unbind nulls the fragment's
 * fields, then removes those listeners through the kept references. The view ids come from three
 * different R classes: the app's own, com.dalriro and the hn library.
 */
package com.bellenor.pangdaxingqiu.ui.skill.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.view.image.HnImageView;
import com.dalriro.R;

public class HnSkillDataFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private HnSkillDataFragment target;

  /**
   * This and the next four fields keep the clickable views apart from the fragment's fields, so
   * unbind can still remove their listeners after it has nulled target's fields.
   */
  private View mTvNoVoiceView;

  private View mIvVoicePlayView;

  private View mRlSkillVoiceView;

  private View mRlVoiceRecordView;

  private View mTvSaveView;

  public HnSkillDataFragment_ViewBinding(final HnSkillDataFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of another type, using
    // the quoted description in the message.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
    View view;
    // The local view is reused for each clickable view: found once, cast into the fragment field,
    // kept for unbind, then given a click listener.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvNoVoice, "field 'mTvNoVoice' and method 'onViewClicked'");
    target.mTvNoVoice = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvNoVoice, "field 'mTvNoVoice'", TextView.class);
    mTvNoVoiceView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five listeners share this handler and pass the clicked view, so the fragment can
        // tell them apart by its id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvVoicePlay, "field 'mIvVoicePlay' and method 'onViewClicked'");
    target.mIvVoicePlay = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvVoicePlay, "field 'mIvVoicePlay'", HnImageView.class);
    mIvVoicePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvVoiceAnim = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvVoiceAnim, "field 'mIvVoiceAnim'", HnImageView.class);
    target.mTvLong = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvLong, "field 'mTvLong'", TextView.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mRlSkillVoice, "field 'mRlSkillVoice' and method 'onViewClicked'");
    target.mRlSkillVoice = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mRlSkillVoice, "field 'mRlSkillVoice'", RelativeLayout.class);
    mRlSkillVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvTimeLone = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvTimeLone, "field 'mTvTimeLone'", TextView.class);
    target.mIvLayer2 = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvLayer2, "field 'mIvLayer2'", ImageView.class);
    target.mIvLayer1 = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvLayer1, "field 'mIvLayer1'", ImageView.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mRlVoiceRecord, "field 'mRlVoiceRecord' and method 'onViewClicked'");
    target.mRlVoiceRecord = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mRlVoiceRecord, "field 'mRlVoiceRecord'", RelativeLayout.class);
    mRlVoiceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Resolved through the hn library's R class rather than the app's.
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvSave, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvSave, "field 'mTvSave'", TextView.class);
    mTvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llRootView = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.llRootView, "field 'llRootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HnSkillDataFragment target = this.target;
    // A second unbind fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even a partly failed unbind cannot be repeated.
    this.target = null;

    target.mLoadingLayout = null;
    target.mTvNoVoice = null;
    target.mIvVoicePlay = null;
    target.mIvVoiceAnim = null;
    target.mTvLong = null;
    target.mRlSkillVoice = null;
    target.mTvTimeLone = null;
    target.mIvLayer2 = null;
    target.mIvLayer1 = null;
    target.mRlVoiceRecord = null;
    target.mRecycler = null;
    target.mTvSave = null;
    target.llRootView = null;

    // Listeners are detached so the views no longer hold references to the fragment through their
    // anonymous classes.
    mTvNoVoiceView.setOnClickListener(null);
    mTvNoVoiceView = null;
    mIvVoicePlayView.setOnClickListener(null);
    mIvVoicePlayView = null;
    mRlSkillVoiceView.setOnClickListener(null);
    mRlSkillVoiceView = null;
    mRlVoiceRecordView.setOnClickListener(null);
    mRlVoiceRecordView = null;
    mTvSaveView.setOnClickListener(null);
    mTvSaveView = null;
  }
}

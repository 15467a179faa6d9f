/*
 * Connects the views of the skill voice-and-intro edit screen to the activity's fields and sends
 * their clicks to it. The constructor finds each required view in the source view, casts it to the
 * field's type and stores it on the target. Five clickable views also get a
 * DebouncingOnClickListener that forwards to the target's onViewClicked(View), and this object
 * keeps them so unbind can detach those listeners later. unbind must run after the constructor and
 * at most once: it clears the target's fields and the listeners, and a second call throws.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.view.image.HnImageView;
import com.dalriro.R;

public class HnSkillEditVoiceAndIntroActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private HnSkillEditVoiceAndIntroActivity target;

  /**
   * Views that received click listeners, kept so unbind can remove the listeners added here. The
   * target's own fields are cleared separately.
   */
  private View mTvNoVoiceView;
  private View mIvVoicePlayView;
  private View mRlSkillVoiceView;
  private View mRlVoiceRecordView;
  private View mTvSaveView;

  /**
   * Binds against the window's decor view, so every id is searched across the whole activity
   * layout. The content view must already be set, or the required lookups throw.
   */
  public HnSkillEditVoiceAndIntroActivity_ViewBinding(HnSkillEditVoiceAndIntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnSkillEditVoiceAndIntroActivity_ViewBinding(HnSkillEditVoiceAndIntroActivity target,
      View source) {
    this.target = target;

    // Each findRequired call throws if the id is absent from source, and the quoted text names the
    // field in the error message. This id is taken from a different R class than the ids that
    // follow.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
    View view;
    // For a clickable view the view is found once and then cast, so the same View instance fills
    // the field and receives the listener.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvNoVoice, "field 'mTvNoVoice' and method 'onViewClicked'");
    target.mTvNoVoice = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvNoVoice, "field 'mTvNoVoice'", TextView.class);
    mTvNoVoiceView = view;
    // The debouncing listener ignores repeated clicks in quick succession. All five clickable
    // views call the same onViewClicked, which has to tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvVoicePlay, "field 'mIvVoicePlay' and method 'onViewClicked'");
    target.mIvVoicePlay = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvVoicePlay, "field 'mIvVoicePlay'", HnImageView.class);
    mIvVoicePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvVoiceAnim = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvVoiceAnim, "field 'mIvVoiceAnim'", HnImageView.class);
    target.mTvLong = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvLong, "field 'mTvLong'", TextView.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mRlSkillVoice, "field 'mRlSkillVoice' and method 'onViewClicked'");
    target.mRlSkillVoice = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mRlSkillVoice, "field 'mRlSkillVoice'", RelativeLayout.class);
    mRlSkillVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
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
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvWordIntro = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvWordIntro, "field 'mTvWordIntro'", EditText.class);
    target.mTvRemarkNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRemarkNum, "field 'mTvRemarkNum'", TextView.class);
    // This id comes from the library's R class, so the layout must use that library id for the
    // recycler.
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvSave, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvSave, "field 'mTvSave'", TextView.class);
    mTvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be nulled first, so a second unbind reaches the check and
    // throws IllegalStateException.
    HnSkillEditVoiceAndIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.mTvWordIntro = null;
    target.mTvRemarkNum = null;
    target.mRecycler = null;
    target.mTvSave = null;

    // Each anonymous listener holds the target it was created with, so removing the listeners
    // stops clicks from reaching the activity after unbind.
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

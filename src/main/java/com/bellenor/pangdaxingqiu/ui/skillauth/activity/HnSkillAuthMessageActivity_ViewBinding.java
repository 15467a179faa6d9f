/*
 * Binds the views of the skill-auth message screen: the skill image area, the voice sample
 * controls, the text intro and the next button. Each required view is found under the root,
 * type-checked, and stored in the matching activity field. Seven views also get a debouncing
 * listener that passes the tapped View to the activity's onViewClicked(View), so one handler
 * serves the image, voice and navigation taps. References to those seven views are kept here
 * because unbind must remove their listeners, and two of them have no activity field at all.
 */
package com.bellenor.pangdaxingqiu.ui.skillauth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.image.HnImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillAuthMessageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws instead of repeating the cleanup.
   */
  private HnSkillAuthMessageActivity target;

  /**
   * mRlSkillImg and mTvNext are reachable only through these fields, since the activity stores no
   * reference to them.
   */
  private View mIvSkillImgHintView;

  private View mTvNoVoiceView;

  private View mIvVoicePlayView;

  private View mRlSkillVoiceView;

  private View mRlVoiceRecordView;

  private View mRlSkillImgView;

  private View mTvNextView;

  /**
   * Uses the decor view as root. The activity's layout must already be inflated for the required
   * lookups to succeed.
   */
  public HnSkillAuthMessageActivity_ViewBinding(HnSkillAuthMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnSkillAuthMessageActivity_ViewBinding(final HnSkillAuthMessageActivity target,
      View source) {
    this.target = target;

    View view;
    // The image hint is both a stored field and a click target. It is found once with
    // findRequiredView, then castView checks it against FrescoImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.mIvSkillImgHint, "field 'mIvSkillImgHint' and method 'onViewClicked'");
    target.mIvSkillImgHint = Utils.castView(view, R.id.mIvSkillImgHint, "field 'mIvSkillImgHint'", FrescoImageView.class);
    mIvSkillImgHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSkillImgHint = Utils.findRequiredViewAsType(source, R.id.mTvSkillImgHint, "field 'mTvSkillImgHint'", TextView.class);
    target.mIvSkillImg = Utils.findRequiredViewAsType(source, R.id.mIvSkillImg, "field 'mIvSkillImg'", FrescoImageView.class);
    // The recycler's id comes from the library module's R class rather than the app's, so the
    // inflated layout must contain a view with that library id.
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mTvNoVoice, "field 'mTvNoVoice' and method 'onViewClicked'");
    target.mTvNoVoice = Utils.castView(view, R.id.mTvNoVoice, "field 'mTvNoVoice'", TextView.class);
    mTvNoVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvVoicePlay, "field 'mIvVoicePlay' and method 'onViewClicked'");
    // The play button is bound as HnImageView, so the activity's field must be declared with that
    // type or a supertype for the assignment to compile.
    target.mIvVoicePlay = Utils.castView(view, R.id.mIvVoicePlay, "field 'mIvVoicePlay'", HnImageView.class);
    mIvVoicePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvVoiceAnim = Utils.findRequiredViewAsType(source, R.id.mIvVoiceAnim, "field 'mIvVoiceAnim'", HnImageView.class);
    target.mTvLong = Utils.findRequiredViewAsType(source, R.id.mTvLong, "field 'mTvLong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mRlSkillVoice, "field 'mRlSkillVoice' and method 'onViewClicked'");
    target.mRlSkillVoice = Utils.castView(view, R.id.mRlSkillVoice, "field 'mRlSkillVoice'", RelativeLayout.class);
    mRlSkillVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvTimeLone, mIvLayer2 and mIvLayer1 are display-only: they are stored for the activity to
    // update and receive no listener.
    target.mTvTimeLone = Utils.findRequiredViewAsType(source, R.id.mTvTimeLone, "field 'mTvTimeLone'", TextView.class);
    target.mIvLayer2 = Utils.findRequiredViewAsType(source, R.id.mIvLayer2, "field 'mIvLayer2'", ImageView.class);
    target.mIvLayer1 = Utils.findRequiredViewAsType(source, R.id.mIvLayer1, "field 'mIvLayer1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mRlVoiceRecord, "field 'mRlVoiceRecord' and method 'onViewClicked'");
    target.mRlVoiceRecord = Utils.castView(view, R.id.mRlVoiceRecord, "field 'mRlVoiceRecord'", RelativeLayout.class);
    mRlVoiceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Although prefixed Tv, the intro field is checked against EditText, so the layout view with
    // this id must be an EditText or the bind throws.
    target.mTvWordIntro = Utils.findRequiredViewAsType(source, R.id.mTvWordIntro, "field 'mTvWordIntro'", EditText.class);
    target.mTvRemarkNum = Utils.findRequiredViewAsType(source, R.id.mTvRemarkNum, "field 'mTvRemarkNum'", TextView.class);
    target.mLlSkillImage = Utils.findRequiredViewAsType(source, R.id.mLlSkillImage, "field 'mLlSkillImage'", LinearLayout.class);
    target.tvHintText = Utils.findRequiredViewAsType(source, R.id.tvHintText, "field 'tvHintText'", TextView.class);
    // The skill image container and the next button are bound for clicks only; the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.mRlSkillImg, "method 'onViewClicked'");
    mRlSkillImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvNext, "method 'onViewClicked'");
    mTvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnSkillAuthMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSkillImgHint = null;
    target.mTvSkillImgHint = null;
    target.mIvSkillImg = null;
    target.mRecycler = null;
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
    target.mLlSkillImage = null;
    target.tvHintText = null;

    // Clearing each listener removes the anonymous listener that captured the activity, so views
    // kept elsewhere do not hold the activity in memory.
    mIvSkillImgHintView.setOnClickListener(null);
    mIvSkillImgHintView = null;
    mTvNoVoiceView.setOnClickListener(null);
    mTvNoVoiceView = null;
    mIvVoicePlayView.setOnClickListener(null);
    mIvVoicePlayView = null;
    mRlSkillVoiceView.setOnClickListener(null);
    mRlSkillVoiceView = null;
    mRlVoiceRecordView.setOnClickListener(null);
    mRlVoiceRecordView = null;
    mRlSkillImgView.setOnClickListener(null);
    mRlSkillImgView = null;
    mTvNextView.setOnClickListener(null);
    mTvNextView = null;
  }
}

/*
 * Wires an activity's layout views into its fields and its click handler, using ButterKnife's
 * lookup helpers. The constructor does all lookups at once. Each required view is found under the
 * source view, type-checked where a concrete type is needed, and stored on the target. Five
 * tappable views get a debounced listener that forwards the clicked view to the target's
 * onViewClicked(View). The binding keeps those five views itself so that unbind can detach their
 * listeners after clearing every field it set, and unbind may be called only once.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableRecyclerLayout;

public class HnSkillCateDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private HnSkillCateDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener; the other four view fields below follow the
   * same pattern.
   */
  private View mIvToolbarBackView;

  private View mTvAccompanyRecommendView;

  private View mTvAccompanyLvView;

  private View mTvAccompanySexView;

  private View mTvAccompanyOtherView;

  public HnSkillCateDetailActivity_ViewBinding(HnSkillCateDetailActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if the id is absent from source, and each cast throws if the
   * view has another type. A layout change that drops or retypes one of these views therefore
   * fails here, not later as a null field.
   */
  public HnSkillCateDetailActivity_ViewBinding(HnSkillCateDetailActivity target, View source) {
    this.target = target;

    target.mViewBg = Utils.findRequiredView(source, R.id.mViewBg, "field 'mViewBg'");
    View view;
    view = Utils.findRequiredView(source, R.id.mIvToolbarBack, "field 'mIvToolbarBack' and method 'onViewClicked'");
    target.mIvToolbarBack = Utils.castView(view, R.id.mIvToolbarBack, "field 'mIvToolbarBack'", AppCompatImageButton.class);
    mIvToolbarBackView = view;
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // reaches the handler once. The view is passed through so onViewClicked can tell which of the
    // five views was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.mTvToolbarTitle, "field 'mTvToolbarTitle'", AppCompatTextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.mIvImage, "field 'mIvImage'", FrescoImageView.class);
    target.mViewTop = Utils.findRequiredView(source, R.id.mViewTop, "field 'mViewTop'");
    // Uses the same handler as the back button; all five clickable views share
    // onViewClicked(View).
    view = Utils.findRequiredView(source, com.daliwangluo.voiceapp.R.id.mTvAccompanyRecommend, "field 'mTvAccompanyRecommend' and method 'onViewClicked'");
    target.mTvAccompanyRecommend = Utils.castView(view, com.daliwangluo.voiceapp.R.id.mTvAccompanyRecommend, "field 'mTvAccompanyRecommend'", TextView.class);
    mTvAccompanyRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvAccompanyLv, "field 'mTvAccompanyLv' and method 'onViewClicked'");
    target.mTvAccompanyLv = Utils.castView(view, R.id.mTvAccompanyLv, "field 'mTvAccompanyLv'", TextView.class);
    mTvAccompanyLvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.daliwangluo.voiceapp.R.id.mTvAccompanySex, "field 'mTvAccompanySex' and method 'onViewClicked'");
    target.mTvAccompanySex = Utils.castView(view, com.daliwangluo.voiceapp.R.id.mTvAccompanySex, "field 'mTvAccompanySex'", TextView.class);
    mTvAccompanySexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.daliwangluo.voiceapp.R.id.mTvAccompanyOther, "field 'mTvAccompanyOther' and method 'onViewClicked'");
    target.mTvAccompanyOther = Utils.castView(view, com.daliwangluo.voiceapp.R.id.mTvAccompanyOther, "field 'mTvAccompanyOther'", TextView.class);
    mTvAccompanyOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSkillTitle = Utils.findRequiredViewAsType(source, R.id.mTvSkillTitle, "field 'mTvSkillTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
    // Here and in the next two lookups the field name differs from the layout id, so renaming the
    // field does not change which view is found.
    target.mRecycler = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    target.mScrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollable_layout, "field 'mScrollableLayout'", ScrollableRecyclerLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local and nulls the field before clearing, so any later unbind call
    // throws.
    HnSkillCateDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even while the activity object lives
    // on.
    target.mViewBg = null;
    target.mIvToolbarBack = null;
    target.mTvToolbarTitle = null;
    target.mIvImage = null;
    target.mViewTop = null;
    target.mTvAccompanyRecommend = null;
    target.mTvAccompanyLv = null;
    target.mTvAccompanySex = null;
    target.mTvAccompanyOther = null;
    target.mTvSkillTitle = null;
    target.mTvContent = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
    target.mScrollableLayout = null;

    // Each anonymous listener holds the target, so without this a view kept elsewhere would keep
    // the activity reachable.
    mIvToolbarBackView.setOnClickListener(null);
    mIvToolbarBackView = null;
    mTvAccompanyRecommendView.setOnClickListener(null);
    mTvAccompanyRecommendView = null;
    mTvAccompanyLvView.setOnClickListener(null);
    mTvAccompanyLvView = null;
    mTvAccompanySexView.setOnClickListener(null);
    mTvAccompanySexView = null;
    mTvAccompanyOtherView.setOnClickListener(null);
    mTvAccompanyOtherView = null;
  }
}

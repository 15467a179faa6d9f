/*
 * Binds HnChatActivity's title bar and user profile views from a root view, and sends clicks on
 * the follow, avatar, report and back views to the activity's onViewClicked(View). Each view that
 * gets a click handler is also kept in a private field so that unbind can detach its listener; the
 * other views are only assigned to the activity. Create this after the layout is set, and call
 * unbind once, when the activity no longer needs its views.
 */
package com.bellenor.pangdaxingqiu.ui.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.ExpandView;
import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnChatActivity_ViewBinding implements Unbinder {
  private HnChatActivity target;

  /**
   * Holds the follow view so that unbind can remove its listener; the next three fields do the
   * same for the avatar, report and back views.
   */
  private View view7f0904d8;

  private View view7f0905ca;

  private View view7f090580;

  private View view7f0904a3;

  public HnChatActivity_ViewBinding(HnChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnChatActivity_ViewBinding(final HnChatActivity target, View source) {
    this.target = target;

    target.mTvOnlineType = Utils.findRequiredViewAsType(source, R.id.mTvOnlineType, "field 'mTvOnlineType'", HnSkinTextView.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.mTvTitleName, "field 'mTvTitleName'", HnSkinTextView.class);
    // Reused for each clickable view: it is looked up once, cast into the activity's field if
    // there is one, stored here, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.mIvFollow, "field 'mIvFollow' and method 'onViewClicked'");
    target.mIvFollow = Utils.castView(view, R.id.mIvFollow, "field 'mIvFollow'", ImageView.class);
    view7f0904d8 = view;
    // The debouncing listener ignores a click that comes before its posted reset has run, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four views share this one handler, so the activity has to tell them apart by v's id.
        target.onViewClicked(v);
      }
    });
    target.mIvService = Utils.findRequiredViewAsType(source, R.id.mIvService, "field 'mIvService'", ImageView.class);
    target.mRecyclerSkill = Utils.findRequiredViewAsType(source, R.id.mRecyclerSkill, "field 'mRecyclerSkill'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mIvUserHead, "field 'mIvUserHead' and method 'onViewClicked'");
    target.mIvUserHead = Utils.castView(view, R.id.mIvUserHead, "field 'mIvUserHead'", FrescoImageView.class);
    view7f0905ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvSexAndAge = Utils.findRequiredViewAsType(source, R.id.mTvSexAndAge, "field 'mTvSexAndAge'", TextView.class);
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.mTvStar, "field 'mTvStar'", TextView.class);
    target.mTvJob = Utils.findRequiredViewAsType(source, R.id.mTvJob, "field 'mTvJob'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.mTvCity, "field 'mTvCity'", TextView.class);
    target.mRlUser = Utils.findRequiredViewAsType(source, R.id.mRlUser, "field 'mRlUser'", RelativeLayout.class);
    target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tvExpand, "field 'tvExpand'", TextView.class);
    target.evUserInfo = Utils.findRequiredViewAsType(source, R.id.evUserInfo, "field 'evUserInfo'", ExpandView.class);
    // The report and back views have no field in the activity; they are kept only here, for their
    // listeners.
    view = Utils.findRequiredView(source, R.id.mIvReport, "method 'onViewClicked'");
    view7f090580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvBack, "method 'onViewClicked'");
    view7f0904a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HnChatActivity target = this.target;
    // Same one-time guard as in the voice call binding: unbind cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOnlineType = null;
    target.mTvTitleName = null;
    target.mIvFollow = null;
    target.mIvService = null;
    target.mRecyclerSkill = null;
    target.mIvUserHead = null;
    target.mTvSexAndAge = null;
    target.mTvStar = null;
    target.mTvJob = null;
    target.mTvCity = null;
    target.mRlUser = null;
    target.tvExpand = null;
    target.evUserInfo = null;

    // Each anonymous listener captures target, so removing it stops the view from keeping the
    // activity reachable.
    view7f0904d8.setOnClickListener(null);
    view7f0904d8 = null;
    view7f0905ca.setOnClickListener(null);
    view7f0905ca = null;
    view7f090580.setOnClickListener(null);
    view7f090580 = null;
    view7f0904a3.setOnClickListener(null);
    view7f0904a3 = null;
  }
}

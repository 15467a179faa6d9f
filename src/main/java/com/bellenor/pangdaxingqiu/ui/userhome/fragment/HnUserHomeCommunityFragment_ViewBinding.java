/*
 * Finds each view the community fragment needs in the inflated layout and stores it in the
 * matching field of the target fragment. Five of those views also get a debounced click listener
 * that calls the fragment's single onBindClick handler. Every lookup is required, so the
 * constructor throws if an id is missing or a view has an unexpected type. The clickable views are
 * also kept in this object's own fields, so unbind can detach their listeners after it has nulled
 * the fragment's references. unbind may run only once.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.edit.HnSkinCenterTextView;
import com.bellenor.pangdaxingqiu.R;

import pl.droidsonroids.gif.GifImageView;

public class HnUserHomeCommunityFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here marks bindings that are already cleared.
   */
  private HnUserHomeCommunityFragment target;

  /**
   * Keeps the in-room layout so unbind can remove its click listener; view183b, view1843, view1850
   * and view185e do the same for the other four clickable views.
   */
  private View view1830;

  private View view183b;

  private View view1843;

  private View view1850;

  private View view185e;

  /**
   * source is the root view to search. The quoted field descriptions only appear in the exception
   * message when a lookup fails.
   */
  public HnUserHomeCommunityFragment_ViewBinding(final HnUserHomeCommunityFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRvCommunity = Utils.findRequiredViewAsType(source, R.id.mRvCommunity, "field 'mRvCommunity'", RecyclerView.class);
    target.mIvRoomImg = Utils.findRequiredViewAsType(source, R.id.mIvRoomImg, "field 'mIvRoomImg'", FrescoImageView.class);
    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.mTvRoomName, "field 'mTvRoomName'", TextView.class);
    target.mIvGif = Utils.findRequiredViewAsType(source, R.id.mIvGif, "field 'mIvGif'", GifImageView.class);
    target.mTvRoomNameHint = Utils.findRequiredViewAsType(source, R.id.mTvRoomNameHint, "field 'mTvRoomNameHint'", TextView.class);
    // The view is fetched untyped, then castView checks that it is a RelativeLayout, so the same
    // reference can be both stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.mLlInRoom, "field 'mLlInRoom' and method 'onBindClick'");
    target.mLlInRoom = Utils.castView(view, R.id.mLlInRoom, "field 'mLlInRoom'", RelativeLayout.class);
    view1830 = view;
    // The debouncing listener drops taps that arrive in quick succession, so a rapid double tap
    // reaches onBindClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five listeners call the same method with the tapped view, so onBindClick has to tell
        // them apart, for example by view id.
        target.onBindClick(clicked);
      }
    });
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.mTvFansNum, "field 'mTvFansNum'", TextView.class);
    target.mRvFansHead = Utils.findRequiredViewAsType(source, R.id.mRvFansHead, "field 'mRvFansHead'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mRlFansGroup, "field 'mRlFansGroup' and method 'onBindClick'");
    target.mRlFansGroup = Utils.castView(view, R.id.mRlFansGroup, "field 'mRlFansGroup'", RelativeLayout.class);
    view183b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    target.mTvCancelAccountHint = Utils.findRequiredViewAsType(source, R.id.mTvCancelAccountHint, "field 'mTvCancelAccountHint'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.mTvAge, "field 'mTvAge'", TextView.class);
    target.mTvJob = Utils.findRequiredViewAsType(source, R.id.mTvJob, "field 'mTvJob'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.mTvCity, "field 'mTvCity'", TextView.class);
    target.mTvXZ = Utils.findRequiredViewAsType(source, R.id.mTvXZ, "field 'mTvXZ'", TextView.class);
    target.mTvSkillTitle = Utils.findRequiredViewAsType(source, R.id.mTvSkillTitle, "field 'mTvSkillTitle'", TextView.class);
    target.mRvSkill = Utils.findRequiredViewAsType(source, R.id.mRvSkill, "field 'mRvSkill'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mTvPlayEach, "field 'mTvPlayEach' and method 'onBindClick'");
    target.mTvPlayEach = Utils.castView(view, R.id.mTvPlayEach, "field 'mTvPlayEach'", HnSkinCenterTextView.class);
    view1843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    target.mTvRoomTitle = Utils.findRequiredViewAsType(source, R.id.mTvRoomTitle, "field 'mTvRoomTitle'", TextView.class);
    target.mRvRoom = Utils.findRequiredViewAsType(source, R.id.mRvRoom, "field 'mRvRoom'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mTvCommunityNum, "field 'mTvCommunityNum' and method 'onBindClick'");
    target.mTvCommunityNum = Utils.castView(view, R.id.mTvCommunityNum, "field 'mTvCommunityNum'", TextView.class);
    view1850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvPublishCommunity, "field 'mTvPublishCommunity' and method 'onBindClick'");
    target.mTvPublishCommunity = Utils.castView(view, R.id.mTvPublishCommunity, "field 'mTvPublishCommunity'", HnSkinCenterTextView.class);
    view185e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.mTvComEmptyView = Utils.findRequiredViewAsType(source, R.id.mTvComEmptyView, "field 'mTvComEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    HnUserHomeCommunityFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommunity = null;
    target.mIvRoomImg = null;
    target.mTvRoomName = null;
    target.mIvGif = null;
    target.mTvRoomNameHint = null;
    target.mLlInRoom = null;
    target.mTvFansNum = null;
    target.mRvFansHead = null;
    target.mRlFansGroup = null;
    target.mTvCancelAccountHint = null;
    target.mTvAge = null;
    target.mTvJob = null;
    target.mTvCity = null;
    target.mTvXZ = null;
    target.mTvSkillTitle = null;
    target.mRvSkill = null;
    target.mTvPlayEach = null;
    target.mTvRoomTitle = null;
    target.mRvRoom = null;
    target.mTvCommunityNum = null;
    target.mTvPublishCommunity = null;
    target.mScrollView = null;
    target.mTvComEmptyView = null;

    // After the fragment's fields are cleared, these fields are the only references left to the
    // clickable views, so the listeners must be detached before each reference is dropped.
    view1830.setOnClickListener(null);
    view1830 = null;
    view183b.setOnClickListener(null);
    view183b = null;
    view1843.setOnClickListener(null);
    view1843 = null;
    view1850.setOnClickListener(null);
    view1850 = null;
    view185e.setOnClickListener(null);
    view185e = null;
  }
}

/*
 * Binds an HnUserHomeActivity to its view tree. The constructor looks up each required view by id,
 * casts it to the type of the matching activity field and assigns it. For eighteen views it also
 * installs a debounced listener that forwards to the activity's single onViewClicked, which has to
 * branch on the clicked view. Those eighteen views are kept in this object's own fields, so unbind
 * can strip their listeners after nulling the activity's 42 view fields. unbind may run once; a
 * second call throws IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.view.HnHeadWearContainerView;
import com.hn.library.view.edit.HnSkinCenterTextView;
import com.hn.library.view.edit.HnSkinTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableViewPagerLayout;

/**
 * target is the only link back to the activity and is the first thing unbind clears.
 */
public class HnUserHomeActivity_ViewBinding implements Unbinder {
  private HnUserHomeActivity target;

  /**
   * Each xxxView field holds a view that got a click listener, whether or not the activity also
   * keeps it, so unbind can detach every listener. Four of them (mTvChat, mTvGift, mTvFollow,
   * mTvFans) exist only here.
   */
  private View mIvHeadView;

  private View mTvLongView;

  private View mIvBackView;

  private View mIvMoreView;

  private View mIvEditView;

  private View mLlVoiceView;

  private View tvOrderView;

  private View ivVoiceWaveView;

  private View tvMyFansGroupView;

  private View tvIdView;

  private View mTvFollowNumView;

  private View mTvFansNumView;

  private View ivAddRelationShipView;

  private View mRlInRoomView;

  private View mTvChatView;

  private View mTvGiftView;

  private View mTvFollowView;

  private View mTvFansView;

  /**
   * Binds against the window's decor view, so every id must be found somewhere in the activity's
   * window; the content view therefore has to be set before this runs.
   */
  public HnUserHomeActivity_ViewBinding(HnUserHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it.
   */
  public HnUserHomeActivity_ViewBinding(final HnUserHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method in its message,
    // when the id is missing. castView does the same when the view has the wrong type, so a layout
    // mismatch fails here and not later.
    view = Utils.findRequiredView(source, R.id.mIvHead, "field 'mIvHead' and method 'onViewClicked'");
    target.mIvHead = Utils.castView(view, R.id.mIvHead, "field 'mIvHead'", FrescoImageView.class);
    mIvHeadView = view;
    // The debounced listener drops a click that arrives while an earlier debounced click is still
    // being handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound by findRequiredViewAsType get no listener and are only assigned to the activity.
    target.mIvHeadWear = Utils.findRequiredViewAsType(source, R.id.mIvHeadWear, "field 'mIvHeadWear'", HnHeadWearContainerView.class);
    view = Utils.findRequiredView(source, R.id.mTvLong, "field 'mTvLong' and method 'onViewClicked'");
    target.mTvLong = Utils.castView(view, R.id.mTvLong, "field 'mTvLong'", TextView.class);
    mTvLongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvName is cast to HnSkinTextView; a plain TextView in the layout would fail the cast here.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", HnSkinTextView.class);
    target.mIvService = Utils.findRequiredViewAsType(source, R.id.mIvService, "field 'mIvService'", ImageView.class);
    target.mIvRichLv = Utils.findRequiredViewAsType(source, R.id.mIvRichLv, "field 'mIvRichLv'", ImageView.class);
    target.mIvMedal = Utils.findRequiredViewAsType(source, R.id.mIvMedal, "field 'mIvMedal'", FrescoImageView.class);
    target.mIvHeadTitle = Utils.findRequiredViewAsType(source, R.id.mIvHeadTitle, "field 'mIvHeadTitle'", FrescoImageView.class);
    target.mIvLabor = Utils.findRequiredViewAsType(source, R.id.mIvLabor, "field 'mIvLabor'", FrescoImageView.class);
    target.mIvCharmLv = Utils.findRequiredViewAsType(source, R.id.mIvCharmLv, "field 'mIvCharmLv'", ImageView.class);
    target.mTvLabor = Utils.findRequiredViewAsType(source, R.id.mTvLabor, "field 'mTvLabor'", TextView.class);
    target.mRlOrgLabor = Utils.findRequiredViewAsType(source, R.id.mRlOrgLabor, "field 'mRlOrgLabor'", RelativeLayout.class);
    target.mIvOrgLabor = Utils.findRequiredViewAsType(source, R.id.mIvOrgLabor, "field 'mIvOrgLabor'", FrescoImageView.class);
    target.mSquareTop = Utils.findRequiredViewAsType(source, R.id.mSquareTop, "field 'mSquareTop'", RelativeLayout.class);
    // Each lookup is independent, so their order does not change the result. The first missing id
    // stops the whole binding with an exception and leaves the fields assigned before it set.
    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mHnLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
    target.mLlFuntion = Utils.findRequiredViewAsType(source, R.id.mLlFuntion, "field 'mLlFuntion'", LinearLayout.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.mTvUserName, "field 'mTvUserName'", AppCompatTextView.class);
    target.mRlBar = Utils.findRequiredViewAsType(source, R.id.mRlBar, "field 'mRlBar'", LinearLayout.class);
    // The back, more and edit buttons are cast to AppCompatImageButton and share the one
    // onViewClicked with every other wired view.
    view = Utils.findRequiredView(source, R.id.mIvBack, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.mIvBack, "field 'mIvBack'", AppCompatImageButton.class);
    mIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvMore, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.mIvMore, "field 'mIvMore'", AppCompatImageButton.class);
    mIvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvEdit, "field 'mIvEdit' and method 'onViewClicked'");
    target.mIvEdit = Utils.castView(view, R.id.mIvEdit, "field 'mIvEdit'", AppCompatImageButton.class);
    mIvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tvSign, "field 'tvSign'", TextView.class);
    // Bound as a plain View, so no cast is done.
    target.mViewTop = Utils.findRequiredView(source, R.id.mViewTop, "field 'mViewTop'");
    // The id mLlVoice is assigned to the field mRlVoice as a LinearLayout, and its listener holder
    // is named after the id, not the field.
    view = Utils.findRequiredView(source, R.id.mLlVoice, "field 'mRlVoice' and method 'onViewClicked'");
    target.mRlVoice = Utils.castView(view, R.id.mLlVoice, "field 'mRlVoice'", LinearLayout.class);
    mLlVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerGuard = Utils.findRequiredViewAsType(source, R.id.mRecyclerGuard, "field 'mRecyclerGuard'", RecyclerView.class);
    // The SVGA view is bound like any other; nothing here starts or stops playback.
    target.mSVGAImage = Utils.findRequiredViewAsType(source, R.id.mSVGAImage, "field 'mSVGAImage'", SVGAImageView.class);
    target.tvTitleOnline = Utils.findRequiredViewAsType(source, R.id.tvTitleOnline, "field 'tvTitleOnline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvOrder, "field 'tvOrder' and method 'onViewClicked'");
    // tvOrder is cast to HnSkinCenterTextView and also wired for clicks.
    target.tvOrder = Utils.castView(view, R.id.tvOrder, "field 'tvOrder'", HnSkinCenterTextView.class);
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVoiceWave, "field 'ivVoiceWave' and method 'onViewClicked'");
    target.ivVoiceWave = Utils.castView(view, R.id.ivVoiceWave, "field 'ivVoiceWave'", ImageView.class);
    ivVoiceWaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMyFansGroup, "field 'tvMyFansGroup' and method 'onViewClicked'");
    // Cast to ImageView, so the activity field must accept that type.
    target.tvMyFansGroup = Utils.castView(view, R.id.tvMyFansGroup, "field 'tvMyFansGroup'", ImageView.class);
    tvMyFansGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvId, "field 'tvId' and method 'onViewClicked'");
    target.tvId = Utils.castView(view, R.id.tvId, "field 'tvId'", TextView.class);
    tvIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The follow and fans counts are clickable, as are mTvFollow and mTvFans further down; all
    // four reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.mTvFollowNum, "field 'mTvFollowNum' and method 'onViewClicked'");
    target.mTvFollowNum = Utils.castView(view, R.id.mTvFollowNum, "field 'mTvFollowNum'", TextView.class);
    mTvFollowNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvFansNum, "field 'mTvFansNum' and method 'onViewClicked'");
    target.mTvFansNum = Utils.castView(view, R.id.mTvFansNum, "field 'mTvFansNum'", TextView.class);
    mTvFansNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAddRelationShip, "field 'ivAddRelationShip' and method 'onViewClicked'");
    target.ivAddRelationShip = Utils.castView(view, R.id.ivAddRelationShip, "field 'ivAddRelationShip'", ImageView.class);
    ivAddRelationShipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mAlbumBanner, vsRelationShip and mContributionLevel are only looked up and get no listener.
    target.mAlbumBanner = Utils.findRequiredViewAsType(source, R.id.mAlbumBanner, "field 'mAlbumBanner'", ConvenientBanner.class);
    // A ViewStub leaves the hierarchy once it is inflated, so this field keeps pointing at the
    // stub and not at the inflated layout.
    target.vsRelationShip = Utils.findRequiredViewAsType(source, R.id.vsRelationShip, "field 'vsRelationShip'", ViewStub.class);
    target.mContributionLevel = Utils.findRequiredViewAsType(source, R.id.mContributionLevel, "field 'mContributionLevel'", RecyclerView.class);
    // The id scrollable_layout maps to the field mScrollableLayout.
    target.mScrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollable_layout, "field 'mScrollableLayout'", ScrollableViewPagerLayout.class);
    // These two ids come from resource classes other than the app's own R, so they must match ids
    // present in the inflated layout.
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mSlidTab = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
    // mRlInRoom is both kept as a RelativeLayout field and wired for clicks, while mIvRoomGIf
    // below is only kept.
    view = Utils.findRequiredView(source, R.id.mRlInRoom, "field 'mRlInRoom' and method 'onViewClicked'");
    target.mRlInRoom = Utils.castView(view, R.id.mRlInRoom, "field 'mRlInRoom'", RelativeLayout.class);
    mRlInRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvRoomGIf = Utils.findRequiredViewAsType(source, R.id.mIvRoomGIf, "field 'mIvRoomGIf'", ImageView.class);
    // From here on, four views get a click listener but no activity field.
    view = Utils.findRequiredView(source, R.id.mTvChat, "method 'onViewClicked'");
    mTvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvGift, "method 'onViewClicked'");
    mTvGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvFollow, "method 'onViewClicked'");
    mTvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvFans, "method 'onViewClicked'");
    mTvFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared while the activity's fields are still nulled
    // through this reference.
    HnUserHomeActivity target = this.target;
    // A second unbind fails here instead of touching views from an earlier binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the guard still holds if a later line
    // throws.
    this.target = null;

    // After this point, any activity code that reads these fields gets null.
    target.mIvHead = null;
    target.mIvHeadWear = null;
    target.mTvLong = null;
    target.mTvName = null;
    target.mIvService = null;
    target.mIvRichLv = null;
    target.mIvMedal = null;
    target.mIvHeadTitle = null;
    target.mIvLabor = null;
    target.mIvCharmLv = null;
    target.mTvLabor = null;
    target.mRlOrgLabor = null;
    target.mIvOrgLabor = null;
    target.mSquareTop = null;
    target.mHnLoadingLayout = null;
    target.mLlFuntion = null;
    target.mTvUserName = null;
    target.mRlBar = null;
    target.mIvBack = null;
    target.mIvMore = null;
    target.mIvEdit = null;
    target.tvSign = null;
    target.mViewTop = null;
    target.mRlVoice = null;
    target.mRecyclerGuard = null;
    target.mSVGAImage = null;
    target.tvTitleOnline = null;
    target.tvOrder = null;
    target.ivVoiceWave = null;
    target.tvMyFansGroup = null;
    target.tvId = null;
    target.mTvFollowNum = null;
    target.mTvFansNum = null;
    target.ivAddRelationShip = null;
    target.mAlbumBanner = null;
    target.vsRelationShip = null;
    target.mContributionLevel = null;
    target.mScrollableLayout = null;
    target.mViewPager = null;
    target.mSlidTab = null;
    target.mRlInRoom = null;
    // Last activity field; the 42 assignments above mirror every field the constructor set.
    target.mIvRoomGIf = null;

    // Each listener captures the activity, so it is removed from its view before the holder is
    // nulled. The list matches the eighteen views wired in the constructor, in the same order.
    mIvHeadView.setOnClickListener(null);
    mIvHeadView = null;
    mTvLongView.setOnClickListener(null);
    mTvLongView = null;
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
    mIvMoreView.setOnClickListener(null);
    mIvMoreView = null;
    mIvEditView.setOnClickListener(null);
    mIvEditView = null;
    mLlVoiceView.setOnClickListener(null);
    mLlVoiceView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    ivVoiceWaveView.setOnClickListener(null);
    ivVoiceWaveView = null;
    tvMyFansGroupView.setOnClickListener(null);
    tvMyFansGroupView = null;
    tvIdView.setOnClickListener(null);
    tvIdView = null;
    mTvFollowNumView.setOnClickListener(null);
    mTvFollowNumView = null;
    mTvFansNumView.setOnClickListener(null);
    mTvFansNumView = null;
    ivAddRelationShipView.setOnClickListener(null);
    ivAddRelationShipView = null;
    mRlInRoomView.setOnClickListener(null);
    mRlInRoomView = null;
    // These four views had no activity field, so only their holders are cleared.
    mTvChatView.setOnClickListener(null);
    mTvChatView = null;
    mTvGiftView.setOnClickListener(null);
    mTvGiftView = null;
    mTvFollowView.setOnClickListener(null);
    mTvFollowView = null;
    mTvFansView.setOnClickListener(null);
    mTvFansView = null;
  }
}

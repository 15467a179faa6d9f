/*
 * Connects the music activity's view fields to views in its layout and sends clicks on five views
 * to onViewClicked, then undoes both in unbind. The constructor looks up each required view by id
 * and casts it into the matching target field. For each clickable view it also keeps the view in a
 * private field, so that its listener can be removed later. Clicks pass through
 * DebouncingOnClickListener, which ignores rapid repeat clicks before calling the activity.
 */
package com.bellenor.pangdaxingqiu.room.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomMusicActivity_ViewBinding implements Unbinder {
  private HnRoomMusicActivity target;

  private View view7f090553;

  private View view7f090555;

  private View view7f090556;

  private View view7f090554;

  private View view7f090782;

  /**
   * Uses the window's decor view as the root in which every id is searched.
   */
  @UiThread
  public HnRoomMusicActivity_ViewBinding(HnRoomMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnRoomMusicActivity_ViewBinding(final HnRoomMusicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.mIvMusicModel, "field 'mIvMusicModel' and method 'onViewClicked'");
    target.mIvMusicModel = Utils.castView(view, R.id.mIvMusicModel, "field 'mIvMusicModel'", ImageView.class);
    view7f090553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvMusicPlay, "field 'mIvMusicPlay' and method 'onViewClicked'");
    target.mIvMusicPlay = Utils.castView(view, R.id.mIvMusicPlay, "field 'mIvMusicPlay'", ImageView.class);
    view7f090555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvMusicSound, "field 'mIvMusicSound' and method 'onViewClicked'");
    target.mIvMusicSound = Utils.castView(view, R.id.mIvMusicSound, "field 'mIvMusicSound'", ImageView.class);
    view7f090556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSeekBarSound = Utils.findRequiredViewAsType(source, R.id.mSeekBarSound, "field 'mSeekBarSound'", SeekBar.class);
    target.mTvMusicName = Utils.findRequiredViewAsType(source, R.id.mTvMusicName, "field 'mTvMusicName'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.mTvLeft, "field 'mTvLeft'", TextView.class);
    target.mSeekBarMusic = Utils.findRequiredViewAsType(source, R.id.mSeekBarMusic, "field 'mSeekBarMusic'", SeekBar.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.mTvRight, "field 'mTvRight'", TextView.class);
    target.mLlPlaying = Utils.findRequiredViewAsType(source, R.id.mLlPlaying, "field 'mLlPlaying'", LinearLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mHnLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
    // mIvMusicNext and mTvAddMusic only get a click handler; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.mIvMusicNext, "method 'onViewClicked'");
    view7f090554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvAddMusic, "method 'onViewClicked'");
    view7f090782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is cleared first, so a second call throws IllegalStateException. After that, every view
   * field and click listener is released, and the views no longer reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    HnRoomMusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMusicModel = null;
    target.mIvMusicPlay = null;
    target.mIvMusicSound = null;
    target.mSeekBarSound = null;
    target.mTvMusicName = null;
    target.mTvLeft = null;
    target.mSeekBarMusic = null;
    target.mTvRight = null;
    target.mLlPlaying = null;
    target.mRecycler = null;
    target.mHnLoadingLayout = null;

    view7f090553.setOnClickListener(null);
    view7f090553 = null;
    view7f090555.setOnClickListener(null);
    view7f090555 = null;
    view7f090556.setOnClickListener(null);
    view7f090556 = null;
    view7f090554.setOnClickListener(null);
    view7f090554 = null;
    view7f090782.setOnClickListener(null);
    view7f090782 = null;
  }
}

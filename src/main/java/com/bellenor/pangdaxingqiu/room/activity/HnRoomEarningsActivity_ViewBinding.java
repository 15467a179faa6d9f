/*
 * Looks up the earnings activity's views from a root view, stores them in the activity's fields,
 * and sends clicks on the start time, end time and search views to onViewClicked. The constructor
 * makes every lookup through Utils.findRequiredView, findRequiredViewAsType or castView. unbind
 * clears each field the constructor set and removes the three click listeners it added, and it may
 * run only once.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnRoomEarningsActivity_ViewBinding implements Unbinder {
  private HnRoomEarningsActivity target;

  /**
   * The click targets are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View mTvStartTimeClickView;

  private View mTvEndTimeClickView;

  private View mTvSearchClickView;

  /**
   * Uses the decor view as root, so the activity's content view must be set before this
   * constructor runs.
   */
  public HnRoomEarningsActivity_ViewBinding(HnRoomEarningsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnRoomEarningsActivity_ViewBinding(final HnRoomEarningsActivity target, View source) {
    this.target = target;

    View view;
    target.mTvAllEarning = Utils.findRequiredViewAsType(source, R.id.mTvAllEarning, "field 'mTvAllEarning'", TextView.class);
    target.mTvToday = Utils.findRequiredViewAsType(source, R.id.mTvToday, "field 'mTvToday'", TextView.class);
    target.mTvYesToday = Utils.findRequiredViewAsType(source, R.id.mTvYesToday, "field 'mTvYesToday'", TextView.class);
    target.mTvLastWeek = Utils.findRequiredViewAsType(source, R.id.mTvLastWeek, "field 'mTvLastWeek'", TextView.class);
    // The start-time view is both stored in a field and given a click handler, so it is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.mTvStartTime, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = Utils.castView(view, R.id.mTvStartTime, "field 'mTvStartTime'", TextView.class);
    mTvStartTimeClickView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on the date label
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvEndTime, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = Utils.castView(view, R.id.mTvEndTime, "field 'mTvEndTime'", TextView.class);
    mTvEndTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlAllTop = Utils.findRequiredViewAsType(source, R.id.mLlAllTop, "field 'mLlAllTop'", LinearLayout.class);
    target.mTvHourEarning = Utils.findRequiredViewAsType(source, R.id.mTvHourEarning, "field 'mTvHourEarning'", TextView.class);
    target.mTvHourPeople = Utils.findRequiredViewAsType(source, R.id.mTvHourPeople, "field 'mTvHourPeople'", TextView.class);
    target.mLlHourTop = Utils.findRequiredViewAsType(source, R.id.mLlHourTop, "field 'mLlHourTop'", LinearLayout.class);
    target.mLlAllText = Utils.findRequiredViewAsType(source, R.id.mLlAllText, "field 'mLlAllText'", LinearLayout.class);
    target.mLlAllContent = Utils.findRequiredViewAsType(source, R.id.mLlAllContent, "field 'mLlAllContent'", LinearLayout.class);
    target.mTvHourPayOld = Utils.findRequiredViewAsType(source, R.id.mTvHourPayOld, "field 'mTvHourPayOld'", TextView.class);
    target.mTvHourPayOldCoin = Utils.findRequiredViewAsType(source, R.id.mTvHourPayOldCoin, "field 'mTvHourPayOldCoin'", TextView.class);
    target.mLlHourContent1 = Utils.findRequiredViewAsType(source, R.id.mLlHourContent1, "field 'mLlHourContent1'", LinearLayout.class);
    target.mTvHourPayNew = Utils.findRequiredViewAsType(source, R.id.mTvHourPayNew, "field 'mTvHourPayNew'", TextView.class);
    target.mTvHourPayNewCoin = Utils.findRequiredViewAsType(source, R.id.mTvHourPayNewCoin, "field 'mTvHourPayNewCoin'", TextView.class);
    target.mLlHourContent2 = Utils.findRequiredViewAsType(source, R.id.mLlHourContent2, "field 'mLlHourContent2'", LinearLayout.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.mRg, "field 'mRg'", RadioGroup.class);
    // The search view is wired like the two date labels. onViewClicked tells all three apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.mTvSearch, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.mTvSearch, "field 'mTvSearch'", TextView.class);
    mTvSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, since the activity only changes its visibility.
    target.mView = Utils.findRequiredView(source, R.id.mView, "field 'mView'");
  }

  @Override
  public void unbind() {
    HnRoomEarningsActivity target = this.target;
    // A second unbind call throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity's fields no longer point at views, so any later use of them
    // in the activity would hit null.
    target.mTvAllEarning = null;
    target.mTvToday = null;
    target.mTvYesToday = null;
    target.mTvLastWeek = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mLlAllTop = null;
    target.mTvHourEarning = null;
    target.mTvHourPeople = null;
    target.mLlHourTop = null;
    target.mLlAllText = null;
    target.mLlAllContent = null;
    target.mTvHourPayOld = null;
    target.mTvHourPayOldCoin = null;
    target.mLlHourContent1 = null;
    target.mTvHourPayNew = null;
    target.mTvHourPayNewCoin = null;
    target.mLlHourContent2 = null;
    target.mRg = null;
    target.mTvSearch = null;
    target.mView = null;

    // Listeners are removed through the stored views, which still hold their references after the
    // activity's fields are nulled.
    mTvStartTimeClickView.setOnClickListener(null);
    mTvStartTimeClickView = null;
    mTvEndTimeClickView.setOnClickListener(null);
    mTvEndTimeClickView = null;
    mTvSearchClickView.setOnClickListener(null);
    mTvSearchClickView = null;
  }
}

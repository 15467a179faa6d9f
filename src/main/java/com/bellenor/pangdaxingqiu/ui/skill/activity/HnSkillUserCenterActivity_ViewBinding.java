/*
 * Binds three views of HnSkillUserCenterActivity and forwards taps on the chat, gift and orders
 * views to its onViewClicked, then undoes all of it in unbind. View ids come from three R classes:
 * the recycler id from the imported library class, the function row and the buttons from the app's
 * class, and the loading layout from a third module's class.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.loadstate.HnLoadingLayout;

public class HnSkillUserCenterActivity_ViewBinding implements Unbinder {
  private HnSkillUserCenterActivity target;

  private View chatClick;

  private View giftClick;

  private View ordersClick;

  public HnSkillUserCenterActivity_ViewBinding(HnSkillUserCenterActivity target) {
    // Uses the decor view, so the layout must be inflated before binding.
    this(target, target.getWindow().getDecorView());
  }

  public HnSkillUserCenterActivity_ViewBinding(final HnSkillUserCenterActivity target,
      View source) {
    this.target = target;

    View view;
    // Plain R here is the imported library resource class; every other id is qualified with its
    // own package.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mLlFuntion = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlFuntion, "field 'mLlFuntion'", LinearLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvChat, "method 'onViewClicked'");
    chatClick = view;
    // Each click view forwards through a debouncing listener to the same method, which tells the
    // three apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvGift, "method 'onViewClicked'");
    giftClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvOrders, "method 'onViewClicked'");
    ordersClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HnSkillUserCenterActivity target = this.target;
    // A second unbind call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mLlFuntion = null;
    target.mLoadingLayout = null;

    // Listeners are removed before the references are dropped, so later taps do nothing.
    chatClick.setOnClickListener(null);
    chatClick = null;
    giftClick.setOnClickListener(null);
    giftClick = null;
    ordersClick.setOnClickListener(null);
    ordersClick = null;
  }
}

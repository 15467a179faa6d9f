/*
 * Fills the notice editor's title and content fields and their two counter labels from a root
 * view, which defaults to the window's decor view, and nulls them on unbind. A missing id or wrong
 * view type throws during binding, so the layout must declare all four ids. Calling unbind twice
 * throws.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.view.edit.HnEditText;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomNoticeSetActivity_ViewBinding implements Unbinder {
  private HnRoomNoticeSetActivity target;

  public HnRoomNoticeSetActivity_ViewBinding(HnRoomNoticeSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnRoomNoticeSetActivity_ViewBinding(HnRoomNoticeSetActivity target, View source) {
    this.target = target;

    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.mEtTitle, "field 'mEtTitle'", HnEditText.class);
    target.mTvTitleNum = Utils.findRequiredViewAsType(source, R.id.mTvTitleNum, "field 'mTvTitleNum'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.mEtContent, "field 'mEtContent'", HnEditText.class);
    target.mTvContentNum = Utils.findRequiredViewAsType(source, R.id.mTvContentNum, "field 'mTvContentNum'", TextView.class);
  }

  @Override
  public void unbind() {
    HnRoomNoticeSetActivity target = this.target;
    // Checking and clearing target before nulling the fields makes a second unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtTitle = null;
    target.mTvTitleNum = null;
    target.mEtContent = null;
    target.mTvContentNum = null;
  }
}

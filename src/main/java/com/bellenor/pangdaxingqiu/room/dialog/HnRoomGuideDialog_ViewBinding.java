/*
 * Connects the four views of the guide layout to HnRoomGuideDialog's package-visible fields by id,
 * and unbind sets them back to null.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnRoomGuideDialog_ViewBinding implements Unbinder {
  private HnRoomGuideDialog target;

  @UiThread
  public HnRoomGuideDialog_ViewBinding(HnRoomGuideDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from the
    // layout or the view has another type.
    target.rlGuide2Start = Utils.findRequiredViewAsType(source, R.id.rlGuide2Start, "field 'rlGuide2Start'", RelativeLayout.class);
    target.viewBottomGuide = Utils.findRequiredView(source, R.id.viewBottomGuide, "field 'viewBottomGuide'");
    target.ivGuide2 = Utils.findRequiredViewAsType(source, R.id.ivGuide2, "field 'ivGuide2'", ImageView.class);
    target.rlGuideRoot = Utils.findRequiredViewAsType(source, R.id.rlGuideRoot, "field 'rlGuideRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HnRoomGuideDialog target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGuide2Start = null;
    target.viewBottomGuide = null;
    target.ivGuide2 = null;
    target.rlGuideRoot = null;
  }
}

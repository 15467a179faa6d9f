/*
 * Butter Knife binding for HnUserForbiddenActivity: the constructor looks up the ten annotated
 * views by ID under a source view and stores each in the matching activity field, and unbind later
 * sets those fields back to null. A binding can be unbound only once.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnUserForbiddenActivity_ViewBinding implements Unbinder {
  private HnUserForbiddenActivity target;

  @UiThread
  public HnUserForbiddenActivity_ViewBinding(HnUserForbiddenActivity target) {
    // With no source given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnUserForbiddenActivity_ViewBinding(HnUserForbiddenActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view is not of the given class;
    // the quoted field name appears in that error.
    target.mTypeRecycler = Utils.findRequiredViewAsType(source, R.id.mTypeRecycler, "field 'mTypeRecycler'", RecyclerView.class);
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.mEtReason, "field 'mEtReason'", EditText.class);
    target.mImageRecycler = Utils.findRequiredViewAsType(source, R.id.mImageRecycler, "field 'mImageRecycler'", RecyclerView.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.mTvCommit, "field 'mTvCommit'", TextView.class);
    target.mRgDeviceModel = Utils.findRequiredViewAsType(source, R.id.mRgDeviceModel, "field 'mRgDeviceModel'", RadioGroup.class);
    target.mRbDeviceYes = Utils.findRequiredViewAsType(source, R.id.mRbDeviceYes, "field 'mRbDeviceYes'", RadioButton.class);
    target.mRbDeviceNo = Utils.findRequiredViewAsType(source, R.id.mRbDeviceNo, "field 'mRbDeviceNo'", RadioButton.class);
    target.mRgIpModel = Utils.findRequiredViewAsType(source, R.id.mRgIpModel, "field 'mRgIpModel'", RadioGroup.class);
    target.mRbIpYes = Utils.findRequiredViewAsType(source, R.id.mRbIpYes, "field 'mRbIpYes'", RadioButton.class);
    target.mRbIpNo = Utils.findRequiredViewAsType(source, R.id.mRbIpNo, "field 'mRbIpNo'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HnUserForbiddenActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTypeRecycler = null;
    target.mEtReason = null;
    target.mImageRecycler = null;
    target.mTvCommit = null;
    target.mRgDeviceModel = null;
    target.mRbDeviceYes = null;
    target.mRbDeviceNo = null;
    target.mRgIpModel = null;
    target.mRbIpYes = null;
    target.mRbIpNo = null;
  }
}

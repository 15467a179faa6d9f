/*
 * Binds the views of the room settings screen into the fields of HnRoomSetMessageActivity, wires
 * the image view's click to the activity, and releases all of it on unbind. The constructor looks
 * up every view by id under the source view and casts each to its field's type. The activity must
 * not read these fields before binding or after unbind. The click target is kept in mIvImgView so
 * unbind can detach its listener, and the binding can be unbound only once.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.view.edit.HnEditText;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomSetMessageActivity_ViewBinding implements Unbinder {
  private HnRoomSetMessageActivity target;

  /**
   * Holds the image view apart from the target field, so unbind can still remove its listener
   * after the target's fields are cleared.
   */
  private View mIvImgView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs.
   */
  public HnRoomSetMessageActivity_ViewBinding(HnRoomSetMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnRoomSetMessageActivity_ViewBinding(final HnRoomSetMessageActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field if the id is absent or
    // the view has another type. A layout change that drops one of these ids therefore fails here
    // at bind time rather than later.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.mEtName, "field 'mEtName'", HnEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mIvImg, "field 'mIvImg' and method 'onViewClicked'");
    target.mIvImg = Utils.castView(view, R.id.mIvImg, "field 'mIvImg'", FrescoImageView.class);
    mIvImgView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRecyclerBg = Utils.findRequiredViewAsType(source, R.id.mRecyclerBg, "field 'mRecyclerBg'", RecyclerView.class);
    target.mRbPublic = Utils.findRequiredViewAsType(source, R.id.mRbPublic, "field 'mRbPublic'", RadioButton.class);
    target.mRbEncrypt = Utils.findRequiredViewAsType(source, R.id.mRbEncrypt, "field 'mRbEncrypt'", RadioButton.class);
    target.mRgPwd = Utils.findRequiredViewAsType(source, R.id.mRgPwd, "field 'mRgPwd'", RadioGroup.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.mEtPwd, "field 'mEtPwd'", HnEditText.class);
    target.mRbRowModel = Utils.findRequiredViewAsType(source, R.id.mRbRowModel, "field 'mRbRowModel'", RadioButton.class);
    target.mRbFreedomModel = Utils.findRequiredViewAsType(source, R.id.mRbFreedomModel, "field 'mRbFreedomModel'", RadioButton.class);
    target.mRgModel = Utils.findRequiredViewAsType(source, R.id.mRgModel, "field 'mRgModel'", RadioGroup.class);
    target.mRbTurnon = Utils.findRequiredViewAsType(source, R.id.mRbTurnon, "field 'mRbTurnon'", RadioButton.class);
    target.mRbTurnoff = Utils.findRequiredViewAsType(source, R.id.mRbTurnoff, "field 'mRbTurnoff'", RadioButton.class);
    target.mRbLeaveModeOff = Utils.findRequiredViewAsType(source, R.id.mRbLeaveModeOff, "field 'mRbLeaveModeOff'", RadioButton.class);
    target.mRbLeaveModeOn = Utils.findRequiredViewAsType(source, R.id.mRbLeaveModeOn, "field 'mRbLeaveModeOn'", RadioButton.class);
    target.mRgState = Utils.findRequiredViewAsType(source, R.id.mRgState, "field 'mRgState'", RadioGroup.class);
    target.mRgLeaveModeState = Utils.findRequiredViewAsType(source, R.id.mRgLeaveModeState, "field 'mRgLeaveModeState'", RadioGroup.class);
    target.mRecyclerTip = Utils.findRequiredViewAsType(source, R.id.mRecyclerTip, "field 'mRecyclerTip'", RecyclerView.class);
    // This id is resolved through a different package's R class from the other lookups, so the
    // view must exist under that id in the inflated layout.
    target.mLoading = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mLoading, "field 'mLoading'", HnLoadingLayout.class);
    target.mLlPwd = Utils.findRequiredViewAsType(source, R.id.mLlPwd, "field 'mLlPwd'", LinearLayout.class);
    target.mLlPwdChose = Utils.findRequiredViewAsType(source, R.id.mLlPwdChose, "field 'mLlPwdChose'", LinearLayout.class);
    target.mLlOpenState = Utils.findRequiredViewAsType(source, R.id.mLlOpenState, "field 'mLlOpenState'", LinearLayout.class);
    target.mRgHeartState = Utils.findRequiredViewAsType(source, R.id.mRgHeartState, "field 'mRgHeartState'", RadioGroup.class);
    target.mRbHeartOpen = Utils.findRequiredViewAsType(source, R.id.mRbHeartOpen, "field 'mRbHeartOpen'", RadioButton.class);
    target.mRbHeartClose = Utils.findRequiredViewAsType(source, R.id.mRbHeartClose, "field 'mRbHeartClose'", RadioButton.class);
    target.mLlMicModel = Utils.findRequiredViewAsType(source, R.id.mLlMicModel, "field 'mLlMicModel'", LinearLayout.class);
    target.mLlOpenHeart = Utils.findRequiredViewAsType(source, R.id.mLlOpenHeart, "field 'mLlOpenHeart'", LinearLayout.class);
    target.mTvImageState = Utils.findRequiredViewAsType(source, R.id.mTvImageState, "field 'mTvImageState'", SuperTextView.class);
    target.mImageStateBg = Utils.findRequiredViewAsType(source, R.id.mImageStateBg, "field 'mImageStateBg'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared first, so a second unbind call hits
    // the null check and throws instead of clearing twice.
    HnRoomSetMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to the view tree once unbound.
    target.mEtName = null;
    target.mIvImg = null;
    target.mRecyclerBg = null;
    target.mRbPublic = null;
    target.mRbEncrypt = null;
    target.mRgPwd = null;
    target.mEtPwd = null;
    target.mRbRowModel = null;
    target.mRbFreedomModel = null;
    target.mRgModel = null;
    target.mRbTurnon = null;
    target.mRbTurnoff = null;
    target.mRbLeaveModeOff = null;
    target.mRbLeaveModeOn = null;
    target.mRgState = null;
    target.mRgLeaveModeState = null;
    target.mRecyclerTip = null;
    target.mLoading = null;
    target.mLlPwd = null;
    target.mLlPwdChose = null;
    target.mLlOpenState = null;
    target.mRgHeartState = null;
    target.mRbHeartOpen = null;
    target.mRbHeartClose = null;
    target.mLlMicModel = null;
    target.mLlOpenHeart = null;
    target.mTvImageState = null;
    target.mImageStateBg = null;

    // Detaching the listener breaks the link from the view back to the target activity, which the
    // anonymous listener holds.
    mIvImgView.setOnClickListener(null);
    mIvImgView = null;
  }
}

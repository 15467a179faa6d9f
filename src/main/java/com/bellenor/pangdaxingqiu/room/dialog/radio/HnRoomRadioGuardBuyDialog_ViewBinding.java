/*
 * Binds the dialog's view fields to views found by id in the inflated layout. It sends clicks on
 * the avatar image and on the open button to onViewClicked. The constructor fills every field on
 * the target at once, and unbind reverses it by nulling those fields and removing both click
 * listeners. The target is cleared on the first unbind, so unbind can run only once per binding.
 */
package com.bellenor.pangdaxingqiu.room.dialog.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.tab.CommonTabLayout;
import com.hn.library.view.edit.HnSkinCenterTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomRadioGuardBuyDialog_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as released.
     */
    private HnRoomRadioGuardBuyDialog target;

    /**
     * Kept so unbind can remove the click listeners from the same two views.
     */
    private View view7f09051d;
    private View view7f0908ee;

    @UiThread
    public HnRoomRadioGuardBuyDialog_ViewBinding(final HnRoomRadioGuardBuyDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, naming the field and
        // method in its message.
        view = Utils.findRequiredView(source, R.id.mIvImg, "field 'mIvImg' and method 'onViewClicked'");
        target.mIvImg = Utils.castView(view, R.id.mIvImg, "field 'mIvImg'", FrescoImageView.class);
        view7f09051d = view;
        // DebouncingOnClickListener ignores further clicks until its reset runs on the main
        // thread, so a quick second tap is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSlidTab = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mSlidTab, "field 'mSlidTab'", CommonTabLayout.class);
        target.mRlTop = Utils.findRequiredViewAsType(source, R.id.mRlTop, "field 'mRlTop'", RelativeLayout.class);
        target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.mTvRoomName, "field 'mTvRoomName'", TextView.class);
        // The two divider lines are plain View fields, so no cast is needed.
        target.mViewLineLeft = Utils.findRequiredView(source, R.id.mViewLineLeft, "field 'mViewLineLeft'");
        target.mTvGuradName = Utils.findRequiredViewAsType(source, R.id.mTvGuradName, "field 'mTvGuradName'", TextView.class);
        target.mViewLineRight = Utils.findRequiredView(source, R.id.mViewLineRight, "field 'mViewLineRight'");
        target.mIv1 = Utils.findRequiredViewAsType(source, R.id.mIv1, "field 'mIv1'", ImageView.class);
        target.mIv2 = Utils.findRequiredViewAsType(source, R.id.mIv2, "field 'mIv2'", ImageView.class);
        target.mIv3 = Utils.findRequiredViewAsType(source, R.id.mIv3, "field 'mIv3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.mTvOpen, "field 'mTvOpen' and method 'onViewClicked'");
        target.mTvOpen = Utils.castView(view, R.id.mTvOpen, "field 'mTvOpen'", HnSkinCenterTextView.class);
        view7f0908ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HnRoomRadioGuardBuyDialog target = this.target;
        // A second unbind throws, since the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImg = null;
        target.mSlidTab = null;
        target.mRlTop = null;
        target.mTvRoomName = null;
        target.mViewLineLeft = null;
        target.mTvGuradName = null;
        target.mViewLineRight = null;
        target.mIv1 = null;
        target.mIv2 = null;
        target.mIv3 = null;
        target.mTvOpen = null;

        // Listeners are removed through the saved views, because the target's fields are already
        // null.
        view7f09051d.setOnClickListener(null);
        view7f09051d = null;
        view7f0908ee.setOnClickListener(null);
        view7f0908ee = null;
    }
}

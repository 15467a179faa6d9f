/*
 * Binds the header views of the comment detail screen onto a
 * HnCommunityCommentActivity.ViewHolder, and later releases them. The constructor looks up each
 * view in source by resource id and casts it to the field's declared type. unbind clears the same
 * fields, so the two lists must stay in step whenever a field is added to or removed from the
 * holder.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.edit.HnSkinCenterTextView;
import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;

/**
 * Holds the holder only until unbind runs, and a null target marks the binding as already
 * released.
 */
public class HnCommunityCommentActivity$ViewHolder_ViewBinding implements Unbinder {
    private HnCommunityCommentActivity.ViewHolder target;

    public HnCommunityCommentActivity$ViewHolder_ViewBinding(HnCommunityCommentActivity.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required, so ButterKnife's Utils throws if the id is missing from source
        // or the view has another type. The quoted field text names the field in that error
        // message.
        target.mIvImag = Utils.findRequiredViewAsType(source, R.id.mIvImag, "field 'mIvImag'", FrescoImageView.class);
        target.mTvZanNum = Utils.findRequiredViewAsType(source, R.id.mTvZanNum, "field 'mTvZanNum'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
        target.mTvAddressAndTime = Utils.findRequiredViewAsType(source, R.id.mTvAddressAndTime, "field 'mTvAddressAndTime'", HnSkinTextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.mTvEmpty, "field 'mTvEmpty'", LinearLayout.class);
        target.empty_img = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'empty_img'", FrescoImageView.class);
        target.mLlHead = Utils.findRequiredViewAsType(source, R.id.mLlHead, "field 'mLlHead'", LinearLayout.class);
        target.mIvVip = Utils.findRequiredViewAsType(source, R.id.mIvVip, "field 'mIvVip'", ImageView.class);
        target.mTvSexAge = Utils.findRequiredViewAsType(source, R.id.mTvSexAge, "field 'mTvSexAge'", HnSkinCenterTextView.class);
        target.mIvRichLv = Utils.findRequiredViewAsType(source, R.id.mIvRichLv, "field 'mIvRichLv'", ImageView.class);
        target.mIvCharmLv = Utils.findRequiredViewAsType(source, R.id.mIvCharmLv, "field 'mIvCharmLv'", ImageView.class);
        target.mIvMedal = Utils.findRequiredViewAsType(source, R.id.mIvMedal, "field 'mIvMedal'", FrescoImageView.class);
    }

    @Override
    public void unbind() {
        HnCommunityCommentActivity.ViewHolder target = this.target;
        // A second unbind call throws instead of doing nothing, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting every view field to null lets the views, and the context they hold, be collected
        // even if the holder outlives its layout.
        target.mIvImag = null;
        target.mTvZanNum = null;
        target.mTvName = null;
        target.mTvAddressAndTime = null;
        target.mTvContent = null;
        target.mTvEmpty = null;
        target.empty_img = null;
        target.mLlHead = null;
        target.mIvVip = null;
        target.mTvSexAge = null;
        target.mIvRichLv = null;
        target.mIvCharmLv = null;
        target.mIvMedal = null;
    }
}

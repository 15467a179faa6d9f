/*
 * Wires the top-three header views of HnRoomRankChildFragment.ViewHolder and later releases them.
 * The constructor looks up each view by id inside the given source view and stores it in the
 * matching holder field. Utils.findRequiredViewAsType fails with an exception when an id is
 * missing or the view has a different type, so the header layout must contain all thirteen ids.
 * unbind nulls every field and may run only once.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.all;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomRankChildFragment$ViewHolder_ViewBinding implements Unbinder {

    /**
     * The holder being filled; it becomes null after unbind, which marks the bindings as cleared.
     */
    private HnRoomRankChildFragment.ViewHolder target;

    public HnRoomRankChildFragment$ViewHolder_ViewBinding(HnRoomRankChildFragment.ViewHolder target, View source) {
        this.target = target;

        target.mIvImgTwo = Utils.findRequiredViewAsType(source, R.id.mIvImgTwo, "field 'mIvImgTwo'", FrescoImageView.class);
        target.mTvNameTwo = Utils.findRequiredViewAsType(source, R.id.mTvNameTwo, "field 'mTvNameTwo'", TextView.class);
        target.mIvImgOne = Utils.findRequiredViewAsType(source, R.id.mIvImgOne, "field 'mIvImgOne'", FrescoImageView.class);
        target.mTvNameOne = Utils.findRequiredViewAsType(source, R.id.mTvNameOne, "field 'mTvNameOne'", TextView.class);
        target.mIvImgThree = Utils.findRequiredViewAsType(source, R.id.mIvImgThree, "field 'mIvImgThree'", FrescoImageView.class);
        target.mTvNameThree = Utils.findRequiredViewAsType(source, R.id.mTvNameThree, "field 'mTvNameThree'", TextView.class);
        target.mTvNumTwo = Utils.findRequiredViewAsType(source, R.id.mTvNumTwo, "field 'mTvNumTwo'", HnSkinTextView.class);
        target.mTvNumOne = Utils.findRequiredViewAsType(source, R.id.mTvNumOne, "field 'mTvNumOne'", HnSkinTextView.class);
        target.mTvNumThree = Utils.findRequiredViewAsType(source, R.id.mTvNumThree, "field 'mTvNumThree'", HnSkinTextView.class);
        target.mLlRankTwo = Utils.findRequiredViewAsType(source, R.id.mLlRankTwo, "field 'mLlRankTwo'", LinearLayout.class);
        target.mLlRankOne = Utils.findRequiredViewAsType(source, R.id.mLlRankOne, "field 'mLlRankOne'", LinearLayout.class);
        target.mLlRankThree = Utils.findRequiredViewAsType(source, R.id.mLlRankThree, "field 'mLlRankThree'", LinearLayout.class);
        // mViewLine is a plain View, so it is looked up without a type check.
        target.mViewLine = Utils.findRequiredView(source, R.id.mViewLine, "field 'mViewLine'");
    }

    @Override
    public void unbind() {
        HnRoomRankChildFragment.ViewHolder target = this.target;
        // A second unbind call throws here, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields so that a repeated call fails at the check above
        // instead of nulling the fields again.
        this.target = null;

        target.mIvImgTwo = null;
        target.mTvNameTwo = null;
        target.mIvImgOne = null;
        target.mTvNameOne = null;
        target.mIvImgThree = null;
        target.mTvNameThree = null;
        target.mTvNumTwo = null;
        target.mTvNumOne = null;
        target.mTvNumThree = null;
        target.mLlRankTwo = null;
        target.mLlRankOne = null;
        target.mLlRankThree = null;
        target.mViewLine = null;
    }
}

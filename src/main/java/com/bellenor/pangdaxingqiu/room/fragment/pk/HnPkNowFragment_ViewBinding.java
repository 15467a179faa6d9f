/*
 * Binds the views of a PK panel fragment to its fields and releases them again. The constructor
 * looks up each view under the given source by resource id and assigns it to the matching field on
 * the target. It fails at once if any view is absent or of another type. unbind clears the stored
 * target first and then sets every bound field back to null, so the fragment no longer holds
 * views. It must be called at most once per binding.
 */
package com.bellenor.pangdaxingqiu.room.fragment.pk;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The binding ButterKnife's processor would write for HnPkNowFragment: its bound views, and its click
 * handler on each id it switches on.
 */
public class HnPkNowFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; a null value marks that the bindings have been
     * cleared, which unbind checks before doing anything else.
     */
    private HnPkNowFragment target;


    /**
     * source is the view tree searched for each id; all twenty-six lookups run against it, so its
     * layout must already be inflated when this constructor runs.
     */
    public HnPkNowFragment_ViewBinding(final HnPkNowFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is missing or the view cannot be cast to the given class, so a layout that drops or
        // changes any of these ids fails here rather than later with a null field.
        target.mSVGAProgress = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mSVGAProgress, "field 'mSVGAProgress'", com.opensource.svgaplayer.SVGAImageView.class);
        target.tvYellowCountDown = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvYellowCountDown, "field 'tvYellowCountDown'", android.widget.TextView.class);
        target.tvCurrentText = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvCurrentText, "field 'tvCurrentText'", android.widget.TextView.class);
        // The two RecyclerViews are only bound here; their layout managers and adapters must be
        // set by the fragment itself.
        target.rvRedConsume = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rvRedConsume, "field 'rvRedConsume'", androidx.recyclerview.widget.RecyclerView.class);
        target.rvBlueConsume = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rvBlueConsume, "field 'rvBlueConsume'", androidx.recyclerview.widget.RecyclerView.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rlRoot, "field 'rlRoot'", android.widget.RelativeLayout.class);
        target.ivExpand = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.ivExpand, "field 'ivExpand'", android.widget.ImageView.class);
        target.llProgress = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.llProgress, "field 'llProgress'", android.widget.LinearLayout.class);
        // The field name and the resource id differ here: rl is filled from recordLayout, so
        // renaming either side needs this line changed too.
        target.rl = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.recordLayout, "field 'rl'", android.widget.RelativeLayout.class);
        // viewLeft, viewRight, mViewBlue and mViewRed are bound as plain View, so any view type in
        // the layout passes the cast.
        target.viewLeft = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.viewLeft, "field 'viewLeft'", android.view.View.class);
        target.viewRight = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.viewRight, "field 'viewRight'", android.view.View.class);
        target.mTvBlueNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvBlueNum, "field 'mTvBlueNum'", android.widget.TextView.class);
        target.mTvRedNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRedNum, "field 'mTvRedNum'", android.widget.TextView.class);
        target.mViewBlue = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mViewBlue, "field 'mViewBlue'", android.view.View.class);
        target.mViewRed = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mViewRed, "field 'mViewRed'", android.view.View.class);
        target.mRlNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRlNum, "field 'mRlNum'", android.widget.RelativeLayout.class);
        target.mTvRedName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRedName, "field 'mTvRedName'", android.widget.TextView.class);
        // The head images use the library's FrescoImageView, so the layout must use that class for
        // these ids or the cast check fails.
        target.mIvRedHead = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvRedHead, "field 'mIvRedHead'", com.hn.library.fresco.FrescoImageView.class);
        target.mTvBlueName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvBlueName, "field 'mTvBlueName'", android.widget.TextView.class);
        target.mIvBlueHead = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvBlueHead, "field 'mIvBlueHead'", com.hn.library.fresco.FrescoImageView.class);
        target.mRlAvatar = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRlAvatar, "field 'mRlAvatar'", android.widget.RelativeLayout.class);
        target.mIvRedPkResult = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvRedPkResult, "field 'mIvRedPkResult'", android.widget.ImageView.class);
        target.mIvBluePkResult = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvBluePkResult, "field 'mIvBluePkResult'", android.widget.ImageView.class);
        target.mIvCloseSpeaker = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvCloseSpeaker, "field 'mIvCloseSpeaker'", android.widget.ImageView.class);
        target.rlBlueHead = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rlBlueHead, "field 'rlBlueHead'", android.widget.RelativeLayout.class);
        target.mTvBottom = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvBottom, "field 'mTvBottom'", android.widget.TextView.class);
    }

    @Override
    public void unbind() {
        // Reading the target into a local and nulling the field before clearing views makes a
        // second unbind call hit the check and throw instead of running twice.
        HnPkNowFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is cleared here in the same order; a field added to
        // one list needs adding to the other, or the fragment would keep a view reference after
        // unbinding.
        target.mSVGAProgress = null;
        target.tvYellowCountDown = null;
        target.tvCurrentText = null;
        target.rvRedConsume = null;
        target.rvBlueConsume = null;
        target.rlRoot = null;
        target.ivExpand = null;
        target.llProgress = null;
        target.rl = null;
        target.viewLeft = null;
        target.viewRight = null;
        target.mTvBlueNum = null;
        target.mTvRedNum = null;
        target.mViewBlue = null;
        target.mViewRed = null;
        target.mRlNum = null;
        target.mTvRedName = null;
        target.mIvRedHead = null;
        target.mTvBlueName = null;
        target.mIvBlueHead = null;
        target.mRlAvatar = null;
        target.mIvRedPkResult = null;
        target.mIvBluePkResult = null;
        target.mIvCloseSpeaker = null;
        target.rlBlueHead = null;
        target.mTvBottom = null;

    }
}

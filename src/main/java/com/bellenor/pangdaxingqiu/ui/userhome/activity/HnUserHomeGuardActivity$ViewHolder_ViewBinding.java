/*
 * Binds and releases the views of the guard-ranking header held in
 * HnUserHomeGuardActivity.ViewHolder. The constructor looks up every podium view in the source
 * view and stores it in the holder. For each of the three podium slots these are the avatar, name,
 * score, medal, two level icons and the container, plus a level row and a divider. unbind clears
 * all of them again. ButterKnife.bind in the holder's constructor finds this class by name, so the
 * name must stay the holder's binary name plus the _ViewBinding suffix. Each binding can be
 * unbound only once.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnUserHomeGuardActivity$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets this to null, which is how a second unbind call is
     * detected.
     */
    private HnUserHomeGuardActivity.ViewHolder target;

    public HnUserHomeGuardActivity$ViewHolder_ViewBinding(HnUserHomeGuardActivity.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the id is missing from
        // the inflated header or the view has a different type. Every id here must therefore exist
        // in the header layout.
        target.mIvImgTwo = Utils.findRequiredViewAsType(source, R.id.mIvImgTwo, "field 'mIvImgTwo'", FrescoImageView.class);
        target.mTvNameTwo = Utils.findRequiredViewAsType(source, R.id.mTvNameTwo, "field 'mTvNameTwo'", TextView.class);
        target.mTvNumTwo = Utils.findRequiredViewAsType(source, R.id.mTvNumTwo, "field 'mTvNumTwo'", HnSkinTextView.class);
        target.mIvMedal2 = Utils.findRequiredViewAsType(source, R.id.mIvMedal2, "field 'mIvMedal2'", FrescoImageView.class);
        target.mIvRichLv2 = Utils.findRequiredViewAsType(source, R.id.mIvRichLv2, "field 'mIvRichLv2'", ImageView.class);
        target.mIvCharmLv2 = Utils.findRequiredViewAsType(source, R.id.mIvCharmLv2, "field 'mIvCharmLv2'", ImageView.class);
        target.mLlRankTwo = Utils.findRequiredViewAsType(source, R.id.mLlRankTwo, "field 'mLlRankTwo'", LinearLayout.class);
        target.mIvImgOne = Utils.findRequiredViewAsType(source, R.id.mIvImgOne, "field 'mIvImgOne'", FrescoImageView.class);
        target.mTvNameOne = Utils.findRequiredViewAsType(source, R.id.mTvNameOne, "field 'mTvNameOne'", TextView.class);
        target.mTvNumOne = Utils.findRequiredViewAsType(source, R.id.mTvNumOne, "field 'mTvNumOne'", HnSkinTextView.class);
        target.mIvMedal1 = Utils.findRequiredViewAsType(source, R.id.mIvMedal1, "field 'mIvMedal1'", FrescoImageView.class);
        target.mIvRichLv1 = Utils.findRequiredViewAsType(source, R.id.mIvRichLv1, "field 'mIvRichLv1'", ImageView.class);
        target.mIvCharmLv1 = Utils.findRequiredViewAsType(source, R.id.mIvCharmLv1, "field 'mIvCharmLv1'", ImageView.class);
        target.mLlLv = Utils.findRequiredViewAsType(source, R.id.mLlLv, "field 'mLlLv'", LinearLayout.class);
        target.mLlRankOne = Utils.findRequiredViewAsType(source, R.id.mLlRankOne, "field 'mLlRankOne'", LinearLayout.class);
        target.mIvImgThree = Utils.findRequiredViewAsType(source, R.id.mIvImgThree, "field 'mIvImgThree'", FrescoImageView.class);
        target.mTvNameThree = Utils.findRequiredViewAsType(source, R.id.mTvNameThree, "field 'mTvNameThree'", TextView.class);
        target.mTvNumThree = Utils.findRequiredViewAsType(source, R.id.mTvNumThree, "field 'mTvNumThree'", HnSkinTextView.class);
        target.mIvMedal3 = Utils.findRequiredViewAsType(source, R.id.mIvMedal3, "field 'mIvMedal3'", FrescoImageView.class);
        target.mIvRichLv3 = Utils.findRequiredViewAsType(source, R.id.mIvRichLv3, "field 'mIvRichLv3'", ImageView.class);
        target.mIvCharmLv3 = Utils.findRequiredViewAsType(source, R.id.mIvCharmLv3, "field 'mIvCharmLv3'", ImageView.class);
        target.mLlRankThree = Utils.findRequiredViewAsType(source, R.id.mLlRankThree, "field 'mLlRankThree'", LinearLayout.class);
        // The divider is bound as a plain View with no type check. The activity only changes its
        // visibility.
        target.mViewLine = Utils.findRequiredView(source, R.id.mViewLine, "field 'mViewLine'");
    }

    @Override
    public void unbind() {
        HnUserHomeGuardActivity.ViewHolder target = this.target;
        // A second call throws instead of doing nothing, because target was already cleared by the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the header views be released even while the holder
        // object itself stays reachable.
        target.mIvImgTwo = null;
        target.mTvNameTwo = null;
        target.mTvNumTwo = null;
        target.mIvMedal2 = null;
        target.mIvRichLv2 = null;
        target.mIvCharmLv2 = null;
        target.mLlRankTwo = null;
        target.mIvImgOne = null;
        target.mTvNameOne = null;
        target.mTvNumOne = null;
        target.mIvMedal1 = null;
        target.mIvRichLv1 = null;
        target.mIvCharmLv1 = null;
        target.mLlLv = null;
        target.mLlRankOne = null;
        target.mIvImgThree = null;
        target.mTvNameThree = null;
        target.mTvNumThree = null;
        target.mIvMedal3 = null;
        target.mIvRichLv3 = null;
        target.mIvCharmLv3 = null;
        target.mLlRankThree = null;
        target.mViewLine = null;
    }
}

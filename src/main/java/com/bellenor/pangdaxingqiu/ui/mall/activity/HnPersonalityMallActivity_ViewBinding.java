/*
 * Binds the mall screen's five view fields from a root view and clears them on unbind. Each lookup
 * fails at once if the view is missing or of another type, and a second unbind throws instead of
 * clearing twice.
 */
package com.bellenor.pangdaxingqiu.ui.mall.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.view.HnHeadWearContainerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnPersonalityMallActivity_ViewBinding implements Unbinder {
    private HnPersonalityMallActivity target;

    public HnPersonalityMallActivity_ViewBinding(HnPersonalityMallActivity target) {
        // The one-argument form searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public HnPersonalityMallActivity_ViewBinding(HnPersonalityMallActivity target, View source) {
        this.target = target;

        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", FrescoImageView.class);
        target.mIvHeadWear = Utils.findRequiredViewAsType(source, R.id.mIvHeadWear, "field 'mIvHeadWear'", HnHeadWearContainerView.class);
        target.mSVGASpeak = Utils.findRequiredViewAsType(source, R.id.mSVGASpeak, "field 'mSVGASpeak'", SVGAImageView.class);
        // The pager and tab ids come from two other R classes, matching the @BindView annotations,
        // so the layout must carry views with exactly those ids.
        target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.mSlidTab = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
    }

    @Override
    public void unbind() {
        HnPersonalityMallActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes any later unbind call throw.
        this.target = null;

        target.mIvHead = null;
        target.mIvHeadWear = null;
        target.mSVGASpeak = null;
        target.mViewPager = null;
        target.mSlidTab = null;
    }
}

/*
 * Binds the fragment's tab strip and pager to views found under a given root, and clears both
 * again on unbind.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.tab.SlidingTabLayout;

public class HnMineKnighthoodActivity_ViewBinding implements Unbinder {
    private HnMineKnighthoodActivity target;

    public HnMineKnighthoodActivity_ViewBinding(HnMineKnighthoodActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the layout lacks the view or
        // it has another type.
        target.mSlidTab = Utils.findRequiredViewAsType(source, R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        HnMineKnighthoodActivity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSlidTab = null;
        target.mViewPager = null;
    }
}

/*
 * Binds the fragment's three view fields for ButterKnife. The constructor looks each view up by id
 * in the inflated layout and assigns it to the target, and unbind clears those fields along with
 * the stored target.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.tab.SlidingTabLayout;
import com.dalriro.R;

public class HnHomeLiveFragment_ViewBinding implements Unbinder {
    private HnHomeLiveFragment target;

    public HnHomeLiveFragment_ViewBinding(HnHomeLiveFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not in the layout or if the view has a
        // different type, so binding fails at once instead of leaving a null field.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.sliding_tab_layout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mLoadLayout, "field 'mLoadLayout'", HnLoadingLayout.class);
    }

    @Override
    public void unbind() {
        HnHomeLiveFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mSlidingTabLayout = null;
        target.mLoadLayout = null;
    }
}

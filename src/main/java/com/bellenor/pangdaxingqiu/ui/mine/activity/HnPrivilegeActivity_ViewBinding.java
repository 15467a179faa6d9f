/*
 * Binds the four annotated views of HnPrivilegeActivity from a root view, which defaults to the
 * activity window's decor view, and unbind clears them again. Each lookup uses Butter Knife's
 * required-view helper, which throws when the id is absent or the view has a different type.
 */
package com.bellenor.pangdaxingqiu.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.tab.SlidingTabLayout;
import com.bellenor.pangdaxingqiu.live.view.HnPileLiveView;

public class HnPrivilegeActivity_ViewBinding implements Unbinder {
    private HnPrivilegeActivity target;

    public HnPrivilegeActivity_ViewBinding(HnPrivilegeActivity target) {
        // Uses the decor view so every view in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    public HnPrivilegeActivity_ViewBinding(HnPrivilegeActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'",
                ImageView.class);
        target.mSlidTab = Utils.findRequiredViewAsType(source, R.id.mSlidTab, "field 'mSlidTab'",
                SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager,
                "field 'mViewPager'", ViewPager.class);
        target.mRecyclerRank = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecyclerRank,
                "field 'mRecyclerRank'", HnPileLiveView.class);
    }

    @Override
    public void unbind() {
        HnPrivilegeActivity target = this.target;
        // A second unbind fails here, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before clearing fields makes the binding single-use.
        this.target = null;


        target.ivBack = null;
        target.mSlidTab = null;
        target.mViewPager = null;
        target.mRecyclerRank = null;
    }
}

/*
 * Connects the dialog's fields and its confirm click to the inflated layout. The constructor looks
 * up the wheel and loading layout as required views and routes clicks on mTvSure to onViewClicked.
 * unbind clears those fields and the click listener; a second call throws IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog.nowcall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.picker.wheel.WheelView;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillNowCallChooseSkillDialog_ViewBinding implements Unbinder {
    private HnSkillNowCallChooseSkillDialog target;

    private View mTvSureView;

    public HnSkillNowCallChooseSkillDialog_ViewBinding(HnSkillNowCallChooseSkillDialog target,
                                                         View source) {
        this.target = target;

        target.mWheel = Utils.findRequiredViewAsType(source, R.id.mWheel, "field 'mWheel'", WheelView.class);
        // This view id comes from the library's R class, not the app's.
        target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.mTvSure, "method 'onViewClicked'");
        mTvSureView = view;
        // The debouncing listener drops rapid repeat clicks, so the confirm action is not fired
        // twice in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HnSkillNowCallChooseSkillDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so a repeated unbind is caught by the check
        // above.
        this.target = null;

        target.mWheel = null;
        target.mLoadLayout = null;
        mTvSureView.setOnClickListener(null);
        mTvSureView = null;
    }
}

/*
 * ButterKnife binding for HnSkillSelectDialog. The constructor, run by ButterKnife.bind, looks up
 * each annotated view in the inflated layout, assigns it to the dialog's fields and wires the
 * confirm view to onViewClicked. unbind reverses all of this and can only be called once.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnSkillSelectDialog_ViewBinding implements Unbinder {
    private HnSkillSelectDialog target;

    private View mTvSkillSelectSureView;

    @UiThread
    public HnSkillSelectDialog_ViewBinding(HnSkillSelectDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, naming
        // the field in the message.
        target.mRecyclerLv = Utils.findRequiredViewAsType(source, R.id.mRecyclerLv, "field 'mRecyclerLv'", RecyclerView.class);
        target.mRgGender = Utils.findRequiredViewAsType(source, R.id.mRgGender, "field 'mRgGender'", RadioGroup.class);
        target.mRgOther = Utils.findRequiredViewAsType(source, R.id.mRgOther, "field 'mRgOther'", RadioGroup.class);
        View view;
        view = Utils.findRequiredView(source, R.id.mTvSkillSelectSure, "field 'mTvSkillSelectSure' and method 'onViewClicked'");
        target.mTvSkillSelectSure = Utils.castView(view, R.id.mTvSkillSelectSure, "field 'mTvSkillSelectSure'", TextView.class);
        mTvSkillSelectSureView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HnSkillSelectDialog target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerLv = null;
        target.mRgGender = null;
        target.mRgOther = null;
        target.mTvSkillSelectSure = null;

        // Removes the click listener so the confirm view no longer refers to the dialog.
        mTvSkillSelectSureView.setOnClickListener(null);
        mTvSkillSelectSureView = null;
    }
}

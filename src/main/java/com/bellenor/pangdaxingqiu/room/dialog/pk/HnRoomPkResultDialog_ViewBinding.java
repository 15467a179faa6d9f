/*
 * Binds the views of a PK result dialog's layout to fields of HnRoomPkResultDialog in Butter Knife
 * style. The constructor looks up each required view by id in the given source view, assigns it to
 * the target, and hooks the two collect buttons and the again button to the target's onViewClicked
 * through debouncing listeners. unbind is meant to run once, after the views are no longer used:
 * it nulls every bound field and detaches the three listeners, and a second call throws
 * IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.room.dialog.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomPkResultDialog_ViewBinding implements Unbinder {
    private HnRoomPkResultDialog target;

    public HnRoomPkResultDialog_ViewBinding(HnRoomPkResultDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type; the quoted string names the field in that error message.
        target.mTvRedNum = Utils.findRequiredViewAsType(source, R.id.mTvRedNum, "field 'mTvRedNum'", TextView.class);
        target.mTvBlueNum = Utils.findRequiredViewAsType(source, R.id.mTvBlueNum, "field 'mTvBlueNum'", TextView.class);
        // mViewRed and mViewBlue are bound as plain View, so no cast is done and any view type is
        // accepted.
        target.mViewRed = Utils.findRequiredView(source, R.id.mViewRed, "field 'mViewRed'");
        target.mViewBlue = Utils.findRequiredView(source, R.id.mViewBlue, "field 'mViewBlue'");
        target.mIvRedHead = Utils.findRequiredViewAsType(source, R.id.mIvRedHead, "field 'mIvRedHead'", FrescoImageView.class);
        target.mTvRedName = Utils.findRequiredViewAsType(source, R.id.mTvRedName, "field 'mTvRedName'", TextView.class);
        target.mLlRed = Utils.findRequiredViewAsType(source, R.id.mLlRed, "field 'mLlRed'", LinearLayout.class);
        target.mIvBlueHead = Utils.findRequiredViewAsType(source, R.id.mIvBlueHead, "field 'mIvBlueHead'", FrescoImageView.class);
        target.mTvBlueName = Utils.findRequiredViewAsType(source, R.id.mTvBlueName, "field 'mTvBlueName'", TextView.class);
        target.mLlBlue = Utils.findRequiredViewAsType(source, R.id.mLlBlue, "field 'mLlBlue'", LinearLayout.class);
        target.mIvRedPkResult = Utils.findRequiredViewAsType(source, R.id.mIvRedPkResult, "field 'mIvRedPkResult'", ImageView.class);
        target.mIvBluePkResult = Utils.findRequiredViewAsType(source, R.id.mIvBluePkResult, "field 'mIvBluePkResult'", ImageView.class);
        // Each clickable view is found once as a plain View. The same reference is cast into the
        // field and also kept in viewRedCollect, so unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.mTvRedCollect, "field 'mTvRedCollect' and method 'onViewClicked'");
        target.mTvRedCollect = Utils.castView(view, R.id.mTvRedCollect, "field 'mTvRedCollect'", SuperTextView.class);
        viewRedCollect = view;
        // DebouncingOnClickListener ignores a click that follows another handled click too
        // closely, so a fast double tap reaches onViewClicked once. All three buttons share that
        // handler, which receives the clicked view v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvBlueCollect, "field 'mTvBlueCollect' and method 'onViewClicked'");
        target.mTvBlueCollect = Utils.castView(view, R.id.mTvBlueCollect, "field 'mTvBlueCollect'", SuperTextView.class);
        viewBlueCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvAgain, "field 'mTvAgain' and method 'onViewClicked'");
        target.mTvAgain = Utils.castView(view, R.id.mTvAgain, "field 'mTvAgain'", TextView.class);
        viewAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HnRoomPkResultDialog target = this.target;
        // Clearing target before touching the fields makes a repeated unbind fail here with a
        // clear message.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvRedNum = null;
        target.mTvBlueNum = null;
        target.mViewRed = null;
        target.mViewBlue = null;
        target.mIvRedHead = null;
        target.mTvRedName = null;
        target.mLlRed = null;
        target.mIvBlueHead = null;
        target.mTvBlueName = null;
        target.mLlBlue = null;
        target.mIvRedPkResult = null;
        target.mIvBluePkResult = null;
        target.mTvRedCollect = null;
        target.mTvBlueCollect = null;
        target.mTvAgain = null;

        // Removing the listeners keeps the views, if they outlive the dialog, from holding this
        // binding's anonymous listeners and, through them, the target.
        viewRedCollect.setOnClickListener(null);
        viewRedCollect = null;
        viewBlueCollect.setOnClickListener(null);
        viewBlueCollect = null;
        viewAgain.setOnClickListener(null);
        viewAgain = null;
    }

    /**
     * Set in the constructor and used only so unbind can detach the click listener.
     */
    private View viewRedCollect;

    private View viewBlueCollect;

    private View viewAgain;
}

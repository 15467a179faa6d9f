/*
 * Connects HnUploadAppDialog's bound fields to views in the inflated upgrade layout, and sends
 * taps on the confirm and cancel views to target.onClick. The constructor looks up all four views
 * by id and keeps the two clickable ones so their listeners can be removed later. unbind clears
 * the target's fields and those listeners, and it can succeed only once.
 */
package com.bellenor.pangdaxingqiu.ui.home.dailog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnUploadAppDialog_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind, so it doubles as the marker for whether unbinding has happened.
     */
    private HnUploadAppDialog target;

    /**
     * Kept here because the target's own fields are nulled during unbind, and the listeners still
     * have to be detached from these views.
     */
    private View mPxDialogOkView;
    private View mIvCancleView;

    public HnUploadAppDialog_ViewBinding(final HnUploadAppDialog target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when an id is missing or the view has the wrong type, naming
        // the field in the message.
        target.mPxDialogDescription = Utils.findRequiredViewAsType(source, R.id.px_dialog_description, "field 'mPxDialogDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.px_dialog_ok, "field 'mPxDialogOk' and method 'onClick'");
        target.mPxDialogOk = Utils.castView(view, R.id.px_dialog_ok, "field 'mPxDialogOk'", TextView.class);
        mPxDialogOkView = view;
        // A debouncing listener drops taps that come in too quickly after one another, so onClick
        // runs once per quick burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.mTvVersion, "field 'mTvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mIvCancle, "field 'mIvCancle' and method 'onClick'");
        target.mIvCancle = Utils.castView(view, R.id.mIvCancle, "field 'mIvCancle'", ImageView.class);
        mIvCancleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HnUploadAppDialog target = this.target;
        // A second unbind throws instead of clearing fields that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPxDialogDescription = null;
        target.mPxDialogOk = null;
        target.mTvVersion = null;
        target.mIvCancle = null;

        // Removing the click listeners lets go of the target, which the anonymous listeners
        // captured.
        mPxDialogOkView.setOnClickListener(null);
        mPxDialogOkView = null;
        mIvCancleView.setOnClickListener(null);
        mIvCancleView = null;
    }
}

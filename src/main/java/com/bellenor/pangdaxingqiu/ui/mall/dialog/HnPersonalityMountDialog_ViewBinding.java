/*
 * Connects the dialog's three view fields to views in the inflated layout and routes clicks on the
 * buy container to onViewClicked. It is created by ButterKnife.bind and undone by unbind, which
 * clears the fields and the click listener.
 */
package com.bellenor.pangdaxingqiu.ui.mall.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.edit.HnSkinTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnPersonalityMountDialog_ViewBinding implements Unbinder {
    private HnPersonalityMountDialog target;
    private View mLlBuyView;

    /**
     * Each lookup throws if the layout lacks the id or the view has the wrong type, so layout and
     * fields must stay in step.
     */
    public HnPersonalityMountDialog_ViewBinding(HnPersonalityMountDialog target, View source) {
        this.target = target;

        target.mSVGAImage = Utils.findRequiredViewAsType(source, R.id.mSVGAImage, "field 'mSVGAImage'", SVGAImageView.class);
        target.mTvPriceAndDay = Utils.findRequiredViewAsType(source, R.id.mTvPriceAndDay, "field 'mTvPriceAndDay'", HnSkinTextView.class);
        View view = Utils.findRequiredView(source, R.id.mLlBuy, "field 'mLlBuy' and method 'onViewClicked'");
        target.mLlBuy = Utils.castView(view, R.id.mLlBuy, "field 'mLlBuy'", LinearLayout.class);
        mLlBuyView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, which limits duplicate buy requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        HnPersonalityMountDialog target = this.target;
        // A second unbind throws, so the dialog's null check on its Unbinder is not enough to
        // allow calling it twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSVGAImage = null;
        target.mTvPriceAndDay = null;
        target.mLlBuy = null;

        // Clearing the listener stops the view from keeping a reference to the dialog after
        // unbinding.
        mLlBuyView.setOnClickListener(null);
        mLlBuyView = null;
    }
}

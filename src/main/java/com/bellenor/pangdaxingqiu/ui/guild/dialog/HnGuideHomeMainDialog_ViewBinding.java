/*
 * Connects HnGuideHomeMainDialog's eleven view fields to views in the given source tree, looked up
 * by id. The constructor must run before any field is used; the dialog does this in onCreateDialog
 * through ButterKnife.bind. unbind nulls every field and clears the target, so only the first
 * unbind succeeds.
 */
package com.bellenor.pangdaxingqiu.ui.guild.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnGuideHomeMainDialog_ViewBinding implements Unbinder {
    private HnGuideHomeMainDialog target;

    public HnGuideHomeMainDialog_ViewBinding(HnGuideHomeMainDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type, so a layout
        // without one of these ids fails at bind time.
        target.rlGuideRoot = Utils.findRequiredViewAsType(source, R.id.rlGuideRoot, "field 'rlGuideRoot'", RelativeLayout.class);
        target.llStep1 = Utils.findRequiredViewAsType(source, R.id.llStep1, "field 'llStep1'", LinearLayout.class);
        target.rlGuide1 = Utils.findRequiredViewAsType(source, R.id.rlGuide1, "field 'rlGuide1'", RelativeLayout.class);
        target.ivGuide1 = Utils.findRequiredViewAsType(source, R.id.ivGuide1, "field 'ivGuide1'", ImageView.class);
        target.rlStep1Top = Utils.findRequiredViewAsType(source, R.id.rlStep1Top, "field 'rlStep1Top'", RelativeLayout.class);
        target.llStep1Content = Utils.findRequiredViewAsType(source, R.id.llStep1Content, "field 'llStep1Content'", LinearLayout.class);
        target.llStep2 = Utils.findRequiredViewAsType(source, R.id.llStep2, "field 'llStep2'", LinearLayout.class);
        // vTop2 is declared as a plain View, so it needs no type cast and uses findRequiredView.
        target.vTop2 = Utils.findRequiredView(source, R.id.vTop2, "field 'vTop2'");
        target.ivGuide2 = Utils.findRequiredViewAsType(source, R.id.ivGuide2, "field 'ivGuide2'", ImageView.class);
        target.rlGuide2Start = Utils.findRequiredViewAsType(source, R.id.rlGuide2Start, "field 'rlGuide2Start'", RelativeLayout.class);
        target.rlStep2Top = Utils.findRequiredViewAsType(source, R.id.rlStep2Top, "field 'rlStep2Top'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HnGuideHomeMainDialog target = this.target;
        // A second call finds target already null and throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlGuideRoot = null;
        target.llStep1 = null;
        target.rlGuide1 = null;
        target.ivGuide1 = null;
        target.rlStep1Top = null;
        target.llStep1Content = null;
        target.llStep2 = null;
        target.vTop2 = null;
        target.ivGuide2 = null;
        target.rlGuide2Start = null;
        target.rlStep2Top = null;
    }
}

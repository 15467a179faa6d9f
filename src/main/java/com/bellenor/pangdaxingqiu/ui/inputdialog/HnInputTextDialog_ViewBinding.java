/*
 * Butter Knife view binding for HnInputTextDialog. The constructor looks up each view by id in the
 * inflated layout and assigns it to the dialog's field. unbind clears those fields and this
 * binding's own target, so the dialog can't reach stale views after onDestroyView.
 */
package com.bellenor.pangdaxingqiu.ui.inputdialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnotix.chatui.widget.NoScrollViewPager;
import com.bellenor.pangdaxingqiu.R;

public class HnInputTextDialog_ViewBinding implements Unbinder {
    private HnInputTextDialog target;

    /**
     * Each lookup throws if the id is missing from the layout or the view has another type, so a
     * layout change that breaks a binding fails here.
     */
    public HnInputTextDialog_ViewBinding(HnInputTextDialog target, View source) {
        this.target = target;

        target.mRecyclerMsg = Utils.findRequiredViewAsType(source, R.id.mRecyclerMsg, "field 'mRecyclerMsg'", RecyclerView.class);
        target.mRecyclerFast = Utils.findRequiredViewAsType(source, R.id.mRecyclerFast, "field 'mRecyclerFast'", RecyclerView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.mLlContent, "field 'mLlContent'", RelativeLayout.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.mEtContent, "field 'mEtContent'", EditText.class);
        target.mIvEmoji = Utils.findRequiredViewAsType(source, R.id.mIvEmoji, "field 'mIvEmoji'", ImageView.class);
        target.mTvSend = Utils.findRequiredViewAsType(source, R.id.mTvSend, "field 'mTvSend'", TextView.class);
        target.mLLInput = Utils.findRequiredViewAsType(source, R.id.mLLInput, "field 'mLLInput'", LinearLayout.class);
        target.mVpFunction = Utils.findRequiredViewAsType(source, R.id.mVpFunction, "field 'mVpFunction'", NoScrollViewPager.class);
        target.mRlBottomContainer = Utils.findRequiredViewAsType(source, R.id.mRlBottomContainer, "field 'mRlBottomContainer'", RelativeLayout.class);
        target.llAllRoom = Utils.findRequiredViewAsType(source, R.id.llAllRoom, "field 'llAllRoom'", LinearLayout.class);
        target.ivAllRoom = Utils.findRequiredViewAsType(source, R.id.ivAllRoom, "field 'ivAllRoom'", ImageView.class);
    }

    @Override
    public void unbind() {
        HnInputTextDialog target = this.target;
        // A second unbind call throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor, so later null checks in the dialog see the
        // view as gone.
        target.mRecyclerMsg = null;
        target.mRecyclerFast = null;
        target.mLlContent = null;
        target.mEtContent = null;
        target.mIvEmoji = null;
        target.mTvSend = null;
        target.mLLInput = null;
        target.mVpFunction = null;
        target.mRlBottomContainer = null;

        target.llAllRoom = null;
        target.ivAllRoom = null;
    }
}

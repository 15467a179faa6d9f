/*
 * Binds the views of HnHotChatFragment's top-message area to the fragment's fields when created,
 * and clears them again in unbind. The constructor looks up each view by id in the given root and
 * casts it to the field's type. It also makes the top user image forward clicks to the fragment's
 * onViewClicked(). unbind must be called only once, after the constructor; it nulls every field
 * and detaches the click listener.
 */
package com.bellenor.pangdaxingqiu.ui.chat.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnHotChatFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value is how a second unbind call is
     * detected.
     */
    private HnHotChatFragment target;

    /**
     * Kept only so unbind can remove the click listener it attached, since the fragment's own
     * field is cleared first.
     */
    private View topUserImgView;

    public HnHotChatFragment_ViewBinding(final HnHotChatFragment target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is missing or has the wrong type,
        // and puts the quoted description into the error message, so a layout change fails at bind
        // time.
        target.tvTopMsgEmpty = Utils.findRequiredViewAsType(source, R.id.tvTopMsgEmpty,
                "field 'tvTopMsgEmpty'", TextView.class);
        View view;
        // Looked up once as a plain View because it serves both as a field and as a click source;
        // castView then checks the FrescoImageView type.
        view = Utils.findRequiredView(source, R.id.mIvTopUserImg, "field 'mIvTopUserImg' and method 'onViewClicked'");
        target.mIvTopUserImg = Utils.castView(view, R.id.mIvTopUserImg,
                "field 'mIvTopUserImg'", FrescoImageView.class);
        topUserImgView = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a double tap reaches
        // onViewClicked() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mRlTopLeft = Utils.findRequiredViewAsType(source, R.id.mRlTopLeft,
                "field 'mRlTopLeft'", RelativeLayout.class);
        target.mTvTopUserName = Utils.findRequiredViewAsType(source, R.id.mTvTopUserName,
                "field 'mTvTopUserName'", TextView.class);
        target.mIvRichLv = Utils.findRequiredViewAsType(source, R.id.mIvRichLv,
                "field 'mIvRichLv'", ImageView.class);
        target.mIvCharmLv = Utils.findRequiredViewAsType(source, R.id.mIvCharmLv,
                "field 'mIvCharmLv'", ImageView.class);
        target.mIvMedal = Utils.findRequiredViewAsType(source, R.id.mIvMedal,
                "field 'mIvMedal'", FrescoImageView.class);
        target.llTopUserMsg = Utils.findRequiredViewAsType(source, R.id.llTopUserMsg,
                "field 'llTopUserMsg'", LinearLayout.class);
        target.mTvTopUserContent = Utils.findRequiredViewAsType(source, R.id.mTvTopUserContent,
                "field 'mTvTopUserContent'", TextView.class);
        target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.mTvCountDown,
                "field 'mTvCountDown'", SuperTextView.class);
        target.llTopMsg = Utils.findRequiredViewAsType(source, R.id.llTopMsg,
                "field 'llTopMsg'", LinearLayout.class);
        target.mRlTopUser = Utils.findRequiredViewAsType(source, R.id.mRlTopUser,
                "field 'mRlTopUser'", RelativeLayout.class);
        target.mFrame = Utils.findRequiredViewAsType(source, R.id.mFrame,
                "field 'mFrame'", FrameLayout.class);
        target.ivRob = Utils.findRequiredViewAsType(source, R.id.ivRob,
                "field 'ivRob'", ImageView.class);
    }

    @Override
    public void unbind() {
        HnHotChatFragment target = this.target;
        // The target doubles as the "still bound" flag; clearing it before the fields makes a
        // repeat call fail here instead of touching freed views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTopMsgEmpty = null;
        target.mIvTopUserImg = null;
        target.mRlTopLeft = null;
        target.mTvTopUserName = null;
        target.mIvRichLv = null;
        target.mIvCharmLv = null;
        target.mIvMedal = null;
        target.llTopUserMsg = null;
        target.mTvTopUserContent = null;
        target.mTvCountDown = null;
        target.llTopMsg = null;
        target.mRlTopUser = null;
        target.mFrame = null;
        target.ivRob = null;

        // Detaching the listener drops its reference to the fragment, which the anonymous class
        // captured, so the view cannot keep the fragment alive.
        topUserImgView.setOnClickListener(null);
        topUserImgView = null;
    }
}

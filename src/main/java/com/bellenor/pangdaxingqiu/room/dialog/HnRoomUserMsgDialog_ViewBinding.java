/*
 * Binds the user card dialog's views from its root view: it looks up and casts 21 fields, and it
 * sends clicks on seven views to the dialog's onViewClicked. Two of those seven, report and send
 * gift, have a listener but no field. The view references kept here let unbind remove every
 * listener after it has nulled the dialog's fields. The binding is single-use, because unbind
 * throws if it is called again.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The binding ButterKnife's processor would write for HnRoomUserMsgDialog: its bound views, and its click
 * handler on each id it switches on.
 */
public class HnRoomUserMsgDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind checks it to reject a second call.
     */
    private HnRoomUserMsgDialog target;

    /**
     * One reference per clickable view, including mTvReport and mTvSendGift, which are never
     * stored on the dialog; unbind needs these to clear their listeners.
     */
    private View viewmIvImg;
    private View viewmTvAtUser;
    private View viewmTvReport;
    private View viewmTvSendGift;
    private View viewmTvFollow;
    private View viewmTvChat;
    private View viewmTvBlindSelect;

    /**
     * Views are looked up in a fixed order; a missing id or a wrong type throws
     * IllegalStateException at that point, and the fields bound before it stay set.
     */
    public HnRoomUserMsgDialog_ViewBinding(final HnRoomUserMsgDialog target, View source) {
        this.target = target;

        // Reused for each clickable lookup; each result is copied into its own viewm field before
        // the next lookup overwrites it.
        View view;
        target.mRecycler = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecycler, "field 'mRecycler'", androidx.recyclerview.widget.RecyclerView.class);
        // Lookup and cast are split so that the plain View can be stored for unbind while the
        // field gets the RoundButton type.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvBlindSelect, "field 'mTvBlindSelect' and method 'onViewClicked'");
        target.mTvBlindSelect = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvBlindSelect, "field 'mTvBlindSelect'", com.hn.library.view.roundbutton.RoundButton.class);
        viewmTvBlindSelect = view;
        // Debounced like every listener here, so a second tap before the main thread handles the
        // first one is dropped, even on a different view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvImg, "field 'mIvImg' and method 'onViewClicked'");
        target.mIvImg = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvImg, "field 'mIvImg'", com.hn.library.fresco.FrescoImageView.class);
        viewmIvImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views are looked up and cast in one step and get no listener.
        target.mIvCharmLv = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvCharmLv, "field 'mIvCharmLv'", android.widget.ImageView.class);
        target.mIvRichLv = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvRichLv, "field 'mIvRichLv'", android.widget.ImageView.class);
        target.mIvMedal = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvMedal, "field 'mIvMedal'", com.hn.library.fresco.FrescoImageView.class);
        target.mIvLabor = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvLabor, "field 'mIvLabor'", com.hn.library.fresco.FrescoImageView.class);
        target.mTvLabor = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvLabor, "field 'mTvLabor'", android.widget.TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvName, "field 'mTvName'", com.hn.library.view.edit.HnSkinTextView.class);
        target.mTvId = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvId, "field 'mTvId'", com.hn.library.view.edit.HnSkinTextView.class);
        // Follow, chat and at-user follow the same pattern as blind select: the field is typed,
        // the raw view is kept, and the click goes to onViewClicked.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvFollow, "field 'mTvFollow' and method 'onViewClicked'");
        target.mTvFollow = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvFollow, "field 'mTvFollow'", android.widget.TextView.class);
        viewmTvFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vFull = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.vFull, "field 'vFull'", android.view.View.class);
        target.mSVGAFull = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mSVGAFull, "field 'mSVGAFull'", com.opensource.svgaplayer.SVGAImageView.class);
        target.mIvHeadWear = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvHeadWear, "field 'mIvHeadWear'", com.hn.library.view.HnHeadWearContainerView.class);
        target.mIvHeadTitle = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvHeadTitle, "field 'mIvHeadTitle'", com.hn.library.fresco.FrescoImageView.class);
        target.mViewChat = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mViewChat, "field 'mViewChat'", android.view.View.class);
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvChat, "field 'mTvChat' and method 'onViewClicked'");
        target.mTvChat = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvChat, "field 'mTvChat'", android.widget.TextView.class);
        viewmTvChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mViewAt = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mViewAt, "field 'mViewAt'", android.view.View.class);
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvAtUser, "field 'mTvAtUser' and method 'onViewClicked'");
        target.mTvAtUser = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvAtUser, "field 'mTvAtUser'", android.widget.TextView.class);
        viewmTvAtUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mContributionLevel = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mContributionLevel, "field 'mContributionLevel'", com.hn.library.recycler.HnMeaHorizontalRecyclerView.class);
        target.mRlLabor = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRlLabor, "field 'mRlLabor'", android.widget.RelativeLayout.class);
        // Report has only a click binding: the view is found and given a listener but not assigned
        // to any dialog field, so the description names just the method.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvReport, "method 'onViewClicked'");
        viewmTvReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Send gift is bound the same way as report, with a listener and no field.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvSendGift, "method 'onViewClicked'");
        viewmTvSendGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared first, which makes any later unbind fail
        // at the null check.
        HnRoomUserMsgDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, every bound field on the dialog is null, so dialog code that runs after
        // unbind must not dereference them.
        target.mRecycler = null;
        target.mTvBlindSelect = null;
        target.mIvImg = null;
        target.mIvCharmLv = null;
        target.mIvRichLv = null;
        target.mIvMedal = null;
        target.mIvLabor = null;
        target.mTvLabor = null;
        target.mTvName = null;
        target.mTvId = null;
        target.mTvFollow = null;
        target.vFull = null;
        target.mSVGAFull = null;
        target.mIvHeadWear = null;
        target.mIvHeadTitle = null;
        target.mViewChat = null;
        target.mTvChat = null;
        target.mViewAt = null;
        target.mTvAtUser = null;
        target.mContributionLevel = null;
        target.mRlLabor = null;

        // Listeners are removed through the stored references instead of the dialog's fields,
        // which are already null; this also reaches report and send gift, which never had fields.
        if (viewmIvImg != null) {
            viewmIvImg.setOnClickListener(null);
            viewmIvImg = null;
        }
        if (viewmTvAtUser != null) {
            viewmTvAtUser.setOnClickListener(null);
            viewmTvAtUser = null;
        }
        if (viewmTvReport != null) {
            viewmTvReport.setOnClickListener(null);
            viewmTvReport = null;
        }
        if (viewmTvSendGift != null) {
            viewmTvSendGift.setOnClickListener(null);
            viewmTvSendGift = null;
        }
        if (viewmTvFollow != null) {
            viewmTvFollow.setOnClickListener(null);
            viewmTvFollow = null;
        }
        if (viewmTvChat != null) {
            viewmTvChat.setOnClickListener(null);
            viewmTvChat = null;
        }
        if (viewmTvBlindSelect != null) {
            viewmTvBlindSelect.setOnClickListener(null);
            viewmTvBlindSelect = null;
        }
    }
}

/*
 * Wires HnGiftDialog to its layout. The constructor looks up each required view in source and
 * casts it into the dialog's field. For each clickable view it also installs a debounced listener
 * that calls onViewClicked with the tapped view. unbind reverses this exactly once, nulling the
 * fields and detaching every listener it set. The constructor needs the layout already inflated
 * into source, and unbind may be called at most once per binding.
 */
package com.bellenor.pangdaxingqiu.ui.gift.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The binding ButterKnife's processor would write for HnGiftDialog: its bound views, and its click
 * handler on each id it names.
 */
public class HnGiftDialog_ViewBinding implements Unbinder {
    /**
     * Dialog being bound. unbind sets it to null, which is how a second unbind call is detected.
     */
    private HnGiftDialog target;

    /**
     * Views that received click listeners, kept so unbind can detach them. The dialog's fields
     * alone would miss mTvToExchange, which has no field.
     */
    private View viewtvMicAll;
    private View viewmTvToExchange;
    private View viewmTvToSendAll;
    private View viewmTvToRecharge;
    private View viewmTvCoin;
    private View viewmIvSelectNum;
    private View viewmTvSend;
    private View viewmTvBackpack;
    private View viewmLlDoubleHit;
    private View viewmRlTop;

    /**
     * Throws IllegalStateException as soon as a required id is missing from source or a view has
     * the wrong class. A layout change that drops an id therefore fails here rather than later
     * with a null field.
     */
    public HnGiftDialog_ViewBinding(final HnGiftDialog target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener.
        View view;
        // The description string is used only in the error message when the id is not found.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mRlTop, "field 'mRlTop' and method 'onViewClicked'");
        // castView checks the found view against RelativeLayout before assigning the field.
        target.mRlTop = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mRlTop, "field 'mRlTop'", android.widget.RelativeLayout.class);
        // Remembered so unbind can remove this listener.
        viewmRlTop = view;
        // DebouncingOnClickListener drops further clicks until a task it posts on the main thread
        // re-enables it, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this binding calls the same onViewClicked, so the dialog must
                // tell the views apart by the one it is given.
                target.onViewClicked(p0);
            }
        });
        // Views bound only as fields, with no listener, use findRequiredViewAsType, which finds
        // and casts in one call.
        target.mIvUserHead = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvUserHead, "field 'mIvUserHead'", com.hn.library.fresco.FrescoImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvUserName, "field 'mTvUserName'", android.widget.TextView.class);
        // This id comes from a different generated R class than most here. It must still resolve
        // to a view inside source.
        target.mSlidTab = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mSlidTab, "field 'mSlidTab'", com.hn.library.tab.SlidingTabLayout.class);
        // The ViewPager id, and the loading layout id below, also come from another R class.
        target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", androidx.viewpager.widget.ViewPager.class);
        target.mTvSendNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvSendNum, "field 'mTvSendNum'", android.widget.EditText.class);
        target.mRecyclerBackpack = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecyclerBackpack, "field 'mRecyclerBackpack'", androidx.recyclerview.widget.RecyclerView.class);
        target.mRecyclerBackpackIndicator = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecyclerBackpackIndicator, "field 'mRecyclerBackpackIndicator'", androidx.recyclerview.widget.RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mLoadingLayout, "field 'mLoadingLayout'", com.hn.library.loadstate.HnLoadingLayout.class);
        target.mLlUser = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlUser, "field 'mLlUser'", android.widget.LinearLayout.class);
        target.mLlBackpackTotal = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlBackpackTotal, "field 'mLlBackpackTotal'", android.widget.LinearLayout.class);
        target.mTvBackpackTotalCoin = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvBackpackTotalCoin, "field 'mTvBackpackTotalCoin'", android.widget.TextView.class);
        // Bound both as a field and to onViewClicked, the same way as mRlTop.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvBackpack, "field 'mTvBackpack' and method 'onViewClicked'");
        target.mTvBackpack = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvBackpack, "field 'mTvBackpack'", android.widget.TextView.class);
        viewmTvBackpack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvToScrawl = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvToScrawl, "field 'mTvToScrawl'", android.widget.TextView.class);
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvToRecharge, "field 'mTvToRecharge' and method 'onViewClicked'");
        target.mTvToRecharge = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvToRecharge, "field 'mTvToRecharge'", android.widget.TextView.class);
        viewmTvToRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Cast to HnSkinTextView, so the layout must declare that class or a subclass of it.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvCoin, "field 'mTvCoin' and method 'onViewClicked'");
        target.mTvCoin = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvCoin, "field 'mTvCoin'", com.hn.library.view.edit.HnSkinTextView.class);
        viewmTvCoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvSend, "field 'mTvSend' and method 'onViewClicked'");
        target.mTvSend = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvSend, "field 'mTvSend'", android.widget.TextView.class);
        viewmTvSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvToSendAll, "field 'mTvToSendAll' and method 'onViewClicked'");
        target.mTvToSendAll = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvToSendAll, "field 'mTvToSendAll'", android.widget.TextView.class);
        viewmTvToSendAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mProgressLoading = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mProgressLoading, "field 'mProgressLoading'", android.widget.ProgressBar.class);
        target.mRlMic = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRlMic, "field 'mRlMic'", android.widget.RelativeLayout.class);
        target.mRecyclerMic = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecyclerMic, "field 'mRecyclerMic'", androidx.recyclerview.widget.RecyclerView.class);
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.tvMicAll, "field 'tvMicAll' and method 'onViewClicked'");
        target.tvMicAll = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.tvMicAll, "field 'tvMicAll'", android.widget.TextView.class);
        viewtvMicAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mProgressCircle = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mProgressCircle, "field 'mProgressCircle'", com.hn.library.progressbar.progress.MagicProgressCircle.class);
        // Bound as a RelativeLayout. The field type and the layout element must agree, or castView
        // throws.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mLlDoubleHit, "field 'mLlDoubleHit' and method 'onViewClicked'");
        target.mLlDoubleHit = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mLlDoubleHit, "field 'mLlDoubleHit'", android.widget.RelativeLayout.class);
        viewmLlDoubleHit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvDoubleHit = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvDoubleHit, "field 'mTvDoubleHit'", android.widget.TextView.class);
        target.tvHintText = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvHintText, "field 'tvHintText'", android.widget.TextView.class);
        target.tvQuestion = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvQuestion, "field 'tvQuestion'", android.widget.TextView.class);
        target.fivGiftLogo = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.fivGiftLogo, "field 'fivGiftLogo'", com.hn.library.fresco.FrescoImageView.class);
        target.rlHintRoot = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rlHintRoot, "field 'rlHintRoot'", android.widget.RelativeLayout.class);
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvSelectNum, "field 'mIvSelectNum' and method 'onViewClicked'");
        target.mIvSelectNum = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvSelectNum, "field 'mIvSelectNum'", android.widget.ImageView.class);
        viewmIvSelectNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlPer = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlPer, "field 'mLlPer'", android.widget.LinearLayout.class);
        target.rlMicRoot = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rlMicRoot, "field 'rlMicRoot'", android.widget.RelativeLayout.class);
        // Click only: mTvToExchange has no field in the dialog. The listener is its sole binding,
        // and viewmTvToExchange is the only reference kept.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvToExchange, "method 'onViewClicked'");
        viewmTvToExchange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local before clearing, so the fields can still be nulled once this.target is
        // gone.
        HnGiftDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this first makes any later unbind call throw at the check above.
        this.target = null;

        // Nulling the view fields lets the views be collected while the dialog object lives on.
        target.mRlTop = null;
        target.mIvUserHead = null;
        target.mTvUserName = null;
        target.mSlidTab = null;
        target.mViewPager = null;
        target.mTvSendNum = null;
        target.mRecyclerBackpack = null;
        target.mRecyclerBackpackIndicator = null;
        target.mLoadingLayout = null;
        target.mLlUser = null;
        target.mLlBackpackTotal = null;
        target.mTvBackpackTotalCoin = null;
        target.mTvBackpack = null;
        target.mTvToScrawl = null;
        target.mTvToRecharge = null;
        target.mTvCoin = null;
        target.mTvSend = null;
        target.mTvToSendAll = null;
        target.mProgressLoading = null;
        target.mRlMic = null;
        target.mRecyclerMic = null;
        target.tvMicAll = null;
        target.mProgressCircle = null;
        target.mLlDoubleHit = null;
        target.mTvDoubleHit = null;
        target.tvHintText = null;
        target.tvQuestion = null;
        target.fivGiftLogo = null;
        target.rlHintRoot = null;
        target.mIvSelectNum = null;
        target.mLlPer = null;
        target.rlMicRoot = null;
        // Each listener holds the dialog through the captured target. Removing the listeners stops
        // the views from keeping the dialog reachable.
        viewtvMicAll.setOnClickListener(null);
        viewtvMicAll = null;
        viewmTvToExchange.setOnClickListener(null);
        viewmTvToExchange = null;
        viewmTvToSendAll.setOnClickListener(null);
        viewmTvToSendAll = null;
        viewmTvToRecharge.setOnClickListener(null);
        viewmTvToRecharge = null;
        viewmTvCoin.setOnClickListener(null);
        viewmTvCoin = null;
        viewmIvSelectNum.setOnClickListener(null);
        viewmIvSelectNum = null;
        viewmTvSend.setOnClickListener(null);
        viewmTvSend = null;
        viewmTvBackpack.setOnClickListener(null);
        viewmTvBackpack = null;
        viewmLlDoubleHit.setOnClickListener(null);
        viewmLlDoubleHit = null;
        viewmRlTop.setOnClickListener(null);
        viewmRlTop = null;
    }
}

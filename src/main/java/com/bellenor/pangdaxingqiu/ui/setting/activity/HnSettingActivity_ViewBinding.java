/*
 * Wires the settings screen to its layout. Sixteen view fields on the activity are filled from a
 * root view, and fourteen views get debounced click listeners that all call onViewClicked. Four
 * views are both fields and clickable. Ten are clickable with no field, and the rest are
 * display-only or switches that get no listener here. Every clickable view is kept in a field of
 * this binder so unbind can remove its listener after nulling the activity's fields. unbind works
 * once per binding and throws on a repeat call.
 */
package com.bellenor.pangdaxingqiu.ui.setting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.SwitchButton;
import com.bellenor.pangdaxingqiu.R;

public class HnSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses its null state to reject a second call.
     */
    private HnSettingActivity target;

    /**
     * One reference per clickable view, fourteen in all, each used only to detach that view's
     * listener in unbind.
     */
    private View mTvPhoneView;
    private View mTvRealNameView;
    private View mTvClearCacheView;
    private View mTvUpdataView;
    private View mTvBlackListView;
    private View mTvClearMsgView;
    private View mTvAboutView;
    private View mTvTeenagerView;
    private View tvAccountPwdView;
    private View mTvPermissionSetView;
    private View mTvNoticePermissionSetView;
    private View mTvLogoutView;
    private View mRlCancelAccountView;
    private View mTvPermissionOpenView;

    public HnSettingActivity_ViewBinding(HnSettingActivity target) {
        // Searches the window's decor view, so binding must follow setting the activity's content
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public HnSettingActivity_ViewBinding(final HnSettingActivity target, View source) {
        this.target = target;

        // The same local is reassigned for each clickable view; the binder's field keeps the
        // lasting reference.
        View view;
        view = Utils.findRequiredView(source, R.id.mTvPhone, "field 'mTvPhone' and method 'onViewClicked'");
        target.mTvPhone = Utils.castView(view, R.id.mTvPhone, "field 'mTvPhone'", TextView.class);
        mTvPhoneView = view;
        // All fourteen listeners route to the same onViewClicked, which must tell the views apart
        // by id. The debouncing wrapper suppresses repeat taps that arrive before the main
        // thread's next pass.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvRealName, "field 'mTvRealName' and method 'onViewClicked'");
        target.mTvRealName = Utils.castView(view, R.id.mTvRealName, "field 'mTvRealName'", TextView.class);
        mTvRealNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvClearCache, "field 'mTvClearCache' and method 'onViewClicked'");
        target.mTvClearCache = Utils.castView(view, R.id.mTvClearCache, "field 'mTvClearCache'", TextView.class);
        mTvClearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The four switches are bound as fields only. No listener is attached here, so any toggle
        // handling must be set up by the activity.
        target.mIvShowRank = Utils.findRequiredViewAsType(source, R.id.mIvShowRank, "field 'mIvShowRank'", SwitchButton.class);
        target.mIvShowRoom = Utils.findRequiredViewAsType(source, R.id.mIvShowRoom, "field 'mIvShowRoom'", SwitchButton.class);
        target.mIvInRoom = Utils.findRequiredViewAsType(source, R.id.mIvInRoom, "field 'mIvInRoom'", SwitchButton.class);
        target.mIvLookHome = Utils.findRequiredViewAsType(source, R.id.mIvLookHome, "field 'mIvLookHome'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.mTvUpdata, "field 'mTvUpdata' and method 'onViewClicked'");
        target.mTvUpdata = Utils.castView(view, R.id.mTvUpdata, "field 'mTvUpdata'", TextView.class);
        mTvUpdataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvSayHello = Utils.findRequiredViewAsType(source, R.id.mTvSayHello, "field 'mTvSayHello'", TextView.class);
        target.mSbSayHello = Utils.findRequiredViewAsType(source, R.id.mSbSayHello, "field 'mSbSayHello'", SwitchButton.class);
        // This view is bound without a type check, so the field takes any View found under that
        // id.
        target.viewSayHello = Utils.findRequiredView(source, R.id.viewSayHello, "field 'viewSayHello'");
        target.llSayHello = Utils.findRequiredViewAsType(source, R.id.llSayHello, "field 'llSayHello'", LinearLayout.class);
        // The policy, SDK and user-info text views are bound for display only and get no click
        // routing here.
        target.tvUserPolicy = Utils.findRequiredViewAsType(source, R.id.tvUserPolicy, "field 'tvUserPolicy'", TextView.class);
        target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tvPolicy, "field 'tvPolicy'", TextView.class);
        target.tvSDK = Utils.findRequiredViewAsType(source, R.id.tvSDK, "field 'tvSDK'", TextView.class);
        target.tvCollectUserInfo = Utils.findRequiredViewAsType(source, R.id.tvCollectUserInfo, "field 'tvCollectUserInfo'", TextView.class);
        // From here on, the views are bound for clicks only, with no activity field. A missing id
        // still makes construction fail.
        view = Utils.findRequiredView(source, R.id.mTvBlackList, "method 'onViewClicked'");
        mTvBlackListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvClearMsg, "method 'onViewClicked'");
        mTvClearMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvAbout, "method 'onViewClicked'");
        mTvAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvTeenager, "method 'onViewClicked'");
        mTvTeenagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAccountPwd, "method 'onViewClicked'");
        tvAccountPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvPermissionSet, "method 'onViewClicked'");
        mTvPermissionSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvNoticePermissionSet, "method 'onViewClicked'");
        mTvNoticePermissionSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvLogout, "method 'onViewClicked'");
        mTvLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The cancel-account row uses the same shared handler as the text rows, so its action also
        // depends on onViewClicked checking this id.
        view = Utils.findRequiredView(source, R.id.mRlCancelAccount, "method 'onViewClicked'");
        mRlCancelAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvPermissionOpen, "method 'onViewClicked'");
        mTvPermissionOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Releases everything the constructor set up. Views and listeners are not usable through this
     * binder afterward.
     */
    @Override
    public void unbind() {
        HnSettingActivity target = this.target;
        // A second unbind finds the target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These sixteen assignments mirror the fields filled in the constructor; a field added
        // there must be cleared here as well.
        target.mTvPhone = null;
        target.mTvRealName = null;
        target.mTvClearCache = null;
        target.mIvShowRank = null;
        target.mIvShowRoom = null;
        target.mIvInRoom = null;
        target.mIvLookHome = null;
        target.mTvUpdata = null;
        target.mTvSayHello = null;
        target.mSbSayHello = null;
        target.viewSayHello = null;
        target.llSayHello = null;
        target.tvUserPolicy = null;
        target.tvPolicy = null;
        target.tvSDK = null;
        target.tvCollectUserInfo = null;

        // Each of the fourteen stored views has its listener removed and is then dropped, so the
        // handlers stop reaching the activity after unbind.
        mTvPhoneView.setOnClickListener(null);
        mTvPhoneView = null;
        mTvRealNameView.setOnClickListener(null);
        mTvRealNameView = null;
        mTvClearCacheView.setOnClickListener(null);
        mTvClearCacheView = null;
        mTvUpdataView.setOnClickListener(null);
        mTvUpdataView = null;
        mTvBlackListView.setOnClickListener(null);
        mTvBlackListView = null;
        mTvClearMsgView.setOnClickListener(null);
        mTvClearMsgView = null;
        mTvAboutView.setOnClickListener(null);
        mTvAboutView = null;
        mTvTeenagerView.setOnClickListener(null);
        mTvTeenagerView = null;
        tvAccountPwdView.setOnClickListener(null);
        tvAccountPwdView = null;
        mTvPermissionSetView.setOnClickListener(null);
        mTvPermissionSetView = null;
        mTvNoticePermissionSetView.setOnClickListener(null);
        mTvNoticePermissionSetView = null;
        mTvLogoutView.setOnClickListener(null);
        mTvLogoutView = null;
        mRlCancelAccountView.setOnClickListener(null);
        mRlCancelAccountView = null;
        // The last view is handled like the others; every listener set in the constructor is
        // removed by the end of this method.
        mTvPermissionOpenView.setOnClickListener(null);
        mTvPermissionOpenView = null;
    }
}

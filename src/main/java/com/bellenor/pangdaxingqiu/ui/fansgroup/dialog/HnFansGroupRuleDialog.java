/*
 * Shows a bottom-anchored dialog that loads a given URL into an embedded web view, with a loading
 * overlay that turns to success once the page reports full progress. newInstance hands back one
 * shared static instance while it exists and only replaces its URL argument. onCreateDialog reads
 * that URL, binds the views, sets up and loads the web view, and sizes the window to the full
 * display width and 490 dp high. The back icon, a cancel and dismiss all run through the
 * overridden dismiss. That method passes the web view to destroyWeb and clears the shared
 * instance, so the next newInstance creates a fresh dialog.
 */
package com.bellenor.pangdaxingqiu.ui.fansgroup.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.HnWebViewWithProgress;
import com.dalriro.R;

public class HnFansGroupRuleDialog extends AppCompatDialogFragment {

    @BindView(com.bellenor.pangdaxingqiu.R.id.mWebPro)
    HnWebViewWithProgress mWebPro;
    @BindView(R.id.mLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;

    private BaseActivity mActivity;
    private Unbinder mUnbinder;
    /**
     * Shared instance returned by newInstance while it is non-null; dismiss resets it to null.
     */
    private static HnFansGroupRuleDialog sDialog;
    private WebView webView;
    private String mUrl;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // mUnbinder is only assigned in onCreateDialog, so the check covers a view torn down
        // before binding happened.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public static HnFansGroupRuleDialog newInstance(String url) {
        Bundle bundle = new Bundle();
        // A still-live instance is reused, so calling newInstance twice gives the same object
        // carrying the newer URL.
        if (sDialog == null) {
            sDialog = new HnFansGroupRuleDialog();
        }
        bundle.putString("url", url);
        sDialog.setArguments(bundle);
        return sDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a BaseActivity; any other activity throws
        // ClassCastException here.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The arguments are assumed present because newInstance always sets them; creating the
        // dialog another way would throw here.
        mUrl = getArguments().getString("url");

        View view = View.inflate(mActivity, com.bellenor.pangdaxingqiu.R.layout.dialog_fans_group_rule, null);

        // Binding must come before initWebView, which reads both bound fields.
        mUnbinder = ButterKnife.bind(this, view);

        // The back icon goes through the overridden dismiss so the web view is torn down as well.
        view.findViewById(com.daliwangluo.voiceapp.R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        initWebView();

        // initWebView must run first because it is what assigns webView.
        webView.loadUrl(mUrl);


        Dialog dialog = new Dialog(mActivity, com.bellenor.pangdaxingqiu.R.style.PXBottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = HnUtils.dip2px(mActivity, 490);

        window.setAttributes(lp);

        return dialog;
    }

    private void initWebView() {
        // 4: loading, 0: success
        mHnLoadingLayout.setStatus(HnLoadingLayout.Loading);
        webView = mWebPro.getWebView();
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The null check matters because unbind in onDestroyView nulls the loading layout
                // while the page may still be reporting progress.
                if (newProgress == 100 && mHnLoadingLayout != null) {
                    mHnLoadingLayout.setStatus(HnLoadingLayout.Success);
                }
            }
        });
    }

    private void dialogDismiss() {
        if (sDialog != null) {
            sDialog.dismissAllowingStateLoss();
            sDialog = null;
        }
    }

    @Override
    public void dismiss() {
        // When the fragment is not attached nothing happens, and the web view teardown is skipped
        // as well.
        if (getFragmentManager() != null) {
            if (mWebPro != null) {
                mWebPro.destroyWeb(webView);
            }

            // The web view is destroyed before the dialog closes, and the references are cleared
            // afterwards so a later newInstance does not reuse this dismissed instance.
            super.dismiss();

            webView = null;
            sDialog = null;
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancels from an outside touch or the back key are routed into dismiss so the same
        // teardown runs.
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            // Removes any earlier add of this same (possibly reused) instance before showing. The
            // caller's tag is ignored in favour of a fixed one, and exceptions are only printed,
            // so a failed show is silent.
            ft.remove(this).commitAllowingStateLoss();
            super.show(manager, "fansGroupRule");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

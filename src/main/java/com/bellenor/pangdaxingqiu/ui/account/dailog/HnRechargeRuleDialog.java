/*
 * Shows a web page inside a fixed-width, non-cancelable dialog with agree and disagree buttons.
 * onCreateDialog reads the url argument, builds the window, puts the loading layout into its
 * loading state and calls initWebView, which adds a WebView to the frame and starts the load.
 * Agreeing stores a "policy" preference flag, notifies the optional listener and dismisses.
 * Disagreeing dismisses and ends the app through HnAppManager. onDismiss tears the WebView down,
 * and onReload loads the same url again when the loading layout asks for it.
 */
package com.bellenor.pangdaxingqiu.ui.account.dailog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.hn.library.base.BaseActivity;
import com.hn.library.config.HnUrl;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.manager.HnAppManager;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnPrefUtils;
import com.bellenor.pangdaxingqiu.R;

public class HnRechargeRuleDialog extends DialogFragment implements HnLoadingLayout.OnReloadListener {
    /**
     * Default page. onCreateDialog overwrites it from the arguments and falls back to this same
     * value when the argument is null or empty.
     */
    private String url = HnUrl.RULE_RECHARGE;
    private HnLoadingLayout mHnLoadingLayout;
    private OnDialogClickListener onDialogClickListener;
    private WebView webView;
    private FrameLayout mFrame;
    /**
     * Set in onCreate by casting the host activity, so the host must be a BaseActivity or the cast
     * fails.
     */
    private BaseActivity mActivity;

    /**
     * Stores url under the "url" key that onCreateDialog reads. Passing null or an empty string
     * shows the default rule page.
     */
    public static HnRechargeRuleDialog newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);

        HnRechargeRuleDialog fragment = new HnRechargeRuleDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View inflate = View.inflate(mActivity, R.layout.dialog_policy, null);
        ButterKnife.bind(this, inflate);
        TextView tvAgree = (TextView) inflate.findViewById(R.id.mTvAgree);
        // getArguments must be non-null, so the dialog must be created through newInstance; an
        // instance from the plain constructor fails here.
        url = getArguments().getString("url");
        // Example: newInstance(null) loads HnUrl.RULE_RECHARGE and keeps the agree label from the
        // layout. newInstance with any non-empty url loads that page and relabels the button with
        // R.string.i_know.
        if (TextUtils.isEmpty(url)) {
            url = HnUrl.RULE_RECHARGE;
        } else {
            tvAgree.setText(R.string.i_know);
        }
        mFrame = (FrameLayout) inflate.findViewById(R.id.mFrame);
        mHnLoadingLayout = (HnLoadingLayout) inflate.findViewById(R.id.activity_hn_web_page);

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the listener runs, so a listener that reads "policy"
                // already sees true.
                HnPrefUtils.setBoolean("policy", true);
                if (onDialogClickListener != null) {
                    onDialogClickListener.onAgreeClick();
                }
                HnRechargeRuleDialog.this.dismissAllowingStateLoss();
            }
        });
        inflate.findViewById(R.id.mTvDisagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnRechargeRuleDialog.this.dismissAllowingStateLoss();
                //app退出
                exitApp();
            }
        });


        // Together with setCancelable(false) in show, outside taps and the back key do not close
        // the dialog; only the two buttons do.
        Dialog dialog = new Dialog(mActivity, R.style.PXRightDialog);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is fixed at 280 dp converted to pixels for the screen density, e.g. 840 px at
        // density 3.
        lp.width = HnDimenUtil.dp2px(mActivity,280);
        window.setAttributes(lp);

        // The loading layout is put in Loading before the page starts loading. The chrome client
        // moves it to Success once progress reaches 80.
        mHnLoadingLayout.setStatus(HnLoadingLayout.Loading);
        // Registering this class means a reload request from the loading layout calls onReload.
        mHnLoadingLayout.setOnReloadListener(this);
        initWebView();
        return dialog;
    }

    /**
     * app退出
     */
    public void exitApp() {
        if (mActivity != null) {
            // Finishes the host activity first, then asks HnAppManager to exit. If onCreate never
            // set mActivity, neither step runs.
            HnAppManager.getInstance().finishActivity(mActivity);
            HnAppManager.getInstance().exit();
        }
    }

    private void initWebView() {
        // The WebView is created here and added to mFrame, so destroyWeb can remove and destroy it
        // on each dismissal.
        webView = new WebView(getActivity());
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFrame.addView(webView);

        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        // Wide viewport plus overview mode zoom the page out so its content width fits the dialog.
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setTextSize(WebSettings.TextSize.SMALLER);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Every progress event at 80 or above, e.g. 80, 95 and 100, sets Success again, so
                // the call repeats until loading finishes.
                if (newProgress >= 80) {
                    if (mHnLoadingLayout != null) {
                        mHnLoadingLayout.setLoadViewState(HnLoadingLayout.Success, mHnLoadingLayout);
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书有误时不继续加载
                if (handler != null) {
                    handler.cancel();
                }
                super.onReceivedSslError(view, handler, error);
            }
        });
        //当网页下载时使用本地的浏览器进行下载
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // ACTION_VIEW with the BROWSABLE category hands the download url to an app that can
            // open web links. If no such app exists, startActivity throws
            // ActivityNotFoundException.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        });
        webView.loadUrl(url);
    }

    @Override
    public void show(FragmentManager manager, @Nullable String tag) {
        try {
            // Removes this instance from any earlier transaction so the same object can be shown
            // again. commitAllowingStateLoss does not throw when the activity state is already
            // saved.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            setCancelable(false);
            // The tag argument is ignored and the fragment is always added as "signDialog".
            // Exceptions are printed and swallowed, so a failed show leaves no dialog and the
            // caller sees no error.
            super.show(manager, "signDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭dialog
     */
    private void dialogDismiss() {
        Dialog dialog = getDialog();
        if (dialog.isShowing()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public boolean isCancelable() {
        // Reports not cancelable regardless of what setCancelable stored.
        return false;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // WebView teardown runs on every dismissal path, including both buttons, before the base
        // class finishes the dismissal.
        destroyWeb();
        super.onDismiss(dialog);
    }

    private void destroyWeb() {
        if (webView != null) {
            // Replacing the page and clearing history drops the loaded content before the view is
            // removed and destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            //从父容器移除webView
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            // Nulling the field makes a repeated onDismiss skip this block.
            webView = null;
        }
    }

    @Override
    public void onReload(View v) {
        // Reuses the url chosen in onCreateDialog in the WebView created by initWebView.
        webView.loadUrl(url);
    }

    /**
     * Returns this for chaining. Set the listener before the user can press agree, or the click
     * reaches nobody.
     */
    public HnRechargeRuleDialog setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    /**
     * Only agreement is reported; disagreement exits the app without any callback.
     */
    public interface OnDialogClickListener {
        void onAgreeClick();
    }
}

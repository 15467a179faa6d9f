/*
 * Shows a bottom dialog that loads a URL from the fragment arguments into a WebView, sized to the
 * full screen width and 60% of the screen height. newInstance puts the URL into the arguments of
 * one shared static instance. onCreateDialog then binds the views, configures the WebView and
 * starts the load. Page scripts call into the JsInteration object, registered as "android", to
 * step back through history, open the recharge screen or another page, and to read the user id and
 * token. Closing the dialog destroys the web content and clears the shared instance, so the next
 * newInstance call builds a new fragment.
 */
package com.bellenor.pangdaxingqiu.ui.gift.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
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
import com.hn.library.control.HnUserControl;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.view.HnWebViewWithProgress;
import com.dalriro.R;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.web.TxWebSkipActivity;

public class HnBoxRuleDialog extends AppCompatDialogFragment {
    /**
     * Wraps the WebView. It is bound in onCreateDialog and cleared by mUnbinder in onDestroyView,
     * so code that runs after the view is torn down checks it for null.
     */
    @BindView(com.bellenor.pangdaxingqiu.R.id.mWebPro)
    HnWebViewWithProgress mWebPro;
    @BindView(R.id.mLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    /**
     * Taken from mWebPro in initWebView. dismiss sets it to null, so the JavaScript callbacks
     * check it before navigating.
     */
    private WebView webView;

    private Unbinder mUnbinder;
    private BaseActivity mActivity;
    private String mUrl;
    /**
     * Returned by newInstance until one of the dismiss paths sets it back to null. dialogDismiss
     * closes the dialog through this field.
     */
    private static HnBoxRuleDialog sDialog;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    /**
     * While sDialog is non-null, this does not create a new fragment. It replaces the arguments of
     * the existing one, so the newest URL wins.
     */
    public static HnBoxRuleDialog newInstance(String beanStr) {
        Bundle args = new Bundle();
        if (sDialog == null) {
            sDialog = new HnBoxRuleDialog();
        }
        args.putString("url", beanStr);
        sDialog.setArguments(args);
        return sDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity, otherwise this cast throws ClassCastException.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Arguments are expected to be present because newInstance always sets them.
        mUrl = getArguments().getString("url");
        View inflate = View.inflate(mActivity, com.bellenor.pangdaxingqiu.R.layout.dialog_box_rule, null);
        // Binding must happen before initWebView, which reads mWebPro and mHnLoadingLayout.
        mUnbinder = ButterKnife.bind(this, inflate);
        initWebView();
        // The load starts only after initWebView, so the JavaScript interface and the progress
        // client are already attached when the page runs.
        webView.loadUrl(mUrl);
        Dialog dialog = new Dialog(mActivity, com.bellenor.pangdaxingqiu.R.style.PXBottomTraDialog);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // On a 1080x2340 display the window is 1080 wide and (int)(2340*0.6)=1404 high.
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        params.height = ((int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.6));
        window.setAttributes(params);
        return dialog;
    }


    private void initWebView() {
        // The loading state stays until the chrome client below reports progress 100.
        mHnLoadingLayout.setStatus(HnLoadingLayout.Loading);
        webView = mWebPro.getWebView();
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Page scripts reach this object as window.android. Only its @JavascriptInterface methods
        // can be called.
        webView.addJavascriptInterface(new JsInteration(), "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only exactly 100 switches to Success. The null check covers progress events that
                // arrive after the views are unbound.
                if (newProgress == 100) {
                    if (mHnLoadingLayout != null)
                        mHnLoadingLayout.setStatus(HnLoadingLayout.Success);
                }
            }
        });
    }

    /**
     * The WebView calls these methods on its own background thread, not on the main thread.
     */
    public class JsInteration {
        /**
         * type 跳转类型
         * web_back 返回上一页
         */
        @JavascriptInterface
        public void back(final String type, final String id, String packaging) {
            // The state is checked here to avoid posting needlessly, and again inside the Runnable
            // because the fragment can pause before the post runs.
            if (!isResumed() || getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isResumed() || getActivity() == null)
                        return;
                    // "web_back" steps back in page history, or closes the dialog when there is no
                    // history left. "recharge" destroys the page, opens the recharge screen and
                    // closes. Any other type, including null, is forwarded to TxWebSkipActivity
                    // with the id.
                    if ("web_back".equals(type)) {
                        if (webView == null) return;
                        if (webView.canGoBack()) {
                            HnLogUtils.e("", "webback --- ");
                            webView.goBack();// 返回上一页面
                        } else {
                            HnLogUtils.e("", "webback --- finish");
                            dialogDismiss();
                        }
                    } else if ("recharge".equals(type)) {
                        //去充值
                        if (mWebPro != null)
                            mWebPro.destroyWeb(webView);
                        HnRechargeCoinActivity.luncher(getActivity());
                        dialogDismiss();
                    } else {
                        TxWebSkipActivity.luncher(getActivity(), type, id, "");
                    }
                }
            });
        }

        @JavascriptInterface
        public String getUserId() {
            // The value is returned synchronously to the calling script.
            return HnUserControl.getInstance().getUserId();
        }

        @JavascriptInterface
        public String getUserToken() {
            // Returns an empty string when no token is stored under "TOKEN".
            return HnPrefUtils.getString("TOKEN", "");
        }
    }

    /**
     * Dismissing with state loss lets this run even after the activity has saved its state.
     * Clearing sDialog makes the next newInstance call build a fresh fragment.
     */
    private void dialogDismiss() {
        if (sDialog != null) {
            sDialog.dismissAllowingStateLoss();
            sDialog = null;
        }
    }

    @Override
    public void dismiss() {
        // The web content is destroyed before the window closes. webView and sDialog are nulled
        // afterwards so late script callbacks return early and newInstance starts over.
        if (mWebPro != null)
            mWebPro.destroyWeb(webView);
        super.dismiss();
        webView = null;
        sDialog = null;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Removing this fragment in its own transaction before showing avoids adding an
        // already-added fragment. The tag argument is replaced by "boxRule". Any exception is
        // printed and the dialog simply does not appear.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this).commitAllowingStateLoss();
            super.show(manager, "boxRule");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

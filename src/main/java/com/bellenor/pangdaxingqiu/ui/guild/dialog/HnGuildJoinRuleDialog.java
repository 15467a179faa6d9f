/*
 * Shows a centered dialog that loads a rules web page into a WebView built at runtime and lets the
 * user accept or decline it. `newInstance` stores the page URL in the fragment arguments, and
 * `initView` reads it back. `initView` then wires the two buttons, puts the loading layout into
 * its loading state, and builds and loads the WebView inside `mFrame`. Load progress of 80 or more
 * switches the loading layout to success, and a reload request loads the same URL again.
 * Dismissing the dialog blanks, detaches and destroys the WebView.
 */
package com.bellenor.pangdaxingqiu.ui.guild.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hn.library.config.HnUrl;
import com.hn.library.dialog.TxBaseDialogBuilder;
import com.hn.library.dialog.TxBaseDialogFragment;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnPrefUtils;
import com.bellenor.pangdaxingqiu.R;

public class HnGuildJoinRuleDialog extends TxBaseDialogFragment implements HnLoadingLayout.OnReloadListener {
    /**
     * This default is always overwritten in `initView` by the "url" argument, which becomes null
     * if the argument was never set.
     */
    private String url = HnUrl.RULE_RECHARGE;
    private HnLoadingLayout mHnLoadingLayout;
    private WebView webView;
    private FrameLayout mFrame;

    /**
     * Passing the URL through the arguments Bundle lets the fragment read it again if the
     * framework recreates the dialog.
     */
    public static HnGuildJoinRuleDialog newInstance(String url){
        Bundle args = new Bundle();
        args.putString("url",url);
        HnGuildJoinRuleDialog dialog = new HnGuildJoinRuleDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public TxBaseDialogBuilder getDialogBuilder() {
        return new TxBaseDialogBuilder()
                .setStyleId(R.style.PXCenterDialog)
                .setGravity(Gravity.CENTER)
                .setHeight(PARAMS_WrapContent)
                .setWidth(76);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View contentView) {
        TextView mTvAgree = contentView.findViewById(R.id.mTvAgree);
        // `getArguments()` is null unless the dialog was built through `newInstance` or given
        // arguments some other way, so this line is where such a dialog fails.
        url = getArguments().getString("url");
        mFrame = contentView.findViewById(R.id.mFrame);
        TextView mTvTitle = contentView.findViewById(R.id.mTvTitle);
        mHnLoadingLayout = contentView.findViewById(R.id.activity_hn_web_page);
        mTvTitle.setText("签约须知");
        mTvAgree.setText(R.string.apply_join_org);
        mTvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting stores true under the "policy" preference, then notifies any callback
                // with three empty strings, then dismisses the dialog; declining only dismisses
                // it.
                HnPrefUtils.setBoolean("policy", true);
                if (mCallBack != null) {
                    mCallBack.callBack("", "", "");
                }
                dismissDialog();
            }
        });
        contentView.findViewById(R.id.mTvDisagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // 4: loading state
        mHnLoadingLayout.setStatus(HnLoadingLayout.Loading);
        // The loading status is set before `initWebView` starts loading, so that the progress
        // callback has a loading state to replace with success.
        mHnLoadingLayout.setOnReloadListener(this);
        initWebView();
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_policy;
    }

    @Override
    public void onReload(View v) {
        // This reloads the URL read in `initView` and relies on `webView` having been created
        // there.
        webView.loadUrl(url);
    }

    private void initWebView() {
        // The WebView is created in code from the host activity and fills `mFrame` through
        // `MATCH_PARENT` in both directions.
        webView = new WebView(getActivity());
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mFrame.addView(webView);

        WebSettings webSettings = webView.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // At 80 percent the page counts as shown, so the loading view is cleared before
                // loading fully finishes; later progress events set the same state again.
                if (newProgress >= 80) {
                    if (mHnLoadingLayout != null)
                        // 0: content loaded
                        mHnLoadingLayout.setLoadViewState(HnLoadingLayout.Success, mHnLoadingLayout);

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
                super.onReceivedSslError(view, handler, error);
            }
        });
        // Downloads are handed to another app through a browsable `ACTION_VIEW` intent;
        // `startActivity` throws `ActivityNotFoundException` if no app can open the link.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        });
        webView.loadUrl(url);
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The WebView is torn down before the superclass handles the dismissal.
        destroyWeb();
        super.onDismiss(dialog);

    }

    private void destroyWeb(){
        if (webView!=null) {
            // Loading an empty page and clearing history before removing the view from its parent
            // and calling `destroy` releases the page content first. Setting `webView` to null
            // makes a second call a no-op.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.destroy();
            webView = null;
        }
    }
}

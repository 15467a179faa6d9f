/*
 * Hosts a checkout page in a WebView that loads either a remote url or an HTML string passed
 * through the Intent. onCreateNew chooses between them by whether the "html" extra is non-empty.
 * The two static launchers only set the extras that onCreateNew reads. The WebViewClient keeps
 * http(s) navigation inside the WebView and hands every other scheme to the system through
 * ACTION_VIEW. onDestroy releases the WebView.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellenor.pangdaxingqiu.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnToastUtils;

/**
 * 通用支付的收银台：h5 渲染打开 url，form 渲染加载服务端给的表单 html；
 * 页面跳到非 http(s) 的支付链接（weixin://、alipays:// 等）时交给对应应用
 */
public class HnUnifiedPayWebActivity extends BaseActivity {

    private WebView mWebView;

    /**
     * Sets only "url" and "title". Because "html" stays absent, onCreateNew takes the loadUrl
     * branch.
     */
    public static void luncherUrl(Activity activity, String url, String title) {
        activity.startActivity(new Intent(activity, HnUnifiedPayWebActivity.class)
                .putExtra("url", url).putExtra("title", title));
    }

    /**
     * Sets "html" instead of "url", and onCreateNew prefers it whenever it is non-empty.
     */
    public static void luncherHtml(Activity activity, String html, String title) {
        activity.startActivity(new Intent(activity, HnUnifiedPayWebActivity.class)
                .putExtra("html", html).putExtra("title", title));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_h5_pay;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle(getIntent().getStringExtra("title"));
        mWebView = findViewById(R.id.mWebView);
        HnLoadingLayout loadingLayout = findViewById(R.id.activity_hn_web_page);
        loadingLayout.setStatus(0);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches every page from the network, so a checkout page is never served
        // from an earlier load.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Returning false lets the WebView load http and https pages itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // Any other scheme goes to whichever app handles it. If no app does, startActivity
                // throws, the catch shows a toast, and true is returned either way so the WebView
                // never tries to load the scheme itself.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    HnToastUtils.showToastShort("未安装支付应用");
                }
                return true;
            }
        });
        String html = getIntent().getStringExtra("html");
        // TextUtils.isEmpty treats null and "" alike. A page started by luncherUrl has a null html
        // extra and falls through to loadUrl.
        if (!TextUtils.isEmpty(html)) {
            // With a null base URL the page resolves relative links against about:blank, so the
            // form HTML must use absolute URLs.
            mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            mWebView.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    @Override
    public void getInitData() {
    }

    @Override
    protected void onDestroy() {
        // mWebView is assigned only in onCreateNew, so the null check covers destruction before
        // that ran. The view is destroyed before super.onDestroy.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}

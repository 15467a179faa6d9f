/*
 * Shows a payment web page in a WebView; luncher opens it with title, URL and type extras.
 * onCreateNew sets up the title bar, configures the WebView and loads the URL, and onReload loads
 * the same URL from the intent again. The WebViewClient intercepts navigation. Links with the two
 * payment-app schemes are handed to an external app through ACTION_VIEW, and then the page closes.
 * Links containing "wx" go to default handling, and every other link is loaded in the same
 * WebView. The lifecycle methods pass pause and resume on to the WebView and keep the static
 * isShow flag in step with whether the screen is visible.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hn.library.base.BaseActivity;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnIsInstallThirdAppUtil;
import com.hn.library.utils.HnToastUtils;
import com.bellenor.pangdaxingqiu.R;

/**
 * 加载充值支付的网页
 */
public class HnH5PayActivity extends BaseActivity implements HnLoadingLayout.OnReloadListener {

    private WebView mWebView;
    private HnLoadingLayout mHnLoadingLayout;

    /**
     * Constants for the "type" extra; nothing in this activity reads that extra back.
     */
    public static final String Recharge = "recharge";
    public static final String VipMember = "vipMember";
    /**
     * 判断页面是否在前台
     */
    public static boolean isShow = false;

    /**
     * The extras "title" and "url" are read back by onCreateNew and onReload. The caller must be
     * an Activity because the intent carries no new-task flag.
     */
    public static void luncher(Activity aty, String title, String url, String type) {
        Intent intent = new Intent(aty, HnH5PayActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        aty.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_h5_pay;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setSwipeBackEnable(false);
        mWebView = findViewById(R.id.mWebView);
        mHnLoadingLayout = findViewById(R.id.activity_hn_web_page);
        // Starts in the Success state so the WebView is visible at once. The reload listener only
        // matters if the layout is later switched to an error state.
        mHnLoadingLayout.setStatus(HnLoadingLayout.Success);
        mHnLoadingLayout.setOnReloadListener(this);
        setShowBack(true);
        setTitle(getIntent().getStringExtra("title"));
        // The settings and clients are installed before the first loadUrl so that they also apply
        // to the first page.
        initWebView();
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of serving a cached page.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Ignores progress updates once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // On any SSL error the load is cancelled; the default handling runs only when no
                // handler is given.
                if (handler != null) {
                    handler.cancel();
                } else {
                    super.onReceivedSslError(view, handler, error);
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false while finishing lets the WebView handle the URL itself, with no
                // app hand-off and no finish.
                if (isFinishing()) {
                    return false;
                }
                // If the payment app is not installed, a toast asks the user to install it and the
                // page stays open. Otherwise the link is opened externally and the activity
                // finishes. Returning true in both cases stops the WebView from trying to load the
                // app scheme itself.
                if (url.startsWith("weixin://wap/pay?")) {
                    if (!HnIsInstallThirdAppUtil.isWeixinAvilible(HnH5PayActivity.this)) {
                        HnToastUtils.showCenterToast("请先安装微信客户端");
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                    return true;
                }
                // Uses contains rather than startsWith, so the scheme is matched anywhere in the
                // URL, including inside a redirect parameter.
                if (url.contains("alipays://platformapi/startApp")) {
                    if (!HnIsInstallThirdAppUtil.checkAliPayInstalled(HnH5PayActivity.this)) {
                        HnToastUtils.showCenterToast("请先安装支付宝客户端");
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                    return true;
                }
                if (url.contains("wx")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Loads every other link explicitly in this activity's WebView, falling back to
                // the view passed in, and returns true to mark the URL handled.
                if (mWebView != null) {
                    mWebView.loadUrl(url);
                } else if (view != null) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    @Override
    public void getInitData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
        isShow = true;
    }

    @Override
    public void onReload(View v) {
        if (mWebView != null) {
            mWebView.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared in onStop rather than onPause, so the screen still counts as shown while another
        // window only partly covers it.
        isShow = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }
}

/*
 * Shows an HTML string, passed in the "id" argument, in a WebView that is created in code and
 * placed inside mFrame. initView reads the argument, shows the loading state and builds the
 * WebView. The page sets the loading layout to success once its progress reaches 80. The lifecycle
 * callbacks pause and resume the WebView, turn JavaScript off in onStop and back on in onResume,
 * and onDestroy tears it down. The request-listener and refresh callbacks do no work.
 */
package com.bellenor.pangdaxingqiu.ui.skill.fragment;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.loadstate.HnLoadingLayout;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;

public class HnSkillIntroFragment extends BaseScollFragment implements BaseRequestStateListener {
    @BindView(com.dalriro.R.id.mLoadingLayout)
    HnLoadingLayout mLoadingLayout;

    @BindView(R.id.mFrame)
    FrameLayout     mFrame;

    /**
     * Created in initWebView; null before that, when mActivity or mFrame was missing, and after
     * destroyWeb, so every use checks it first.
     */
    private WebView webView;

    /**
     * Holds the "id" argument, which loadWebUrl passes as page markup to loadDataWithBaseURL
     * rather than as an address to fetch.
     */
    private String  mUrl;

    public static HnSkillIntroFragment getInstance() {
        return new HnSkillIntroFragment();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments mUrl stays null, nothing is loaded, no progress events fire, and the
        // loading state stays shown.
        if (getArguments() != null) {
            mUrl = getArguments().getString("id");
        }
        // Loading is shown before the WebView exists; only the progress callback below switches it
        // to success.
        setLoadViewState(HnLoadingLayout.Loading, mLoadingLayout);
        initWebView();
    }

    private void initWebView() {
        // Returns before creating anything, so webView stays null and every later lifecycle call
        // skips it.
        if (mActivity == null || mFrame == null) {
            return;
        }
        //创建WebView
        webView = new WebView(mActivity);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mFrame.addView(webView);
        WebSettings webSettings = webView.getSettings();
        // 自适应屏幕大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Counts the page as loaded at 80 percent rather than 100, and skips the switch
                // when the activity is finishing or the layout is already unbound.
                if (mActivity != null && !mActivity.isFinishing() && newProgress >= 80 && mLoadingLayout != null) {
                    setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
                }
            }
        });
        //加载自定义的WebViewClient即可对页面进行定制
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }


            // Any certificate error cancels the load; the framework's own handling, called after,
            // also cancels.
            @Override
            public void onReceivedSslError(
                WebView view, SslErrorHandler handler, SslError error) {
                if (handler != null) {
                    handler.cancel();
                }
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }
        });

        // Downloads are not handled in the WebView; the address is handed to another app through
        // an ACTION_VIEW intent, and only while the activity is alive.
        webView.setDownloadListener(
            (url, userAgent, contentDisposition, mimetype, contentLength) -> {
                if (mActivity != null && !mActivity.isFinishing()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    startActivity(intent);
                }
            });
        loadWebUrl();
    }

    private void loadWebUrl() {
        if (!TextUtils.isEmpty(mUrl) && webView != null) {
            // The base URL is null and the content is treated as text/html in UTF-8; an empty mUrl
            // loads nothing.
            webView.loadDataWithBaseURL(null, mUrl, "text/html", "utf-8", null);
        }
    }

    private void destroyWeb() {
        if (webView != null) {
            // Blanks the page and clears history, detaches the view from its parent and then
            // destroys it; the WebView should be out of the view hierarchy before destroy.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ViewGroup viewGroup = (ViewGroup) webView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(webView != null){
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        // Resumes the WebView before super and turns JavaScript back on, since onStop turned it
        // off.
        if(webView != null){
            webView.onResume();
            webView.getSettings().setJavaScriptEnabled(true);

        }
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
        if(webView != null){
            // JavaScript stays off while the fragment is stopped, until onResume turns it on
            // again.
            webView.getSettings().setJavaScriptEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is torn down before the superclass runs its own destroy steps.
        destroyWeb();
        super.onDestroy();
    }

    @Override
    public void requestFail(String flag, int errorType, String msg) {

    }

    @Override
    public void requestSuccess(String flag, String resultCode, Object resultObj) {

    }

    @Override
    public void requesting() {

    }

    @Override
    public View getScrollableView() {
        // Returns no scrollable view for the base class to use.
        return null;
    }

    @Override
    public void gotoTop() {
        super.gotoTop();
    }

    @Override
    public void fetchData() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_skill_intro;
    }

    @Override
    public void pullToRefresh() {
        // fetchData is empty, so a pull to refresh leaves the page as it is.
        fetchData();
    }

    @Override
    public void refreshComplete() {

    }

}

/*
 * Stacks a 2dp horizontal ProgressBar over a full-size WebView that it creates itself. The
 * WebView's chrome client forwards each loading progress value to setProgress, which updates the
 * bar and hides it at 100. destroyWeb tears down either a given WebView or the built-in one; after
 * the built-in one is destroyed, getWebView returns null.
 */
package com.hn.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 带顶部加载进度条的 WebView 容器：进度到 100 时进度条隐藏
 */
public class HnWebViewWithProgress extends FrameLayout {

    private WebView mWebView;
    private final ProgressBar mProgressBar;

    public HnWebViewWithProgress(Context context) {
        this(context, null);
    }

    public HnWebViewWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Horizontal style gives a determinate fill; it is added after the WebView so it draws on
        // top.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (2 * getResources().getDisplayMetrics().density)));
        // Setting another chrome client through getWebView would stop these updates from reaching
        // the bar.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    public WebView getWebView() {
        return mWebView;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    /** 显示加载进度(0~100) */
    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        // Any value below 100 shows the bar again, so a new page load brings it back.
        mProgressBar.setVisibility(progress >= 100 ? GONE : VISIBLE);
    }

    /** 从父布局移除并销毁 WebView */
    public void destroyWeb(WebView webView) {
        // A null argument means the built-in WebView.
        WebView target = webView != null ? webView : mWebView;
        if (target == null) {
            return;
        }
        target.stopLoading();
        // Detached from its parent before destroy.
        if (target.getParent() instanceof ViewGroup) {
            ((ViewGroup) target.getParent()).removeView(target);
        }
        target.removeAllViews();
        target.destroy();
        // The field is cleared only for the built-in view, so a later call with null returns
        // early.
        if (target == mWebView) {
            mWebView = null;
        }
    }
}

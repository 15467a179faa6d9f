/*
 * Hosts one web page in a WebView created in code, and switches the toolbar and status-bar style
 * according to "haveTitle=" markers in the URL. The luncher methods close any running instance and
 * start a fresh one with the title and URL as extras. onCreateNew reads those extras, styles the
 * bar, builds and configures the WebView in mFrame, and then loads mUrl. The page title replaces
 * the toolbar text, and the loading view is hidden once progress reaches 80. mUrl is shared by
 * onNewIntent, onReload and onResume, which all reload it through loadWebUrl, and onPause tears
 * the WebView down once the activity is finishing.
 */
package com.bellenor.pangdaxingqiu.ui.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.manager.HnAppManager;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.bellenor.pangdaxingqiu.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HnWebFirstActivity extends BaseActivity implements HnLoadingLayout.OnReloadListener {

    @BindView(R.id.mFrame)
    FrameLayout mFrame;
    @BindView(R.id.mIvBack)
    AppCompatImageButton mIvBack;
    @BindView(R.id.bar_title)
    AppCompatTextView mTvTitle;
    @BindView(R.id.bar_subtitle)
    TextView mTvSubtitle;

    @BindView(R.id.mIvBackClose)
    ImageView mIvBackClose;
    /**
     * Built in initView rather than bound from the layout; it is set back to null by destroyWeb,
     * so every user of it null-checks first.
     */
    private WebView webView;
    /**
     * URL that loadWebUrl loads; onNewIntent replaces it, and onReload and onResume reload it.
     */
    private String mUrl;
    @BindView(R.id.mTitleBar)
    Toolbar mTitleBar;

    @BindView(R.id.ivLoading)
    GifImageView ivLoading;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;

    /**
     * Title from the launch intent, never null after onCreateNew; it is shown when the page
     * reports an empty title.
     */
    private String title;
    /**
     * onResume reloads the page only when this equals "Y"; it starts as "N".
     */
    private String mRefresh = "N";

    public static void luncher(Context mContext, String title, String mUrl,String type) {
        // Defaults bannerId to "0" and shareType to "N".
        luncher(mContext, title, mUrl,type, "0", "N");
    }

    public static void luncher(Context mContext, String title, String mUrl, String type, String bannerId, String shareType) {
        // Any existing instance is finished first, so at most one of these pages stays on the back
        // stack from this launch path.
        HnAppManager.getInstance().finishActivity(HnWebFirstActivity.class);
        mContext.startActivity(new Intent(mContext, HnWebFirstActivity.class)
                .putExtra("title", title)
                .putExtra("url", mUrl)
                .putExtra("type", type)
                .putExtra("bannerId", bannerId)
                .putExtra("shareType", shareType));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the URL is taken from the new intent; the toolbar title keeps its earlier value
        // until the page reports its own.
        if (intent != null) {
            mUrl = intent.getStringExtra("url");
            loadWebUrl();
        }
    }

    @Override
    public void getInitData() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_hn_web_page;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        initEmptyView();
        mTvSubtitle.setVisibility(View.GONE);
        title = getIntent().getStringExtra("title");
        // A missing extra becomes "", so HtmlCompat.fromHtml and the later title fallback never
        // receive null.
        if (title == null) {
            title = "";
        }
        mTvTitle.setText(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
        mUrl = getIntent().getStringExtra("url");
        // The checks are substring matches tried in order: a URL containing "haveTitle=noTitle"
        // hides the bar and goes immersive, "haveTitle=haveStatue" hides the bar but keeps a white
        // status bar, and any other URL, or an empty one, shows the bar.
        if (!TextUtils.isEmpty(mUrl) && mUrl.contains("haveTitle=noTitle")) {
            mTitleBar.setVisibility(View.GONE);
            setImmersionStatue();
        } else if (!TextUtils.isEmpty(mUrl) && mUrl.contains("haveTitle=haveStatue")) {
            mTitleBar.setVisibility(View.GONE);
            setColorStatue(R.color.white, true);
        } else {
            mTitleBar.setVisibility(View.VISIBLE);
            setColorStatue(R.color.white, true);
        }
        // Must run before the click listeners and loadWebUrl, because both use webView, and
        // loadWebUrl returns early while it is null.
        initView();
        // The back button steps back through web history first and closes the screen only when no
        // history is left; the close button always finishes.
        mIvBack.setOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();// 返回上一页面
            } else {
                finish();// 返回上一页面
            }
        });
        mIvBackClose.setOnClickListener(v -> finish());
        loadWebUrl();
    }

    private void initEmptyView() {
        // Decodes the loading GIF on an io thread and sets it on the main thread; the ivLoading
        // null-check covers a result that arrives after the views are unbound.
        Observable.create(new ObservableOnSubscribe<GifDrawable>() {
            @Override
            public void subscribe(ObservableEmitter<GifDrawable> emitter) throws Exception {
                emitter.onNext(new GifDrawable(getResources(), R.drawable.icon_def_refresh));
                emitter.onComplete();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())//在主线程中操作
                .subscribeOn(Schedulers.io())//在io线程中进行初始化
                .subscribe((gifDrawable) -> {
                    if (null != gifDrawable && null != ivLoading) {
                        ivLoading.setImageDrawable(gifDrawable);
                    }
                });
    }

    private void initView() {
        setShowBack(true);
        // The WebView is created here and fills mFrame via MATCH_PARENT layout params.
        webView = new WebView(this);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mFrame.addView(webView);
        initWebView();

    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // Together with overview mode, this scales a wide page to fit the screen width;
        // JavaScript, DOM storage and file access are turned on for the loaded pages.
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        webSettings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (isFinishing()) {
                    return;
                }
                // The empty/loading view is hidden at 80 percent rather than 100, so it disappears
                // before the page finishes loading.
                if (newProgress >= 80) {
                    if (llEmptyView != null) {
                        llEmptyView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // An empty page title falls back to the intent title; either one is parsed as
                // legacy-mode HTML before it is shown.
                if (TextUtils.isEmpty(title)) {
                    if (HnWebFirstActivity.this.title == null) {
                        HnWebFirstActivity.this.title = "";
                    }
                    mTvTitle.setText(HtmlCompat.fromHtml(HnWebFirstActivity.this.title, HtmlCompat.FROM_HTML_MODE_LEGACY));
                } else {
                    mTvTitle.setText(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
                }
                super.onReceivedTitle(view, title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Applies the same haveTitle rules as onCreateNew to each navigated URL; returning
                // super's result lets the WebView load the URL itself.
                if (mTitleBar != null) {
                    if (!TextUtils.isEmpty(url) && url.contains("haveTitle=noTitle")) {
                        mTitleBar.setVisibility(View.GONE);
                        setImmersionStatue();
                    } else if (!TextUtils.isEmpty(url) && url.contains("haveTitle=haveStatue")) {
                        mTitleBar.setVisibility(View.GONE);
                        setColorStatue(R.color.white, true);
                    } else {
                        mTitleBar.setVisibility(View.VISIBLE);
                        setColorStatue(R.color.white, true);
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Repeats the haveTitle styling for the URL that finished loading, which also
                // covers loads that do not pass through shouldOverrideUrlLoading.
                if (mTitleBar != null) {
                    if (!TextUtils.isEmpty(url) && url.contains("haveTitle=noTitle")) {
                        mTitleBar.setVisibility(View.GONE);
                        setImmersionStatue();
                    } else if (!TextUtils.isEmpty(url) && url.contains("haveTitle=haveStatue")) {
                        mTitleBar.setVisibility(View.GONE);
                        setColorStatue(R.color.white, true);
                    } else {
                        mTitleBar.setVisibility(View.VISIBLE);
                        setColorStatue(R.color.white, true);
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (handler != null) {
                    handler.cancel();// 证书无效时不加载页面
                }
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }
        });
        // Downloads are not handled in the app: the URL is passed to an external ACTION_VIEW
        // handler with the BROWSABLE category.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            if (isFinishing()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        });
    }

    @Override
    public void onReload(View v) {
        // Reloads mUrl, not the WebView's current page, so in-page navigation is lost.
        loadWebUrl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void destroyWeb() {
        // The WebView is blanked and its history cleared, then removed from its parent before
        // destroy(); nulling the field makes later loadWebUrl, onResume and onPause calls skip it.
        if (webView != null) {
            webView.clearCache(true);
            webView.removeAllViews();
            webView.loadUrl("about:blank");
            webView.freeMemory();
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

    @Override
    protected void onResume() {
        // The WebView resumes before super, and a reload, when requested, follows after super.
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
        if ("Y".equals(mRefresh)) {
            loadWebUrl();
        }
    }

    private void loadWebUrl() {
        if (TextUtils.isEmpty(mUrl) || webView == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The stored "TOKEN" preference is sent as both access-token and Authorization headers,
        // and only when HnWebActivity.isOwnPage accepts the URL; any other URL is loaded without
        // extra headers.
        if (HnWebActivity.isOwnPage(mUrl)) {
            map.put("access-token", HnPrefUtils.getString("TOKEN", ""));
            map.put("Authorization", HnPrefUtils.getString("TOKEN", ""));
        }
        webView.loadUrl(mUrl, map);
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
        // Teardown happens here and not in onDestroy, so the WebView is released as soon as the
        // finishing activity leaves the foreground.
        if (isFinishing()) {
            destroyWeb();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it navigates web history when possible and otherwise finishes;
        // other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                HnLogUtils.e("", "webback --- back");
                webView.goBack();// 返回上一页面
                return true;
            } else {
                HnLogUtils.e("", "webback --- finish");
                finish();// 返回上一页面
                return true;
            }
        }
        return false;
    }

}

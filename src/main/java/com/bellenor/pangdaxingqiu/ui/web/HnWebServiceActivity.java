/*
 * Hosts one WebView, built in code inside mFrame, that loads a URL taken from the launching intent
 * and shows or hides the toolbar and status bar styling according to markers in each URL.
 * Navigation, titles, progress and file picking come back through the WebViewClient and
 * WebChromeClient set up in initWebView. A JavaScript object registered as "android" lets pages
 * read the stored token and user id, but only while mPageUrl passes HnWebActivity.isOwnPage. Pages
 * can also ask it to go back, open recharge, or hand off to TxWebSkipActivity. A page's
 * file-chooser callback is held in mValueCallback through the storage permission check and the
 * picker activity, then answered with the picked Uri or with null.
 */
package com.bellenor.pangdaxingqiu.ui.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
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
import com.hn.library.control.HnUserControl;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.manager.HnAppManager;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnFeedbackActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HnWebServiceActivity extends BaseActivity implements HnLoadingLayout.OnReloadListener {
    /**
     * Values for the "type" extra; of these only Help is compared in this class, while the
     * separate value "certification" switches on page tracking in onResume and onPause.
     */
    public static final String StartAd = "start_ad";//启动页
    public static final String Banner = "carousel";// 轮播
    public static final String Activity = "activity";//活动
    public static final String Rule = "Rule";// 规则
    public static final String Other = "Other";// 其他
    public static final String Help = "help";// 帮助

    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;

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
    @BindView(R.id.mTitleBar)
    Toolbar mTitleBar;
    @BindView(R.id.ivLoading)
    GifImageView ivLoading;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;

    /**
     * At most one pending chooser callback; any older one is answered with null before a new one
     * is stored.
     */
    private ValueCallback<Uri[]> mValueCallback;

    private WebView webView;
    private String mUrl;
    /**
     * volatile because the bridge methods read it on the WebView's JavaScript thread while the UI
     * thread writes it.
     */
    private volatile String mPageUrl;//正在显示的网页，JS 桥据此判断是否本站
    /**
     * Set by the page through back(); while it is "Y", every onResume reloads mUrl.
     */
    private String mRefresh = "N";
    private String mType = Other;
    private String mBannerId;
    private String title;
    private String mShareType;
    private String random;

    /**
     * Short form passes bannerId "0" and shareType "N", so the share button in onCreateNew never
     * shows for it.
     */
    public static void luncher(Context context, String title, String url, String type) {
        luncher(context, title, url, type, "0", "N");
    }

    public static void luncher(Context context, String title, String url, String type, String bannerId, String shareType) {
        // Asks HnAppManager to finish an existing instance of this activity before the new one is
        // started.
        HnAppManager.getInstance().finishActivity(HnWebServiceActivity.class);
        context.startActivity(new Intent(context, HnWebServiceActivity.class)
                .putExtra("title", title)
                .putExtra("url", url)
                .putExtra("type", type)
                .putExtra("bannerId", bannerId)
                .putExtra("shareType", shareType));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the URL is replaced; title, type, bannerId and shareType keep their earlier values.
        if (null != intent) {
            mUrl = intent.getStringExtra("url");
            loadWebUrl();
        }
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        initEmptyView();
        mTvSubtitle.setVisibility(View.GONE);
        title = getIntent().getStringExtra("title");
        if (title == null) {
            title = "";
        }
        // The title is parsed as HTML, so markup in the extra is rendered rather than shown as
        // text.
        mTvTitle.setText(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
        mUrl = getIntent().getStringExtra("url");
        mType = getIntent().getStringExtra("type");
        mBannerId = getIntent().getStringExtra("bannerId");
        mShareType = getIntent().getStringExtra("shareType");
        // URL markers pick the chrome: "haveTitle=noTitle" hides the toolbar and goes immersive,
        // "haveTitle=haveStatue" hides it but keeps a white status bar, anything else shows it.
        // noTitle is tested first, so a URL containing both markers is treated as noTitle.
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
        // Help gets a feedback link; otherwise a share icon appears only when bannerId is
        // non-empty and shareType is exactly "Y".
        if (Help.equals(mType)) {
            mTvSubtitle.setText(R.string.feedback);
            mTvSubtitle.setVisibility(View.VISIBLE);
            mTvSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvSubtitle.setOnClickListener(view -> openActivity(HnFeedbackActivity.class));
        } else if (!TextUtils.isEmpty(mBannerId) && "Y".equals(mShareType)) {
            mTvSubtitle.setText("");
            mTvSubtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_web_share, 0, 0, 0);
            mTvSubtitle.setVisibility(View.VISIBLE);
            mTvSubtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TxWebSkipActivity.luncher(HnWebServiceActivity.this, "invite_dialog", "", mBannerId);
                }
            });
        }
        // Must run before the back handler and loadWebUrl, since webView is created there;
        // loadWebUrl does nothing while webView is null.
        initView();
        mIvBack.setOnClickListener(view -> {
            if (webView.canGoBack()) {
                HnLogUtils.e("", "webback --- back");
                webView.goBack();
            } else {
                HnLogUtils.e("", "webback --- finish");
                finish();
            }
        });
        mIvBackClose.setOnClickListener(view -> finish());
        loadWebUrl();
    }

    /**
     * Decodes the refresh GIF on an IO thread and sets it on the main thread; ivLoading is checked
     * because the activity may have unbound by then.
     */
    private void initEmptyView() {
        // 空布局
        Observable.create(new ObservableOnSubscribe<GifDrawable>() {
            @Override
            public void subscribe(ObservableEmitter<GifDrawable> emitter) throws Exception {
                emitter.onNext(new GifDrawable(getResources(), R.drawable.icon_def_refresh));
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(gifDrawable -> {
                    if (null != gifDrawable) {
                        if (null != ivLoading) {
                            ivLoading.setImageDrawable(gifDrawable);
                        }
                    }
                });
    }


    /**
     * The WebView is created in code and added to mFrame so destroyWeb can detach and destroy it
     * independently of the layout.
     */
    private void initView() {
        setShowBack(true);
        webView = new WebView(this);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mFrame.addView(webView);

        initWebView();
    }


    private void initWebView() {
        WebSettings settings = webView.getSettings();
        //自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Exposes JsInteration to page scripts as window.android.
        webView.addJavascriptInterface(new JsInteration(), "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (isFinishing()) {
                    return;
                }
                // The empty view is hidden once progress reaches 80, without waiting for 100.
                if (newProgress >= 80) {
                    if (llEmptyView != null) {
                        llEmptyView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Falls back to the title from the intent when the page reports none.
                if (TextUtils.isEmpty(title)) {
                    if (HnWebServiceActivity.this.title == null) {
                        HnWebServiceActivity.this.title = "";
                    }
                    mTvTitle.setText(HtmlCompat.fromHtml(HnWebServiceActivity.this.title, HtmlCompat.FROM_HTML_MODE_LEGACY));
                } else {
                    mTvTitle.setText(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
                }
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Answers any earlier callback with null first, so a previous chooser request is
                // not left waiting.
                resetWebSelectImageCallBack();
                mValueCallback = valueCallback;
                // 请求权限
                checkImagePermission();

                // Returning true tells the WebView this activity will answer the callback later.
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            // Applies the same URL-marker rule as onCreateNew to in-page navigations, then leaves
            // loading to the WebView through super's result.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Keeps the bridge's own-page check in step with navigations the page starts
                // itself, not only those from loadWebUrl.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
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
                if (null != handler) {
                    // Any SSL error cancels the load.
                    handler.cancel();
                }
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }
        });
        // Downloads are handed to an outside app through a browsable ACTION_VIEW intent instead of
        // being fetched here.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            if (isFinishing()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        });
    }

    @Override
    public void onReload(View view) {
        loadWebUrl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Blanks the page, clears history, detaches the view from mFrame, destroys it and nulls the
     * field. After that, loadWebUrl and the bridge's web_back branch skip their work. Called from
     * onPause when finishing and from the recharge path.
     */
    private void destroyWeb() {
        if (null != webView) {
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
        // The WebView is resumed before super.onResume; a "Y" refresh flag from the page triggers
        // a reload afterwards.
        if (null != webView) {
            webView.onResume();
        }
        super.onResume();
        if ("Y".equals(mRefresh)) {
            loadWebUrl();
        }
        if ("certification".equals(mType)) {
            // A fresh random string pairs this onPageStart with the onPageEnd sent in onPause.
            random = HnTracking.INSTANCE.getRandomStr();
            HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getMINE_HOST_AUTH(), random);
        }
    }

    /**
     * Sends the stored token under both "access-token" and "Authorization", but only when
     * isOwnPage accepts mUrl. Other URLs load with an empty header map. mPageUrl is set before
     * loading so the bridge sees the target at once.
     */
    private void loadWebUrl() {
        if (!TextUtils.isEmpty(mUrl) && null != webView) {
            Map<String, String> headers = new HashMap<>();
            if (HnWebActivity.isOwnPage(mUrl)) {
                headers.put("access-token", HnPrefUtils.getString("TOKEN", ""));
                headers.put("Authorization", HnPrefUtils.getString("TOKEN", ""));
            }
            mPageUrl = mUrl;
            webView.loadUrl(mUrl, headers);
        }
    }

    @Override
    protected void onPause() {
        if (null != webView) {
            webView.onPause();
        }
        super.onPause();
        if ("certification".equals(mType)) {
            HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getMINE_HOST_AUTH(), random);
        }
        // The WebView is torn down here when finishing, since onDestroy does nothing extra.
        if (isFinishing()) {
            destroyWeb();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_hn_web_page;
    }

    @Override
    public void getInitData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history, and finishes only when there is none. The
        // key is consumed either way, and other keys return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                HnLogUtils.e("", "webback --- back");
                webView.goBack();
                return true;
            } else {
                HnLogUtils.e("", "webback --- finish");
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Chooser results are handled only while the "first_agree_urle" preference is true;
        // otherwise a pending callback is left as is.
        if (HnPrefUtils.getBoolean("first_agree_urle", false)) {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (mValueCallback == null) {
                    return;
                }
                // For a cancelled pick (resultCode RESULT_CANCELED) or a missing intent, result is
                // null, so the callback is answered with null below.
                Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
                if (result == null) {
                    resetWebSelectImageCallBack();
                    return;
                }
                mValueCallback.onReceiveValue(new Uri[]{result});
                mValueCallback = null;
            } else {
                // Any other request code also releases a pending chooser callback.
                resetWebSelectImageCallBack();
            }
        }

    }

    /**
     * Answering with null tells the WebView the pick ended without a file, which lets the page
     * open the chooser again.
     */
    private void resetWebSelectImageCallBack() {
        if (mValueCallback != null) {
            mValueCallback.onReceiveValue(null);
            mValueCallback = null;
        }
    }

    /**
     * Checks the storage permission group. On grant it opens an image picker whose result arrives
     * in onActivityResult. On denial it releases the callback and offers the settings dialog. The
     * rationale step does nothing.
     */
    private void checkImagePermission() {
        HnCheckPermissionUtil.getInstance()
                .setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                    @Override
                    public void onGranted() {
                        if (isFinishing()) {
                            return;
                        }
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("image/*");
                        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

                    }

                    @Override
                    public void rationale(boolean showSetting) {

                    }

                    @Override
                    public void onDenied(String permission) {
                        if (isFinishing()) {
                            return;
                        }
                        resetWebSelectImageCallBack();
                        HnCheckPermissionUtil.getInstance().showToSettingDialog(HnWebServiceActivity.this, permission);

                    }
                }).checkPermission(this, Permission.Group.STORAGE);
    }

    /**
     * Its methods are called from page scripts on the WebView's JavaScript thread, not the UI
     * thread.
     */
    public class JsInteration {

        @JavascriptInterface
        public String getUserToken() {
            // Returns the token from the "config" preferences, or an empty string when the current
            // page is not its own.
            return HnWebActivity.isOwnPage(mPageUrl) ? getSharedPreferences("config", Context.MODE_PRIVATE).getString("TOKEN", "") : "";
        }

        @JavascriptInterface
        public String getUserId() {
            return HnWebActivity.isOwnPage(mPageUrl) ? HnUserControl.getInstance().getUserId() : "";
        }

        /**
         * mRefresh is stored before the UI work is posted, so the next onResume sees it. Type
         * "web_back" steps back, "recharge" opens recharge, and any other type is passed with id
         * and mBannerId to TxWebSkipActivity.
         */
        @JavascriptInterface
        public void back(String type, String id, String refresh) {
            if (isFinishing()) {
                return;
            }
            mRefresh = refresh;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    if ("web_back".equals(type)) {
                        if (webView == null) {
                            return;
                        }
                        if (webView.canGoBack()) {
                            HnLogUtils.e("", "webback --- ");
                            webView.goBack();
                        } else {
                            HnLogUtils.e("", "webback --- finish");
                            finish();
                        }
                    } else if ("recharge".equals(type)) {
                        // The WebView is destroyed before recharge opens, and this activity then
                        // finishes.
                        destroyWeb();
                        HnRechargeCoinActivity.luncher(HnWebServiceActivity.this);
                        finish();
                    } else {
                        TxWebSkipActivity.luncher(HnWebServiceActivity.this, type, id, mBannerId);
                    }
                }
            });
        }
    }
}

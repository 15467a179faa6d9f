/*
 * Shows a web page inside an activity. luncher packs the title, url, type, banner id and share
 * flag into the intent; onCreateNew reads them, sets up the title bar and subtitle action, builds
 * the WebView with initView, and then calls loadWebUrl. Login headers and the JS bridge's user id
 * and token go only to pages whose scheme, host and port match the app's web base URL, checked by
 * isOwnPage against mPageUrl. The page calls back through the bridge to go back, open recharge or
 * other screens, or ask for a reload on every resume. File inputs pass through a storage
 * permission check, an image chooser and onActivityResult.
 */
package com.bellenor.pangdaxingqiu.ui.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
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
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.manager.HnAppManager;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.yanzhenjie.permission.FileProvider;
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
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * @describe: 网页界面
 */
public class HnWebActivity extends BaseActivity implements HnLoadingLayout.OnReloadListener {
    /**
     * 外部广告页
     */
    public static final String StartAd = "start_ad";
    /**
     * 规则
     */
    public static final String Rule = "Rule";
    /**
     * 帮助
     */
    public static final String Help = "help";
    /**
     * 活动
     */
    public static final String Activity = "activity";
    /**
     * 轮播图
     */
    public static final String Banner = "carousel";
    /**
     * 其他
     */
    public static final String Other = "Other";

    @BindView(R.id.mFrame)
    FrameLayout mFrame;//WebView容器
    @BindView(R.id.mIvBack)
    AppCompatImageButton mIvBack;//返回按钮
    @BindView(R.id.bar_title)
    AppCompatTextView mTvTitle;//标题
    @BindView(R.id.bar_subtitle)
    TextView mTvSubtitle;//标题栏右侧提示
    /**
     * Closes the page at once, skipping any WebView history.
     */
    @BindView(R.id.mIvBackClose)
    ImageView mIvBackClose;
    @BindView(R.id.mTitleBar)
    Toolbar mTitleBar;
    /**
     * Shows the refresh GIF that initEmptyView decodes off the main thread.
     */
    @BindView(R.id.ivLoading)
    GifImageView ivLoading;
    /**
     * Loading placeholder, hidden once load progress reaches 80.
     */
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    /**
     * Created in code by initView, not bound. destroyWeb sets it to null, so later users check it
     * for null.
     */
    private WebView webView;
    private String title;
    private String mUrl;
    /**
     * Written on the UI thread by onPageStarted and loadWebUrl, and read on the JavaScript bridge
     * thread, hence volatile.
     */
    private volatile String mPageUrl;//正在显示的网页，JS 桥据此判断是否本站
    private String mBannerId;
    private String mShareType;
    /**
     * Set by the page through back(). While it is "Y", every onResume reloads mUrl.
     */
    private String mRefresh = "N";
    /**
     * Replaced by the intent extra in onCreateNew; "help" and "certification" switch on extra
     * behaviour.
     */
    private String mType = "Other";

    /**
     * Pending file-input callback from the page. Each one is answered once, with null on cancel or
     * denial, and then dropped.
     */
    private ValueCallback<Uri[]> mValueCallback;
    /**
     * Request code for the image chooser, matched in onActivityResult.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;

    /**
     * Short form with banner id "0" and share flag "N", so the share button never appears through
     * this overload.
     */
    public static void luncher(Context context, String title, String url, String type) {
        luncher(context, title, url, type, "0", "N");
    }

    public static void luncher(Context context, String title, String url, String type, String id, String shareType) {
        // Asks HnAppManager to finish any open instance before starting the new one. The
        // Web_Activity_Show flag set here is also set in onResume and cleared in onPause and
        // onDestroy.
        HnAppManager.getInstance().finishActivity(HnWebActivity.class);
        HnPrefUtils.setBoolean("Web_Activity_Show", true);
        Intent intent = new Intent(context, HnWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("bannerId", id);
        intent.putExtra("shareType", shareType);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the URL is replaced. Title, type, banner id and share flag keep their values from
        // the first intent.
        if (intent != null) {
            mUrl = intent.getStringExtra("url");
            loadWebUrl();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_hn_web_page;
    }

    @Override
    public void getInitData() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        initEmptyView();
        mTvSubtitle.setVisibility(View.GONE);
        title = getIntent().getStringExtra("title");
        // A null title becomes "" so fromHtml always gets text.
        if (title == null) {
            title = "";
        }
        mTvTitle.setText(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
        mUrl = getIntent().getStringExtra("url");
        mType = getIntent().getStringExtra("type");
        mBannerId = getIntent().getStringExtra("bannerId");
        mShareType = getIntent().getStringExtra("shareType");
        // A URL containing haveTitle=noTitle hides the bar and goes immersive.
        // haveTitle=haveStatue hides the bar but keeps a white status bar. Any other URL shows the
        // bar. The WebViewClient repeats this rule for each navigation.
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
        // Help pages get a feedback link in the subtitle. Otherwise, a banner id with share flag
        // "Y" shows a share icon that opens the invite dialog for that banner.
        if (Help.equals(mType)) {
            mTvSubtitle.setText(R.string.feedback);
            mTvSubtitle.setVisibility(View.VISIBLE);
            mTvSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvSubtitle.setOnClickListener(v -> openActivity(HnFeedbackActivity.class));
        } else if (!TextUtils.isEmpty(mBannerId) && "Y".equals(mShareType)) {
            mTvSubtitle.setText("");
            mTvSubtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_web_share, 0, 0, 0);
            mTvSubtitle.setVisibility(View.VISIBLE);
            mTvSubtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TxWebSkipActivity.luncher(HnWebActivity.this, "invite_dialog", "", mBannerId);
                }
            });
        }
        // initView must run before the back listener and loadWebUrl, because both use webView.
        initView();
        // Walks back through WebView history first and closes only when there is none left.
        mIvBack.setOnClickListener(v -> {
            if (webView.canGoBack()) {
                HnLogUtils.e("", "webback --- back");
                webView.goBack();
            } else {
                HnLogUtils.e("", "webback --- finish");
                finish();
            }
        });
        mIvBackClose.setOnClickListener(v -> finish());
        loadWebUrl();
    }

    private void initEmptyView() {
        // The GIF is decoded on an IO thread and set on the main thread. ivLoading is checked
        // because unbind may have nulled it by then.
        Observable.create(new ObservableOnSubscribe<GifDrawable>() {
            @Override
            public void subscribe(ObservableEmitter<GifDrawable> emitter) throws Exception {
                emitter.onNext(new GifDrawable(getResources(), R.drawable.icon_def_refresh));
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<GifDrawable>() {
                    @Override
                    public void accept(GifDrawable gifDrawable) throws Exception {
                        if (gifDrawable != null && ivLoading != null) {
                            ivLoading.setImageDrawable(gifDrawable);
                        }
                    }
                });
    }

    private void initView() {
        setShowBack(true);
        // Fills mFrame; destroyWeb later removes it from this parent.
        webView = new WebView(this);
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFrame.addView(webView);
        initWebView();
    }

    /**
     * Exposed to page script as the object named android. Its methods run on a WebView background
     * thread, so UI work is posted with runOnUiThread.
     */
    public class JsInteration {
        @JavascriptInterface
        public String getUserId() {
            // Returns "" unless the page currently shown is on the app's own site, so a
            // third-party page reached by a link gets nothing.
            return isOwnPage(mPageUrl) ? HnUserControl.getInstance().getUserId() : "";
        }

        @JavascriptInterface
        public String getUserToken() {
            // Reads the token from the "config" preferences file under key TOKEN, again only for
            // own-site pages.
            return isOwnPage(mPageUrl) ? getSharedPreferences("config", MODE_PRIVATE).getString("TOKEN", "") : "";
        }

        @JavascriptInterface
        public void back(String type, String id, String refresh) {
            if (isFinishing()) {
                return;
            }
            mRefresh = refresh;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the activity may start finishing between posting and
                    // running.
                    if (isFinishing()) {
                        return;
                    }
                    if ("web_back".equals(type)) {
                        // Null after destroyWeb.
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
                        // The WebView is destroyed before finish, so the page stops at once
                        // instead of at onPause.
                        destroyWeb();
                        HnRechargeCoinActivity.luncher(HnWebActivity.this);
                        finish();
                    } else {
                        TxWebSkipActivity.luncher(HnWebActivity.this, type, id, mBannerId);
                    }
                }
            });
        }
    }

    /**
     * 初始化WebView设置
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);//支持viewport
        settings.setLoadWithOverviewMode(true);//自适应屏幕大小
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);

        // Registered before any load, so the page can reach android from its first script.
        webView.addJavascriptInterface(new JsInteration(), "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (isFinishing()) {
                    return;
                }
                // Hides the placeholder at 80% rather than waiting for 100.
                if (newProgress >= 80) {
                    if (llEmptyView != null) {
                        llEmptyView.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String receivedTitle) {
                // An empty page title falls back to the title from the intent.
                if (TextUtils.isEmpty(receivedTitle)) {
                    if (title == null) {
                        title = "";
                    }
                    mTvTitle.setText(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
                } else {
                    mTvTitle.setText(HtmlCompat.fromHtml(receivedTitle, HtmlCompat.FROM_HTML_MODE_LEGACY));
                }
                super.onReceivedTitle(view, receivedTitle);
            }

            /**
             * H5文件域
             */
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Any earlier callback is answered with null before the new one is kept. Returning
                // true means this activity will deliver the result.
                resetWebSelectImageCallBack();
                mValueCallback = filePathCallback;
                checkImagePermission();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Applies the same haveTitle rule to links followed inside the page.
                if (mTitleBar != null) {
                    if (!TextUtils.isEmpty(url)) {
                        if (url.contains("haveTitle=noTitle")) {
                            mTitleBar.setVisibility(View.GONE);
                            setImmersionStatue();
                        } else if (url.contains("haveTitle=haveStatue")) {
                            mTitleBar.setVisibility(View.GONE);
                            setColorStatue(R.color.white, true);
                        } else {
                            mTitleBar.setVisibility(View.VISIBLE);
                            setColorStatue(R.color.white, true);
                        }
                    } else {
                        mTitleBar.setVisibility(View.VISIBLE);
                        setColorStatue(R.color.white, true);
                    }
                }
                // The default returns false, so the WebView loads the link itself. Such loads
                // carry no token headers, which only loadWebUrl adds.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records each page as it starts, including redirects and link targets, so the JS
                // bridge checks the page actually shown.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs the haveTitle rule again on the final URL, for example after a redirect.
                super.onPageFinished(view, url);
                if (mTitleBar != null) {
                    if (!TextUtils.isEmpty(url)) {
                        if (url.contains("haveTitle=noTitle")) {
                            mTitleBar.setVisibility(View.GONE);
                            setImmersionStatue();
                        } else if (url.contains("haveTitle=haveStatue")) {
                            mTitleBar.setVisibility(View.GONE);
                            setColorStatue(R.color.white, true);
                        } else {
                            mTitleBar.setVisibility(View.VISIBLE);
                            setColorStatue(R.color.white, true);
                        }
                    } else {
                        mTitleBar.setVisibility(View.VISIBLE);
                        setColorStatue(R.color.white, true);
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                if (handler != null) {
                    handler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }
        });

        // Downloads are not handled in-app. The URL is handed to a browsable VIEW intent instead.
        webView.setDownloadListener((String url, String userAgent, String contentDisposition, String mimetype, long contentLength) -> {
            if (isFinishing()) {
                return;
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setData(Uri.parse(url));
            startActivity(intent);
        });
    }

    @Override
    public void onReload(View v) {
        // Reloads mUrl with the same header rule as the first load.
        loadWebUrl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HnPrefUtils.setBoolean("Web_Activity_Show", false);
    }

    private void destroyWeb() {
        // Blanks the page, cache and history, detaches the view from its parent, destroys it and
        // nulls the field. Calls after this find no WebView.
        if (webView != null) {
            webView.clearCache(true);
            webView.removeAllViews();
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ViewGroup v = (ViewGroup) (webView.getParent());
            if (v != null) {
                v.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onResume() {
        // The WebView is resumed before super, and the shown flag is set again.
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
        HnPrefUtils.setBoolean("Web_Activity_Show", true);
        // Stays "Y" until the page sends another value through back, so each return to this screen
        // reloads.
        if ("Y".equals(mRefresh)) {
            loadWebUrl();
        }
        // For certification pages the random string kept here is passed again to onPageEnd in
        // onPause.
        if ("certification".equals(mType)) {
            random = HnTracking.INSTANCE.getRandomStr();
            HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getMINE_HOST_AUTH(), random);
        }
    }

    private void loadWebUrl() {
        // Does nothing when the URL is empty or the WebView is already destroyed.
        if (!TextUtils.isEmpty(mUrl) && webView != null) {
            Map<String, String> map = new HashMap<>();
            // Own-site pages get the stored token in both the access-token and Authorization
            // headers. Other hosts get no headers.
            if (isOwnPage(mUrl)) {
                map.put("access-token", HnPrefUtils.getString("TOKEN", ""));
                map.put("Authorization", HnPrefUtils.getString("TOKEN", ""));
            }
            // Set now so bridge calls made before onPageStarted check the URL being loaded.
            mPageUrl = mUrl;
            webView.loadUrl(mUrl, map);
        }
    }

    /**
     * 本站网页（与接口同一个服务）：只有它拿得到登录令牌
     */
    static boolean isOwnPage(String url) {
        Uri own = Uri.parse(NetConstant.getWebHttpUrl());
        Uri page = Uri.parse(TextUtils.isEmpty(url) ? "" : url);
        return TextUtils.equals(own.getScheme(), page.getScheme()) && TextUtils.equals(own.getHost(), page.getHost()) && own.getPort() == page.getPort();
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
        if ("certification".equals(mType)) {
            HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getMINE_HOST_AUTH(), random);
        }
        HnPrefUtils.setBoolean("Web_Activity_Show", false);
        // onDestroy does not free the WebView, so it is torn down here once the activity is
        // finishing.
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
        // The back key walks history before closing. Other keys return false without reaching
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                HnLogUtils.e("", "webback --- back");
                webView.goBack();
            } else {
                HnLogUtils.e("", "webback --- finish");
                finish();
            }
            return true;
        }
        return false;
    }

    /* H5自定义的文件域*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing is handled unless the preference first_agree_urle is true.
        if (HnPrefUtils.getBoolean("first_agree_urle", false)) {
            /**
             *  打开文件结果
             */
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mValueCallback) return;
                // A cancelled chooser or a missing data intent gives null. The callback then gets
                // null, so the page's input stays empty.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (null == result) {
                    resetWebSelectImageCallBack();
                    return;
                }
                // A single picked image is delivered as a one-element array, and the callback is
                // then cleared.
                mValueCallback.onReceiveValue(new Uri[]{result});
                mValueCallback = null;
            } else {
                resetWebSelectImageCallBack();
            }
        }
    }


    /**
     * On Android N and above the URI comes from the FileProvider with authority packageName +
     * ".fileprovider"; older versions use a plain file URI.
     */
    private Uri file2Uri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } else return Uri.fromFile(file);
    }

    /**
     * 重置H5打开图片文件CallBack
     */
    private void resetWebSelectImageCallBack() {
        // Answers the pending callback with null so the WebView can open a chooser again later.
        if (mValueCallback != null) {
            mValueCallback.onReceiveValue(null);
            mValueCallback = null;
        }
    }

    /**
     * 检测读取相册权限
     */
    private void checkImagePermission() {
        // Asks for the storage permission group before any chooser opens.
        HnCheckPermissionUtil.getInstance()
                .setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                    @Override
                    public void onGranted() {
                        if (isFinishing()) {
                            return;
                        }
                        // Offers only images, through a system chooser titled "File Chooser".
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("image/*");
                        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (isFinishing()) {
                            return;
                        }
                        // On denial, the page's input gets null first, and then a dialog points
                        // the user to settings.
                        resetWebSelectImageCallBack();
                        HnCheckPermissionUtil.getInstance().showToSettingDialog(HnWebActivity.this, permission);
                    }

                    @Override
                    public void rationale(boolean isChecked) {
                    }
                })
                .checkPermission(this, Permission.Group.STORAGE);
    }
}

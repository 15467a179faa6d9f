/*
 * Shows the chosen skill's intro HTML in a WebView built at runtime, and posts the skill id when
 * the next button is tapped. luncher passes the skill bean as an intent extra. onCreateNew reads
 * it, keeps its intro string and adds the WebView to mFrame, and getInitData loads that string
 * once the WebView exists. A successful reply opens the auth-state screen, marks the user as
 * having a skill, and closes this screen and the earlier screens of the flow. The lifecycle
 * overrides pause, resume and finally destroy the WebView.
 */
package com.bellenor.pangdaxingqiu.ui.skillauth.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.manager.HnAppManager;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.model.HnSkillAllCateModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.skill.model.HnAddSkillModel;

/**
 * 描述：技能说明(到这一步点提交按钮才请求接口)
 */
public class HnSkillAuthSkillIntroActivity extends BaseActivity {
    /**
     * Container for the WebView, which is created in code and not declared in the layout.
     */
    @BindView(R.id.mFrame)
    FrameLayout mFrame;
    @BindView(com.dalriro.R.id.mLoadingLayout)
    HnLoadingLayout mLoadingLayout;

    /**
     * Created in initView and set to null by destroyWeb. Each lifecycle method checks for null,
     * since the view may not exist yet or any more.
     */
    private WebView webView;
    /**
     * Holds the bean's skill_intro string. loadWebUrl passes it as HTML content, not as an address
     * to fetch.
     */
    private String mUrl;
    /**
     * Supplies both the intro text and the skill_id sent on submit, so every later step depends on
     * it being non-null.
     */
    private HnSkillAllCateModel.DBean.ListBean mBean;

    /**
     * Stores the bean under the key "bean", which onCreateNew reads back with getParcelableExtra,
     * so the key and a Parcelable bean type must stay in step.
     */
    public static void luncher(Activity mActivity, HnSkillAllCateModel.DBean.ListBean bean) {
        mActivity.startActivity(new Intent(mActivity, HnSkillAuthSkillIntroActivity.class)
        .putExtra("bean", bean));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_skill_auth_skill_intro;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.skill_manage);
        setShowBack(true);

        mBean = getIntent().getParcelableExtra("bean");

        // With no bean there is neither intro nor skill id, so the screen shows a toast and
        // closes. The return keeps initView from building a WebView on a finishing activity.
        if (mBean==null){
            HnToastUtils.showBottomToast("系统开小差了，请稍后再试~");
            finish();
            return;
        }

        mUrl = mBean.getSkill_intro();
        // The loading layout is set to success at once, so the frame shows without waiting for the
        // progress callback below.
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        initView();
    }

    private void initView() {
        setShowBack(true);
        webView = new WebView(this);
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFrame.addView(webView);
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // A wide viewport with overview mode lays the page out at its declared width and then
        // zooms out so it fits the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (isFinishing()) {
                    return;
                }
                // At 80 percent progress or more the loading layout is set to success again. The
                // isFinishing and null checks stop a late callback from touching a closing screen.
                if (newProgress>=80 && mLoadingLayout!= null) {
                    setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                           SslError sslError) {
                // the default implementation cancels the load on certificate errors
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {

                return super.shouldOverrideKeyEvent(view, event);
            }
        });
    }

    @Override
    public void getInitData() {
        loadWebUrl();
    }

    @OnClick(R.id.mTvNext)
    public void onViewClicked() {
        submitMessage();
    }

    /**
     * showDoing opens a progress state, and both callbacks call done after their isFinishing
     * check. An exit before that check leaves done uncalled.
     */
    private void submitMessage() {
        showDoing("", null);
        // A multipart post carrying the single field skill_id. Nothing else entered on earlier
        // screens is sent by this request.
        PostRequest<HnAddSkillModel> okGo= OkGo.<HnAddSkillModel>post(NetConstant.setHttpUrl("/technician/user/addTechnician"))
                .params("skill_id",mBean.getSkill_id()).isMultipart(true);
        okGo.execute(new JsonCallback<HnAddSkillModel>() {
            @Override
            public void onRequestSuccess(HnAddSkillModel model, String message) {
                if (isFinishing()) {
                    return;
                }
                done();
                // A reply with no model or no data object only dismisses the progress state. The
                // screen stays open and no message is shown.
                if (model != null && model.getD() != null) {
                    openActivity(HnSkillAuthStateActivity.class);
                    HnUserControl.getInstance().haveSkill();
                    // The flow's screens are closed by class through the app manager. This class
                    // is among them, and finish() is also called directly afterwards.
                    HnAppManager.getInstance().finishActivity(HnWebQuestionActivity.class);
                    HnAppManager.getInstance().finishActivity(HnSkillAuthSkillIntroActivity.class);
                    HnAppManager.getInstance().finishActivity(HnSkillAuthInputMessageActivity.class);
                    finish();
                }

            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                done();
                // Failures show the server's error message and leave the user on this screen to
                // retry.
                HnToastUtils.showToastShort(errorMsg);
            }
        });
    }

    /**
     * Blank content and cleared history come first. The WebView is then removed from its parent
     * and destroyed only after that, as destroy expects a WebView that is no longer attached to a
     * window.
     */
    private void destroyWeb() {

        if (webView != null) {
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

    /**
     * JavaScript is re-enabled here because onStop turns it off, so scripts run only while the
     * screen is started.
     */
    @Override
    protected void onResume() {
        if (webView != null) {
            webView.onResume();
            webView.getSettings().setJavaScriptEnabled(true);
        }
        super.onResume();
    }

    /**
     * An empty intro or a missing WebView loads nothing, which leaves the frame blank.
     */
    private void loadWebUrl() {
        if (!TextUtils.isEmpty(mUrl) && webView != null) {
            webView.loadDataWithBaseURL(null, mUrl, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    /**
     * Turning JavaScript off after super.onStop keeps page scripts from running while the screen
     * is hidden. onResume restores it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(false);
        }
    }

    /**
     * The WebView is destroyed before super.onDestroy, while mFrame is still bound, so removing
     * the view from its parent still works.
     */
    @Override
    protected void onDestroy() {
        destroyWeb();
        super.onDestroy();
    }
}

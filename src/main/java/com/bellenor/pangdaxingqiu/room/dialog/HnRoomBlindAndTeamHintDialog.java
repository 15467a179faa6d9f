/*
 * Shows a web page explaining blind auction and team-up rules. The dialog is 80% of the display
 * width and 94% of it in height. A loading layout switches to success once the page reports full
 * progress. newInstance reuses one static fragment and replaces its url argument; onCreateDialog
 * binds views, configures the WebView and starts loading. dismiss destroys the WebView through
 * HnWebViewWithProgress, and both dismiss and the close-icon path clear the static instance. The
 * host activity is cast to BaseActivity, so it must be one.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.view.HnWebViewWithProgress;
import com.dalriro.R;

/**
 * 盲拍和组团说明
 */
public class HnRoomBlindAndTeamHintDialog extends AppCompatDialogFragment {

    /**
     * Shared by newInstance until cleared by dismiss or dialogDismiss.
     */
    private static HnRoomBlindAndTeamHintDialog sDialog;//对话框实例
    private BaseActivity mActivity;
    private Unbinder mUnbinder;
    /**
     * This id comes from the app's R, while the loading layout id comes from com.dalriro.R.
     */
    @BindView(com.bellenor.pangdaxingqiu.R.id.mWebPro)
    HnWebViewWithProgress mWebPro;
    @BindView(R.id.mLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    private WebView webView;
    private String mUrl;

    public HnRoomBlindAndTeamHintDialog() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public static HnRoomBlindAndTeamHintDialog newInstance(String url) {
        Bundle bundle = new Bundle();
        if (sDialog == null) {
            sDialog = new HnRoomBlindAndTeamHintDialog();
        }
        bundle.putString("url", url);
        sDialog.setArguments(bundle);
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        // The url is read each time the dialog is created, so the latest argument passed to
        // newInstance wins.
        mUrl = getArguments().getString("url");

        View rootView = View.inflate(mActivity, com.bellenor.pangdaxingqiu.R.layout.dialog_room_blind_and_team_hint, null);
        mUnbinder = ButterKnife.bind(this, rootView);
        // initWebView must run before loadUrl so the progress callback and JavaScript setting are
        // in place for the first load.
        initWebView();

        webView.loadUrl(mUrl);

        Dialog dialog = new Dialog(mActivity, com.bellenor.pangdaxingqiu.R.style.PXRightDialog);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        params.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        // Height is also derived from display width: a 1080-pixel display gives 864 wide by 1015
        // tall (1015.2 truncated).
        params.height = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.94);
        dialogWindow.setAttributes(params);


        return dialog;
    }

    private void initWebView() {

        // 加载中状态
        mHnLoadingLayout.setStatus(HnLoadingLayout.Loading);
        webView = mWebPro.getWebView();
        WebSettings settings = webView.getSettings();

        // A wide viewport with overview mode lays the page out at its own width and scales it to
        // fit the dialog.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only a progress of exactly 100 switches to success. The null check covers
                // callbacks that arrive after unbind has cleared the layout.
                if (newProgress == 100) {
                    if (mHnLoadingLayout != null) {
                        // 加载完成状态
                        mHnLoadingLayout.setStatus(HnLoadingLayout.Success);
                    }
                }
            }
        });
    }

    // 对话框取消
    private void dialogDismiss() {
        // Dismisses through the static reference while tolerating saved state, then clears it so a
        // later newInstance makes a new fragment.
        if (sDialog != null) {
            sDialog.dismissAllowingStateLoss();
            sDialog = null;
        }
    }

    @Override
    public void dismiss() {
        // The web view is destroyed before the fragment is dismissed. mWebPro is null once unbind
        // has run, so the check skips destruction then.
        if (mWebPro != null) {
            mWebPro.destroyWeb(webView);
        }
        super.dismiss();
        webView = null;
        sDialog = null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this).commitAllowingStateLoss();
            // The caller's tag is ignored; the fragment is always shown under "blindAndTeamHint".
            super.show(manager, "blindAndTeamHint");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(com.bellenor.pangdaxingqiu.R.id.mIvClose)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.bellenor.pangdaxingqiu.R.id.mIvClose:
                dialogDismiss();
                break;
            default:
                break;
        }
    }
}

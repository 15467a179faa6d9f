/*
 * Shows a web page under a title in a dialog that sits at the bottom of the screen. newInstance
 * reuses one static instance and replaces its url and title arguments. onCreateDialog then binds
 * the layout, sets up the WebView, starts loading the URL and sizes the window. A loading layout
 * stays in its loading state until the page reports full progress. Closing through mIvClose or
 * dismiss() clears the static instance, so the next newInstance builds a new fragment.
 */
package com.bellenor.pangdaxingqiu.ui.eggfrenzy.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.view.HnWebViewWithProgress;
import com.dalriro.R;

public class HnEggHowPlayDialog extends AppCompatDialogFragment {

    @BindView(com.bellenor.pangdaxingqiu.R.id.mWebPro)
    HnWebViewWithProgress mWebPro;
    @BindView(R.id.mLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvTitle)
    TextView mTvTitle;

    private Unbinder mUnbinder;
    private BaseActivity mActivity;
    private WebView webView;
    private String mUrl;

    /**
     * The one shared instance handed out by newInstance. Only dialogDismiss and dismiss set it
     * back to null.
     */
    private static HnEggHowPlayDialog sDialog;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is only set in onCreateDialog, so it is null if no dialog view was ever built.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public static HnEggHowPlayDialog newInstance(String url, String title) {
        Bundle bundle = new Bundle();
        // A later call returns the same fragment with new arguments instead of a new fragment.
        if (sDialog == null)
            sDialog = new HnEggHowPlayDialog();
        bundle.putString("url", url);
        bundle.putString("title", title);

        sDialog.setArguments(bundle);
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host activity to be a BaseActivity; any other host fails here with a
        // ClassCastException.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // getArguments() is non-null only when the fragment comes from newInstance.
        mUrl = getArguments().getString("url");
        View view = View.inflate(mActivity, com.bellenor.pangdaxingqiu.R.layout.dialog_egg_how_play, null);
        mUnbinder = ButterKnife.bind(this, view);
        // A missing title falls back to "规则". An exact match with that string selects
        // PXBottomDialog below; any other title selects PXBottomTraDialog.
        String title = getArguments().getString("title", "规则");

        mTvTitle.setText(title);
        initWebView();
        // initWebView must run first because it is what assigns webView.
        webView.loadUrl(mUrl);
        Dialog dialog = new Dialog(mActivity, "规则".equals(title)
                ? com.bellenor.pangdaxingqiu.R.style.PXBottomDialog
                : com.bellenor.pangdaxingqiu.R.style.PXBottomTraDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();

        attributes.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // The height is 1.2 times the screen width. For example, a 1080 px wide display gives a
        // 1080 x 1296 window.
        attributes.height = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 1.2);
        window.setAttributes(attributes);
        return dialog;
    }

    @OnClick({com.bellenor.pangdaxingqiu.R.id.mIvClose})
    public void onViewClicked(View view) {
        // mIvClose is the only id bound to this handler.
        if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mIvClose) {
            dialogDismiss();
        }
    }

    private void initWebView() {

        // show the loading state until the page has finished loading
        mHnLoadingLayout.setStatus(HnLoadingLayout.Loading);

        // The WebView belongs to mWebPro. dismiss later passes this same instance to destroyWeb.
        webView = mWebPro.getWebView();
        WebSettings webSettings = webView.getSettings();

        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The null check covers progress callbacks that arrive after unbind has cleared
                // mHnLoadingLayout.
                if (newProgress == 100) {
                    if (mHnLoadingLayout != null) {
                        mHnLoadingLayout.setStatus(HnLoadingLayout.Success);
                    }

                }
            }
        });
    }

    /**
     * Dismisses this instance, then clears sDialog so the next newInstance creates a new one.
     */
    private void dialogDismiss() {
        dismissAllowingStateLoss();
        sDialog = null;
    }

    @Override
    public void dismiss() {
        // The web view is released before the fragment is dismissed. Both webView and sDialog are
        // cleared afterward.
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
            // Removing this fragment first lets a reused instance be added again. The tag argument
            // is ignored and "eggFrenzyPlay" is used instead. Any exception is printed and
            // swallowed, so a failed show leaves nothing on screen.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "eggFrenzyPlay");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

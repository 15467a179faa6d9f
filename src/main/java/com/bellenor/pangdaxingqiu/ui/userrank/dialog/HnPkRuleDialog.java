/*
 * Centered dialog that shows a rule page from a URL in a WebView; the close icon or a touch
 * outside dismisses it. newInstance stores the URL in the arguments and onCreateDialog reads it
 * back. A missing argument Bundle or URL leaves the WebView blank.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bellenor.pangdaxingqiu.R;

/**
 * 排行榜 PK 规则弹框：居中显示规则网页（rule_url），右上角关闭
 */
public class HnPkRuleDialog extends DialogFragment {

    public static HnPkRuleDialog newInstance(String url) {
        HnPkRuleDialog dialog = new HnPkRuleDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String url = getArguments() == null ? null : getArguments().getString("url");
        View view = View.inflate(requireContext(), R.layout.dialog_pk_rule, null);
        view.findViewById(R.id.ivClose).setOnClickListener(v -> dismissAllowingStateLoss());
        WebView webView = view.findViewById(R.id.mWebRule);
        // A plain WebViewClient keeps link taps inside this WebView instead of passing them to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        if (url != null) webView.loadUrl(url);
        Dialog dialog = new Dialog(requireContext(), R.style.PXCenterDialog);
        dialog.setContentView(view);
        // Touching outside cancels the dialog, in addition to the close icon.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) window.setGravity(Gravity.CENTER);
        return dialog;
    }
}

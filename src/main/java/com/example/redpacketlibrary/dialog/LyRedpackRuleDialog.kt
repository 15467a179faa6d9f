/*
 * Shows a centered, fixed-width dialog that loads a rules page from a URL into a web view, with a
 * loading state that is cleared once the page reaches full progress. One shared instance is kept
 * in the companion object. newInstance reuses that instance and replaces its url argument, and
 * show removes it from the manager before adding it again. The dismiss paths and onDestroy clear
 * the shared reference, so the next newInstance call builds a fresh dialog.
 */
package com.example.redpacketlibrary.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager

import com.example.redpacketlibrary.R
import com.hn.library.base.BaseActivity
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.utils.HnDimenUtil
import com.hn.library.view.HnWebViewWithProgress

class LyRedpackRuleDialog : AppCompatDialogFragment() {
    private var webView: WebView? = null
    private var mActivity: BaseActivity? = null
    private var mUrl: String? = null
    private var mLoadingLayout: HnLoadingLayout? = null
    private var mWebPro: HnWebViewWithProgress? = null
    companion object {
        private var sDialog: LyRedpackRuleDialog? = null
        /**
         * Returns the held instance if there is one, so two calls give the same object carrying
         * the second url.
         */
        fun newInstance(url: String?): LyRedpackRuleDialog {
            val arguments = Bundle()
            if (sDialog == null) {
                sDialog = LyRedpackRuleDialog()
            }
            arguments.putString("url", url)
            sDialog!!.setArguments(arguments)
            return sDialog!!
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = activity as BaseActivity?
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The url is read here rather than in onCreate, and relies on arguments having been set,
        // which newInstance always does.
        mUrl = arguments!!.getString("url")
        val root = View.inflate(mActivity, R.layout.dialog_redpack_rule, null)
        root.findViewById<ImageView>(R.id.mIvClose).setOnClickListener {
            dialogDismiss()
        }
        mLoadingLayout = root.findViewById(R.id.mLoadingLayout)
        mWebPro = root.findViewById(R.id.mWebPro)
        initWebView()
        if (mUrl != null && webView != null) {
            webView!!.loadUrl(mUrl!!)
        }
        val dialog = Dialog(mActivity!!, R.style.PXCenterDialog)
        dialog.setContentView(root)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        val params = window.attributes
        // Only the width is fixed, at 330 dp converted to pixels.
        params.width = HnDimenUtil.dp2px(mActivity!!, 330f)
        window.attributes = params
        return dialog
    }

    /**
     * Puts the loading layout into its loading state before any page starts. If mWebPro was not
     * found in the layout, the safe calls skip every setting, and onCreateDialog loads nothing.
     */
    private fun initWebView() {
        if (mLoadingLayout != null) {
            mLoadingLayout!!.setStatus(HnLoadingLayout.Loading)
        }
        webView = mWebPro?.webView
        val webSetting = webView?.settings
        webSetting?.useWideViewPort = true
        webSetting?.loadWithOverviewMode = true
        webSetting?.javaScriptEnabled = true
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Hide the loading state once the page has fully loaded
                if (newProgress == 100) {
                    if (mLoadingLayout != null) {
                        mLoadingLayout!!.setStatus(HnLoadingLayout.Success)
                    }
                }
            }
        }
    }

    private fun dialogDismiss() {
        if (sDialog != null) {
            sDialog!!.dismissAllowingStateLoss()
            sDialog = null
        }
    }

    override fun dismiss() {
        // Requires onCreateDialog to have run, because mWebPro is dereferenced without a check.
        mWebPro!!.destroyWeb(webView)
        super.dismiss()
        webView = null
        sDialog = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared reference only when it still points to this instance, so destroying an
        // older dialog keeps a newer one.
        if (sDialog === this) {
            sDialog = null
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            // Removing first lets the same instance be shown again. Any exception is printed, and
            // the dialog is then not shown. The tag argument is ignored in favour of
            // "redpackRule".
            ft.remove(this).commitAllowingStateLoss()
            super.show(manager, "redpackRule")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

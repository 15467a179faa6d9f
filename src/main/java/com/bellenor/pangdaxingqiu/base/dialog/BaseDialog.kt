/*
 * Builds a dialog whose window width, height, gravity, dim and cancel behaviour all come from a
 * DialogBuilder, and inflates the builder's layout as its content while it is being constructed.
 * Callers reach the inflated root view through setCallBack, then use showDialog and dismissDialog,
 * which check isShowing first so repeated calls do nothing.
 */
package com.bellenor.pangdaxingqiu.base.dialog

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.DialogInterface
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import com.hn.library.ext.dp2px
import com.hn.library.ext.screenWidth

open class BaseDialog(
    activity: Activity,
    private val dialogBuilder: DialogBuilder,
    themeResId: Int = 0
) : Dialog(activity, themeResId), DialogInterface.OnKeyListener {

    private var mRootView: View? = null

    init {
        window?.attributes.also {
            // A width of zero or less means the screen width minus the converted margin on both
            // sides; for example, a 1080 px screen with a margin converting to 48 px gives 1080 −
            // 96 = 984 px.
            it?.width = if (dialogBuilder.mWidth <= 0) {
                screenWidth(activity) - dp2px(activity, dialogBuilder.mMargin).toInt() * 2
            } else {
                dp2px(activity, dialogBuilder.mWidth).toInt()
            }
            it?.height = if (dialogBuilder.mHeight <= 0) ViewGroup.LayoutParams.WRAP_CONTENT else dp2px(activity, dialogBuilder.mHeight).toInt()
            it?.gravity = if (dialogBuilder.mShowBottomEnable) Gravity.BOTTOM else Gravity.CENTER
            it?.dimAmount = dialogBuilder.mDimAbout
        }.also { this.window?.attributes = it }
        setCanceledOnTouchOutside(dialogBuilder.mOutCancel)
        setOnKeyListener(this)
        mRootView = View.inflate(context, dialogBuilder.resId, null)
        setContentView(mRootView!!)
    }

    fun setCallBack(callBack: (View) -> Unit) {
        // Runs the callback at once, on the calling thread; the root is set during init, so the
        // callback receives the inflated layout.
        mRootView?.let { callBack.invoke(it) }
    }


    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so back cannot close the dialog when mOutCancel is
        // false; otherwise the default handling applies.
        return keyCode == KeyEvent.KEYCODE_BACK && !dialogBuilder.mOutCancel
    }


    fun showDialog() {
        if (!isShowing)
            try {
                // Assumes the dialog's context is a ContextWrapper; an exception from the cast or
                // from show() is caught and ignored, and the dialog then stays hidden.
                if ((context as ContextWrapper).baseContext != null)
                    show()
            } catch (e: Exception) {
            }
    }

    fun dismissDialog() {
        if (isShowing)
            dismiss()
    }
}

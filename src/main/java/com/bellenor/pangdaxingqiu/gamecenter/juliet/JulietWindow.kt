/*
 * Styles dialog windows as a bottom sheet or a centered box, both with a transparent background
 * and a 0.55 dim behind. The bottom variant sets its size when shown: full width, and either
 * content height or a fixed dp height rounded to pixels, e.g. 453 dp at density 2 gives 906 px.
 */
package com.bellenor.pangdaxingqiu.gamecenter.juliet

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import com.bellenor.pangdaxingqiu.gamecenter.R

internal object JulietWindow {
    /** 底部抽屉式弹窗配置 */
    fun configureBottom(dialog: Dialog, heightDp: Int? = null) {
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 开启背景遮罩，遮罩透明度由 dimAmount 控制
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            attributes = attributes.apply { dimAmount = 0.55f }
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.AnimBottom)
        }
        // This is the dialog's only show listener; setting another OnShowListener afterwards
        // replaces it, and the size is then never applied.
        dialog.setOnShowListener {
            val h = if (heightDp != null) (heightDp * dialog.context.resources.displayMetrics.density + 0.5f).toInt()
                    else WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, h)
        }
    }

    /** 居中对话框配置 */
    fun configureCenter(dialog: Dialog) {
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 开启背景遮罩，遮罩透明度由 dimAmount 控制
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            attributes = attributes.apply { dimAmount = 0.55f }
            setGravity(Gravity.CENTER)
        }
    }
}

/*
 * Shows one crash file, which it gets as a serialized TestCrashModel in the fragment arguments.
 * getInstance sets the layout and stores the model. initView reads the model lazily and picks a
 * view from the file name: an ImageView for PNG files and a scrolling TextView for everything
 * else. If there is no model, or the image cannot be decoded, the dialog dismisses itself.
 */
package com.bellenor.pangdaxingqiu.ui.test

import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hn.library.ext.toast
import com.hn.library.ext.visible
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder

class TestCrashDialog : BaseDialogFragment {
    constructor() : super()
    constructor(builder: DialogBuilder) : super(builder)

    companion object {
        private const val PARAM_MODEL = "PARAM_MODEL"

        // Putting the model in the arguments Bundle lets it be restored when the fragment is
        // recreated.
        fun getInstance(model: TestCrashModel): TestCrashDialog {
            val builder = DialogBuilder()
                .setResId(R.layout.dialog_test_crash)
            val fragment = TestCrashDialog(builder)
            fragment.arguments = Bundle().also {
                it.putSerializable(PARAM_MODEL, model)
            }
            return fragment
        }
    }

    /**
     * This is null when the argument is missing or is not a TestCrashModel.
     */
    private val model by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getSerializable(PARAM_MODEL) as? TestCrashModel
    }

    override fun initView(rootView: View?) {
        if (model == null) {
            dismissAllowingStateLoss()
            return
        }

        rootView?.run {
            val iv = findViewById<ImageView>(R.id.iv)
            val tv = findViewById<TextView>(R.id.tv)

            model?.let {
                // The check is case-sensitive, so "a.png" shows as an image, while "a.PNG" or
                // "a.txt" is read as text.
                if (it.crash_name.endsWith(".png")) {
                    tv.visible(false)
                    iv.visible(true)
                    if (it.crash_url.isNotEmpty()) {
                        // decodeFile returns null when the file cannot be decoded, which triggers
                        // the toast and the dismiss.
                        BitmapFactory.decodeFile(it.crash_url).let { bitmap ->
                            if (bitmap == null) {
                                toast("暂时无法查看")
                                dismissAllowingStateLoss()
                            } else {
                                iv.setImageBitmap(bitmap)
                            }
                        }
                    }
                } else {
                    iv.visible(false)
                    tv.visible(true)
                    // This lets long file contents scroll inside the TextView.
                    tv.movementMethod = ScrollingMovementMethod.getInstance()
                    tv.text = GetFilesUtil.getInstance().readTxtFile(it.crash_url)
                }
            }
        }
    }

}

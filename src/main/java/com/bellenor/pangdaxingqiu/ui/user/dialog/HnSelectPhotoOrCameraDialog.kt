/*
 * Shows a bottom dialog with camera, album and cancel options and passes the user's choice to two
 * callbacks supplied by the caller. getInstance builds the dialog from a DialogBuilder and stores
 * both lambdas. initView wires the three TextViews, and each tap asks for dismissal before it runs
 * the matching callback.
 */
package com.bellenor.pangdaxingqiu.ui.user.dialog

import android.view.View
import android.widget.TextView
import com.hn.library.ext.onClick
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder

/**
 * 选择图片或者拍照的dialog
 */
class HnSelectPhotoOrCameraDialog : BaseDialogFragment {

    companion object {
        fun getInstance(camera: () -> Unit, album: () -> Unit): HnSelectPhotoOrCameraDialog {
            return HnSelectPhotoOrCameraDialog(
                DialogBuilder()
                    .setShowBottomEnable(true)
                    .setHeight(196)
                    .setResId(R.layout.dialog_select_photo_or_camera)
            ).apply {
                mCameraListener = camera
                mAlbumListener = album
            }
        }
    }

    /**
     * Only getInstance sets these, and reading a lateinit before it is assigned throws, so a
     * dialog built with the no-arg constructor needs both set before a camera or album tap.
     */
    lateinit var mCameraListener: () -> Unit
    lateinit var mAlbumListener: () -> Unit

    constructor() : super()
    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    override fun initView(rootView: View?) {
        // When rootView is null, no click handlers are attached and every option stays inert.
        rootView?.let {
            it.findViewById<TextView>(R.id.tvCancel).onClick {
                dismissAllowingStateLoss()
            }
            it.findViewById<TextView>(R.id.tvCamera).onClick {
                dismissAllowingStateLoss()
                mCameraListener.invoke()
            }
            it.findViewById<TextView>(R.id.tvAlbum).onClick {
                dismissAllowingStateLoss()
                mAlbumListener.invoke()
            }
        }
    }
}

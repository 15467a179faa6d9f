/*
 * Plays an encrypted SVGA background behind the current user's avatar as a host preview.
 * getInstance stores the url and the gift id in the arguments, and initView dismisses the dialog
 * when either is empty. Otherwise it sets tap-to-close on the root, loads the avatar, and asks
 * loadSVGAWithSecret to load the url. That call returns a path, kept in mDecrypt, which the SVGA
 * callback later deletes from disk. On success the loading text is replaced by the animation; on
 * failure the text stays and shows an error message.
 */
package com.bellenor.pangdaxingqiu.ui.mall.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import android.widget.TextView

import com.hn.library.control.HnUserControl
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.loadSVGAWithSecret
import com.hn.library.ext.setSVGACallBack
import com.hn.library.ext.visible
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerRoomHead
import com.hn.library.utils.HnLogUtils
import com.opensource.svgaplayer.SVGAImageView
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder

import java.io.File

class HnMallPreviewHostDialog : BaseDialogFragment {
    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    private val mUrl by lazy { arguments?.getString(PARAM_URL, "") ?: "" }
    private val mId by lazy { arguments?.getString(PARAM_ID, "") ?: "" }

    private var mDecrypt: String = ""
    override fun initView(rootView: View?) {
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(mId)) {
            dismissAllowingStateLoss()
            return
        }
        // Cleared before loading, so the deletion callback sees either nothing or the path
        // returned for this load. While mDecrypt is empty, the callback deletes nothing.
        mDecrypt = ""
        rootView?.let { view ->
            view.findViewById<RelativeLayout?>(R.id.rlRoot)?.let { layout ->
                layout.setOnClickListener {
                    // ignore repeated clicks within 1s
                    val currentTimeMillis = System.currentTimeMillis()
                    // A tap counts only if more than 1000 ms have passed since the last accepted
                    // tap. For example, with the last accepted tap at 5000, a tap at 5800 is
                    // ignored and one at 6100 dismisses the dialog.
                    if (currentTimeMillis - layout.lastClickTime > 1000L || layout is Checkable) {
                        layout.lastClickTime = currentTimeMillis
                        dismissAllowingStateLoss()
                    }
                }
            }
            val tvLoadingText = view.findViewById<TextView>(R.id.tvLoadingText)

            val mSVGARoomHostBg = view.findViewById<SVGAImageView>(R.id.mSVGARoomHostBg)
            val mIvHost = view.findViewById<FrescoImageView>(R.id.mIvHost)
            mIvHost.setControllerRoomHead(HnUserControl.getInstance().userAvatar)
            // If the layout has no SVGA view, nothing is loaded and the loading text keeps its
            // layout value.
            if (mSVGARoomHostBg != null) {
                // delete the decrypted svga file once playback is done
                mSVGARoomHostBg.setSVGACallBack {
                    // Any exception from the existence check or the delete is caught and ignored,
                    // so the callback never throws.
                    try {
                        if (!TextUtils.isEmpty(mDecrypt)) {
                            val file = File(mDecrypt)
                            if (file.exists()) {
                                file.delete()
                                HnLogUtils.e("svga文件删除")
                            }
                        }
                    } catch (e: Exception) {

                    }

                }

                mDecrypt = mUrl.loadSVGAWithSecret({ videoItem ->
                    tvLoadingText.visible(false)
                    mSVGARoomHostBg.visible(true)
                    mSVGARoomHostBg.videoItem = videoItem
                    // Starts at the first frame. The second argument tells SVGAImageView to play
                    // from there rather than pause.
                    mSVGARoomHostBg.stepToFrame(0, true)
                }, {
                    // On failure only the label changes; the SVGA view keeps whatever visibility
                    // the layout gives it.
                    tvLoadingText.text = "出错啦，请稍后重试"
                })

            }
        }
    }

    companion object {
        private const val PARAM_URL = "PARAM_URL"
        private const val PARAM_ID = "PARAM_ID"

        /**
         * Unlike the entrance preview, there is no cache flag here; only the url and the gift id
         * go into the arguments.
         */
        fun getInstance(giftId: String, url: String): HnMallPreviewHostDialog {
            val dialogBuilder = DialogBuilder()
                    .setShowBottomEnable(false)
                    .setResId(R.layout.dialog_mall_preview_host)
            val dialog = HnMallPreviewHostDialog(dialogBuilder)
            val arguments = Bundle()
            arguments.putString(PARAM_URL, url)
            arguments.putString(PARAM_ID, giftId)
            dialog.arguments = arguments
            return dialog
        }
    }

}

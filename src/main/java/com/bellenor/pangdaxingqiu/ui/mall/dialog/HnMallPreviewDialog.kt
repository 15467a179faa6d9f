/*
 * Shows a preview of a mall item, either an SVGA animation or a still image, and closes when
 * tapped or when the animation finishes. The factory puts the url, id and cache flag into
 * arguments. initView reads them lazily and picks a loader by the url's suffix. When the cache
 * flag is set, loadSVGAWithSecret returns a string that mDecrypt keeps as a file path, and the
 * finish callback deletes that file after dismissing. onDismiss stops the animation held in
 * mSVGAImage.
 */
package com.bellenor.pangdaxingqiu.ui.mall.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import android.widget.TextView
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.visible
import com.hn.library.ext.loadSVGAWithSecret
import com.hn.library.ext.loadSVGAWithCache
import com.hn.library.ext.stopAnim
import com.hn.library.fresco.setControllerOriginal
import com.hn.library.fresco.FrescoImageView
import com.hn.library.utils.HnLogUtils
import com.hn.library.view.group.HnRelativeLayout
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import java.io.File

/**
 *   预览
 */
class HnMallPreviewDialog : BaseDialogFragment {

    constructor():super()
    constructor(dialogBuilder: DialogBuilder):super(dialogBuilder){}


    /**
     * Kept as a field so onDismiss can stop playback later; it stays null when initView dismisses
     * early or the layout lacks the view.
     */
    var mSVGAImage: SVGAImageView? = null
    /**资源路径*/
    private val mUrl: String by lazy { arguments?.getString(PARAM_URL, "") ?: "" }

    /**id*/
    private val mId: String by lazy { arguments?.getString(PARAM_ID, "") ?: "" }

    /**
     * Selects loadSVGAWithSecret over loadSVGAWithCache; false when arguments are absent.
     */
    private val mIsNeedCache: Boolean by lazy { arguments?.getBoolean(PARAM_IS_NEED_CACHE,false) ?: false }

    /**
     * Reset to empty in initView, so only a path returned by loadSVGAWithSecret is ever deleted in
     * onFinished.
     */
    private var mDecrypt = ""

    override fun initView(rootView: View?) {
        // Both values must be non-empty; apart from this check the id is not used here.
        if (mUrl.isEmpty() || mId.isEmpty()) {
            dismissAllowingStateLoss()
        } else {
            mDecrypt = ""
            rootView?.apply {
                findViewById<RelativeLayout>(R.id.rlRoot)?.apply {
                    // ignore repeated clicks within 1000 ms
                    setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        // lastClickTime is shared through the library extension, so e.g. a tap at
                        // 5000 ms after one at 4500 ms is ignored (500 is not over 1000) unless
                        // the layout is Checkable.
                        if (currentTimeMillis - lastClickTime > 1000L || this is Checkable) {
                            lastClickTime = currentTimeMillis
                            dismissAllowingStateLoss()
                        }
                    }
                }
                val tvLoadingText = findViewById<TextView>(R.id.tvLoadingText)
                val svgaImage: SVGAImageView? = findViewById<SVGAImageView>(R.id.mSVGAImage)
                mSVGAImage = svgaImage
                val mIvImage = findViewById<FrescoImageView>(R.id.mIvImage)
                val hnRootLayout = findViewById<HnRelativeLayout>(R.id.hrlRoot)


                // Matches on the exact suffix, so a url such as "a.svga?x=1" takes the image
                // branch.
                if (mUrl.endsWith(".svga")) {
                    svgaImage?.apply {
                        setCallback(object : SVGACallback {
                            override fun onFinished() {
                                try {
                                    // Dismisses first, then removes the file; any exception is
                                    // swallowed so cleanup cannot crash the callback.
                                    dismissAllowingStateLoss()
                                    if (!TextUtils.isEmpty(mDecrypt)){
                                        val decrypt = File(mDecrypt)
                                        if (decrypt.exists()) {
                                            decrypt.delete()
                                            HnLogUtils.e("svga文件删除")
                                        }
                                    }
                                } catch (e: Exception) {

                                }

                            }

                            override fun onPause() {
                            }

                            override fun onRepeat() {
                            }

                            override fun onStep(frame: Int, percentage: Double) {
                            }

                        })
                        // Only the secret loader yields a path for mDecrypt; the cached loader
                        // leaves it empty, so nothing is deleted afterwards.
                        if (mIsNeedCache){
                            mDecrypt = loadSVGAWithSecret(
                                mUrl,  {
                                    tvLoadingText.visible(false)
                                    mSVGAImage?.visible(true)
                                    setVideoItem(it)
                                    // Starts playback from frame 0; the loading text is hidden
                                    // only on success, while on error it stays showing the retry
                                    // message until the user taps to close.
                                    stepToFrame(0, true)
                                }, {
                                    tvLoadingText.setText("出错啦，请稍后重试")
                                })
                        }else{
                            loadSVGAWithCache(mUrl,  {
                                tvLoadingText.visible(false)
                                mSVGAImage?.visible(true)
                                setVideoItem(it)
                                stepToFrame(0, true)
                            }, {
                                tvLoadingText.setText("出错啦，请稍后重试")

                            })
                        }
                    }

                } else {
                    // Non-SVGA urls skip the SVGA view and load into the Fresco image inside
                    // hrlRoot.
                    tvLoadingText.visible(false)
                    hnRootLayout.visible(true)
                    mIvImage.setControllerOriginal(mUrl)

                }

            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops the animation even when dismissal comes from a tap before onFinished fires.
        mSVGAImage?.stopAnim(true)
    }
    companion object {
        private const val PARAM_URL = "PARAM_URL"
        private const val PARAM_ID = "PARAM_ID"
        private const val PARAM_IS_NEED_CACHE = "PARAM_IS_NEED_CACHE"

        /**
         * Builds the dialog with the preview layout and bottom placement disabled; giftId is
         * stored under PARAM_ID and must be non-empty or the dialog closes at once.
         */
        fun getInstance(giftId: String, url: String, isNeedCache: Boolean): HnMallPreviewDialog {
            val builder = DialogBuilder().setShowBottomEnable(false)
                .setResId(R.layout.dialog_mall_preview)
            return HnMallPreviewDialog(builder).apply {
                arguments = Bundle().apply {
                    putString(PARAM_URL, url)
                    putString(PARAM_ID, giftId)
                    putBoolean(PARAM_IS_NEED_CACHE,isNeedCache)
                }
            }
        }
    }


}

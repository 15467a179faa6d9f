/*
 * Plays relationship entry animations one at a time inside mFrame, with a queue for those that
 * arrive while one is playing. The frame's visibility acts as the "playing" flag. addAnim either
 * starts a model at once or queues it. setEnterAnim inflates the view, wires the finish callback,
 * shows the frame and calls startAnim, which loads the SVGA; setAnimEntity then fills in avatars
 * and names. On finish or load failure, nextAnim hides the frame and starts the next queued model.
 * clearAllData sets onDestroy, which stops the queue from advancing.
 */
package com.bellenor.pangdaxingqiu.room.manager

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.hn.library.ext.loadSVGAWithSecret
import com.hn.library.ext.visible
import com.hn.library.utils.HnLogUtils
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.orhanobut.hawk.Hawk
import com.seldarel.model.HnRoomIntimacyRelationModel
import com.bellenor.pangdaxingqiu.R
import java.io.File
import java.util.LinkedList

class HnRoomRelationManager(private val mContext: Context, private val mFrame: FrameLayout) {

    /**
     * FIFO of models waiting while the frame is visible; addAnim fills it, and each nextAnim call
     * removes at most one.
     */
    private val mQueueList by lazy { LinkedList<HnRoomIntimacyRelationModel>() }
    /**
     * Path returned by loadSVGAWithSecret for the current animation; onFinished deletes that file
     * if it exists. Each start overwrites it.
     */
    private var mDecrypt = ""
    private val textPaint by lazy {
        TextPaint().apply {
            this.color = Color.parseColor("#ffffff")
            this.textSize = 22f
        }
    }

    /**
     * Once true, nextAnim returns at once, so nothing more is dequeued; nothing shown resets it.
     */
    private var onDestroy = false


    /**
     * 添加动画效果，如果动画正在播放，则加入到缓存队列当中，等待轮到播放为止
     */
    @Synchronized
    fun addAnim(model: HnRoomIntimacyRelationModel) {
        // While the stored background flag is true, models are dropped, not queued.
        if (Hawk.get("app_in_background", false)) {
            return
        }

        // A model without seat_source has nothing to load, so it is discarded.
        if (TextUtils.isEmpty(model.seat_source)) {
            return
        }
        // A visible frame means an animation is in progress, so the model waits in the queue.
        if (mFrame.visibility != View.VISIBLE) {
            setEnterAnim(model)
        } else {
            mQueueList.add(model)
        }
    }

    /**
     * 当前没有动画正在播放，该显示处理显示动画框架
     */
    @Synchronized
    private fun setEnterAnim(model: HnRoomIntimacyRelationModel) {
        // Removes leftover views so the frame holds only one animation view.
        if (mFrame.childCount > 0) {
            mFrame.removeAllViews()
        }
        val layoutInflater = LayoutInflater.from(mContext)
        val view = layoutInflater.inflate(R.layout.layout_room_relation_anim, null)
        mFrame.addView(view)
        val mSVGAImageView = view.findViewById<SVGAImageView>(R.id.mSVGAEnterRoom)
        if (mSVGAImageView != null) {
            // Keeps the last frame on screen after stopping; onFinished then clears it explicitly.
            mSVGAImageView.clearsAfterStop = false
            mSVGAImageView.callback = object : SVGACallback {
                override fun onFinished() {
                    mSVGAImageView.stopAnimation(true)
                    mSVGAImageView.clearAnimation()
                    mSVGAImageView.clear()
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
                    nextAnim()
                }

                override fun onPause() {

                }

                override fun onRepeat() {

                }

                override fun onStep(frame: Int, percentage: Double) {

                }

            }
            // Shown before loading so that addAnim queues models that arrive during the load as
            // well.
            mFrame.visible(true)
            startAnim(model, mSVGAImageView)
        }
    }

    /**
     * 开始播放动画
     */
    @Synchronized
    private fun startAnim(model: HnRoomIntimacyRelationModel, svgaImageView: SVGAImageView) {
        try {
            // Success builds the entity and plays it. The failure callback and any thrown
            // exception both go to nextAnim, so the queue does not stall.
            mDecrypt = model.seat_source.loadSVGAWithSecret({
                setAnimEntity(model, it, svgaImageView)
            }, {
                nextAnim()
            })
        } catch (e: Exception) {
            nextAnim()
        }

    }

    /**
     * 播放完成，通知下一个动画开始播放
     */
    @Synchronized
    private fun nextAnim() {
        if (onDestroy) return
        mFrame.clearAnimation()
        mFrame.visible(false)
        mFrame.removeAllViews()
        // Dequeues only when the frame is hidden, one model per call; the next advance comes from
        // that animation's onFinished.
        if (mFrame.visibility == View.INVISIBLE || mFrame.visibility == View.GONE) {
            if (!mQueueList.isEmpty()) {
                val poll = mQueueList.poll()
                setEnterAnim(poll)
            }
        }
    }

    @Synchronized
    private fun setAnimEntity(model: HnRoomIntimacyRelationModel, svgaVideoEntity: SVGAVideoEntity, svgaImageView: SVGAImageView) {
        val entity = SVGADynamicEntity()
        // The keys "left_img", "right_img", "text_01" and "text_02" must match element names
        // inside the SVGA. Line one is the sender's nickname plus "和"; line two is the receiver's
        // nickname plus model.text.
        entity.setDynamicImage(model.user_avatar, "left_img")
        entity.setDynamicImage(model.to_user_avatar, "right_img")
        entity.setDynamicText("${model.user_nickname}和", textPaint, "text_01")
        entity.setDynamicText("${model.to_user_nickname}${model.text}", textPaint, "text_02")
        svgaImageView.imageDrawable = SVGADrawable(svgaVideoEntity, entity)
        // Starts playback from the first frame.
        svgaImageView.stepToFrame(0, true)

    }

    @Synchronized
    fun clearAllData() {
        // Set first so that a finish or load callback arriving after this does not dequeue or show
        // anything.
        onDestroy = true
        mQueueList.clear()
        mFrame.removeAllViews()
        mFrame.visible(false)
    }

}

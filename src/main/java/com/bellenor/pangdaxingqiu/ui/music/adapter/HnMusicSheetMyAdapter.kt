/*
 * Binds the rows of the user's own music list and tracks which row is playing. Each bind turns the
 * item's string tag into the download or play icon, and its playGifStatus into an animation image
 * that is running, frozen or hidden. Callers drive playback through methods that rewrite tag and
 * playGifStatus on the data items, move currentPlayPos, and call notifyItemChanged so that convert
 * redraws only the affected rows. Clicks on the download and more icons are throttled, then passed
 * to a listener built with the Builder DSL.
 */
package com.bellenor.pangdaxingqiu.ui.music.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.config.NetConstant
import com.hn.library.ext.lastClickTime
import com.hn.library.fresco.setGlideGif
import com.seldarel.model.HnMusicListUserModel
import com.bellenor.pangdaxingqiu.R

class HnMusicSheetMyAdapter :  BaseQuickAdapter<HnMusicListUserModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_music_sheet_my) {

    /**
     * Compared with item.tag in convert; this class itself only writes the playing and pause
     * values, never downloading or finished.
     */
    val STATUS_DOWNLOADING = "1"
    val STATUS_DOWNLOAD_FINISH = "2"
    val STATUS_PLAYING = "3"
    val STATUS_PAUSE = "4"

    /**
     * Values for item.playGifStatus: playing starts the animation, pause shows it frozen, and stop
     * hides it and clears the image.
     */
    var PLAY_STATUS_PLAYING = 0
        private set
    val PLAY_STATUS_PAUSE = 1
    val PLAY_STATUS_STOP = 2

    /**
     * Index of the row marked as playing. Any negative value (-2 at start and after stop, -3 after
     * a finished track) fails the range checks, so the next play call resets no row.
     */
    var currentPlayPos = -2

    /**
     * Must be set, normally through setOnMusicItemClickListener, before a download or more icon is
     * clicked, or the lateinit access throws.
     */
    lateinit var listener: OnMusicItemClickListener


    override fun convert(holder: BaseViewHolder, item: HnMusicListUserModel.DBean.ListBean) {
        // 设置GIF
        val mGifImage = holder.getView<ImageView>(R.id.mIvGIF)
        // In test server builds the title gets the source id as a prefix, so id 12 with title Rain
        // shows as 12:Rain.
        if (NetConstant.SERVER_IS_TEST) {
            holder.setText(com.calnotix.chatui.R.id.tvName, item.music_source_id.toString() + ":" + item.music_source_title)
        }else{
            holder.setText(com.calnotix.chatui.R.id.tvName, item.music_source_title)
        }
        holder.setText(R.id.tvUploadUsername, "上传者："+item.upload_user_name)
        holder.setText(R.id.tvSIZE, "大小："+item.music_source_size)

        val downloadView = holder.getView<View>(R.id.ivDownload)
        downloadView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                val nowTime = System.currentTimeMillis()
                // Drops a click that comes within 1000 ms of the last accepted click on this view,
                // though a Checkable view skips the throttle. holder.adapterPosition is read at
                // click time, so the listener gets the row's current position and not the one it
                // had at bind time.
                if(nowTime - downloadView.lastClickTime >1000 || downloadView is Checkable) {
                    downloadView.lastClickTime = nowTime
                    listener.onDownloadClick(holder.adapterPosition, item)
                }
            }
        })

        val moreView = holder.getView<View>(R.id.ivMore)
        moreView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                val nowTime = System.currentTimeMillis()
                if(nowTime - moreView.lastClickTime >1000 || moreView is Checkable) {
                    moreView.lastClickTime = nowTime
                    listener.onMoreClick(moreView, holder.adapterPosition, item)
                }
            }
        })

        // Download finished and pause share the pause-child icon; an unknown or null tag falls
        // back to the download icon.
        if (item.tag == STATUS_DOWNLOADING) {
            setGlideGif(context, holder.getView<ImageView>(R.id.ivDownload), R.drawable.icon_music_sheet_downloading)
        } else if (item.tag == STATUS_DOWNLOAD_FINISH) {
            holder.setImageResource(R.id.ivDownload, R.drawable.icon_music_new_pause_child)
        } else if (item.tag == STATUS_PAUSE) {
            holder.setImageResource(R.id.ivDownload, R.drawable.icon_music_new_pause_child)
        } else if (item.tag == STATUS_PLAYING) {
            holder.setImageResource(R.id.ivDownload, R.drawable.icon_music_new_play_child)

        } else {
            holder.setImageResource(R.id.ivDownload, R.drawable.icon_music_sheet_download)
        }
        // Set again on every bind because the stop branch clears the image with 0, and a recycled
        // view reused for a playing row would otherwise have nothing to animate.
        mGifImage.setImageResource(R.drawable.anim_user_inroom_greens)
        if (item.playGifStatus == PLAY_STATUS_PLAYING) {
            holder.setVisible(R.id.mIvGIF, true)
            val rocketAnimation: AnimationDrawable?
            rocketAnimation = mGifImage.drawable as AnimationDrawable?
            if (rocketAnimation != null) {
                rocketAnimation.start()
            }
        } else if (item.playGifStatus == PLAY_STATUS_PAUSE) {
            holder.setVisible(R.id.mIvGIF, true)
            val rocketAnimation: AnimationDrawable?
            rocketAnimation = mGifImage.drawable as AnimationDrawable?
            if (rocketAnimation != null) {
                rocketAnimation.stop()
            }
        } else {
            holder.setVisible(R.id.mIvGIF, false)
            mGifImage.setImageResource(0)
        }
    }

    /**
     * Example: with currentPlayPos 2 and newPos 5, row 2 becomes paused with its animation hidden,
     * row 5 becomes playing with its animation started, and both rows rebind. If newPos is out of
     * range, row 2 is still reset but currentPlayPos stays 2.
     */
    fun playMusicByPosition(newPos: Int) {
        if (data.isNullOrEmpty()) return
        if (currentPlayPos >= 0 && currentPlayPos < data.size) {
            data[currentPlayPos].tag = STATUS_PAUSE
            data[currentPlayPos].playGifStatus = PLAY_STATUS_STOP
            notifyItemChanged(currentPlayPos)
        }
        if (newPos >= 0 && newPos < data.size) {
            currentPlayPos = newPos
            data[currentPlayPos].tag = STATUS_PLAYING
            data[currentPlayPos].playGifStatus = PLAY_STATUS_PLAYING
            notifyItemChanged(newPos)
        }
    }

    /**
     * Hides the playing row's animation and forgets the index, so a later play call has no row to
     * reset.
     */
    fun musicStop() {
        if (data.isNullOrEmpty()) return
        if (currentPlayPos >= 0 && currentPlayPos < data.size) {
            val oldPos = currentPlayPos
            data[oldPos].tag = STATUS_PAUSE
            currentPlayPos = -2
            data[oldPos].playGifStatus = PLAY_STATUS_STOP
            notifyItemChanged(oldPos)
        }
    }

    /**
     * Keeps currentPlayPos, so the frozen row is the one the next play call resets.
     */
    fun musicPause() {
        if (data.isNullOrEmpty()) return
        if (currentPlayPos >= 0 && currentPlayPos < data.size) {
            val oldPos = currentPlayPos
            data[oldPos].tag = STATUS_PAUSE
            data[oldPos].playGifStatus = PLAY_STATUS_PAUSE
            notifyItemChanged(oldPos)
        }
    }

    /**
     * Unlike stop, this leaves the animation visible but frozen, and it sets the index to -3
     * rather than -2.
     */
    fun musicPlayFinish() {
        if (data.isNullOrEmpty()) return
        if (currentPlayPos >= 0 && currentPlayPos < data.size) {
            val oldPos = currentPlayPos
            data[oldPos].tag = STATUS_PAUSE
            currentPlayPos = -3
            data[oldPos].playGifStatus = PLAY_STATUS_PAUSE
            notifyItemChanged(oldPos)
        }
    }

    interface OnMusicItemClickListener {
        fun onDownloadClick(pos: Int, item: HnMusicListUserModel.DBean.ListBean)

        fun onMoreClick(imageView: View, pos: Int, item: HnMusicListUserModel.DBean.ListBean)
    }

    /**
     * Runs the caller's block on a new Builder and installs it, replacing any earlier listener. A
     * callback the block did not register throws when its icon is clicked, because its lateinit
     * field is still unset.
     */
    fun setOnMusicItemClickListener(listener: Builder.() -> Unit) {
        val builder = Builder()
        listener(builder)
        this.listener = builder
    }

    inner class Builder : OnMusicItemClickListener {
        private lateinit var onDownloadClickVal: (Int, HnMusicListUserModel.DBean.ListBean) -> Unit
        private lateinit var onMoreClickVal: (View, Int, HnMusicListUserModel.DBean.ListBean) -> Unit

        override fun onDownloadClick(pos: Int, item: HnMusicListUserModel.DBean.ListBean) {
            onDownloadClickVal(pos, item)
        }

        override fun onMoreClick(imageView: View, pos: Int, item: HnMusicListUserModel.DBean.ListBean) {
            onMoreClickVal(imageView, pos, item)
        }

        fun onDownloadClickFun(listener: (pos: Int, item: HnMusicListUserModel.DBean.ListBean) -> Unit) {
            onDownloadClickVal = listener
        }

        fun onMoreClickFun(listener: (view: View, pos: Int, item: HnMusicListUserModel.DBean.ListBean) -> Unit) {
            onMoreClickVal = listener
        }
    }
}

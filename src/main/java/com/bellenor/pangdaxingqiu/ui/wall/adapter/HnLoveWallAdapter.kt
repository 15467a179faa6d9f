/*
 * Shows confession-wall posts, each with a relative time, a gift image, sender and receiver
 * avatars with optional frames, a sentence of the form sender对receiver表白：content, and a like icon.
 * Tapping an avatar opens that user's home page, and tapping the row opens the post detail. A like
 * tap goes to onLikeListener with the post id, the current like flag and the position. Callers set
 * that listener through the Builder block in setListener, which must run before any like tap.
 * Every click passes through setOnLastClick, which drops repeats within 1000 ms.
 */
package com.bellenor.pangdaxingqiu.ui.wall.adapter

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.lastClickTime
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.hn.library.fresco.setControllerHeadWear
import com.hn.library.fresco.setControllerOriginal
import com.hn.library.utils.DataTimeUtils
import com.hn.library.view.spantext.QMUITouchableSpan
import com.seldarel.model.HnWallModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity
import com.bellenor.pangdaxingqiu.ui.wall.activity.HnConfessionWallDetailActivity

class HnLoveWallAdapter : BaseQuickAdapter<HnWallModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_item_love_wall), LoadMoreModule {
    /**
     * Assigned by setListener; a like tap before then throws, since the lateinit is still unset.
     */
    lateinit var onLikeListener: OnLikeListener
    override fun convert(holder: BaseViewHolder, item: HnWallModel.DBean.ListBean) {
        if (!TextUtils.isEmpty(item.love_wall_create_time)) {
            holder.setText(R.id.mTvTime, DataTimeUtils.timecha(item.love_wall_create_time))
        } else {
            // With no creation time, the current epoch time in seconds is passed instead, in the
            // same string form.
            holder.setText(R.id.mTvTime, DataTimeUtils.timecha("" + System.currentTimeMillis() / 1000))
        }

        holder.getView<FrescoImageView>(R.id.mIvGiftImg).setControllerOriginal(item.love_wall_gift_logo)
        holder.getView<FrescoImageView>(R.id.mIvSendHead).setControllerDefStatic(item.user_avatar)
        // Each frame view is hidden whenever its source is empty, so a recycled row never shows an
        // earlier post's frame.
        if (!TextUtils.isEmpty(item.user_frame_source)) {
            holder.setVisible(R.id.mIvSendHeadWear, true)
            holder.getView<FrescoImageView>(R.id.mIvSendHeadWear).setControllerHeadWear(item.user_frame_source)
        } else {
            holder.setVisible(R.id.mIvSendHeadWear, false)
        }
        holder.getView<FrescoImageView>(R.id.mIvToHead).setControllerDefStatic(item.get_user_avatar)
        if (!TextUtils.isEmpty(item.get_user_frame_source)) {
            holder.setVisible(R.id.mIvToHeadWear, true)
            holder.getView<FrescoImageView>(R.id.mIvToHeadWear).setControllerHeadWear(item.get_user_frame_source)
        } else {
            holder.setVisible(R.id.mIvToHeadWear, false)
        }

        val contet = "${item.user_nickname}对${item.get_user_nickname}表白：${item.love_wall_content}"

        holder.setText(R.id.tvContent, generateSp(contet, "对", "表白："))
        // Only the exact flag "Y" shows the selected heart; any other value, including empty,
        // shows the unselected one.
        holder.getView<ImageView>(R.id.ivLike).setImageResource(if ("Y" == item.my_like_flg) R.drawable.icon_love_wall_love_select else R.drawable.icon_love_wall_love_unselect)

        holder.getView<View>(R.id.mIvSendHead).setOnLastClick {
            // The cast needs the adapter's context to be an Activity; otherwise it throws
            // ClassCastException.
            HnUserHomeActivity.luncher(context as Activity, item.user_id)
        }
        holder.getView<View>(R.id.mIvToHead).setOnLastClick {
            HnUserHomeActivity.luncher(context as Activity, item.get_user_id)
        }
        holder.getView<View>(R.id.rlRoot).setOnLastClick {
            HnConfessionWallDetailActivity.luncher(context as Activity, item, item.love_wall_id)
        }
        holder.getView<View>(R.id.ivLike).setOnLastClick {
            // holder.adapterPosition is read when the tap happens, not at bind time, so it gives
            // the row's current place.
            onLikeListener.onLike(item.love_wall_id, item.my_like_flg, holder.adapterPosition)
        }

    }

    //防止快速重复点击，1000毫秒内只响应一次
    private fun View.setOnLastClick(block: () -> Unit) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Checkable views bypass the 1000 ms window; all other views share the lastClickTime
            // check.
            if (currentTimeMillis - lastClickTime > 1000L || this is Checkable) {
                lastClickTime = currentTimeMillis
                block()
            }
        }
    }

    /**
     * Colors the first occurrence of t1 and of t2 in pink. For "A对B表白：hi", 对 covers [1,2) and 表白：
     * covers [3,6). The span click handlers do nothing.
     */
    private fun generateSp(text: String, t1: String, t2: String): SpannableString {
        val sp = SpannableString(text)
        sp.setSpan(object : QMUITouchableSpan(Color.parseColor("#FF71B4"), Color.parseColor("#FF71B4"), 0, 0) {
            override fun onSpanClick(widget: View) {

            }
        }, text.indexOf(t1), text.indexOf(t1) + t1.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        sp.setSpan(object : QMUITouchableSpan(Color.parseColor("#FF71B4"), Color.parseColor("#FF71B4"), 0, 0) {
            override fun onSpanClick(widget: View) {

            }
        }, text.indexOf(t2), text.indexOf(t2) + t2.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return sp
    }

    /**
     * Runs the caller's block on a new Builder and stores that Builder as onLikeListener, as in
     * setListener { onLikeClickFun { id, flag, pos -> ... } }.
     */
    fun setListener(listener: Builder.() -> Unit) {
        val build = Builder()
        build.listener()
        onLikeListener = build
    }

    interface OnLikeListener {
        fun onLike(love_wall_id: String, my_like_flg: String, position: Int)
    }

    inner class Builder : OnLikeListener {
        /**
         * 点赞点击监听实现
         */
        private lateinit var onLikeListenerVal: (love_wall_id: String, my_like_flg: String, position: Int) -> Unit

        override fun onLike(love_wall_id: String, my_like_flg: String, position: Int) {
            onLikeListenerVal.invoke(love_wall_id, my_like_flg, position)
        }

        /**
         * Must be called inside the setListener block; otherwise onLike reads the unassigned
         * lateinit and throws.
         */
        fun onLikeClickFun(listener: (love_wall_id: String, my_like_flg: String, position: Int) -> Unit) {
            onLikeListenerVal = listener
        }
    }
}

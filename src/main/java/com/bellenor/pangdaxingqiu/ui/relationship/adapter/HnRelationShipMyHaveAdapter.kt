/*
 * Binds relationship entries into rows of one layout, with two kinds of row: a placeholder entry,
 * whose user_intimacy_id is "-987", shows only the ivNoPeople button, and every other entry shows
 * a styled card. The card's colors and backgrounds come from user_intimacy_category_id, and
 * unmatched ids fall back to the friend style. Callers register callbacks through setListener and
 * its Builder block, and convert routes clicks on the card, the avatar and the reduce icon to that
 * listener. Each click is dropped if it comes within one second of that view's last accepted
 * click. setListener must run before any click, or the lateinit listener throws when read.
 */
package com.bellenor.pangdaxingqiu.ui.relationship.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResColor
import com.hn.library.ext.getResDrawable
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.setBackgroundSample
import com.hn.library.ext.setBitmapSample
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.relationship.model.HnRelationShipListModel.DBean

class HnRelationShipMyHaveAdapter :
    BaseQuickAdapter<DBean.ListBean, BaseViewHolder>(R.layout.adapter_relationship_my_have) {


    /**
     * Stores the flag and rebinds every row, since convert reads mEditStatus when it shows or
     * hides ivReduce. Passing true hides the reduce icon on all cards and false shows it.
     */
    fun updateEditStatus(status: Boolean) {
        mEditStatus = status
        notifyDataSetChanged()
    }

    /**
     * Adapts the listener interface to Kotlin lambdas so setListener can take a DSL block. Each
     * lambda is lateinit, so an event whose *Fun setter was never called throws
     * UninitializedPropertyAccessException when that click fires.
     */
    inner class Builder : OnItemChildClickListener {

        private lateinit var onItemClickVal: (DBean.ListBean, Int) -> Unit
        private lateinit var onUserHeaderClickVal: (String) -> Unit
        private lateinit var onReduceClickVal: (DBean.ListBean, Int) -> Unit

        override fun onUserHeaderClick(userId: String) {
            onUserHeaderClickVal(userId)
        }

        override fun onReduceClick(model: DBean.ListBean, pos: Int) {
            onReduceClickVal(model, pos)
        }

        override fun onItemClick(model: DBean.ListBean, pos: Int) {
            onItemClickVal(model, pos)
        }

        fun onUserHeaderClickFun(listener: (String) -> Unit) {
            onUserHeaderClickVal = listener
        }

        /**
         * Holds the lambda that receives the entry and its position when the reduce icon is
         * tapped.
         */
        fun onReduceClickFun(listener: (DBean.ListBean, Int) -> Unit) {
            onReduceClickVal = listener

        }

        fun onItemClickFun(listener: (DBean.ListBean, Int) -> Unit) {
            this.onItemClickVal = listener
        }

    }

    /**
     * Starts as true, so reduce icons stay hidden until updateEditStatus(false) is called.
     */
    private var mEditStatus = true

    /**
     * Lists the three events convert can raise: a tap on the avatar (with user_id), a tap on the
     * reduce icon, and a tap on the card or the placeholder button.
     */
    interface OnItemChildClickListener {
        fun onUserHeaderClick(userId: String)
        fun onReduceClick(model: DBean.ListBean, pos: Int)
        fun onItemClick(model: DBean.ListBean, pos: Int)
    }


    /**
     * Builds a fresh Builder, runs the caller's block on it and replaces any earlier listener.
     * Only the setters called inside the block are filled. For example, setListener {
     * onItemClickFun { m, p -> } } leaves the avatar and reduce callbacks unset.
     */
    fun setListener(listener: Builder.() -> Unit) {
        onItemChildClickListener = Builder().apply(listener)
    }

    /**
     * Read only inside click handlers, so binding works without it, but the first click before
     * setListener throws.
     */
    private lateinit var onItemChildClickListener: OnItemChildClickListener

    /**
     * Made public, but it only delegates to the base count unchanged.
     */
    public override fun getDefItemCount(): Int {
        return super.getDefItemCount()
    }

    /**
     * Rebinds a holder that may be recycled from either row kind. Every path therefore resets
     * visibility and click listeners, so that no state is left over from the previous item.
     */
    override fun convert(holder: BaseViewHolder, item: DBean.ListBean) {
        // 占位项：只显示空位按钮
        if (item.user_intimacy_id == "-987") {
            // Hides the card and shows only the empty-slot button.
            holder.setGone(R.id.rlMyRelationRoot, true)
            holder.setGone(R.id.ivNoPeople, false)
            val view = holder.getView<View>(R.id.ivNoPeople)
            view.setOnClickListener {
                // 防止 1 秒内重复点击
                val currentTimeMillis = System.currentTimeMillis()
                // Keeps lastClickTime per view and updates it only when a click is accepted.
                // Clicks at 5000 and 5600 ms differ by 600, so the second is ignored. A click at
                // 6100 ms differs by 1100 and fires. Views that implement Checkable skip the
                // check.
                if (currentTimeMillis - view.lastClickTime > 1000L || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    // Reads adapterPosition when the click happens rather than at bind time, so
                    // the callback gets the holder's current position.
                    onItemChildClickListener.onItemClick(item, holder.adapterPosition)
                }
            }
            // Clears the card's listeners, because a holder last bound to a real entry would
            // otherwise keep handlers that capture that older item.
            holder.getView<View>(R.id.rlMyRelationRoot).setOnClickListener(null)
            holder.getView<View>(R.id.ivReduce).setOnClickListener(null)
            holder.getView<View>(R.id.fivRelationHeader).setOnClickListener(null)
            return
        } else {
            // Restores the card for a holder that was last used as a placeholder.
            holder.setGone(R.id.ivNoPeople, true)
            holder.setGone(R.id.rlMyRelationRoot, false)
        }
        // Stays true only when one of the known category branches runs, and the friend styling
        // below uses it to fill in for any other id.
        var result = true
        // Each branch sets the same views: name color, card background and click handler, border
        // image, days text, declaration text and the declaration background. Only the resources
        // differ between branches.
        when (item.user_intimacy_category_id) {
            "1" -> {
                holder.getView<TextView>(R.id.tvRelationName).apply {
                    text = item.intimacy_category_name
                    setTextColor(getResColor(context, R.color.color_relation_ship_attendant_text))
                }
                holder.getView<LinearLayout>(R.id.rlMyRelationRoot).apply {
                    setBackgroundSample(R.drawable.icon_userhome_relation_ship_attendant_bg)
                    setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - lastClickTime > 1000L || this is Checkable) {
                            lastClickTime = currentTimeMillis
                            onItemChildClickListener.onItemClick(item, holder.adapterPosition)
                        }
                    }
                }
                holder.getView<ImageView>(R.id.ivRelationBorder).apply {
                    setBitmapSample(R.drawable.icon_relation_ship_attendant_wear_big)
                }
                holder.getView<TextView>(R.id.tvRelationDays).apply {
                    // Appends the 天 unit to the duration, so a build_duration of 30 shows as
                    // "30天".
                    text = "${item.build_duration}天"
                    setTextColor(getResColor(context, R.color.color_relation_ship_attendant_text))
                }
                holder.getView<TextView>(R.id.tvRelationText).apply {
                    text = item.user_intimacy_declaration
                    setTextColor(getResColor(context, R.color.color_relation_ship_attendant_text))
                }
                holder.getView<RelativeLayout>(R.id.rlTextRoot).apply {
                    background =
                        getResDrawable(this@HnRelationShipMyHaveAdapter.context, R.drawable.icon_relation_ship_attendant_text_big)
                }
            }
            "2" -> {
                holder.getView<TextView>(R.id.tvRelationName).apply {
                    text = item.intimacy_category_name
                    setTextColor(getResColor(context, R.color.color_relation_ship_brother_text))
                }
                holder.getView<LinearLayout>(R.id.rlMyRelationRoot).apply {
                    setBackgroundSample(R.drawable.icon_userhome_relation_ship_brother_bg)
                    setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - lastClickTime > 1000L || this is Checkable) {
                            lastClickTime = currentTimeMillis
                            onItemChildClickListener.onItemClick(item, holder.adapterPosition)
                        }
                    }
                }
                holder.getView<ImageView>(R.id.ivRelationBorder).apply {
                    setBitmapSample(R.drawable.icon_relation_ship_brother_wear_big)
                }
                holder.getView<TextView>(R.id.tvRelationDays).apply {
                    text = "${item.build_duration}天"
                    setTextColor(getResColor(context, R.color.color_relation_ship_brother_text))
                }
                holder.getView<TextView>(R.id.tvRelationText).apply {
                    text = item.user_intimacy_declaration
                    setTextColor(getResColor(context, R.color.color_relation_ship_brother_text))
                }
                holder.getView<RelativeLayout>(R.id.rlTextRoot).apply {
                    background =
                        getResDrawable(this@HnRelationShipMyHaveAdapter.context, R.drawable.icon_relation_ship_brother_text_big)
                }
            }
            "3" -> {
                holder.getView<TextView>(R.id.tvRelationName).apply {
                    text = item.intimacy_category_name
                    setTextColor(getResColor(context, R.color.color_relation_ship_confidante_text))
                }
                holder.getView<LinearLayout>(R.id.rlMyRelationRoot).apply {
                    setBackgroundSample(R.drawable.icon_userhome_relation_ship_confidante_bg)
                    setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - lastClickTime > 1000L || this is Checkable) {
                            lastClickTime = currentTimeMillis
                            onItemChildClickListener.onItemClick(item, holder.adapterPosition)
                        }
                    }
                }
                holder.getView<ImageView>(R.id.ivRelationBorder).apply {
                    setBitmapSample(R.drawable.icon_relation_ship_confidante_wear_big)
                }
                holder.getView<TextView>(R.id.tvRelationDays).apply {
                    text = "${item.build_duration}天"
                    setTextColor(getResColor(context, R.color.color_relation_ship_confidante_text))
                }
                holder.getView<TextView>(R.id.tvRelationText).apply {
                    text = item.user_intimacy_declaration
                    setTextColor(getResColor(context, R.color.color_relation_ship_confidante_text))
                }
                holder.getView<RelativeLayout>(R.id.rlTextRoot).apply {
                    background =
                        getResDrawable(this@HnRelationShipMyHaveAdapter.context, R.drawable.icon_relation_ship_confidante_text_big)
                }
            }
            "5" -> {
                holder.getView<TextView>(R.id.tvRelationName).apply {
                    text = item.intimacy_category_name
                    setTextColor(getResColor(context, R.color.color_relation_ship_lovers_text))
                }
                holder.getView<LinearLayout>(R.id.rlMyRelationRoot).apply {
                    setBackgroundSample(R.drawable.icon_userhome_relation_ship_lovers_bg)
                    setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - lastClickTime > 1000L || this is Checkable) {
                            lastClickTime = currentTimeMillis
                            onItemChildClickListener.onItemClick(item, holder.adapterPosition)
                        }
                    }
                }
                holder.getView<ImageView>(R.id.ivRelationBorder).apply {
                    setBitmapSample(R.drawable.icon_relation_ship_lovers_wear_big)
                }
                holder.getView<TextView>(R.id.tvRelationDays).apply {
                    text = "${item.build_duration}天"
                    setTextColor(getResColor(context, R.color.color_relation_ship_lovers_text))
                }
                holder.getView<TextView>(R.id.tvRelationText).apply {
                    text = item.user_intimacy_declaration
                    setTextColor(getResColor(context, R.color.color_relation_ship_lovers_text))
                }
                // This branch sets the declaration background through setBackgroundSample, while
                // the other branches assign a drawable from getResDrawable.
                holder.getView<View>(R.id.rlTextRoot).apply {
                    setBackgroundSample(R.drawable.icon_relation_ship_lovers_text_big)
                }
            }
            else -> {
                result = false
            }

        }
        // 其他类型按朋友样式显示
        if (!result) {
            holder.getView<TextView>(R.id.tvRelationName).apply {
                text = item.intimacy_category_name
                setTextColor(getResColor(context, R.color.color_relation_ship_friend_text))
            }
            holder.getView<LinearLayout>(R.id.rlMyRelationRoot).apply {
                setBackgroundSample(R.drawable.icon_userhome_relation_ship_friend_bg)
                setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime > 1000L || this is Checkable) {
                        lastClickTime = currentTimeMillis
                        onItemChildClickListener.onItemClick(item, holder.adapterPosition)
                    }
                }
            }
            holder.getView<ImageView>(R.id.ivRelationBorder).apply {
                setBitmapSample(R.drawable.icon_relation_ship_friend_wear_big)
            }
            holder.getView<TextView>(R.id.tvRelationDays).apply {
                text = "${item.build_duration}天"
                setTextColor(getResColor(context, R.color.color_relation_ship_friend_text))
            }
            holder.getView<TextView>(R.id.tvRelationText).apply {
                text = item.user_intimacy_declaration
                setTextColor(getResColor(context, R.color.color_relation_ship_friend_text))
            }
            holder.getView<RelativeLayout>(R.id.rlTextRoot).apply {
                background =
                    getResDrawable(this@HnRelationShipMyHaveAdapter.context, R.drawable.icon_relation_ship_friend_text_big)
            }
        }

        // The avatar loads from user_avatar on every bind. Its clicks pass user_id, not the entry,
        // to onUserHeaderClick, behind the same one-second gate.
        val fivRelationHeader = holder.getView<FrescoImageView>(R.id.fivRelationHeader)
        fivRelationHeader.setControllerDefStatic(item.user_avatar)
        fivRelationHeader.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - fivRelationHeader.lastClickTime > 1000L || fivRelationHeader is Checkable) {
                fivRelationHeader.lastClickTime = currentTimeMillis
                onItemChildClickListener.onUserHeaderClick(item.user_id)
            }
        }
        holder.getView<TextView>(R.id.tvRelationLv).apply {
            // Prefixes the level, so a user_level of 12 shows as "LV12". The DIN font is loaded
            // from assets on each bind.
            text = "LV${item.user_level}"
            this.typeface =
                Typeface.createFromAsset(context.assets, "fonts/DIN_Alternate_Bold.ttf")
        }
        holder.setText(R.id.tvRelationUserName, item.user_nickname)

        // Visibility follows mEditStatus, so the icon is gone when the flag is true and visible
        // when it is false.
        holder.setGone(R.id.ivReduce, mEditStatus)
        val ivReduce = holder.getView<ImageView>(R.id.ivReduce)
        // Listener is set whether or not the icon is visible. It sends the entry and its current
        // adapter position to onReduceClick.
        ivReduce.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivReduce.lastClickTime > 1000L || ivReduce is Checkable) {
                ivReduce.lastClickTime = currentTimeMillis
                onItemChildClickListener.onReduceClick(item, holder.adapterPosition)
            }
        }

    }
}

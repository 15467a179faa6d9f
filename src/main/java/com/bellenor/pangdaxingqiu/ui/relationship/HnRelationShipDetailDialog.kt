/*
 * Shows one relationship entry in a dialog, themed by its category id, with level progress,
 * declaration text, duration, avatar, nickname and actions. getInstance packs the entry, list
 * position and space URL into the arguments Bundle, and initView reads them back to bind the
 * views. Editing the declaration runs a child dialog that updates the model and records the new
 * text in mChangeText, which onDismiss reports through listener.dismiss. Confirming removal
 * dismisses this dialog and calls listener.success with the position. The caller must call
 * setListener before either callback can fire, because listener is lateinit.
 */
package com.bellenor.pangdaxingqiu.ui.relationship

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.hn.library.ext.getResColor
import com.hn.library.ext.getResDrawable
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.setBitmapSample
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.ui.relationship.model.HnRelationShipListModel
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity

/**
 * The two constructors let the framework recreate the fragment with no arguments, and let
 * getInstance pass layout and size settings through a DialogBuilder.
 */
class HnRelationShipDetailDialog : BaseDialogFragment {

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    companion object {

        private const val PARAM_MODEL = "PARAM_MODEL"
        private const val PARAM_POS = "PARAM_POS"
        private const val PARAM_space_url = "PARAM_space_url"

        // Builds the dialog with fixed width 316, height 200, the bottom option disabled and the
        // relationship detail layout. The entry, position and URL go into arguments rather than
        // fields, so they survive fragment recreation. A null model is stored as is and makes
        // initView dismiss at once.
        fun getInstance(model: HnRelationShipListModel.DBean.ListBean?, pos: Int, space_url: String?): HnRelationShipDetailDialog {
            return HnRelationShipDetailDialog(
                DialogBuilder()
                    .setWidth(316)
                    .setHeight(200)
                    .setShowBottomEnable(false)
                    .setResId(R.layout.dialog_relationship_detail)
            ).apply {
                val bundle = Bundle()
                bundle.putParcelable(PARAM_MODEL, model)
                bundle.putInt(PARAM_POS, pos)
                bundle.putString(PARAM_space_url, space_url)
                arguments = bundle
            }
        }
    }

    /**
     * Lazily read from arguments and cached after first use; falls back to -1 when arguments or
     * the key are missing, and that value is passed to listener.success unchanged.
     */
    val mPos: Int by lazy {
        arguments?.getInt(PARAM_POS, -1) ?: -1
    }

    /**
     * Empty when no URL was given, which makes the space button do nothing on click.
     */
    val space_url: String by lazy {
        arguments?.getString(PARAM_space_url, "") ?: ""
    }

    /**
     * Binds every view from the parceled entry; category id "1", "2", "3" and "5" pick dedicated
     * styles, and any other id, including unknown ones, gets the friend style.
     */
    override fun initView(rootView: View?) {
        // Cleared on each bind so a recreated view does not report an edit made in an earlier
        // pass.
        mChangeText = ""
        val model = arguments?.getParcelable<HnRelationShipListModel.DBean.ListBean>(PARAM_MODEL)
        // Without an entry there is nothing to show, so the dialog closes and no views are bound.
        if (model == null) {
            dismissAllowingStateLoss()
            return
        }
        rootView?.apply {
            val tvRelationText = findViewById<TextView>(R.id.tvRelationText)
            val tvDays = findViewById<TextView>(R.id.tvDays)
            val user_intimacy_category_id = model.user_intimacy_category_id
            // All listed text views get one colour chosen from the category id, so colour and
            // background stay matched for the same category.
            setTextColor(user_intimacy_category_id,
                    findViewById(R.id.tvRelationName),
                    findViewById(R.id.tvLvHint),
                    findViewById(R.id.tvLvHintLv),
                    findViewById(R.id.tvHo),
                    tvRelationText,
                    findViewById(R.id.tv1),
                    findViewById(R.id.tvDays),
                    findViewById(R.id.tvSky))

            val mProgressRb = findViewById<ProgressBar>(R.id.mProgressRb)
            // Progress is drawn with the category's drawable and a minimum visible fill; see
            // setProgressColorAndProgress for the clamping.
            setProgressColorAndProgress(mProgressRb, user_intimacy_category_id, model.upgrade_progress)
            when (model.user_intimacy_category_id) {
                "1" -> {//服务者
                    findViewById<ImageView>(R.id.ivTopBg).setImageResource(R.drawable.bg_relation_ship_detail_header_attendant)
                    findViewById<ImageView>(R.id.ivRemove).setBitmapSample(R.drawable.icon_relation_ship_remove_attendant, 1)
                    val llBg = findViewById<LinearLayout>(R.id.llBg)
                    llBg.background = mActivity.getResDrawable(R.drawable.bg_relation_ship_detail_body_attendant)
                    tvRelationText.background = mActivity.getResDrawable(R.drawable.bg_relation_ship_attendant_text)
                    tvDays.background = mActivity.getResDrawable(R.drawable.bg_relation_ship_attendant_text)
                    val tvSpace = findViewById<TextView>(R.id.tvSpace)
                    tvSpace.background = mActivity.getResDrawable(R.drawable.bg_relation_ship_attendant_btn)
                }
                "2" -> {//基友
                    findViewById<ImageView>(R.id.ivTopBg).setImageResource(R.drawable.bg_relation_ship_detail_header_brother)
                    findViewById<ImageView>(R.id.ivRemove).setBitmapSample(R.drawable.icon_relation_ship_remove_brother, 1)
                    val llBg = findViewById<LinearLayout>(R.id.llBg)
                    llBg.background = mActivity.getResDrawable(R.drawable.bg_relation_ship_detail_body_brother)
                    tvRelationText.background = mActivity.getResDrawable(R.drawable.bg_relation_ship_brother_text)
                    tvDays.background = mActivity.getResDrawable(R.drawable.bg_relation_ship_brother_text)
                    val tvSpace = findViewById<TextView>(R.id.tvSpace)
                    tvSpace.background = mActivity.getResDrawable(R.drawable.bg_relation_ship_brother_btn)
                }
                "3" -> {//红颜知己
                    findViewById<ImageView>(R.id.ivTopBg).setImageResource(R.drawable.bg_relation_ship_detail_header_confidante)
                    findViewById<ImageView>(R.id.ivRemove).setBitmapSample(R.drawable.icon_relation_ship_remove_confidante, 1)
                    val llBg = findViewById<LinearLayout>(R.id.llBg)
                    llBg.background = mActivity.getResDrawable(R.drawable.bg_relation_ship_detail_body_confidante)
                    tvRelationText.background = mActivity.getResDrawable(R.drawable.bg_relation_ship_confidante_text)
                    tvDays.background = mActivity.getResDrawable(R.drawable.bg_relation_ship_confidante_text)
                    val tvSpace = findViewById<TextView>(R.id.tvSpace)
                    tvSpace.background = mActivity.getResDrawable(R.drawable.bg_relation_ship_confidante_btn)
                }
                "5" -> {//真爱
                    findViewById<ImageView>(R.id.ivTopBg).setImageResource(R.drawable.bg_relation_ship_detail_header_lovers)
                    findViewById<ImageView>(R.id.ivRemove).setBitmapSample(R.drawable.icon_relation_ship_remove_lovers, 1)
                    val llBg = findViewById<LinearLayout>(R.id.llBg)
                    llBg.background = mActivity.getResDrawable(R.drawable.bg_relation_ship_detail_body_lovers)
                    tvRelationText.background = mActivity.getResDrawable(R.drawable.bg_relation_ship_lovers_text)
                    tvDays.background = mActivity.getResDrawable(R.drawable.bg_relation_ship_lovers_text)
                    val tvSpace = findViewById<TextView>(R.id.tvSpace)
                    tvSpace.background = mActivity.getResDrawable(R.drawable.bg_relation_ship_lovers_btn)
                }
                else -> {//挚友
                    findViewById<ImageView>(R.id.ivTopBg).setImageResource(R.drawable.bg_relation_ship_detail_header_friend)
                    findViewById<ImageView>(R.id.ivRemove).setBitmapSample(R.drawable.icon_relation_ship_remove_friend, 1)
                    val llBg = findViewById<LinearLayout>(R.id.llBg)
                    llBg.background = mActivity.getResDrawable(R.drawable.bg_relation_ship_detail_body_friend)
                    tvRelationText.background = mActivity.getResDrawable(R.drawable.bg_relation_ship_friend_text)
                    tvDays.background = mActivity.getResDrawable(R.drawable.bg_relation_ship_friend_text)
                    val tvSpace = findViewById<TextView>(R.id.tvSpace)
                    tvSpace.background = mActivity.getResDrawable(R.drawable.bg_relation_ship_friend_btn)
                }
            }

            val tvProgress = findViewById<TextView>(R.id.tvProgress)
            // Shown as plain text joined with a slash, so a user_exp of "30" and level_exp_end of
            // "100" reads "30/100" with no number parsing.
            tvProgress.text = model.user_exp + "/" + model.level_exp_end
            val tvLv = findViewById<TextView>(R.id.tvLvHintLv)
            tvLv.text = "LV" + model.user_level

            tvRelationText.text = model.user_intimacy_declaration
            tvRelationText.setOnClickListener {
                // ignore repeated clicks within 1000 ms
                val currentTimeMillis = System.currentTimeMillis()
                // A click is acted on when more than 1000 ms have passed since the last accepted
                // one; a Checkable view skips the throttle. Only accepted clicks update
                // lastClickTime, so rapid taps do not extend the wait.
                if (currentTimeMillis - tvRelationText.lastClickTime > 1000L || tvRelationText is Checkable) {
                    tvRelationText.lastClickTime = currentTimeMillis
                    // The edit dialog gets the current declaration as its starting text; on
                    // success, the model, the visible text and mChangeText are all updated so that
                    // a later edit starts from the new text and dismissal reports it.
                    HnRelationShipUpdateTextDialog.getInstance(model.user_intimacy_id, model.user_avatar, model.user_nickname, model.user_intimacy_declaration)
                        .setListener {
                            this.successFun {
                                model.user_intimacy_declaration = it
                                tvRelationText.text = it
                                mChangeText = it
                            }
                        }.show(childFragmentManager)
                }
            }
            tvDays.text = model.build_duration

            val fivRelationHeader = findViewById<FrescoImageView>(R.id.fivRelationHeader)
            fivRelationHeader.setControllerDefUrl(model.user_avatar)
            // This id comes from com.calnotix.chatui.R, so the dialog layout must declare a view with
            // that id.
            findViewById<TextView>(com.calnotix.chatui.R.id.tvName).text = model.user_nickname
            val ivRemove = findViewById<ImageView>(R.id.ivRemove)
            ivRemove?.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ivRemove.lastClickTime > 1000L || ivRemove is Checkable) {
                    ivRemove.lastClickTime = currentTimeMillis
                    // Removal is confirmed in a child dialog; this dialog closes only after the
                    // confirm dialog reports success.
                    HnRelationShipRemoveConfirmDialog.getInstance(model)
                        .setListener {
                            this.onSuccessFun {
                                // Dismissing first, then reporting the position, lets the caller
                                // remove the list item after this dialog is gone; onDismiss still
                                // runs and reports any edited text as well.
                                dismissAllowingStateLoss()
                                listener.success(mPos)
                            }
                        }.show(childFragmentManager)
                }
            }
            val tvRelationName = findViewById<TextView>(R.id.tvRelationName)
            // Null checks let a layout leave out these optional views without a crash.
            if (tvRelationName != null) {
                tvRelationName.text = model.intimacy_category_name
            }
            val ivEdit = findViewById<ImageView>(R.id.ivEdit)
            if (ivEdit != null) {
                ivEdit.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - ivEdit.lastClickTime > 1000L || ivEdit is Checkable) {
                        ivEdit.lastClickTime = currentTimeMillis
                    }
                }
            }


            val tvSpace = findViewById<TextView>(R.id.tvSpace)
            if (tvSpace != null) {
                tvSpace.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - tvSpace.lastClickTime > 1000L || tvSpace is Checkable) {
                        tvSpace.lastClickTime = currentTimeMillis
                        mActivity?.apply {
                            // Opens the web page only when a base URL was supplied, and only if
                            // the host activity is still attached.
                            if (!TextUtils.isEmpty(space_url)) {
                                // The entry id is appended directly to the base URL, so a base of
                                // "abc/" and id "42" gives "abc/42"; the base must already end
                                // with whatever separator the page expects.
                                HnWebActivity.luncher(this, "", "$space_url${model.user_intimacy_id}", "carousel")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * One colour is resolved per category and applied to every view passed; ids outside "1", "2",
     * "3" and "5" fall back to the friend colour.
     */
    private fun setTextColor(relationId: String, vararg params: TextView) {
        for (param in params) {
            param.setTextColor(mActivity.getResColor(when (relationId) {
                "1" -> R.color.color_relation_ship_attendant_text
                "2" -> R.color.color_relation_ship_brother_text
                "3" -> R.color.color_relation_ship_confidante_text
                "5" -> R.color.color_relation_ship_lovers_text
                else -> R.color.color_relation_ship_friend_text
            }))
        }
    }

    /**
     * The progress text must be empty or parse as a float, because toFloat throws
     * NumberFormatException on other text.
     */
    private fun setProgressColorAndProgress(pb: ProgressBar, relationId: String, progress: String) {
        setProgressDrawable(pb, when (relationId) {
            "1" -> R.drawable.progress_relation_attendant
            "2" -> R.drawable.progress_relation_brother
            "3" -> R.drawable.progress_relation_confidante
            "5" -> R.drawable.progress_relation_lovers
            else -> R.drawable.progress_relation_friend
        })
        // With max fixed at 100, the value is treated as a percentage.
        pb.max = 100
        // Values below 5 are raised to 5 so a small bar stays visible, and fractions are
        // truncated: "2.7" gives 5, "63.9" gives 63, and an empty value gives 5.
        pb.progress = if (!progress.isNullOrEmpty()) {
            if (progress.toFloat() < 5) 5 else progress.toFloat().toInt()
        } else 5
    }

    private fun setProgressDrawable(bar: ProgressBar, resId: Int) {
        val drawable = bar.resources.getDrawable(resId, null)
        if (drawable != null) {
            // A tiled copy of the drawable is set so that bitmap layers repeat along the bar
            // rather than being stretched.
            bar.setProgressDrawableTiled(drawable)
        }
    }

    private fun getMethod(methodName: String, o: Any?, paras: Array<Any?>): Drawable? {
        var ret: Drawable? = null
        try {
            val argsClass = arrayOf(Drawable::class.java, Boolean::class.java)
            //得到类对象
            val cl: Class<ProgressBar> = ProgressBar::class.java
            //得到方法
            val method = cl.getDeclaredMethod(methodName, *argsClass)
            method.isAccessible = true//压制java的访问控制检查
            //调用方法,获取返回值
            ret = method.invoke(o, paras) as Drawable
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * Callbacks to the opener: success carries the list position after a removal, and dismiss
     * carries the position and the new declaration text.
     */
    interface OnSplitSuccessListener {
        fun success(pos: Int)
        fun dismiss(pos: Int, text: String)
    }

    /**
     * Inner class so that setListener can build it inside the receiver lambda; each callback
     * stores a single lambda, and a later call to the setter replaces the earlier one.
     */
    inner class Builder : OnSplitSuccessListener {

        /**
         * Must be set through onSuccessFun before success runs, or reading this lateinit property
         * throws.
         */
        private lateinit var onSuccessVal: (pos: Int) -> Unit

        fun onSuccessFun(listener: (pos: Int) -> Unit) {
            onSuccessVal = listener
        }

        override fun success(pos: Int) {
            onSuccessVal.invoke(pos)
        }

        /**
         * Must be set through onDismissFun whenever an edit can happen, since onDismiss calls
         * dismiss for any non-empty edited text.
         */
        private lateinit var onDismissVal: (pos: Int, text: String) -> Unit

        fun onDismissFun(listener: (pos: Int, text: String) -> Unit) {
            onDismissVal = listener
        }

        override fun dismiss(pos: Int, text: String) {
            onDismissVal.invoke(pos, text)
        }
    }

    /**
     * Read by the removal callback and by onDismiss; both throw if setListener was never called.
     */
    lateinit var listener: OnSplitSuccessListener
    /**
     * Exposed as a plain Java field, so Java callers can read the last edited declaration
     * directly.
     */
    @JvmField
    var mChangeText: String = ""
    /**
     * Returns this dialog so the listener can be set in the same chain as getInstance and show.
     */
    fun setListener(listener: Builder.() -> Unit): HnRelationShipDetailDialog {
        this.listener = Builder().also(listener)
        return this
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only a non-empty edit is reported, so closing without changes, or after an edit to empty
        // text, sends no dismiss callback.
        if (mChangeText.isNotEmpty()) {
            listener.dismiss(mPos, mChangeText)
        }
    }
}

/*
 * Shows a bottom dialog with an intro text and an optional list of rules. getInstance packs
 * category, intro and the rule list into the arguments Bundle, and initView reads them back when
 * the view is built. A back button closes the dialog, with taps limited to one per second.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daliwangluo.voiceapp.R
import com.hn.library.ext.lastClickTime
import com.hn.library.recycler.HnLinearLayoutManager
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.room.game.turntable.adapter.HnTurntableRuleAdapter
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableIntroModel

class HnTurntableEnergyIntroDialog : BaseDialogFragment {


    /**
     * Holds the rule list read from the arguments. It stays null if PARAM_MODEL is absent, and
     * then the rule list is never given an adapter.
     */
    private var model: ArrayList<HnTurntableIntroModel.DBean.ListBean>? = null
    /**
     * A null intro is stored as a null value, and getString with a default then returns "", so the
     * text view shows empty text.
     */
    private val intro: String by lazy {
        arguments?.getString(PARAM_INTRO, "") ?: ""
    }

    private val category: String by lazy {
        arguments?.getString(PARAM_CATEGORY, "") ?: ""
    }

    /**
     * The no-argument constructor lets the system rebuild the fragment; everything else it needs
     * comes from the arguments.
     */
    constructor()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    override fun initView(rootView: View?) {
        model = arguments?.getParcelableArrayList(PARAM_MODEL)
        rootView?.apply {
            val ivBack = findViewById<ImageView>(R.id.ivBack)
            ivBack.setOnClickListener {
                // Ignore repeated taps within one second
                val currentTimeMillis = System.currentTimeMillis()
                // lastClickTime is only updated on an accepted tap. For taps at 5000 and then 5600
                // ms, the gap is 600, so the second is ignored; a tap at 6100 passes, since 1100 >
                // 1000.
                if (currentTimeMillis - ivBack.lastClickTime > 1000L || ivBack is Checkable) {
                    ivBack.lastClickTime = currentTimeMillis
                    dismissAllowingStateLoss()
                }
            }
            findViewById<TextView>(com.bellenor.pangdaxingqiu.R.id.tvRuleContent).text = intro
            // An empty list still gets an adapter, just with no rows.
            model?.apply {
                val rvRule = findViewById<RecyclerView>(com.bellenor.pangdaxingqiu.R.id.rvRule)
                rvRule.layoutManager = HnLinearLayoutManager(rvRule.context)

                val mAdapter = HnTurntableRuleAdapter()
                mAdapter.addData(this)
                rvRule.adapter = mAdapter
            }
        }
    }

    companion object {
        private const val PARAM_INTRO = "PARAM_INTRO"
        private const val PARAM_CATEGORY = "PARAM_CATEGORY"
        private const val PARAM_MODEL = "PARAM_MODEL"
        fun getInstance(category: String,intro: String?,model: ArrayList<HnTurntableIntroModel.DBean.ListBean>): HnTurntableEnergyIntroDialog {
            // The builder fixes the layout, shows the dialog from the bottom and sets a height of
            // 448.
            val builder = DialogBuilder()
                .setHeight(448)
                .setShowBottomEnable(true)
                .setResId(com.bellenor.pangdaxingqiu.R.layout.dialog_turntable_energy_intro)
            val mDialog = HnTurntableEnergyIntroDialog(builder)
            val bundle = Bundle()
            bundle.putString(PARAM_INTRO, intro)
            bundle.putString(PARAM_CATEGORY, category)
            // The list must be Parcelable to go into the Bundle; initView reads it back under the
            // same key.
            bundle.putParcelableArrayList(PARAM_MODEL, model)
            mDialog.arguments = bundle
            return mDialog
        }
    }
}

/*
 * Bottom dialog that shows the turntable rule text and two gift-rate lists, built by getInstance
 * from a RuleTextBean passed in the fragment arguments. initView reads that bean back and wires
 * the throttled back button. It then fills the text view and two RecyclerViews, each with its own
 * HnTurntableRuleRateAdapter and a layout manager that does not scroll vertically.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daliwangluo.voiceapp.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.room.game.turntable.adapter.HnTurntableRuleRateAdapter
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableInfoModel

class HnTurntableRuleDialog : BaseDialogFragment {

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    private var model: HnTurntableInfoModel.DBean.RuleTextBean? = null

    override fun initView(rootView: View?) {
        model = arguments?.getParcelable(PARAM_CONTENT)

        if (rootView == null) return

        val ivBack = rootView.findViewById<View>(R.id.ivBack)
        ivBack.setOnClickListener(HnTurntableRuleCloseClickListener(ivBack, 1000L, this))

        // The back button is wired before this return, so the dialog can still be closed when no
        // rule content was passed.
        val model = this.model ?: return

        rootView.findViewById<TextView>(com.bellenor.pangdaxingqiu.R.id.tvRuleContent).text = model.text.toString()

        val rvEnergy = rootView.findViewById<RecyclerView>(com.bellenor.pangdaxingqiu.R.id.rvEnergy)
        val turntableSGiftAdapter = HnTurntableRuleRateAdapter()
        // The energy list shows turntable_s_gift, while the luxury list below shows
        // turntable_m_gift.
        turntableSGiftAdapter.addData(model.turntable_s_gift)
        rvEnergy.layoutManager = HnTurntableRuleEnergyLayoutManager(mActivity)
        rvEnergy.adapter = turntableSGiftAdapter

        val rvLuxury = rootView.findViewById<RecyclerView>(com.bellenor.pangdaxingqiu.R.id.rvLuxury)
        val turntableMGiftAdapter = HnTurntableRuleRateAdapter()
        turntableMGiftAdapter.addData(model.turntable_m_gift)
        rvLuxury.layoutManager = HnTurntableRuleLuxuryLayoutManager(mActivity)
        rvLuxury.adapter = turntableMGiftAdapter

    }

    companion object {
        private const val PARAM_CONTENT = "PARAM_CONTENT"

        fun getInstance(content: HnTurntableInfoModel.DBean.RuleTextBean): HnTurntableRuleDialog {
            // The height of 448 and the bottom flag reach BaseDialogFragment through this builder.
            val dialogBuilder = DialogBuilder()
                    .setHeight(448)
                    .setShowBottomEnable(true)
                    .setResId(com.bellenor.pangdaxingqiu.R.layout.dialog_turntable_rule)
            val dialog = HnTurntableRuleDialog(dialogBuilder)
            val args = Bundle()
            // The bean goes into the arguments bundle, and initView reads it back from there under
            // PARAM_CONTENT.
            args.putParcelable(PARAM_CONTENT, content)
            dialog.arguments = args
            return dialog
        }
    }
}

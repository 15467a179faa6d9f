/*
 * Binds one upgrade task as a fixed-width card with a circular progress of my_score out of
 * level_score. The current value is shown in tvCurrentText as the progress view reports changes,
 * and the full score and name are drawn in a bold asset font.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter

import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.utils.HnLogUtils
import com.hn.library.view.CircleProgressView
import com.seldarel.model.HnSkillLevelSuperData
import com.bellenor.pangdaxingqiu.R

class HnSkillLevelServiceAdapter(private val itemWidth: Int) :
    BaseQuickAdapter<HnSkillLevelSuperData.DBean.UpgradeTaskListBean, BaseViewHolder>(R.layout.adapter_skill_level_service_item) {

    init {
        // Logs the width once per adapter instance, when it is constructed.
        HnLogUtils.e("", "itemWidth:$itemWidth")
    }

    override fun convert(
        holder: BaseViewHolder,
        item: HnSkillLevelSuperData.DBean.UpgradeTaskListBean
    ) {
        val linearLayout = holder.getView<LinearLayout>(R.id.llServiceRoot)
        (linearLayout.layoutParams as RecyclerView.LayoutParams).apply {
            width = itemWidth
        }.run {
            linearLayout.layoutParams = this
        }

        val progressView = holder.getView<CircleProgressView>(R.id.cpView)
        // Both scores are strings converted with toFloat, so a non-numeric score throws during
        // binding.
        progressView.setProgress(
            item.my_score.toFloat(),
            item.level_score.toFloat(),
            true
        )

        // Each reported progress value is cut to its integer part before display, so 42.7 shows as
        // "42".
        progressView.setOnProgressChangedListener {
            holder.setText(R.id.tvCurrentText, it.toInt().toString())
        }

        holder.getView<TextView>(R.id.tvFullText).apply {
            text = item.level_score
            typeface = Typeface.createFromAsset(
                context.assets,
                "fonts/DIN_Alternate_Bold.ttf"
            )
        }
        // tvName is resolved from the R class of the com.calnotix.chatui module, not from this
        // app's R.
        holder.getView<TextView>(com.calnotix.chatui.R.id.tvName).apply {
            text = item.name
            typeface = Typeface.createFromAsset(
                context.assets,
                "fonts/DIN_Alternate_Bold.ttf"
            )
        }
    }
}

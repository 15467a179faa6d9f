/*
 * A dropdown popup that shows a list of text filter options and reports the one the user taps. The
 * caller calls init once to register the pick callback, then calls show for each opening. show
 * replaces the list shared through the lazily built adapter. A tap marks only that row as checked,
 * closes the popup and hands the row's position and model to the callback.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.recycler.HnLinearLayoutManager
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillSimpleTextFilterAdapter
import com.bellenor.pangdaxingqiu.ui.skill.model.HnSkillSimpleTextFilterModel
import razerdp.basepopup.BasePopupWindow

class HnSkillGoldPop : BasePopupWindow {

    /**
     * Records the type passed to show; it stays -1 until show is first called.
     */
    var mCurrentType = -1

    /**
     * The first access finds rvFilter in the popup's content view and attaches this adapter to it.
     * If that view is missing, the adapter is still created but is shown nowhere.
     */
    val mAdapter by lazy {
        HnSkillSimpleTextFilterAdapter().apply {
            contentView?.findViewById<RecyclerView>(R.id.rvFilter)?.run {
                layoutManager = HnLinearLayoutManager(context, RecyclerView.VERTICAL, false)
                setHasFixedSize(true)
                adapter = this@apply
            }
        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.page_skill_gold_filter)
    }

    constructor(context: Context) : super(context)

    fun init(block: (position: Int, model: HnSkillSimpleTextFilterModel) -> Unit) {
        setAlignBackground(true)
        setAlignBackgroundGravity(Gravity.TOP)
        setOutSideDismiss(true)
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.run {
                // This check ignores a stale position that falls past the current list.
                if (position < this.data.size) {
                    data.forEachIndexed { index, item ->
                        item.check = position == index
                    }
                    notifyDataSetChanged()
                    // The popup is dismissed before the callback runs, so the callback may reopen
                    // it with show.
                    dismiss()
                    block(position, data[position])
                }
            }
        }
    }

    fun show(anchorView: View?, type: Int, mData: ArrayList<HnSkillSimpleTextFilterModel>) {
        mCurrentType = type
        mAdapter.run {
            // Clearing first means each show replaces the previous options rather than adding to
            // them.
            data.clear()
            addData(mData)
            showPopupWindow(anchorView)
        }
    }

}

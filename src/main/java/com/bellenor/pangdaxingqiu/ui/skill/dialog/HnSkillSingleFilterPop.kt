/*
 * A single-choice filter dropdown for level, sex or "other" options, all held in one shared
 * adapter. setData rebuilds the rows for the given type and marks one of them as selected. init
 * registers a callback that receives the current type, the tapped model and its position, then
 * closes the popup. For the sex and other types the rows are fixed here, while level rows come
 * from the caller. Each type ends with an "unlimited" row.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.recycler.HnLinearLayoutManager
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.skill.adapter.filter.HnSkillSingleFilterAdapter
import com.bellenor.pangdaxingqiu.ui.skill.model.HnSexFilterModel
import razerdp.basepopup.BasePopupWindow

class HnSkillSingleFilterPop : BasePopupWindow {

    companion object {
        var TYPE_SELECT_SEX = "select_sex"
        var TYPE_SELECT_LV = "select_level"
        var TYPE_SELECT_OTHER = "select_other"
    }

    /**
     * Reported back in the callback; setData overwrites the value set in init, so the last setData
     * call decides it.
     */
    private var mType = TYPE_SELECT_LV

    private val mAdapter by lazy {
        HnSkillSingleFilterAdapter(arrayListOf()).apply {
            contentView?.findViewById<RecyclerView>(com.hn.library.R.id.mRecycler)?.run {
                layoutManager = HnLinearLayoutManager(context, RecyclerView.VERTICAL, false)
                setHasFixedSize(true)
                adapter = this@apply
            }
        }
    }

    /**
     * Index of the checked row after setData; -1 from the caller is resolved to the last row.
     */
    private var mSelectPos = 0

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.page_skill_single_filter)
    }

    /**
     * An unknown type leaves the list empty, so no row is checked.
     */
    fun setData(select: Int, type: String, mLvData: ArrayList<HnSexFilterModel>) {
        mType = type
        mAdapter.run {
            this@HnSkillSingleFilterPop.mAdapter.setType(mType)
            data.clear()
            if (TYPE_SELECT_LV == type) {
                // The caller's levels come first and the "unlimited" row, with id "0", is appended
                // last. For example, 3 levels give 4 rows, indices 0 to 3.
                setList(mLvData)
                addData(HnSexFilterModel("0", "不限", false))
            } else if (TYPE_SELECT_SEX == type) {
                var options = arrayListOf<HnSexFilterModel>()
                options.add(HnSexFilterModel("male", "只看男生", false))
                options.add(HnSexFilterModel("female", "只看女生", false))
                options.add(HnSexFilterModel("all", "不限", false))
                setList(options)
            } else if (TYPE_SELECT_OTHER == type) {
                var options = arrayListOf<HnSexFilterModel>()
                options.add(HnSexFilterModel("online", "只看在线", false))
                options.add(HnSexFilterModel("five_response", "5分钟响应", false))
                options.add(HnSexFilterModel("all", "不限", false))
                setList(options)
            }

            notifyDataSetChanged()
        }


        mSelectPos = select
        // -1 selects the last row, which for every known type is its "unlimited" entry. With 3
        // levels, mSelectPos becomes 3.
        if (-1 == select) {
            mSelectPos = mAdapter.data.size - 1
        }
        // An out-of-range index skips the marking, so the rows keep the check state they arrived
        // with.
        if (mSelectPos >= 0 && mSelectPos < mAdapter.data.size) {
            with(mAdapter) {
                data.forEach { hnSexFilterModel ->
                    hnSexFilterModel.isCheck = mSelectPos == data.indexOf(hnSexFilterModel)
                }
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    constructor(context: Context) : super(context)

    fun init(type: String, callback: (type: String, model: HnSexFilterModel, pos: Int) -> Unit) {
        mType = type
        setAlignBackground(true)
        setAlignBackgroundGravity(Gravity.TOP)
        setOutSideDismiss(true)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            callback(mType, mAdapter.data[position], position)
            dismiss()
        }
    }

}

/*
 * Shows a popup that lists filter options and lets the user pick exactly one. `setData` fills the
 * list. The first call to `setData` creates the adapter lazily and binds it to the `RecyclerView`
 * in the content view. A tap on a row passes that row's model and position to
 * `mOnItemClickListener` and then closes the popup. `init` sets the background alignment and lets
 * a tap outside the popup close it.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog.filter

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.recycler.HnLinearLayoutManager
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.skill.adapter.filter.HnNewUserMarketFilterAdapter
import com.bellenor.pangdaxingqiu.ui.skill.adapter.filter.HnNewUserMarketFilterModel
import kotlin.LazyThreadSafetyMode
import razerdp.basepopup.BasePopupWindow

/**
 * 类描述：标签单选筛选
 */


class HnNewUserMarketSingleFilterPop(context: Context) : BasePopupWindow(context) {

    /**
     * This must be assigned before any row is tapped, because reading an unset `lateinit` throws.
     */
    lateinit var mOnItemClickListener: (item: HnNewUserMarketFilterModel, position: Int) -> Unit


    override fun onCreateContentView(): View {
        return createPopupById(R.layout.page_skill_single_filter)
    }

    fun setData(list: ArrayList<HnNewUserMarketFilterModel>){
        mAdapter.setList(list)
    }

    fun init() {
        setAlignBackground(true)
        setAlignBackgroundGravity(Gravity.TOP)
        setOutSideDismiss(true)
    }

    /**
     * This is built on the first access, which is the first `setData`, so the content view from
     * `onCreateContentView` must already exist. If no `RecyclerView` is found, the adapter still
     * holds the data but nothing displays it.
     */
    private val mAdapter: HnNewUserMarketFilterAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val adapter = HnNewUserMarketFilterAdapter()
        contentView?.findViewById<RecyclerView>(com.hn.library.R.id.mRecycler)?.apply {
            layoutManager = HnLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            this.adapter = adapter
        }

        adapter.setOnItemClickListener { _, _, position ->
            val positionStart = 0
            val positionEnd = adapter.data.size
            val isNotInBounds = position !in positionStart..positionEnd

            when {
                isNotInBounds -> return@setOnItemClickListener
            }
            // The callback runs before `dismiss`, so the listener sees the choice while the popup
            // is still showing.
            mOnItemClickListener(adapter.data[position], position)
            dismiss()
        }
        adapter
    }
}

/*
 * Shows a bottom dialog that lists caller-supplied strings and reports the tapped one. newInstance
 * puts the list into the builder's bundle under "time_range", along with the layout and the
 * bottom-display flag. initView reads that list back into mTimes and attaches the adapter. A row
 * tap passes its string to the callback from setOnSelectedListener and then closes the dialog.
 * Cancel closes it without calling the callback.
 */
package com.bellenor.pangdaxingqiu.ui.setting.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.adapter.BaseViewHolder
import com.hn.library.base.adapter.CommRecyclerAdapter
import com.hn.library.recycler.HnLinearLayoutManager
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder

class TimeSelectorDialog : BaseDialogFragment {
    /**
     * Backing list for the adapter, filled in initView; the adapter reads its rows and count
     * directly from here.
     */
    private val mTimes = ArrayList<String>()

    /**
     * Built lazily on first use in initView, so the click handler can use mCallback even though
     * that field is declared below.
     */
    private val mAdapter by lazy {
        object : CommRecyclerAdapter() {
            override fun getLayoutID(position: Int): Int {
                return R.layout.adapter_time_selector_list
            }

            override fun onBindView(holder: BaseViewHolder?, position: Int) {
                holder?.run {
                    setTextViewText(R.id.tv_name, mTimes[position])
                    // The divider's visibility depends on whether this row is the last one
                    // (adapterPosition equals itemCount - 1).
                    setGone(R.id.view_line, adapterPosition != itemCount - 1)
                }
            }

            override fun getItemCount(): Int {
                return mTimes.size
            }
        }.apply {
            setOnItemClickListener {
                // The callback is optional; with none set, a tap still dismisses the dialog.
                mCallback?.invoke(mTimes[it])
                dismissAllowingStateLoss()
            }
        }
    }

    private var mCallback: ((String) -> Unit)? = null

    constructor(builder: DialogBuilder) : super(builder)

    constructor() : super()

    override fun initView(rootView: View?) {
        super.initView(rootView)
        val rv_list: RecyclerView? = rootView?.findViewById(R.id.rv_list)
        rootView?.findViewById<TextView?>(R.id.tv_cancel)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        rv_list?.run {
            layoutManager = HnLinearLayoutManager(activity)
            adapter = mAdapter
            setHasFixedSize(true)
        }
        // The key must match the one written in newInstance.
        val list = arguments?.getSerializable("time_range") as ArrayList<String>
        // Clearing first means a repeated initView replaces the rows instead of appending
        // duplicates.
        mTimes.clear()
        mTimes.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    companion object {
        fun newInstance(list: ArrayList<String>): TimeSelectorDialog {
            val bundle = Bundle()
            bundle.putSerializable("time_range", list)
            val builder = DialogBuilder()
            builder.mShowBottomEnable = true
            builder.resId = R.layout.dialog_time_selector
            builder.bundle = bundle
            return TimeSelectorDialog(builder)
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setOnSelectedListener(callback: (String) -> Unit): TimeSelectorDialog {
        mCallback = callback
        return this
    }
}

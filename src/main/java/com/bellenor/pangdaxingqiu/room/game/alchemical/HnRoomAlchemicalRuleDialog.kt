/*
 * Shows a rule dialog whose list starts with a header holding a rule text, followed by one row per
 * alchemy item. getInstance builds the fragment with a fixed DialogBuilder and stores both the
 * text and the item list in its arguments. initView later reads the list back, and the lazy header
 * reads the text, so the arguments must be set before the view is built.
 */
package com.bellenor.pangdaxingqiu.room.game.alchemical

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hn.library.recycler.HnLinearLayoutManager
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.room.game.alchemical.adapter.HnAlchemicalRuleAdapter
import com.bellenor.pangdaxingqiu.room.game.alchemical.model.HnRoomAlchemicalModel

class HnRoomAlchemicalRuleDialog : BaseDialogFragment {
    /**
     * Read once on first use, which happens when the header is first built; a missing argument
     * yields an empty string.
     */
    private val mContent: String by lazy {
        arguments?.getString(PARAM_CONTENT, "").orEmpty()
    }

    private var mData: ArrayList<HnRoomAlchemicalModel.DBean.AlchemyItemsBean>? = null

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    override fun initView(rootView: View?) {
        mData = arguments?.getParcelableArrayList(PARAM_DATA)
        rootView?.run {
            findViewById<RecyclerView>(R.id.rvContent).run {
                layoutManager = HnLinearLayoutManager(mActivity)
                val adapter = HnAlchemicalRuleAdapter()
                // The header is added before the data so the text sits above every item; with null
                // data only the header is shown.
                adapter.addHeaderView(mHeaderView)
                mData?.run {
                    adapter.addData(this)
                }
                this.adapter = adapter
            }
        }
    }

    private val mHeaderView: View by lazy {
        LayoutInflater.from(mActivity)
            .inflate(R.layout.header_alchemical_rule, null).apply {
                findViewById<TextView>(R.id.tvContent).run {
                    text = mContent
                }
            }
    }

    companion object {
        private const val PARAM_CONTENT = "PARAM_CONTENT"
        private const val PARAM_DATA = "PARAM_DATA"
        /**
         * A null list is stored as is and reads back as null in initView.
         */
        fun getInstance(content: String, mData: ArrayList<HnRoomAlchemicalModel.DBean.AlchemyItemsBean>?): HnRoomAlchemicalRuleDialog =
            HnRoomAlchemicalRuleDialog(DialogBuilder().setHeight(448).setWidth(295).setShowBottomEnable(false).setResId(R.layout.dialog_alchemical_rule)).apply {
                arguments = Bundle().apply {
                    putString(PARAM_CONTENT, content)
                    putParcelableArrayList(PARAM_DATA, mData)
                }
            }
    }
}

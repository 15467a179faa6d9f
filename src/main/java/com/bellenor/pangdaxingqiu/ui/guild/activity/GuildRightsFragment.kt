/*
 * Shows one guild level's rights inside a pager. In onViewCreated it reads an index from the "id"
 * argument and picks that entry from the host GuildRightsActivity's model list. It then loads the
 * entry's level image, writes its monthly flow into the text view, and fills a grid with its
 * rules. initView and fetchData are empty, so all setup runs in onViewCreated.
 */
package com.bellenor.pangdaxingqiu.ui.guild.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.fresco.setControllerDefUrl
import com.hn.library.fresco.FrescoImageView
import com.seldarel.model.HnGuildRightsModel
import com.bellenor.pangdaxingqiu.R
import kotlin.LazyThreadSafetyMode

class GuildRightsFragment :HnViewPagerBaseFragment(){
    /**
     * The "id" string argument defaults to "0", and its value is parsed to an Int on first access;
     * a non-numeric string throws NumberFormatException there.
     */
    private val mPos by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString("id", "0")?.toInt() ?: 0 }
    private lateinit var mIvHead : FrescoImageView
    private lateinit var tv : TextView
    private lateinit var rv : RecyclerView
    override fun getContentViewId(): Int {
        return R.layout.fragment_guild_rights
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mIvHead = view.findViewById(R.id.mIvHead)
        tv = view.findViewById(R.id.tv)
        rv = view. findViewById(R.id.rv)
        // If the host is not a GuildRightsActivity, or its model is null or empty, model ends up
        // null and the views stay unfilled; otherwise mPos must lie within the list's bounds.
        val mActivity = this.mActivity as? GuildRightsActivity
        val model = mActivity?.model?.let {
            if (it.isNotEmpty()) it[mPos] else null
        }
        model?.let {
            mIvHead.setControllerDefUrl(it.organization_level_img)
            tv.text = "公会旗下房间月流水${it.organization_level_flow}"
            initRv(it.rule)
        }
    }

    override fun fetchData() {
    }

    private fun initRv(rule: List<HnGuildRightsModel.DBean.ListBean.RuleBean>?) {
        // Three-column grid that never scrolls on its own
        rv.layoutManager = object :GridLayoutManager(mActivity, 3){
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        val adapter = GuildRightsAdapter()
        // A null rule list leaves the adapter, and so the grid, empty.
        rule?.let { adapter.addData(it) }
        rv.adapter = adapter
    }

    inner class GuildRightsAdapter : BaseQuickAdapter<HnGuildRightsModel.DBean.ListBean.RuleBean, BaseViewHolder>(R.layout.adapter_guild_rights){
        /**
         * Nothing is bound here, so each cell shows only what adapter_guild_rights defines.
         */
        override fun convert(holder: BaseViewHolder, item: HnGuildRightsModel.DBean.ListBean.RuleBean) {

        }

    }
}

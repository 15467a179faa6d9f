/*
 * Header entry of the expandable collect-info list. Its children are the list given at
 * construction, and a null list means it has none.
 */
package com.bellenor.pangdaxingqiu.ui.setting.adapter

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.seldarel.model.HnCollectInfoListModel

class RootNode(private val children: MutableList<BaseNode>?, val collectInfo: HnCollectInfoListModel.CollectInfo) : BaseExpandNode() {

    override val childNode: MutableList<BaseNode>? get() = children

    companion object {
        const val ITEM_TYPE = 0
    }
}

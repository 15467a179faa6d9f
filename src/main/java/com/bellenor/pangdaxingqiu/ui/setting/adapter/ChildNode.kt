/*
 * Leaf entry of the expandable collect-info list: it holds one collect info record and reports no
 * children, so it never expands.
 */
package com.bellenor.pangdaxingqiu.ui.setting.adapter

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.seldarel.model.HnCollectInfoListModel

class ChildNode(
        val collectInfo: HnCollectInfoListModel.CollectInfo,
        val isLastData: Boolean = false
) : BaseExpandNode() {

    override val childNode: MutableList<BaseNode>? get() = null

    companion object {
        /**
         * Must equal the value HnExpandInfoListAdapter.getItemType returns for ChildNode and the
         * itemViewType of ChildNoteProvider.
         */
        const val ITEM_TYPE = 1
    }
}

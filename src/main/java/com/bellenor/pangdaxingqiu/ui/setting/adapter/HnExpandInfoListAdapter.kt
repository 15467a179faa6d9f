/*
 * Two-level expandable list that pairs RootNode headers, drawn full span by RootNodeProvider, with
 * ChildNode rows drawn by ChildNoteProvider.
 */
package com.bellenor.pangdaxingqiu.ui.setting.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

class HnExpandInfoListAdapter(contentUrl: String) : BaseNodeAdapter() {
    init {
        addFullSpanNodeProvider(RootNodeProvider())
        addNodeProvider(ChildNoteProvider(contentUrl))
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        // The returned types must match the providers' itemViewType values. Any other node gets
        // -1.
        return when (data[position]) {
            is RootNode -> 0
            is ChildNode -> 1
            else -> -1
        }
    }
}

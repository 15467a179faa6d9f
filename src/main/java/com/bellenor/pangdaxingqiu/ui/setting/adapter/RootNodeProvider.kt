/*
 * Draws the header rows of the expandable collect-info list and toggles them on tap. The arrow
 * icon is picked from isExpanded at bind time. onClick collapses an open header, or expands a
 * closed one while collapsing the others.
 */
package com.bellenor.pangdaxingqiu.ui.setting.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bellenor.pangdaxingqiu.R

class RootNodeProvider : BaseNodeProvider() {

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val rootNode = item as RootNode
        // Down arrow when expanded and next arrow when collapsed, shown at the end of the title.
        val drawableId =  if (rootNode.isExpanded) R.drawable.icon_mine_down else R.drawable.icon_mine_next
        val tvName = helper.getView<TextView>(R.id.tv_name)
        tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableId, 0)
        helper.setText(R.id.tv_name, rootNode.collectInfo.collect_info_title)
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        (data as? RootNode)?.let {
            if (it.isExpanded) {
                // If getAdapter() returns null, the tap does nothing.
                getAdapter()?.collapse(position)
            } else {
                getAdapter()?.expandAndCollapseOther(position)
            }
        }
    }

    override val itemViewType: Int get() = RootNode.ITEM_TYPE;

    override val layoutId: Int get() = R.layout.adapter_root_node_list;
}

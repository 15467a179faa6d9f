/*
 * Binds each child row of the expandable collect-info list and opens a web page for it on tap.
 * convert sets the row's bottom padding, the purpose text and a nested list of scenes.
 * onChildClick builds a page URL from the constructor's base URL, the current user id and the
 * record id.
 */
package com.bellenor.pangdaxingqiu.ui.setting.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.control.HnUserControl
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.utils.HnDimenUtil
import com.hn.library.utils.HnLogUtils
import com.hn.library.utils.HnUiUtils
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity

class ChildNoteProvider(private val contentUrl: String) : BaseNodeProvider() {

    init {
        // Only these two views forward taps to onChildClick.
        addChildClickViewIds(R.id.tv_info_content_title, R.id.tv_info_content)
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val childNode = item as ChildNode

        // Padding is set in both branches because rows are recycled. Only the last child gets a
        // 10dp bottom gap, and every other row is reset to 0.
        if (childNode.isLastData) {
            helper.itemView.setPadding(helper.itemView.paddingLeft, helper.itemView.paddingTop, helper.itemView.paddingRight, HnDimenUtil.dp2px(context, 10f))
        } else {
            helper.itemView.setPadding(helper.itemView.paddingLeft, helper.itemView.paddingTop, helper.itemView.paddingRight, 0)
        }

        helper.setText(R.id.tv_purpose, childNode.collectInfo.collect_info_purpose)

        val rvScenes = helper.getView<RecyclerView>(R.id.rv_scenes)
        rvScenes.apply {
            setHasFixedSize(true)
            layoutManager = HnLinearLayoutManager(context)
            itemAnimator = null
            // Nested scrolling is off so the inner list does not scroll on its own inside the
            // outer one.
            isNestedScrollingEnabled = false
            adapter = HnCollectScenesAdapter(childNode.collectInfo.collect_info_scene)
        }
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        super.onChildClick(helper, view, data, position)
        val childNode: ChildNode = data as ChildNode

        // For example, base URL "u", user id 7 and record id 3 give "u/7/3".
        val completeContentUrl = contentUrl + "/" + HnUserControl.getInstance().userId + "/" + childNode.collectInfo.collect_info_id
        HnLogUtils.d("completeContentUrl:$completeContentUrl")

        HnWebActivity.luncher(context, HnUiUtils.getString(R.string.user_info_list_collect), completeContentUrl, "Rule")
    }

    override val itemViewType: Int get() = ChildNode.ITEM_TYPE

    override val layoutId: Int get() = R.layout.adapter_normal_node_list
}

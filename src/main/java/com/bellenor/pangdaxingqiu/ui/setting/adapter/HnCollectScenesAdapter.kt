/*
 * Flat list adapter for the scenes of one collect info record, which ChildNoteProvider creates
 * anew on each bind. Each row shows a scene remark and its collection count.
 */
package com.bellenor.pangdaxingqiu.ui.setting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seldarel.model.HnCollectInfoListModel
import com.bellenor.pangdaxingqiu.R

class HnCollectScenesAdapter(data: MutableList<HnCollectInfoListModel.CollectInfoScene>) : BaseQuickAdapter<HnCollectInfoListModel.CollectInfoScene, BaseViewHolder>(R.layout.adapter_collect_scenes_list, data) {

    override fun convert(holder: BaseViewHolder, item: HnCollectInfoListModel.CollectInfoScene) {
        holder.setText(R.id.tv_scenes, item.collect_info_scene_remark)
        // The count gets the suffix 次, so 5 shows as "5次".
        holder.setText(R.id.tv_collect_count, "${item.collect_info_times}次")
    }
}

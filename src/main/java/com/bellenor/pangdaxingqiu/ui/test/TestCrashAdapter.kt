/*
 * Binds each TestCrashModel to a single TextView that shows all four of its fields.
 */
package com.bellenor.pangdaxingqiu.ui.test

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bellenor.pangdaxingqiu.R

class TestCrashAdapter : BaseQuickAdapter<TestCrashModel, BaseViewHolder>(R.layout.adapter_test_crash) {
    override fun convert(holder: BaseViewHolder, item: TestCrashModel) {
        // The fields are joined with line breaks, one label per line.
        holder.setText(R.id.tv, "id：${item.crash_id}\nurl：${item.crash_url}\nname：${item.crash_name}\n${item.crash_size}")
    }
}

/*
 * Fills a fixed six-row profile list: each row's label comes from its position, its value comes
 * from the item string, and only the first row carries a copy icon.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bellenor.pangdaxingqiu.R

class HnUserHomeInfoAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_user_home_user_info) {
    @SuppressLint("SetTextI18n", "StringFormatMatches")
    override fun convert(holder: BaseViewHolder, item: String) {
        // Labels follow position, not data, so the list must be supplied in this order; positions
        // beyond 5 leave the label text unchanged.
        when(holder.adapterPosition){
            0->holder.setText(R.id.tvTagName, "白日梦派对号")
            1->holder.setText(R.id.tvTagName, "")
            2->holder.setText(R.id.tvTagName, "年龄")
            3->holder.setText(R.id.tvTagName, "职业")
            4->holder.setText(R.id.tvTagName, "城市")
            5->holder.setText(R.id.tvTagName, "星座")
        }
        // Passing 0 removes the end drawable, which clears the copy icon when a row-0 view is
        // reused at another position.
        holder.getView<TextView>(R.id.tvTagContent).setCompoundDrawablesWithIntrinsicBounds(0,0, if (holder.adapterPosition==0){
            R.drawable.icon_user_home_copy_id
        }else{
            0
        },0)
        holder.setText(R.id.tvTagContent, item)

    }

    fun setGoodNum() {
        val tvTagName: TextView = getViewByPosition(0, R.id.tvTagContent) as TextView
    }
}

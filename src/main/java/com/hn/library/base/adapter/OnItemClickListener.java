/*
 * Callback interface that receives the adapter position of a clicked list item.
 */
package com.hn.library.base.adapter;

/**
 * CommRecyclerAdapter 的条目点击
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}

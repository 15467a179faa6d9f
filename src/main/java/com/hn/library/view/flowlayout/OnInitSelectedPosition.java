package com.hn.library.view.flowlayout;

/**
 * FlowTagLayout 的 adapter 实现它来告诉哪些标签初始为选中
 */
public interface OnInitSelectedPosition {

    boolean isSelectedPosition(int position);
}

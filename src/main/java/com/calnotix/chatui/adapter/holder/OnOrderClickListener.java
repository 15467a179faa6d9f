package com.calnotix.chatui.adapter.holder;

/** 订单消息里的按钮：skillId 是订单操作，status 订单状态，isComment 是否评价/详情 */
public interface OnOrderClickListener {
    void onOrderClickListener(int position, int skillId, String status, boolean isComment);
}

/*
 * Callback for order messages; one method handles both detail taps and status actions, and
 * isDetail tells them apart.
 */
package com.calnotix.chatui.adapter.holder;

/** 订单消息：isDetail 为 true 时看订单详情，否则按订单状态操作（确认完成、评价） */
public interface OnOrderClickListener {
    void onOrderClickListener(int position, int orderStatus, String orderId, boolean isDetail);
}

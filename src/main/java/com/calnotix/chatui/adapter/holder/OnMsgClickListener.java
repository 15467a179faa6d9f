/*
 * Callback for a tap on one message row; it passes the row's holder and its adapter position.
 */
package com.calnotix.chatui.adapter.holder;

/** 点了一条消息 */
public interface OnMsgClickListener {
    void onMsgClickListener(ChatLogBaseHolder holder, int position);
}

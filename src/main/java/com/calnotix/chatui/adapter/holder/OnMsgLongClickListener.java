/*
 * Callback for a long press on one message row; it passes the row's holder and its adapter
 * position.
 */
package com.calnotix.chatui.adapter.holder;

/** 长按一条消息 */
public interface OnMsgLongClickListener {
    void onMsgLongClickListener(ChatLogBaseHolder holder, int position);
}

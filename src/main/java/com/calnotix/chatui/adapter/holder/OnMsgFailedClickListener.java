/*
 * Callback for a tap on the retry mark of a message that failed to send; it passes only the
 * adapter position.
 */
package com.calnotix.chatui.adapter.holder;

/** 点了发送失败的感叹号（重发） */
public interface OnMsgFailedClickListener {
    void onMsgFailedClick(int position);
}

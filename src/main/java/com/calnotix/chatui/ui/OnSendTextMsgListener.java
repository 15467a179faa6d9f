/*
 * Callback with the text typed in the input box when it is sent.
 */
package com.calnotix.chatui.ui;

/** 输入框发送文字 */
public interface OnSendTextMsgListener {
    void onSendTextMsg(String txt);
}

/*
 * Callback through which the input dialog hands over typed or emotion messages.
 */
package com.bellenor.pangdaxingqiu.ui.inputdialog;

/**
 * 输入框输入监听
 */
public interface HnOnInputTextSendListener {

    void onTextSend(String msg, boolean isEmotion, boolean isAtSeat);

    void onTextMsg(String msg);
}

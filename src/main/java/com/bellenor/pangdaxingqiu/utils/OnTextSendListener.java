package com.bellenor.pangdaxingqiu.utils;

/**
 * 评论输入框的回调
 */
public interface OnTextSendListener {

    /**
     * 点击发送
     *
     * @param msg      输入的内容
     * @param isdele   是否是回复（@）某人
     */
    void onTextSend(String msg, boolean isdele);

    /**
     * 输入框关闭时，带回尚未发送的内容（没有内容时为空串）
     */
    void onTextMsg(String msg);
}

/*
 * Callbacks from the function panel: send an image by file path, send a video by URL and cover, or
 * open the gift dialog.
 */
package com.calnotix.chatui.ui;

/** 功能面板：发图片、发视频、打开礼物 */
public interface OnSendFunctionMsgListener {
    void onSendImgMsg(String filepath);

    void onSendVideoMsg(String url, String cover);

    void onShowGiftDialog();
}

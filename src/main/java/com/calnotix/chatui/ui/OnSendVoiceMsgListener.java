package com.calnotix.chatui.ui;

/** 录完一段语音：time 时长，filePath 文件 */
public interface OnSendVoiceMsgListener {
    void onSendVoiceMsg(long time, String filePath);
}

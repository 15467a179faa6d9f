/*
 * Callbacks that a voice call's UI raises toward its owner: answer, cancel, refuse, hangup, mic
 * and speaker toggles, minimise and elapsed-time updates.
 */
package com.bellenor.pangdaxingqiu.ui.chat.fragment;

public interface HnCallVoiceController {

    void onCallReceiveUserAnswer(String callId, boolean isGift);

    void onCallDialUserCancel();

    void onCallReceiveUserRefuse();

    void onCallChatHangup();

    void onCallOpenMic(boolean openMic);

    void onCallOpenSpeak(boolean openSpeak);

    void onCallMinActivity();

    void onUpdateChatTime(String chatTime);

}

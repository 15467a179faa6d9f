/*
 * Base class of empty callbacks: each method either does nothing or returns null. A host subclass
 * overrides only what it supports, and the chat UI can call any of them without checking first.
 */
package com.calnotix.chatui;

import com.calnotix.chatui.enity.IMessage;

/**
 * 聊天界面（ChatFragment / ChatPublicFragment）把用户操作交给宿主页面处理；
 * 宿主只重写自己支持的操作，其余什么也不做。onSend* 返回加进列表的那条消息。
 */
public abstract class ChatController {

    public void loadChatLog(boolean isLoadMore) {
    }

    /**
     * Returns null unless overridden, so code using the result of any onSend method must handle
     * null.
     */
    public IMessage onSendTextMsg(String content, boolean destory) {
        return null;
    }

    public IMessage onSendSayHiMsg(String content) {
        return null;
    }

    public IMessage onSendEmotionMsg(String path, String emotionId) {
        return null;
    }

    public IMessage onSendImgMsg(String path, boolean destory) {
        return null;
    }

    public IMessage onSendVideoMsg(String path, String coverPath, boolean destory) {
        return null;
    }

    public IMessage onSendVoiceMsg(long length, String path) {
        return null;
    }

    public void onDeleteMsg(int position) {
    }

    public void onRevokeMsg(int position) {
    }

    public void resendMsg(int position) {
    }

    public void onAvatarClick(int position) {
    }

    public void onShowGiftDialog() {
    }

    public void onFollowUser() {
    }

    public void onCallVoice() {
    }

    public void enterRoom(String roomId) {
    }

    public void onMusicTeam(String teamId) {
    }

    public void onSkillOrder(int position, int orderStatu, String orderId, boolean isDetail) {
    }

    public void onRelationAccept(String logId, int position) {
    }

    public void onRelationRefuse(String logId, int position) {
    }

    public void onRelationSplitAccept(String logId, int position) {
    }

    public void onRelationSplitRefuse(String logId, int position) {
    }
}

/*
 * Factory for outgoing messages. initSendMessage fills the fields every send needs, and each
 * create method then sets msgType and content; the file-based ones attach a FileBean through
 * createFileMessage. fromUser and toUser are left null by every method here.
 */
package com.calnotix.chatui.enity;

import com.seldarel.bean.HnGiftSendSucceccBean;

/**
 * 建一条待发送的消息：收信人、会话类型、状态 sending、方向 send、时间（秒）。
 */
public class MessageBuilder {

    /**
     * time holds seconds and messageId holds the millisecond clock as a string; the clock is read
     * twice, once for each.
     */
    public static IMMessageImpl initSendMessage(String sessionId, String sessionType) {
        IMMessageImpl message = new IMMessageImpl();
        message.setSessionId(sessionId);
        message.setSessionType(sessionType);
        message.setStatus("sending");
        message.setDirect("send");
        message.setReadType("normal");
        message.setTime(System.currentTimeMillis() / 1000);
        message.setMessageId(String.valueOf(System.currentTimeMillis()));
        return message;
    }

    public static IMMessageImpl createTextMessage(String sessionId, String sessionType, String text) {
        IMMessageImpl message = initSendMessage(sessionId, sessionType);
        message.setMsgType("word");
        message.setContent(text);
        return message;
    }

    public static IMMessageImpl createTextSayHiMessage(String sessionId, String sessionType, String text) {
        IMMessageImpl message = initSendMessage(sessionId, sessionType);
        message.setMsgType("say_hi");
        message.setContent(text);
        return message;
    }

    public static IMMessageImpl createImageEmotionMessage(String sessionId, String sessionType, String path) {
        // An emotion uses the same file layout as an image, but its msgType is emotion and its
        // content is a fixed placeholder rather than the path.
        IMMessageImpl message = createFileMessage(sessionId, sessionType, "emotion", path);
        message.setContent("[表情]");
        return message;
    }

    public static IMMessageImpl createImageMessage(String sessionId, String sessionType, String path) {
        IMMessageImpl message = createFileMessage(sessionId, sessionType, "image", path);
        message.setContent("[图片]");
        return message;
    }

    public static IMMessageImpl createVideoMessage(String sessionId, String sessionType, String path) {
        IMMessageImpl message = createFileMessage(sessionId, sessionType, "video", path);
        message.setContent("[视频]");
        return message;
    }

    /**
     * getFile() is non-null here because createFileMessage always attaches a new FileBean.
     */
    public static IMMessageImpl createAudioMessage(String sessionId, String sessionType, String path, long duration) {
        IMMessageImpl message = createFileMessage(sessionId, sessionType, "voice", path);
        message.getFile().setDuration(duration);
        message.setContent("[语音]");
        return message;
    }

    /**
     * bean is read directly with no null check, so it must not be null; gift_source stays null.
     */
    public static IMMessageImpl createGiftMessage(String sessionId, String sessionType, HnGiftSendSucceccBean bean) {
        IMMessageImpl message = initSendMessage(sessionId, sessionType);
        message.setMsgType("gift");
        IMMessageImpl.GiftBean gift = new IMMessageImpl.GiftBean();
        gift.setGiftId(bean.getmGiftId());
        gift.setGiftName(bean.getmGiftName());
        gift.setGiftLogo(bean.getmGiftUrl());
        gift.setGiftNum(bean.getSendNum());
        gift.setRichAddNum(bean.getRich_exp());
        message.setGift(gift);
        message.setContent("[礼物]");
        return message;
    }

    /**
     * Unlike the media builders, content is the caller's text rather than a placeholder, and no
     * extra bean is attached.
     */
    public static IMMessageImpl createRedpacketMessage(String sessionId, String sessionType, String text) {
        IMMessageImpl message = initSendMessage(sessionId, sessionType);
        message.setMsgType("redpacket");
        message.setContent(text);
        return message;
    }

    /**
     * Shared by the image, emotion, video and voice builders: type becomes msgType and path goes
     * into a new FileBean's filePath, with fileUrl left null.
     */
    private static IMMessageImpl createFileMessage(String sessionId, String sessionType, String type, String path) {
        IMMessageImpl message = initSendMessage(sessionId, sessionType);
        message.setMsgType(type);
        IMMessageImpl.FileBean file = new IMMessageImpl.FileBean();
        file.setFilePath(path);
        message.setFile(file);
        return message;
    }
}

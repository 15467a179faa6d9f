/*
 * Message summary with public fields and fixed defaults. sendTime is taken once, at construction,
 * and truncated to whole seconds, so 12,345 ms becomes 12.
 */
package com.hn.library.im;

/**
 * 离线推送里带的消息摘要：发送人、昵称、头像、提示文字
 */
public class OfflineMessageBean {

    public int version = 1;
    public int chatType = 1;
    public int action = 1;
    public String sender = "";
    public String nickname = "";
    public String faceUrl = "";
    public String content = "";
    public long sendTime = System.currentTimeMillis() / 1000;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Tracks one emoji download. The id and source URL are fixed at construction, and emojiSourcePath
 * stays null until setEmojiSourcePath records the local file path.
 */
package com.seldarel.bean;

public class HnEmojiDownBean {

    private String emojiSourcePath;
    private String emojiId;
    private String emojiSourceUrl;

    public HnEmojiDownBean(String emojiId, String emojiSourceUrl) {
        this.emojiId = emojiId;
        this.emojiSourceUrl = emojiSourceUrl;
    }

    public String getEmojiSourcePath() {
        return emojiSourcePath;
    }

    public void setEmojiSourcePath(String emojiSourcePath) {
        this.emojiSourcePath = emojiSourcePath;
    }

    public String getEmojiId() {
        return emojiId;
    }

    public String getEmojiSourceUrl() {
        return emojiSourceUrl;
    }
}

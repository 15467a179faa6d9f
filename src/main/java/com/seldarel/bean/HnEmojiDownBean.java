package com.seldarel.bean;

public class HnEmojiDownBean {

    private String emojiSourcePath;

    public String getEmojiSourcePath() {
        return emojiSourcePath;
    }
}

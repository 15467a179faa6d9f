/*
 * Immutable pair of an emoji's text code and its drawable resource id; HnEmojiUtil.getEmojiList
 * builds one per table entry.
 */
package com.hn.library.emoji;

/**
 * 一个表情：文字代码（如 [微笑]）和图片
 */
public class Emoji {

    private final String content;
    private final int imageRes;

    public Emoji(String content, int imageRes) {
        this.content = content;
        this.imageRes = imageRes;
    }

    public String getContent() {
        return content;
    }

    public int getImageRes() {
        return imageRes;
    }
}

/*
 * An immutable pair of an emoticon id and its GIF string, both set once in the constructor.
 */
package com.seldarel.event;

/**
 * 麦上表情：点击表情时发出，也用来检查表情动图是否需要下载。
 */
public class HnEmojiEvent {

    private String emoticon_id;
    private String emoticon_gif;

    public HnEmojiEvent(String emoticon_id, String emoticon_gif) {
        this.emoticon_id = emoticon_id;
        this.emoticon_gif = emoticon_gif;
    }

    public String getEmoticon_id() {
        return emoticon_id;
    }

    public String getEmoticon_gif() {
        return emoticon_gif;
    }
}

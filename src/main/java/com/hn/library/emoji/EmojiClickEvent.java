/*
 * Immutable event object carrying the one emoji that was tapped on the panel.
 */
package com.hn.library.emoji;

/**
 * 表情面板点了一个表情（EventBus）
 */
public class EmojiClickEvent {

    private final Emoji emoji;

    public EmojiClickEvent(Emoji emoji) {
        this.emoji = emoji;
    }

    public Emoji getEmoji() {
        return emoji;
    }
}

package com.hn.library.emoji;

/**
 * 表情面板点了删除（EventBus）
 */
public class EmojiDeleteEvent {
}

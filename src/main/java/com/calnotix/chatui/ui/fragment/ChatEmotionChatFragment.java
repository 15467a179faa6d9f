package com.calnotix.chatui.ui.fragment;

/**
 * 公屏聊天的表情页：只有默认文字表情，点了插进输入框。
 */
public class ChatEmotionChatFragment extends ChatEmotionDefFragment {
}

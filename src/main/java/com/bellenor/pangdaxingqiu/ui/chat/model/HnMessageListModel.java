package com.bellenor.pangdaxingqiu.ui.chat.model;

/**
 * 事件：会话列表需要重新拉取（快速匹配成功后发出）。
 */
public class HnMessageListModel {
}

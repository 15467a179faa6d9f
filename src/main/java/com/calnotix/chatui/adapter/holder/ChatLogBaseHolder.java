/*
 * A plain ViewHolder over an inflated chat row; ChatLogAdapter looks up child views by id on each
 * bind instead of caching them here.
 */
package com.calnotix.chatui.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 聊天记录一行的 holder；子类按行类型填内容。
 */
public class ChatLogBaseHolder extends RecyclerView.ViewHolder {
    public ChatLogBaseHolder(View itemView) {
        super(itemView);
    }
}

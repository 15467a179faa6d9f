/*
 * Callback given the adapter position of the row whose avatar was tapped.
 */
package com.calnotix.chatui.adapter.holder;

/** 点了消息里的头像 */
public interface OnAvatarClickListener {
    void onAvatarClickListener(int position);
}

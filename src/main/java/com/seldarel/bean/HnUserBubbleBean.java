/*
 * Serializable holder for a bubble: a nine-patch string plus the corner GIF strings in
 * HnUserBubbleGifListBean. That nested type must also be Serializable for an instance of this
 * class to serialize.
 */
package com.seldarel.bean;

import java.io.Serializable;

public class HnUserBubbleBean implements Serializable {

    private String user_bubble_9patch;
    private HnUserBubbleGifListBean user_bubble_gif_list;

    public String getUser_bubble_9patch() {
        return user_bubble_9patch;
    }

    public HnUserBubbleGifListBean getUser_bubble_gif_list() {
        return user_bubble_gif_list;
    }
}

/*
 * Carries an Android View together with a user id and a side flag, all fixed at construction.
 */
package com.seldarel.event;

import android.view.View;

/**
 * 麦位上某个用户的视图：用于在该视图旁弹出推荐房间或邀请气泡，isLeft 为麦位在屏幕左侧。
 */
public class HnRecomRoomViewEvent {

    /**
     * Holding the View also keeps its Context reachable for as long as this event object is
     * referenced.
     */
    private View view;
    private String userId;
    private boolean isLeft;

    public HnRecomRoomViewEvent(View view, String userId, boolean isLeft) {
        this.view = view;
        this.userId = userId;
        this.isLeft = isLeft;
    }

    public View getView() {
        return view;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isLeft() {
        return isLeft;
    }
}

/*
 * A plain mutable pair of integer screen coordinates; the no-argument constructor leaves both at
 * 0.
 */
package com.bellenor.pangdaxingqiu.room.entity;

/**
 * 麦位头像在屏幕上的坐标（礼物、心动动画的起止点）
 */
public class HnMicSeatLocationEntity {
    private int x;
    private int y;

    public HnMicSeatLocationEntity() {
    }

    public HnMicSeatLocationEntity(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}

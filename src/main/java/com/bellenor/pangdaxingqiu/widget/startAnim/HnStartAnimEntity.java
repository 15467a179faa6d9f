/*
 * Holds one floating heart's start and end top-left coordinates in pixels, set only by the
 * constructor and read through getters.
 */
package com.bellenor.pangdaxingqiu.widget.startAnim;

/**
 * 飘心动画的一条路线：起点和终点是心左上角在 HnStartAnimLayout 里的坐标（像素）
 */
public class HnStartAnimEntity {

    private float startX;
    private float startY;
    private float endX;
    private float endY;

    public HnStartAnimEntity(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }
}

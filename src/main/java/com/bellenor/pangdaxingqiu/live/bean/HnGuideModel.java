/*
 * Holds the on-screen rectangle of the view highlighted at one step of the new-user guide: the
 * step number, the x and y pair, the height and the width.
 */
package com.bellenor.pangdaxingqiu.live.bean;

/**
 * 新手引导：第 step 步要圈出的控件在屏幕上的位置和大小。
 */
public class HnGuideModel {
    private int step;
    /** getLocationOnScreen 的 x、y */
    private int[] position;
    private int height;
    private int width;

    public HnGuideModel(int step, int[] position, int height, int width) {
        this.step = step;
        // The array is stored as given, not copied, so later changes by the caller show through
        // getPosition.
        this.position = position;
        this.height = height;
        this.width = width;
    }

    public int getStep() {
        return step;
    }

    public int[] getPosition() {
        return position;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}

/*
 * Places one gift item at a point in a doodle to be sent. The x and y coordinates and the gift
 * model are fixed at construction. Width w and height h start at 0 until setW and setH fill them
 * in.
 */
package com.seldarel.bean;

import com.seldarel.model.HnGiftListModel;

public class HnGiftScrawlSendBean {

    private HnGiftListModel.DBean.GiftBean.ItemsBean model;
    private float x;
    private float w;
    private float y;
    private float h;

    public HnGiftScrawlSendBean(float x, float y, HnGiftListModel.DBean.GiftBean.ItemsBean model) {
        this.x = x;
        this.y = y;
        this.model = model;
    }

    public HnGiftListModel.DBean.GiftBean.ItemsBean getModel() {
        return model;
    }

    public float getX() {
        return x;
    }

    public float getW() {
        return w;
    }

    public void setW(float w) {
        this.w = w;
    }

    public float getY() {
        return y;
    }

    public float getH() {
        return h;
    }

    public void setH(float h) {
        this.h = h;
    }
}

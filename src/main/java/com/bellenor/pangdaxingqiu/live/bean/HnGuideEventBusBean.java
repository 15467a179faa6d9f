/*
 * Holds a single HnGuideModel reference, given at construction and replaceable later through the
 * setter.
 */
package com.bellenor.pangdaxingqiu.live.bean;

public class HnGuideEventBusBean {
    private HnGuideModel model;

    public HnGuideEventBusBean(HnGuideModel model) {
        this.model = model;
    }

    public HnGuideModel getModel() {
        return model;
    }

    public void setModel(HnGuideModel model) {
        this.model = model;
    }
}

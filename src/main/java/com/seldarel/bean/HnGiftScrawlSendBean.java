package com.seldarel.bean;

public class HnGiftScrawlSendBean {

    private ModelBean model;
    private int x;
    private float w;
    private int y;
    private float h;

    public ModelBean getModel() {
        return model;
    }

    public int getX() {
        return x;
    }

    public float getW() {
        return w;
    }

    public int getY() {
        return y;
    }

    public float getH() {
        return h;
    }

    public static class ModelBean {

        private String gift_logo;
        private String gift_id;
        private String gift_coin;

        public String getGift_logo() {
            return gift_logo;
        }

        public String getGift_id() {
            return gift_id;
        }

        public String getGift_coin() {
            return gift_coin;
        }
    }
}

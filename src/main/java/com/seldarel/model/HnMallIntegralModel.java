/*
 * Holds score shop items under d in five category lists: avatar frames, bubbles, mounts, entrance
 * effects and sound waves. Every list uses HnMallListModel's ListBean, so one item renderer serves
 * all five. Getters and setters let a caller swap any list in place.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /ornament/ornament/scoreShop 的返回
 */
public class HnMallIntegralModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    /**
     * Replaces the whole payload; code still holding the old DBean keeps seeing its own lists.
     */
    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Each list is independent, and a key missing from the response leaves that list null, so
         * null-check each one before use.
         */
        private List<HnMallListModel.DBean.ListBean> avatar_frame;
        private List<HnMallListModel.DBean.ListBean> bubble;
        private List<HnMallListModel.DBean.ListBean> mount;
        private List<HnMallListModel.DBean.ListBean> entrance_effects;
        private List<HnMallListModel.DBean.ListBean> sound_wave;

        public List<HnMallListModel.DBean.ListBean> getAvatar_frame() {
            return avatar_frame;
        }

        public void setAvatar_frame(List<HnMallListModel.DBean.ListBean> avatar_frame) {
            this.avatar_frame = avatar_frame;
        }

        public List<HnMallListModel.DBean.ListBean> getBubble() {
            return bubble;
        }

        public void setBubble(List<HnMallListModel.DBean.ListBean> bubble) {
            this.bubble = bubble;
        }

        public List<HnMallListModel.DBean.ListBean> getMount() {
            return mount;
        }

        public void setMount(List<HnMallListModel.DBean.ListBean> mount) {
            this.mount = mount;
        }

        public List<HnMallListModel.DBean.ListBean> getEntrance_effects() {
            return entrance_effects;
        }

        public void setEntrance_effects(List<HnMallListModel.DBean.ListBean> entrance_effects) {
            this.entrance_effects = entrance_effects;
        }

        public List<HnMallListModel.DBean.ListBean> getSound_wave() {
            return sound_wave;
        }

        public void setSound_wave(List<HnMallListModel.DBean.ListBean> sound_wave) {
            this.sound_wave = sound_wave;
        }

    }
}

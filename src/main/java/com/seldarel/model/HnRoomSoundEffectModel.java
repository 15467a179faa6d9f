/*
 * Holds a sound effect list response: payload d wraps a list whose entries each give a name, an id
 * and a source String for one effect. No method loads or plays anything; the classes only store
 * and hand back what they were given.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /live/room/getSoundEffect 的返回
 */
public class HnRoomSoundEffectModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Null until set, so a caller iterating it must guard against both a null d and a null
         * list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String sound_effect_name;
            private String sound_effect_id;
            /**
             * Kept as a plain String; nothing here checks its form before a caller uses it.
             */
            private String sound_effect_source;

            public String getSound_effect_name() {
                return sound_effect_name;
            }

            public void setSound_effect_name(String sound_effect_name) {
                this.sound_effect_name = sound_effect_name;
            }

            public String getSound_effect_id() {
                return sound_effect_id;
            }

            public void setSound_effect_id(String sound_effect_id) {
                this.sound_effect_id = sound_effect_id;
            }

            public String getSound_effect_source() {
                return sound_effect_source;
            }

            public void setSound_effect_source(String sound_effect_source) {
                this.sound_effect_source = sound_effect_source;
            }

        }
    }
}

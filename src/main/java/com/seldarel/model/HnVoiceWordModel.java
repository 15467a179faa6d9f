/*
 * Wraps one payload, d, holding a list of entries that each carry only a voice word value as a
 * String. Getters hand back the stored references and nothing is built or checked, so d and list
 * stay null until they are set.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/profile/voiceWord 的返回
 */
public class HnVoiceWordModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String voice_word_value;

            public String getVoice_word_value() {
                return voice_word_value;
            }

            public void setVoice_word_value(String voice_word_value) {
                this.voice_word_value = voice_word_value;
            }

        }
    }
}

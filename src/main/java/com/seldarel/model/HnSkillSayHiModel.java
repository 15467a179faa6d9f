/*
 * Response shape for the say-hi list request. The inherited base response wraps a payload d, which
 * splits say-hi entries into a female list and a male list of the same entry type. Each entry
 * carries text content, a voice duration, a status and two separate identifiers. It also has a
 * playing flag that can be read and written both as a public field and through accessors.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /technician/user/sayHiList 的返回
 */
public class HnSkillSayHiModel extends BaseResponseModel {
    /**
     * Payload of the response. It stays null until setD runs or a parser fills it, so check it
     * before reading either list.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Both lists hold the same ListBean type. Either may be null if never set, which is
         * different from an empty list.
         */
        private List<ListBean> female_list;
        private List<ListBean> male_list;

        public List<ListBean> getFemale_list() {
            return female_list;
        }

        public void setFemale_list(List<ListBean> female_list) {
            this.female_list = female_list;
        }

        public List<ListBean> getMale_list() {
            return male_list;
        }

        public void setMale_list(List<ListBean> male_list) {
            this.male_list = male_list;
        }

        public static class ListBean {
            private String category;
            /**
             * Kept as a String, so the duration must be parsed before any arithmetic on it.
             */
            private String voice_duration;
            private String content;
            /**
             * Numeric id, held apart from the String say_hi_id below; no code here links the two.
             */
            private int id;
            private String status;
            /**
             * Public and also wrapped by isPlaying and setPlaying, so both paths change the same
             * value. It starts as false.
             */
            public boolean playing;
            private String say_hi_id;

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getVoice_duration() {
                return voice_duration;
            }

            public void setVoice_duration(String voice_duration) {
                this.voice_duration = voice_duration;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public boolean isPlaying() {
                return playing;
            }

            public void setPlaying(boolean playing) {
                this.playing = playing;
            }

            public String getSay_hi_id() {
                return say_hi_id;
            }

            public void setSay_hi_id(String say_hi_id) {
                this.say_hi_id = say_hi_id;
            }

        }
    }
}

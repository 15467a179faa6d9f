/*
 * Carries the payload under d as two independent lists in DBean. Topics each hold an id and a
 * name, and voice words each hold an id, a title and a value. No code links the two lists or
 * orders them. Each getter returns the stored list reference itself, so changes made through it
 * are seen by this object. The lists are not created on construction and stay null until they are
 * set.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/voice/addInfo 的返回
 */
public class HnVoiceRecodContentModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Null by default and possibly empty, so code iterating it should guard both cases.
         */
        private List<TopicBean> topic;
        private List<VoiceWordBean> voice_word;

        public List<TopicBean> getTopic() {
            return topic;
        }

        public void setTopic(List<TopicBean> topic) {
            this.topic = topic;
        }

        public List<VoiceWordBean> getVoice_word() {
            return voice_word;
        }

        public void setVoice_word(List<VoiceWordBean> voice_word) {
            this.voice_word = voice_word;
        }

        /**
         * Id and name are both Strings, so an id is compared as text, not as a number.
         */
        public static class TopicBean {
            private String topic_name;
            private String topic_id;

            public String getTopic_name() {
                return topic_name;
            }

            public void setTopic_name(String topic_name) {
                this.topic_name = topic_name;
            }

            public String getTopic_id() {
                return topic_id;
            }

            public void setTopic_id(String topic_id) {
                this.topic_id = topic_id;
            }

        }

        public static class VoiceWordBean {
            private String voice_word_id;
            private String voice_word_title;
            /**
             * Value is stored separately from the title, and nothing here ties one to the other.
             */
            private String voice_word_value;

            public String getVoice_word_id() {
                return voice_word_id;
            }

            public void setVoice_word_id(String voice_word_id) {
                this.voice_word_id = voice_word_id;
            }

            public String getVoice_word_title() {
                return voice_word_title;
            }

            public void setVoice_word_title(String voice_word_title) {
                this.voice_word_title = voice_word_title;
            }

            public String getVoice_word_value() {
                return voice_word_value;
            }

            public void setVoice_word_value(String voice_word_value) {
                this.voice_word_value = voice_word_value;
            }

        }
    }
}

package com.seldarel.model;

public class HnSkillSayHiModel extends BaseResponseModel {
    public static class DBean {
        public static class ListBean {
            private String category;
            private String voice_duration;
            private String content;
            private int id;
            private String status;
            private boolean isPlaying;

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
                return isPlaying;
            }

            public void setPlaying(boolean isPlaying) {
                this.isPlaying = isPlaying;
            }

        }
    }
}

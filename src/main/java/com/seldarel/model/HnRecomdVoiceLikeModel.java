/*
 * Holds the reply to a voice like. Payload d pairs an item, typed as HnHomeVoiceRecommendModel's
 * list entry, with a say_hi_content string.
 */
package com.seldarel.model;

/**
 * 接口 /user/voice/like 的返回
 */
public class HnRecomdVoiceLikeModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Reuses another model's nested type, so any change to
         * HnHomeVoiceRecommendModel.DBean.ListBean changes this payload too.
         */
        private HnHomeVoiceRecommendModel.DBean.ListBean item;
        private String say_hi_content;

        public HnHomeVoiceRecommendModel.DBean.ListBean getItem() {
            return item;
        }

        public void setItem(HnHomeVoiceRecommendModel.DBean.ListBean item) {
            this.item = item;
        }

        public String getSay_hi_content() {
            return say_hi_content;
        }

        public void setSay_hi_content(String say_hi_content) {
            this.say_hi_content = say_hi_content;
        }

    }
}

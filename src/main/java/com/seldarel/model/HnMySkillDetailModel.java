/*
 * Holds the skill-profile payload under d. DBean carries an update status, a voice intro and its
 * duration, a screenshot, an intro text and a list of SkillTagsBean tags, each pairing a text with
 * a select value. DBean and SkillTagsBean have plain getters and setters and no Parcel support.
 * The nested SkillPriceListBean is Parcelable and writes and reads its single price string.
 */
package com.seldarel.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 接口 /technician/user/myTechnician 的返回
 */
public class HnMySkillDetailModel extends BaseResponseModel {
    /**
     * Payload; null until assigned.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String technician_update_status;
        private String technician_voice_intro;
        /**
         * The duration is kept as a String next to the voice intro; parse it before any time
         * arithmetic.
         */
        private String technician_voice_duration;
        private String technician_screenshot;
        /**
         * Tag list. It is null if never set and is returned as the stored list, not a copy.
         */
        private List<SkillTagsBean> skill_tags;
        private String technician_intro;

        public String getTechnician_update_status() {
            return technician_update_status;
        }

        public void setTechnician_update_status(String technician_update_status) {
            this.technician_update_status = technician_update_status;
        }

        public String getTechnician_voice_intro() {
            return technician_voice_intro;
        }

        public void setTechnician_voice_intro(String technician_voice_intro) {
            this.technician_voice_intro = technician_voice_intro;
        }

        public String getTechnician_voice_duration() {
            return technician_voice_duration;
        }

        public void setTechnician_voice_duration(String technician_voice_duration) {
            this.technician_voice_duration = technician_voice_duration;
        }

        public String getTechnician_screenshot() {
            return technician_screenshot;
        }

        public void setTechnician_screenshot(String technician_screenshot) {
            this.technician_screenshot = technician_screenshot;
        }

        public List<SkillTagsBean> getSkill_tags() {
            return skill_tags;
        }

        public void setSkill_tags(List<SkillTagsBean> skill_tags) {
            this.skill_tags = skill_tags;
        }

        public String getTechnician_intro() {
            return technician_intro;
        }

        public void setTechnician_intro(String technician_intro) {
            this.technician_intro = technician_intro;
        }

        /**
         * Parcelable holder of one price string, parcelled as a single entry.
         */
        public static class SkillPriceListBean implements Parcelable {
            private String skill_price;

            public SkillPriceListBean() {
            }

            /**
             * Reads the one String that writeToParcel wrote. Adding a field means appending it to
             * both methods in the same order.
             */
            protected SkillPriceListBean(Parcel in) {
                skill_price = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(skill_price);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android looks this up by the name CREATOR when unparceling, so it must keep that
             * name and stay public and static.
             */
            public static final Creator<SkillPriceListBean> CREATOR = new Creator<SkillPriceListBean>() {
                @Override
                public SkillPriceListBean createFromParcel(Parcel in) {
                    return new SkillPriceListBean(in);
                }

                @Override
                public SkillPriceListBean[] newArray(int size) {
                    return new SkillPriceListBean[size];
                }
            };

            public String getSkill_price() {
                return skill_price;
            }

            public void setSkill_price(String skill_price) {
                this.skill_price = skill_price;
            }

        }

        /**
         * A tag text plus a select value. select is a String, not a boolean, so any check on it is
         * a comparison of its text.
         */
        public static class SkillTagsBean {
            private String text;
            private String select;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getSelect() {
                return select;
            }

            public void setSelect(String select) {
                this.select = select;
            }

        }
    }
}

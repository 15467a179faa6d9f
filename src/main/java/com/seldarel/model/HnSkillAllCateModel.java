/*
 * Holds the skill-category list response: a root object whose field d wraps a list of ListBean
 * entries, each a flat set of String attributes. Only ListBean is Parcelable, so a single entry
 * can be passed between Android components on its own. The Parcel constructor and writeToParcel
 * must handle the thirteen fields in the same order. Nothing here validates or defaults values, so
 * every field stays null until a setter or the Parcel constructor fills it.
 */
package com.seldarel.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 接口 /technician/skill/all 的返回
 */
public class HnSkillAllCateModel extends BaseResponseModel {
    /**
     * Null until setD runs, so a caller reading getD().getList() has to check both levels for
     * null.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Wrapper for the payload list. It is not Parcelable, so only individual ListBean entries, not
     * this holder, can be written to a Parcel.
     */
    public static class DBean {
        /**
         * getList returns this same instance and setList stores the given one without copying, so
         * changes made through either reference show up in both.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One category entry. Every field is a String, including those ending in _flg, so any code
         * that treats them as flags must compare or parse the text itself.
         */
        public static class ListBean implements Parcelable {
            private String skill_intro;
            private String skill_id;
            private String skill_tags;
            private String skill_name;
            private String skill_image_required_flg;
            private String skill_diagram;
            private String skill_slogan;
            private String skill_text_color;
            private String skill_icon_v3;
            private String certification_flg;
            /**
             * text and id are separate fields beside skill_name and skill_id; nothing here keeps
             * the pairs in sync.
             */
            private String text;
            private String id;
            private String skill_detail_img;

            /**
             * Leaves every field null. Together with the Parcel constructor, it lets an instance
             * be built empty and then filled through setters.
             */
            public ListBean() {
            }

            /**
             * Reads the strings in exactly the order writeToParcel writes them, because a Parcel
             * carries no field names. If one side is reordered, every later value shifts; for
             * example, swapping the first two writes would put skill_id's text into skill_intro.
             */
            protected ListBean(Parcel in) {
                skill_intro = in.readString();
                skill_id = in.readString();
                skill_tags = in.readString();
                skill_name = in.readString();
                skill_image_required_flg = in.readString();
                skill_diagram = in.readString();
                skill_slogan = in.readString();
                skill_text_color = in.readString();
                skill_icon_v3 = in.readString();
                certification_flg = in.readString();
                text = in.readString();
                id = in.readString();
                skill_detail_img = in.readString();
            }

            /**
             * Writes the fields in the fixed order that ListBean(Parcel) reads and ignores flags.
             * Parcel.writeString accepts null, and readString returns it as null.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(skill_intro);
                dest.writeString(skill_id);
                dest.writeString(skill_tags);
                dest.writeString(skill_name);
                dest.writeString(skill_image_required_flg);
                dest.writeString(skill_diagram);
                dest.writeString(skill_slogan);
                dest.writeString(skill_text_color);
                dest.writeString(skill_icon_v3);
                dest.writeString(certification_flg);
                dest.writeString(text);
                dest.writeString(id);
                dest.writeString(skill_detail_img);
            }

            /**
             * Returns 0 because the parcel holds only strings and no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android requires a public static CREATOR on each Parcelable. It rebuilds entries
             * through the Parcel constructor and creates typed arrays for Parcel's array reads.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            public String getSkill_intro() {
                return skill_intro;
            }

            public void setSkill_intro(String skill_intro) {
                this.skill_intro = skill_intro;
            }

            public String getSkill_id() {
                return skill_id;
            }

            public void setSkill_id(String skill_id) {
                this.skill_id = skill_id;
            }

            public String getSkill_tags() {
                return skill_tags;
            }

            public void setSkill_tags(String skill_tags) {
                this.skill_tags = skill_tags;
            }

            public String getSkill_name() {
                return skill_name;
            }

            public void setSkill_name(String skill_name) {
                this.skill_name = skill_name;
            }

            public String getSkill_image_required_flg() {
                return skill_image_required_flg;
            }

            public void setSkill_image_required_flg(String skill_image_required_flg) {
                this.skill_image_required_flg = skill_image_required_flg;
            }

            public String getSkill_diagram() {
                return skill_diagram;
            }

            public void setSkill_diagram(String skill_diagram) {
                this.skill_diagram = skill_diagram;
            }

            public String getSkill_slogan() {
                return skill_slogan;
            }

            public void setSkill_slogan(String skill_slogan) {
                this.skill_slogan = skill_slogan;
            }

            public String getSkill_text_color() {
                return skill_text_color;
            }

            public void setSkill_text_color(String skill_text_color) {
                this.skill_text_color = skill_text_color;
            }

            public String getSkill_icon_v3() {
                return skill_icon_v3;
            }

            public void setSkill_icon_v3(String skill_icon_v3) {
                this.skill_icon_v3 = skill_icon_v3;
            }

            public String getCertification_flg() {
                return certification_flg;
            }

            public void setCertification_flg(String certification_flg) {
                this.certification_flg = certification_flg;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSkill_detail_img() {
                return skill_detail_img;
            }

            public void setSkill_detail_img(String skill_detail_img) {
                this.skill_detail_img = skill_detail_img;
            }

        }
    }
}

/*
 * Maps the choices offered before an order is released: d lists skills, allowed genders,
 * technician levels and wish tags. Here DBean itself is Parcelable, and it writes each typed list
 * through its element type's own writeToParcel, so the whole tree can travel in a Bundle, down to
 * each skill's accompany types and units. Every Parcelable in this file keeps one rule: the
 * constructor that takes a Parcel reads fields in the same order writeToParcel writes them.
 * LevelBean also carries a boolean selection flag, which goes through the parcel as a byte.
 */
package com.seldarel.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 接口 /technician/order/readyReleaseOrder 的返回
 */
public class HnSkillReadyReleaseOrderModel extends BaseResponseModel {
    /**
     * Null until assigned. The outer model is not Parcelable; only DBean and its nested beans are.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean implements Parcelable {
        private List<SkillBean> skill;
        /**
         * gender and wish_tag are plain string lists, so they are parcelled with writeStringList
         * and createStringArrayList rather than through a CREATOR.
         */
        private List<String> gender;
        private List<LevelBean> level;
        private List<String> wish_tag;

        public DBean() {
        }

        /**
         * Reads in the same order writeToParcel writes: skill, gender, level, wish_tag. Reading
         * level before gender would misparse the stream.
         */
        protected DBean(Parcel in) {
            // If null was written, createTypedArrayList returns null, so a null skill list is
            // still null after the round trip.
            skill = in.createTypedArrayList(SkillBean.CREATOR);
            gender = in.createStringArrayList();
            level = in.createTypedArrayList(LevelBean.CREATOR);
            wish_tag = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each skill and level element writes itself through its own writeToParcel, so the
            // nested lists inside SkillBean are included as well.
            dest.writeTypedList(skill);
            dest.writeStringList(gender);
            dest.writeTypedList(level);
            dest.writeStringList(wish_tag);
        }

        @Override
        public int describeContents() {
            // Returns 0, meaning no special objects are written, and the same holds for every
            // nested bean.
            return 0;
        }

        /**
         * The platform uses this to rebuild a DBean when the object is read back from a Parcel.
         */
        public static final Creator<DBean> CREATOR = new Creator<DBean>() {
            @Override
            public DBean createFromParcel(Parcel in) {
                return new DBean(in);
            }

            @Override
            public DBean[] newArray(int size) {
                return new DBean[size];
            }
        };

        public List<SkillBean> getSkill() {
            return skill;
        }

        public void setSkill(List<SkillBean> skill) {
            this.skill = skill;
        }

        public List<String> getGender() {
            return gender;
        }

        public void setGender(List<String> gender) {
            this.gender = gender;
        }

        public List<LevelBean> getLevel() {
            return level;
        }

        public void setLevel(List<LevelBean> level) {
            this.level = level;
        }

        public List<String> getWish_tag() {
            return wish_tag;
        }

        public void setWish_tag(List<String> wish_tag) {
            this.wish_tag = wish_tag;
        }

        /**
         * One selectable level. Two strings come from the data, and isCheck holds a local
         * selection state alongside them.
         */
        public static class LevelBean implements Parcelable {
            private String technician_level_level;
            private String technician_level_name;
            /**
             * Defaults to false until setCheck or the Parcel constructor sets it.
             */
            private boolean isCheck;

            public LevelBean() {
            }

            protected LevelBean(Parcel in) {
                technician_level_level = in.readString();
                technician_level_name = in.readString();
                // Any non-zero byte counts as true, so the 1 written for true restores true and
                // the 0 written for false restores false.
                isCheck = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(technician_level_level);
                dest.writeString(technician_level_name);
                // Stored as a byte, 1 for true and 0 for false, and read back by the readByte
                // check in the Parcel constructor.
                dest.writeByte((byte) (isCheck ? 1 : 0));
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * DBean's Parcel constructor uses this to rebuild the level list.
             */
            public static final Creator<LevelBean> CREATOR = new Creator<LevelBean>() {
                @Override
                public LevelBean createFromParcel(Parcel in) {
                    return new LevelBean(in);
                }

                @Override
                public LevelBean[] newArray(int size) {
                    return new LevelBean[size];
                }
            };

            public String getTechnician_level_level() {
                return technician_level_level;
            }

            public void setTechnician_level_level(String technician_level_level) {
                this.technician_level_level = technician_level_level;
            }

            public String getTechnician_level_name() {
                return technician_level_name;
            }

            public void setTechnician_level_name(String technician_level_name) {
                this.technician_level_name = technician_level_name;
            }

            /**
             * Under JavaBeans naming, this getter and setCheck together form a boolean property
             * called check, not isCheck.
             */
            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean isCheck) {
                this.isCheck = isCheck;
            }

        }

        /**
         * One skill: five strings plus two nested Parcelable lists, which are written after the
         * strings.
         */
        public static class SkillBean implements Parcelable {
            private String skill_name;
            private String skill_id;
            /**
             * The icon and the background colour are kept as raw strings; nothing here parses or
             * validates them.
             */
            private String skill_icon_v3;
            private String skill_detail_bg_color;
            private String skill_slogan;
            private List<SkillAccompanyTypeBean> skill_accompany_type;
            private List<SkillUnitBean> skill_unit;

            public SkillBean() {
            }

            /**
             * Reads the five strings first and then the two nested lists, matching writeToParcel.
             * Each nested list is rebuilt through its element type's CREATOR.
             */
            protected SkillBean(Parcel in) {
                skill_name = in.readString();
                skill_id = in.readString();
                skill_icon_v3 = in.readString();
                skill_detail_bg_color = in.readString();
                skill_slogan = in.readString();
                // A null list written by writeTypedList comes back as null, so callers still need
                // null checks after unparcelling.
                skill_accompany_type = in.createTypedArrayList(SkillAccompanyTypeBean.CREATOR);
                skill_unit = in.createTypedArrayList(SkillUnitBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(skill_name);
                dest.writeString(skill_id);
                dest.writeString(skill_icon_v3);
                dest.writeString(skill_detail_bg_color);
                dest.writeString(skill_slogan);
                // The nested lists come after the strings. A new field must take the same position
                // here and in the Parcel constructor to keep the reads aligned.
                dest.writeTypedList(skill_accompany_type);
                dest.writeTypedList(skill_unit);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * DBean's Parcel constructor uses this to rebuild the skill list.
             */
            public static final Creator<SkillBean> CREATOR = new Creator<SkillBean>() {
                @Override
                public SkillBean createFromParcel(Parcel in) {
                    return new SkillBean(in);
                }

                @Override
                public SkillBean[] newArray(int size) {
                    return new SkillBean[size];
                }
            };

            public String getSkill_name() {
                return skill_name;
            }

            public void setSkill_name(String skill_name) {
                this.skill_name = skill_name;
            }

            public String getSkill_id() {
                return skill_id;
            }

            public void setSkill_id(String skill_id) {
                this.skill_id = skill_id;
            }

            public String getSkill_icon_v3() {
                return skill_icon_v3;
            }

            public void setSkill_icon_v3(String skill_icon_v3) {
                this.skill_icon_v3 = skill_icon_v3;
            }

            public String getSkill_detail_bg_color() {
                return skill_detail_bg_color;
            }

            public void setSkill_detail_bg_color(String skill_detail_bg_color) {
                this.skill_detail_bg_color = skill_detail_bg_color;
            }

            public String getSkill_slogan() {
                return skill_slogan;
            }

            public void setSkill_slogan(String skill_slogan) {
                this.skill_slogan = skill_slogan;
            }

            public List<SkillAccompanyTypeBean> getSkill_accompany_type() {
                return skill_accompany_type;
            }

            public void setSkill_accompany_type(List<SkillAccompanyTypeBean> skill_accompany_type) {
                this.skill_accompany_type = skill_accompany_type;
            }

            public List<SkillUnitBean> getSkill_unit() {
                return skill_unit;
            }

            public void setSkill_unit(List<SkillUnitBean> skill_unit) {
                this.skill_unit = skill_unit;
            }

            /**
             * One accompany type of this skill, an id and a name pair parcelled as two strings in
             * that order.
             */
            public static class SkillAccompanyTypeBean implements Parcelable {
                private String id;
                private String name;

                public SkillAccompanyTypeBean() {
                }

                protected SkillAccompanyTypeBean(Parcel in) {
                    id = in.readString();
                    name = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(name);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * SkillBean's Parcel constructor uses this, through createTypedArrayList, to
                 * rebuild each element of skill_accompany_type.
                 */
                public static final Creator<SkillAccompanyTypeBean> CREATOR = new Creator<SkillAccompanyTypeBean>() {
                    @Override
                    public SkillAccompanyTypeBean createFromParcel(Parcel in) {
                        return new SkillAccompanyTypeBean(in);
                    }

                    @Override
                    public SkillAccompanyTypeBean[] newArray(int size) {
                        return new SkillAccompanyTypeBean[size];
                    }
                };

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

            }

            /**
             * One unit of this skill, an id and a name pair; like SkillAccompanyTypeBean, it
             * carries only two strings.
             */
            public static class SkillUnitBean implements Parcelable {
                private String skill_unit_id;
                private String skill_unit_name;

                public SkillUnitBean() {
                }

                protected SkillUnitBean(Parcel in) {
                    // Reads the id and then the name, the same order in which writeToParcel writes
                    // them.
                    skill_unit_id = in.readString();
                    skill_unit_name = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(skill_unit_id);
                    dest.writeString(skill_unit_name);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * SkillBean uses this when it rebuilds its skill_unit list from a Parcel.
                 */
                public static final Creator<SkillUnitBean> CREATOR = new Creator<SkillUnitBean>() {
                    @Override
                    public SkillUnitBean createFromParcel(Parcel in) {
                        return new SkillUnitBean(in);
                    }

                    @Override
                    public SkillUnitBean[] newArray(int size) {
                        // Returns an array of the requested size with every slot null.
                        return new SkillUnitBean[size];
                    }
                };

                public String getSkill_unit_id() {
                    return skill_unit_id;
                }

                public void setSkill_unit_id(String skill_unit_id) {
                    this.skill_unit_id = skill_unit_id;
                }

                public String getSkill_unit_name() {
                    return skill_unit_name;
                }

                public void setSkill_unit_name(String skill_unit_name) {
                    this.skill_unit_name = skill_unit_name;
                }

            }
        }
    }
}

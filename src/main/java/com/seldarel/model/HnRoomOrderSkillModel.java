/*
 * Models a skill list response. d wraps one DBean whose list holds one ListBean per skill with its
 * id, name, price range, accompany types and duration units. ListBean and its two child beans
 * implement Parcelable so they can be passed between Android components, and each one overrides
 * toString to return its name for display in lists. In each class the Parcel constructor and
 * writeToParcel must handle the same fields in the same order, because a Parcel is a positional
 * stream with no field names.
 */
package com.seldarel.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 接口 /live/room/changeorderDemandState、/live/room/settingNaming、/technician/skill/allChildList 的返回
 */
public class HnRoomOrderSkillModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Null or empty when no skills are returned.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Parcelable {
            private List<SkillTypeBean> skill_accompany_type;
            private List<SkillUnitBean> skill_unit;
            private String skill_id;
            private String skill_name;
            /**
             * Price bounds kept as strings. Parse both before comparing them, because as text
             * "100" sorts before "20".
             */
            private String max_price;
            private String min_price;

            /**
             * Declaring the Parcel constructor removes Java's implicit no-argument constructor.
             * This explicit one keeps new ListBean() available.
             */
            public ListBean() {
            }

            protected ListBean(Parcel in) {
                // Each child list is rebuilt with its element class's CREATOR. A list written as
                // null comes back as null, not as an empty list.
                skill_accompany_type = in.createTypedArrayList(SkillTypeBean.CREATOR);
                skill_unit = in.createTypedArrayList(SkillUnitBean.CREATOR);
                // The strings are read after the two lists, in exactly the order writeToParcel
                // wrote them. Reordering either side shifts every later read onto the wrong field.
                skill_id = in.readString();
                skill_name = in.readString();
                max_price = in.readString();
                min_price = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The lists go first, then the four strings. This sequence is the contract the
                // Parcel constructor reads back.
                dest.writeTypedList(skill_accompany_type);
                dest.writeTypedList(skill_unit);
                dest.writeString(skill_id);
                dest.writeString(skill_name);
                dest.writeString(max_price);
                dest.writeString(min_price);
            }

            @Override
            public int describeContents() {
                // 0 means no special contents, such as file descriptors, are written.
                return 0;
            }

            /**
             * The platform finds this static field by name to recreate instances, so it must stay
             * public static final and be named CREATOR.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    // Allocates a typed array when parcelled rows are read back. Its elements
                    // start out null.
                    return new ListBean[size];
                }
            };

            public List<SkillTypeBean> getSkill_accompany_type() {
                return skill_accompany_type;
            }

            public void setSkill_accompany_type(List<SkillTypeBean> skill_accompany_type) {
                this.skill_accompany_type = skill_accompany_type;
            }

            public List<SkillUnitBean> getSkill_unit() {
                return skill_unit;
            }

            public void setSkill_unit(List<SkillUnitBean> skill_unit) {
                this.skill_unit = skill_unit;
            }

            public String getSkill_id() {
                return skill_id;
            }

            public void setSkill_id(String skill_id) {
                this.skill_id = skill_id;
            }

            /** NiceSpinner 列表项的文字：技能名 */
            @Override
            public String toString() {
                // May return null when skill_name was never set. Concatenating it then yields the
                // text "null".
                return skill_name;
            }

            public String getMax_price() {
                return max_price;
            }

            public void setMax_price(String max_price) {
                this.max_price = max_price;
            }

            public String getMin_price() {
                return min_price;
            }

            public void setMin_price(String min_price) {
                this.min_price = min_price;
            }

            /**
             * One accompany-type option. name is the only field stored and parcelled.
             */
            public static class SkillTypeBean implements Parcelable {
                private String name;

                /**
                 * Kept explicitly because the Parcel constructor below removes the implicit
                 * no-argument constructor.
                 */
                public SkillTypeBean() {
                }

                protected SkillTypeBean(Parcel in) {
                    // With a single field, the read order matches writeToParcel. Adding a field
                    // means adding it to both methods at the same position.
                    name = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(name);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Used by createTypedArrayList in ListBean's Parcel constructor to rebuild each
                 * element.
                 */
                public static final Creator<SkillTypeBean> CREATOR = new Creator<SkillTypeBean>() {
                    @Override
                    public SkillTypeBean createFromParcel(Parcel in) {
                        return new SkillTypeBean(in);
                    }

                    @Override
                    public SkillTypeBean[] newArray(int size) {
                        return new SkillTypeBean[size];
                    }
                };

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /** NiceSpinner 列表项的文字：陪玩类型名 */
                @Override
                public String toString() {
                    // Returns null when name is unset.
                    return name;
                }

            }

            /**
             * One duration-unit option. It mirrors SkillTypeBean, with skill_unit_name as its only
             * field.
             */
            public static class SkillUnitBean implements Parcelable {
                private String skill_unit_name;

                /**
                 * Explicit for the same reason as in SkillTypeBean: the Parcel constructor removes
                 * the implicit one.
                 */
                public SkillUnitBean() {
                }

                protected SkillUnitBean(Parcel in) {
                    // Must match the single writeString in writeToParcel. A new field has to be
                    // added to both at the same position.
                    skill_unit_name = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(skill_unit_name);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Passed to createTypedArrayList for the skill_unit list when a ListBean is
                 * unparcelled.
                 */
                public static final Creator<SkillUnitBean> CREATOR = new Creator<SkillUnitBean>() {
                    @Override
                    public SkillUnitBean createFromParcel(Parcel in) {
                        return new SkillUnitBean(in);
                    }

                    @Override
                    public SkillUnitBean[] newArray(int size) {
                        return new SkillUnitBean[size];
                    }
                };

                public String getSkill_unit_name() {
                    return skill_unit_name;
                }

                public void setSkill_unit_name(String skill_unit_name) {
                    this.skill_unit_name = skill_unit_name;
                }

                /** NiceSpinner 列表项的文字：时长单位名 */
                @Override
                public String toString() {
                    // Returns null when skill_unit_name is unset.
                    return skill_unit_name;
                }

            }
        }
    }
}

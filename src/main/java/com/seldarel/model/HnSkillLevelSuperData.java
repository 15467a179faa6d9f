/*
 * Maps a payload whose d carries three separate lists: display entries, upgrade tasks and rules.
 * RuleBean and UpgradeTaskListBean implement Parcelable, so they can be put into an Android Bundle
 * or Intent. ListBean does not, so it cannot be parcelled as it stands. HnSkillLevelDataModel
 * reuses all three nested types to group one level's lists under a level number.
 */
package com.seldarel.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 接口 /technician/user/getLevelPrivilege 的返回
 */
public class HnSkillLevelSuperData extends BaseResponseModel {
    /**
     * Null until assigned; nothing here creates a default.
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
         * Each of the three lists stays null if it was never set, so callers need null checks
         * before iterating over any of them.
         */
        private List<ListBean> list;
        private List<UpgradeTaskListBean> upgrade_task_list;
        private List<RuleBean> rule;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<UpgradeTaskListBean> getUpgrade_task_list() {
            return upgrade_task_list;
        }

        public void setUpgrade_task_list(List<UpgradeTaskListBean> upgrade_task_list) {
            this.upgrade_task_list = upgrade_task_list;
        }

        public List<RuleBean> getRule() {
            return rule;
        }

        public void setRule(List<RuleBean> rule) {
            this.rule = rule;
        }

        /**
         * Holds only three Strings and has no Parcelable support, unlike its two sibling beans.
         */
        public static class ListBean {
            private String icon;
            /**
             * Held as text; any arithmetic on it needs the caller to parse it first.
             */
            private String value;
            private String title;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

        }

        public static class RuleBean implements Parcelable {
            private String title;
            private String text;

            /**
             * Leaves both fields null; the setters fill them in afterwards.
             */
            public RuleBean() {
            }

            protected RuleBean(Parcel in) {
                // Must read in exactly the order writeToParcel writes, title then text. Swapping
                // the two reads would give each field the other's value.
                title = in.readString();
                text = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Null strings can be written here, because writeString accepts null and
                // readString returns null for it.
                dest.writeString(title);
                dest.writeString(text);
            }

            @Override
            public int describeContents() {
                // Returns 0, meaning the parcel holds no file descriptors or other special
                // objects.
                return 0;
            }

            /**
             * The Parcelable contract requires this static field; the platform looks it up to
             * rebuild RuleBean objects and arrays.
             */
            public static final Creator<RuleBean> CREATOR = new Creator<RuleBean>() {
                @Override
                public RuleBean createFromParcel(Parcel in) {
                    return new RuleBean(in);
                }

                @Override
                public RuleBean[] newArray(int size) {
                    // Returns an array of the requested size with every slot null, as the contract
                    // asks.
                    return new RuleBean[size];
                }
            };

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

        }

        public static class UpgradeTaskListBean implements Parcelable {
            private String desc;
            /**
             * Both scores are Strings, so progress needs parsing first. For example, my_score "40"
             * against level_score "100" gives 40 percent only after both are turned into numbers.
             */
            private String my_score;
            private String level_score;
            private String name;

            public UpgradeTaskListBean() {
            }

            protected UpgradeTaskListBean(Parcel in) {
                // Four reads in the same order as the four writes in writeToParcel: desc,
                // my_score, level_score, name. A new field must take the same position in both
                // methods.
                desc = in.readString();
                my_score = in.readString();
                level_score = in.readString();
                name = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(desc);
                dest.writeString(my_score);
                dest.writeString(level_score);
                dest.writeString(name);
            }

            @Override
            public int describeContents() {
                // Returns 0, meaning no special objects are written.
                return 0;
            }

            /**
             * Looked up by the platform to rebuild UpgradeTaskListBean objects from a Parcel; it
             * must stay public, static and named CREATOR.
             */
            public static final Creator<UpgradeTaskListBean> CREATOR = new Creator<UpgradeTaskListBean>() {
                @Override
                public UpgradeTaskListBean createFromParcel(Parcel in) {
                    return new UpgradeTaskListBean(in);
                }

                @Override
                public UpgradeTaskListBean[] newArray(int size) {
                    return new UpgradeTaskListBean[size];
                }
            };

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getMy_score() {
                return my_score;
            }

            public void setMy_score(String my_score) {
                this.my_score = my_score;
            }

            public String getLevel_score() {
                return level_score;
            }

            public void setLevel_score(String level_score) {
                this.level_score = level_score;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

        }
    }
}

/*
 * Carries an IM message whose data describes a nobility rank: its name, display image, a list of
 * rule entries each with image, name and subtitle, and a failure flag. Only the nested DataBean
 * and RuleBean are Parcelable, so only the data part can go into a Parcel, with DataBean
 * rebuilding its rules through RuleBean.CREATOR. Each writeToParcel and its matching constructor
 * must keep the same field order, since a Parcel is read back by position.
 */
package com.seldarel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The envelope itself has no Parcel support; pass getData() where a Parcelable is needed.
 */
public class HnImKnighthoodUpgradBean {

    /**
     * type : rong_im_knighthood_upgrade
     * msg : success
     * data : {"nobility_name":"子爵","nobility_show_img":"","rule":[{"nobility_rule_show_img":"","nobility_rule_name":"作战部队","nobility_rule_subtitle":"徽章旗"},{"nobility_rule_show_img":"","nobility_rule_name":"代金券","nobility_rule_subtitle":"200 GD"},{"nobility_rule_show_img":"","nobility_rule_name":"皇家魔法师","nobility_rule_subtitle":"专属聊天框+头像框"},{"nobility_rule_show_img":"","nobility_rule_name":"登基坐骑","nobility_rule_subtitle":"定制版"},{"nobility_rule_show_img":"","nobility_rule_name":"魔夜灵戒","nobility_rule_subtitle":"定制版"},{"nobility_rule_show_img":"","nobility_rule_name":"皇家狮鹫","nobility_rule_subtitle":"定制版"},{"nobility_rule_show_img":"","nobility_rule_name":"七彩梦鱼","nobility_rule_subtitle":"定制版"},{"nobility_rule_show_img":"","nobility_rule_name":"天使冠冕","nobility_rule_subtitle":"定制版"},{"nobility_rule_show_img":"","nobility_rule_name":"魔族","nobility_rule_subtitle":"定制版"},{"nobility_rule_show_img":"","nobility_rule_name":"圣熵天座","nobility_rule_subtitle":"定制版"}]}
     */

    private String type;
    private String msg;
    private DataBean data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Parcel layout: name, image, failure as one byte, then the rule list.
     */
    public static class DataBean implements Parcelable {
        /**
         * nobility_name : 子爵
         * nobility_show_img :
         * rule : [{"nobility_rule_show_img":"","nobility_rule_name":"作战部队","nobility_rule_subtitle":"徽章旗"},{"nobility_rule_show_img":"","nobility_rule_name":"代金券","nobility_rule_subtitle":"200 GD"},{"nobility_rule_show_img":"","nobility_rule_name":"皇家魔法师","nobility_rule_subtitle":"专属聊天框+头像框"},{"nobility_rule_show_img":"","nobility_rule_name":"登基坐骑","nobility_rule_subtitle":"定制版"},{"nobility_rule_show_img":"","nobility_rule_name":"魔夜灵戒","nobility_rule_subtitle":"定制版"},{"nobility_rule_show_img":"","nobility_rule_name":"皇家狮鹫","nobility_rule_subtitle":"定制版"},{"nobility_rule_show_img":"","nobility_rule_name":"七彩梦鱼","nobility_rule_subtitle":"定制版"},{"nobility_rule_show_img":"","nobility_rule_name":"天使冠冕","nobility_rule_subtitle":"定制版"},{"nobility_rule_show_img":"","nobility_rule_name":"魔族","nobility_rule_subtitle":"定制版"},{"nobility_rule_show_img":"","nobility_rule_name":"圣熵天座","nobility_rule_subtitle":"定制版"}]
         */

        private String nobility_name;
        private String nobility_show_img;
        /**
         * Set through setFailure and carried through a Parcel as a byte; false unless set.
         */
        private boolean failure = false;//是否是写死的

        public boolean isFailure() {
            return failure;
        }

        public void setFailure(boolean failure) {
            this.failure = failure;
        }



        /**
         * May be null; writeTypedList records null as a length of -1 and createTypedArrayList
         * turns that back into null.
         */
        private List<RuleBean> rule;

        public String getNobility_name() {
            return nobility_name;
        }

        public void setNobility_name(String nobility_name) {
            this.nobility_name = nobility_name;
        }

        public String getNobility_show_img() {
            return nobility_show_img;
        }

        public void setNobility_show_img(String nobility_show_img) {
            this.nobility_show_img = nobility_show_img;
        }

        public List<RuleBean> getRule() {
            return rule;
        }

        public void setRule(List<RuleBean> rule) {
            this.rule = rule;
        }


        /**
         * Parcel layout: image, name, subtitle, all strings.
         */
        public static class RuleBean implements Parcelable {

            /**
             * nobility_rule_show_img :
             * nobility_rule_name : 作战部队
             * nobility_rule_subtitle : 徽章旗
             */

            private String nobility_rule_show_img;
            private String nobility_rule_name;
            private String nobility_rule_subtitle;

            public String getNobility_rule_show_img() {
                return nobility_rule_show_img;
            }

            public void setNobility_rule_show_img(String nobility_rule_show_img) {
                this.nobility_rule_show_img = nobility_rule_show_img;
            }

            public String getNobility_rule_name() {
                return nobility_rule_name;
            }

            public void setNobility_rule_name(String nobility_rule_name) {
                this.nobility_rule_name = nobility_rule_name;
            }

            public String getNobility_rule_subtitle() {
                return nobility_rule_subtitle;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // These writes must stay in the order the Parcel constructor reads them; swapping
                // two would swap the values on the receiving side.
                dest.writeString(this.nobility_rule_show_img);
                dest.writeString(this.nobility_rule_name);
                dest.writeString(this.nobility_rule_subtitle);
            }

            public void setNobility_rule_subtitle(String nobility_rule_subtitle) {
                this.nobility_rule_subtitle = nobility_rule_subtitle;
            }

            protected RuleBean(Parcel in) {
                // Reads the strings in the order writeToParcel wrote them; CREATOR calls this
                // constructor.
                nobility_rule_show_img = in.readString();
                nobility_rule_name = in.readString();
                nobility_rule_subtitle = in.readString();
            }

            /**
             * Lets createTypedArrayList in DataBean rebuild each rule entry.
             */
            public static final Creator<RuleBean> CREATOR = new Creator<RuleBean>() {
                @Override
                public RuleBean createFromParcel(Parcel in) {
                    return new RuleBean(in);
                }

                @Override
                public RuleBean[] newArray(int size) {
                    return new RuleBean[size];
                }
            };

            @Override
            public int describeContents() {
                // 0: no file descriptors are written.
                return 0;
            }

            /**
             * Empty bean, filled through the setters.
             */
            public RuleBean() {
            }

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(this.nobility_name);
            dest.writeString(this.nobility_show_img);
            // Stored as 1 or 0; the reader treats any non-zero byte as true.
            dest.writeByte(this.failure ? (byte) 1 : (byte) 0);
            // Each element is written by its own writeToParcel; null elements are marked so they
            // read back as null.
            dest.writeTypedList(this.rule);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            // Same order as writeToParcel: two strings, the flag byte, then the list.
            this.nobility_name = in.readString();
            this.nobility_show_img = in.readString();
            this.failure = in.readByte() != 0;
            this.rule = in.createTypedArrayList(RuleBean.CREATOR);
        }

        /**
         * Parcelable factory; createFromParcel reads through the protected constructor above.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }


}

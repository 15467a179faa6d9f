/*
 * Models a task-page response. d carries a sign-in streak and flag, a share payload, a star
 * exchange table, the user's score, sign-in configuration reused from HnSignDetailModel, and two
 * lists of the same TaskListBean type. Only ExchangeConfig is Parcelable, so exchange entries can
 * travel in an Intent or Bundle, while the rest of the tree is plain get/set data. The exchange
 * list is declared as ArrayList, which is the concrete type Bundle.putParcelableArrayList takes.
 */
package com.seldarel.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * 接口 /user/task/index 的返回
 */
public class HnTaskDetailModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * This is a primitive int, so it reads 0 when never set, while the String fields here read
         * null.
         */
        private int user_signin_serial_total;
        /**
         * The field is text rather than a boolean, so callers must compare its value as a string.
         */
        private String today_is_signin;
        private ShareBean share;
        private ArrayList<ExchangeConfig> exchange_star;
        private String exchange_rule;
        /**
         * user_score is a String while ExchangeConfig.score is a long. Comparing them needs
         * Long.parseLong first, which throws NumberFormatException on null or non-numeric text.
         */
        private String user_score;
        /**
         * The element type is borrowed from HnSignDetailModel, so any change to that nested bean
         * also changes this response's shape.
         */
        private List<HnSignDetailModel.DBean.SigninConfigBean> signin_config;
        /**
         * once_task_list and daily_task_list share TaskListBean, so one row binding can serve
         * both. Either list may be null independently.
         */
        private List<TaskListBean> once_task_list;
        private List<TaskListBean> daily_task_list;

        public int getUser_signin_serial_total() {
            return user_signin_serial_total;
        }

        public void setUser_signin_serial_total(int user_signin_serial_total) {
            this.user_signin_serial_total = user_signin_serial_total;
        }

        public String getToday_is_signin() {
            return today_is_signin;
        }

        public void setToday_is_signin(String today_is_signin) {
            this.today_is_signin = today_is_signin;
        }

        public ShareBean getShare() {
            return share;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        /**
         * The getter returns the stored list itself, so any edit by a caller is seen by every
         * other holder of this DBean.
         */
        public ArrayList<ExchangeConfig> getExchange_star() {
            return exchange_star;
        }

        public void setExchange_star(ArrayList<ExchangeConfig> exchange_star) {
            this.exchange_star = exchange_star;
        }

        public String getExchange_rule() {
            return exchange_rule;
        }

        public void setExchange_rule(String exchange_rule) {
            this.exchange_rule = exchange_rule;
        }

        public String getUser_score() {
            return user_score;
        }

        public void setUser_score(String user_score) {
            this.user_score = user_score;
        }

        public List<HnSignDetailModel.DBean.SigninConfigBean> getSignin_config() {
            return signin_config;
        }

        public void setSignin_config(List<HnSignDetailModel.DBean.SigninConfigBean> signin_config) {
            this.signin_config = signin_config;
        }

        public List<TaskListBean> getOnce_task_list() {
            return once_task_list;
        }

        public void setOnce_task_list(List<TaskListBean> once_task_list) {
            this.once_task_list = once_task_list;
        }

        public List<TaskListBean> getDaily_task_list() {
            return daily_task_list;
        }

        public void setDaily_task_list(List<TaskListBean> daily_task_list) {
            this.daily_task_list = daily_task_list;
        }

        /**
         * A Parcelable pair of a long score and a String star. The public no-arg constructor
         * allows creation without a Parcel, and the Parcel constructor is reached through CREATOR.
         */
        public static class ExchangeConfig implements Parcelable {
            private long score;
            private String star;

            public ExchangeConfig() {
            }

            protected ExchangeConfig(Parcel in) {
                // Reads must follow the exact order writeToParcel uses: the long first, then the
                // string. Reversing either side would read score bytes as the string.
                score = in.readLong();
                star = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order defines the layout the Parcel constructor reads back. Any new field
                // must be added at the same position in both methods.
                dest.writeLong(score);
                dest.writeString(star);
            }

            @Override
            public int describeContents() {
                // Returning 0 declares that no special objects such as file descriptors are in the
                // parcel.
                return 0;
            }

            /**
             * Android finds this field by the exact name CREATOR when unparcelling. Renaming it or
             * making it non-public breaks reading ExchangeConfig from a Parcel or Bundle.
             */
            public static final Creator<ExchangeConfig> CREATOR = new Creator<ExchangeConfig>() {
                @Override
                public ExchangeConfig createFromParcel(Parcel in) {
                    return new ExchangeConfig(in);
                }

                @Override
                public ExchangeConfig[] newArray(int size) {
                    // This only allocates an array of nulls of the requested size; the framework
                    // fills in the elements.
                    return new ExchangeConfig[size];
                }
            };

            public long getScore() {
                return score;
            }

            public void setScore(long score) {
                this.score = score;
            }

            public String getStar() {
                return star;
            }

            public void setStar(String star) {
                this.star = star;
            }

        }

        /**
         * Four string fields of share content. It has the same fields as
         * HnUserMessageDetailModel.DBean.ShareBean but is a separate, non-Serializable type.
         */
        public static class ShareBean {
            private String title;
            private String content;
            private String image;
            private String url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

        }

        /**
         * Every field is text, including task_reward_score, so any arithmetic on the reward needs
         * a parse, and a null value fails that parse.
         */
        public static class TaskListBean {
            private String task_id;
            private String reward_flg;
            private String task_flg;
            private String task_name;
            private String task_reward_score;

            public String getTask_id() {
                return task_id;
            }

            public void setTask_id(String task_id) {
                this.task_id = task_id;
            }

            public String getReward_flg() {
                return reward_flg;
            }

            public void setReward_flg(String reward_flg) {
                this.reward_flg = reward_flg;
            }

            public String getTask_flg() {
                return task_flg;
            }

            public void setTask_flg(String task_flg) {
                this.task_flg = task_flg;
            }

            public String getTask_name() {
                return task_name;
            }

            public void setTask_name(String task_name) {
                this.task_name = task_name;
            }

            public String getTask_reward_score() {
                return task_reward_score;
            }

            public void setTask_reward_score(String task_reward_score) {
                this.task_reward_score = task_reward_score;
            }

        }
    }
}

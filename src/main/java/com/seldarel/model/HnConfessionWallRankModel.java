/*
 * Holds the reply of /user/lovewall/rank: d wraps a rule link and a list of rank entries. Each
 * entry pairs a user_ set of id, avatar and nickname with a gu_user_ set, plus a total coin and an
 * int rank. Rank is the only field with a setter, so callers can number entries themselves. The
 * two name helpers shorten each nickname for display without changing the stored value.
 */
package com.seldarel.model;

import android.text.TextUtils;
import java.util.List;

/**
 * 接口 /user/lovewall/rank 的返回，数据在 d 中。
 */
public class HnConfessionWallRankModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<ListBean> list;
        /**
         * A plain string that is neither parsed nor checked here.
         */
        private String rule_href;

        public List<ListBean> getList() {
            return list;
        }

        public String getRule_href() {
            return rule_href;
        }

        public static class ListBean {

            private String user_id;
            private String gu_user_id;
            private String user_avatar;
            private String gu_user_avatar;
            private String user_nickname;
            private String gu_user_nickname;
            /**
             * The total is a string; sorting by it needs parsing first, or "9" sorts after "10".
             */
            private String total_coin;
            /**
             * An int, so it reads 0 until the reply or setRank gives it a value.
             */
            private int rank;

            public String getUser_id() {
                return user_id;
            }

            public String getGu_user_id() {
                return gu_user_id;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getGu_user_avatar() {
                return gu_user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getGu_user_nickname() {
                return gu_user_nickname;
            }

            public String getTotal_coin() {
                return total_coin;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            /**
             * 表白用户的昵称：为空时返回 ""，超过 6 个字时取前 5 个字加 "..."
             */
            public String getUserNameMaxLength() {
                // TextUtils.isEmpty covers both null and "", so the substring below never sees
                // null.
                if (TextUtils.isEmpty(user_nickname)) {
                    return "";
                }
                // For example, a 7-character nickname becomes its first 5 characters plus "...", 8
                // characters in all, while a 6-character nickname is returned whole.
                return user_nickname.length() > 6 ? user_nickname.substring(0, 5) + "..." : user_nickname;
            }

            /**
             * 被表白用户的昵称：为空时返回 ""，超过 6 个字时取前 5 个字加 "..."
             */
            public String getGuUserNameMaxLength() {
                if (TextUtils.isEmpty(gu_user_nickname)) {
                    return "";
                }
                // Uses the same cutoffs as getUserNameMaxLength, so the two names in one entry are
                // shortened alike.
                return gu_user_nickname.length() > 6 ? gu_user_nickname.substring(0, 5) + "..." : gu_user_nickname;
            }
        }
    }
}

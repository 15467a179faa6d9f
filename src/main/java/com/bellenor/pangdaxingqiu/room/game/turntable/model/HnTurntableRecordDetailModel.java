/*
 * Holds a response whose nested DBean carries a list of ListBean rows, each with four string
 * fields and plain accessors. The only logic is in getUser_nickname, which shortens the name on
 * the way out while the field keeps the full value. The list is returned as stored and can be
 * null.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.model;

import android.text.TextUtils;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

public class HnTurntableRecordDetailModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Not created lazily; getList returns null when no list was set.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String user_turntable_extra_number;
            private String user_nickname;
            private String user_turntable_extra_name;
            private String show_value;

            // Nicknames longer than three characters are cut and marked with "..".
            public String getUser_nickname() {
                // A null name and an empty name both come back as an empty string, so this getter
                // never returns null.
                if (TextUtils.isEmpty(user_nickname)) {
                    return "";
                }

                // Example: "abcdef" gives "abc..", while "abc" (exactly three) is returned
                // unchanged. Length and substring count UTF-16 code units, not visible characters.
                return user_nickname.length() > 3 ? user_nickname.substring(0, 3) + ".." : user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_turntable_extra_name() {
                return user_turntable_extra_name;
            }

            public void setUser_turntable_extra_name(String user_turntable_extra_name) {
                this.user_turntable_extra_name = user_turntable_extra_name;
            }

            public String getUser_turntable_extra_number() {
                return user_turntable_extra_number;
            }

            public void setUser_turntable_extra_number(String user_turntable_extra_number) {
                this.user_turntable_extra_number = user_turntable_extra_number;
            }

            public String getShow_value() {
                return show_value;
            }

            public void setShow_value(String show_value) {
                this.show_value = show_value;
            }
        }
    }
}

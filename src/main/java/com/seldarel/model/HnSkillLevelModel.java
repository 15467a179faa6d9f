/*
 * Maps a response whose payload d carries a list of level entries and, separately, the current
 * user's level. Each entry pairs a level code with a level name, and every value, including the
 * user's level, is kept as a String. All fields start null and are filled only through setters.
 */
package com.seldarel.model;

import java.util.List;

public class HnSkillLevelModel extends BaseResponseModel {
    /**
     * Null until assigned; nothing here creates a default, so callers must check it before
     * reaching the nested list or user level.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private List<ListBean> list;
        private User_levelBean user_level;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public User_levelBean getUser_level() {
            return user_level;
        }

        public void setUser_level(User_levelBean user_level) {
            this.user_level = user_level;
        }

        public static class ListBean {
            /**
             * Kept as a String, not a number, so ordering levels needs parsing first: as text,
             * "10" sorts before "9".
             */
            private String technician_level_level;
            private String technician_level_name;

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

        }

        public static class User_levelBean {
            /**
             * Stored in the same String form as ListBean's technician_level_level, so the two can
             * be matched with equals without any parsing.
             */
            private String technician_user_level;

            public String getTechnician_user_level() {
                return technician_user_level;
            }

            public void setTechnician_user_level(String technician_user_level) {
                this.technician_user_level = technician_user_level;
            }

        }
    }
}

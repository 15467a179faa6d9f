/*
 * Declares nested DBean and ListBean holders for technician entries, where ListBean carries cover,
 * nickname, skill name, intro, coin and unit, all as strings read through getters.
 */
package com.seldarel.model;

/**
 * 接口 /technician/user/online 的返回。
 */
public class HnHomeManitoModel extends BaseResponseModel {

    public static class DBean {

        public static class ListBean {

            private String technician_cover;
            private String user_nickname;
            private String skill_name;
            private String technician_intro;
            /**
             * Coin and unit are separate strings, so any combined text is built by the caller.
             */
            private String technician_coin;
            private String skill_single_unit;

            public String getTechnician_cover() {
                return technician_cover;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getSkill_name() {
                return skill_name;
            }

            public String getTechnician_intro() {
                return technician_intro;
            }

            public String getTechnician_coin() {
                return technician_coin;
            }

            public String getSkill_single_unit() {
                return skill_single_unit;
            }
        }
    }
}

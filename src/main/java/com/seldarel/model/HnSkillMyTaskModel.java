/*
 * Maps a task-list response whose d holds one list of task rows. Each row has an id, a status, a
 * name, a completed count, a target count and a reward, every one stored as a String. Any progress
 * figure is worked out by the caller, not here, and nothing is Parcelable.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /technician/user/getTechnicianTask 的返回
 */
public class HnSkillMyTaskModel extends BaseResponseModel {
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
         * May be null if never set; an empty list and a null list are different cases for callers.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Identifier kept as a String, so two ids are compared with equals, not ==.
             */
            private String id;
            /**
             * Status is an opaque string; this class defines no states or values for it.
             */
            private String technician_task_status;
            private String technician_task_name;
            /**
             * Pairs with technician_task_number to give progress. Completed "3" against a target
             * of "5" gives 3/5, or 60 percent, once both are parsed. A target of "0" must be
             * handled before dividing.
             */
            private String technician_task_complete_number;
            private String technician_task_number;
            /**
             * Reward text is kept exactly as set, with no unit attached here.
             */
            private String technician_task_reward;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTechnician_task_status() {
                return technician_task_status;
            }

            public void setTechnician_task_status(String technician_task_status) {
                this.technician_task_status = technician_task_status;
            }

            public String getTechnician_task_name() {
                return technician_task_name;
            }

            public void setTechnician_task_name(String technician_task_name) {
                this.technician_task_name = technician_task_name;
            }

            public String getTechnician_task_complete_number() {
                return technician_task_complete_number;
            }

            public void setTechnician_task_complete_number(String technician_task_complete_number) {
                this.technician_task_complete_number = technician_task_complete_number;
            }

            public String getTechnician_task_number() {
                return technician_task_number;
            }

            public void setTechnician_task_number(String technician_task_number) {
                this.technician_task_number = technician_task_number;
            }

            public String getTechnician_task_reward() {
                return technician_task_reward;
            }

            public void setTechnician_task_reward(String technician_task_reward) {
                this.technician_task_reward = technician_task_reward;
            }

        }
    }
}

/*
 * Carries one reward result under d: an int pos, a new-user-task flag, and both user_score and
 * score as strings.
 */
package com.seldarel.model;

/**
 * 接口 /user/task/getReward 的返回
 */
public class HnTaskGetRewardModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * pos and isNewUserTask are primitives, so they read 0 and false when never set.
         */
        private int pos;
        private boolean isNewUserTask;
        private String user_score;
        private String score;

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        /**
         * The accessors drop the is prefix, so JavaBeans introspection derives the property name
         * newUserTask, not isNewUserTask.
         */
        public boolean isNewUserTask() {
            return isNewUserTask;
        }

        public void setNewUserTask(boolean isNewUserTask) {
            this.isNewUserTask = isNewUserTask;
        }

        public String getUser_score() {
            return user_score;
        }

        public void setUser_score(String user_score) {
            this.user_score = user_score;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

    }
}

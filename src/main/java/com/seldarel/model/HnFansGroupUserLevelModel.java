package com.seldarel.model;

public class HnFansGroupUserLevelModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private String level;

        public String getLevel() {
            return level;
        }
    }
}

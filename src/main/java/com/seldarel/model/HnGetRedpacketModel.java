package com.seldarel.model;

import java.io.Serializable;

public class HnGetRedpacketModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean implements Serializable {

        private String icon;
        private String name;
        private String category;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getCategory() {
            return category;
        }
    }
}

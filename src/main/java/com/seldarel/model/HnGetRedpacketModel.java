/*
 * Describes a reward received: d holds an icon, a name and a category, all strings.
 */
package com.seldarel.model;

import java.io.Serializable;

/**
 * 接口 /room/randreward/getReward 的返回，数据在 d 中。
 */
public class HnGetRedpacketModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    /**
     * Implementing Serializable lets d be passed on its own, for example as an Intent extra, apart
     * from the wrapper.
     */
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

package com.seldarel.model;

import java.util.List;

public class HnCommunityTipModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<String> list;

        public List<String> getList() {
            return list;
        }
    }
}

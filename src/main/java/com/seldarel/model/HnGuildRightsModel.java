package com.seldarel.model;

public class HnGuildRightsModel extends BaseResponseModel {

    public static class DBean {

        public static class ListBean {

            public static class RuleBean {
            }
        }
    }
}

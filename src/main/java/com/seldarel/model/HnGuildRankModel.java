package com.seldarel.model;

/**
 * 接口 /user/organization/OrganizationRanking 的返回，数据在 d 中。
 */
public class HnGuildRankModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private String list;

        public String getList() {
            return list;
        }

        public static class ListBean {

            private String organization_cover;
            private String organization_name;
            private String organization_level;
            private String organization_level_icon;
            private SubscriptBean subscript;

            public String getOrganization_cover() {
                return organization_cover;
            }

            public String getOrganization_name() {
                return organization_name;
            }

            public String getOrganization_level() {
                return organization_level;
            }

            public String getOrganization_level_icon() {
                return organization_level_icon;
            }

            public SubscriptBean getSubscript() {
                return subscript;
            }

            public static class SubscriptBean {

                private String live_image;
                private String party_image;

                public String getLive_image() {
                    return live_image;
                }

                public String getParty_image() {
                    return party_image;
                }
            }
        }
    }
}

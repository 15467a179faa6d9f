/*
 * Holds an organization ranking response: d leads to DBean, which carries the ranked list of
 * ListBean entries and three link strings delivered alongside it. Each ListBean may carry a nested
 * SubscriptBean with two image strings. All types are plain holders read through getters, and
 * nothing is computed or validated here.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/organization/OrganizationRanking 的返回，数据在 d 中。
 */
public class HnGuildRankModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<ListBean> list;
        /**
         * These three strings arrive with the list rather than with any single entry, so they
         * apply to the whole ranking and not to one organization.
         */
        private String apply_for_create_url;
        private String organization_power_url;
        private String organization_boot_url;

        public List<ListBean> getList() {
            return list;
        }

        public String getApply_for_create_url() {
            return apply_for_create_url;
        }

        public String getOrganization_power_url() {
            return organization_power_url;
        }

        public String getOrganization_boot_url() {
            return organization_boot_url;
        }

        public static class ListBean {

            private String organization_cover;
            private String organization_name;
            private String organization_level;
            private String organization_level_icon;
            /**
             * subscript is a nested object and stays null when the response has none for an entry,
             * so callers check it before reading either image.
             */
            private SubscriptBean subscript;
            private String organization_id;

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

            public String getOrganization_id() {
                return organization_id;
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

/*
 * Holds level configuration: d leads to DBean, whose list has one ListBean per level with name,
 * image and flow strings and a list of RuleBean values. Everything is read-only through getters.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/organization/organizationLevelConfig 的返回，数据在 d 中。
 */
public class HnGuildRightsModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String organization_level_name;
            private String organization_level_img;
            /**
             * The flow value stays a string, so any comparison between levels needs the caller to
             * parse it first.
             */
            private String organization_level_flow;
            private List<RuleBean> rule;

            public String getOrganization_level_name() {
                return organization_level_name;
            }

            public String getOrganization_level_img() {
                return organization_level_img;
            }

            public String getOrganization_level_flow() {
                return organization_level_flow;
            }

            public List<RuleBean> getRule() {
                return rule;
            }

            public static class RuleBean {
            }
        }
    }
}

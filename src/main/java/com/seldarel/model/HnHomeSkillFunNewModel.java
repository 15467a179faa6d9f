/*
 * Read-only holder: d wraps two item lists, list_1 and list_2, and both reuse the ListBean nested
 * in HnHomeSkillFunModel, so either list can go to code already written for that item type.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /technician/skill/homeV2 的返回，数据在 d 中。
 */
public class HnHomeSkillFunNewModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<HnHomeSkillFunModel.DBean.ListBean> list_1;
        private List<HnHomeSkillFunModel.DBean.ListBean> list_2;

        public List<HnHomeSkillFunModel.DBean.ListBean> getList_1() {
            return list_1;
        }

        public List<HnHomeSkillFunModel.DBean.ListBean> getList_2() {
            return list_2;
        }
    }
}

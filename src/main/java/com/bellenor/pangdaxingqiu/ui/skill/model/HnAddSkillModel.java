/*
 * Response body whose payload d carries one id string; both have getters only, and d may be null,
 * so callers must check it first.
 */
package com.bellenor.pangdaxingqiu.ui.skill.model;

import com.seldarel.model.BaseResponseModel;

/**
 * /technician/user/addTechnician 的回应：d 非空即申请已提交
 */
public class HnAddSkillModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        /** 新提交的认证记录 id */
        private String technician_id;

        public String getTechnician_id() {
            return technician_id;
        }
    }
}

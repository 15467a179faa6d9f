/*
 * Reuses the list item type of HnSkillOrderCenterModel for its data field, next to the inherited
 * status fields.
 */
package com.seldarel.model;

/**
 * 由 Gson 从推送或缓存的 JSON 解析。
 */
public class HnAgainOrderCenterModel extends BaseResponseModel {

    private HnSkillOrderCenterModel.DBean.ListBean data;

    public HnSkillOrderCenterModel.DBean.ListBean getData() {
        return data;
    }
}

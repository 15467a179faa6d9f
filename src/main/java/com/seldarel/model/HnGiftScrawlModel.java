/*
 * Returns a flat list of gift items that reuses HnGiftListModel's item bean, so the same item
 * fields and check flag apply, but without categories.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /live/gift/DrawFlgYList 的返回，数据在 d 中。
 */
public class HnGiftScrawlModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<HnGiftListModel.DBean.GiftBean.ItemsBean> list;

        public List<HnGiftListModel.DBean.GiftBean.ItemsBean> getList() {
            return list;
        }
    }
}

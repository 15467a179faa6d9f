package com.seldarel.model;

import java.util.List;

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

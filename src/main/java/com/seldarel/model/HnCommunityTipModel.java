/*
 * Holds the reply of /user/shortposts/gettag and /user/shortposts/addtag, where d wraps a plain
 * list of strings with no per-entry fields. Both d and the list can be null.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/shortposts/gettag、/user/shortposts/addtag 的返回，数据在 d 中。
 */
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

/*
 * Holds the result of an MD5 check on music files as a plain list of Strings under d.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/music/checkMusicFileMD5 的返回
 */
public class HnMusicMd5CheckModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * A plain String list that may be null or empty; its entries are not decoded here.
         */
        private List<String> list;

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }

    }
}

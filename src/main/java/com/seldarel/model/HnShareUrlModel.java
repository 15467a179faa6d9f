/*
 * Holds a share information response: payload d carries a URL, a title, detail text and an icon as
 * four Strings, stored and returned by plain accessors. Nothing here builds or checks the URL, so
 * callers get exactly what was set, or null.
 */
package com.seldarel.model;

/**
 * 接口 /app/basic/shareInfo 的返回
 */
public class HnShareUrlModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Any of these four may be null if never set, so a caller building a share must supply its
         * own fallback.
         */
        private String share_url;
        private String share_title;
        private String share_detail;
        private String share_icon;

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_detail() {
            return share_detail;
        }

        public void setShare_detail(String share_detail) {
            this.share_detail = share_detail;
        }

        public String getShare_icon() {
            return share_icon;
        }

        public void setShare_icon(String share_icon) {
            this.share_icon = share_icon;
        }

    }
}

/*
 * A response for carousel banners. DBean holds the carousel list and an svga_bg string. Each
 * CarouselBean holds the image url, target type, href, id and share flag.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /app/basic/carousel 的返回，数据在 d 中。
 */
public class HnBannerModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * The list is null when nothing fills it, so callers need a null check before iterating.
         */
        private List<CarouselBean> carousel;
        private String svga_bg;

        public List<CarouselBean> getCarousel() {
            return carousel;
        }

        public String getSvga_bg() {
            return svga_bg;
        }

        public static class CarouselBean {

            private String carousel_url;
            private String carousel_target_type;
            private String carousel_href;
            private String carousel_id;
            private String share_flg;

            /**
             * The no-arg constructor leaves every field null. The one-argument form sets only the
             * url, so the getters for target type, href, id and share flag return null on such
             * items.
             */
            public CarouselBean() {
            }

            public CarouselBean(String carousel_url) {
                this.carousel_url = carousel_url;
            }

            public String getCarousel_url() {
                return carousel_url;
            }

            public String getCarousel_target_type() {
                return carousel_target_type;
            }

            public String getCarousel_href() {
                return carousel_href;
            }

            public String getCarousel_id() {
                return carousel_id;
            }

            public String getShare_flg() {
                return share_flg;
            }
        }
    }
}

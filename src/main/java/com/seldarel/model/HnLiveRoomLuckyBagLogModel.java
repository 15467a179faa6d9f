/*
 * Holds the lucky bag opening log under d as a list of ListDTO records, each with opener info,
 * times, create time and a detail list of prizes. Each UserJungleStarLogDetailDTO implements
 * MultiItemEntity, so a BaseRecyclerViewAdapterHelper multi-type adapter can pick a layout from
 * getItemType.
 */
package com.seldarel.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 接口 /room/live/openLuckyBagLog 的返回，数据在 d 中。
 */
public class HnLiveRoomLuckyBagLogModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class ListDTO {

        private List<UserJungleStarLogDetailDTO> user_jungle_star_log_detail;
        private String user_jungle_star_log_create_time;
        private String user_nickname;
        /**
         * Held as text like the other counts here, so arithmetic needs a parse first.
         */
        private String user_jungle_star_log_times;
        private String user_avatar;
        private String user_id;

        public List<UserJungleStarLogDetailDTO> getUser_jungle_star_log_detail() {
            return user_jungle_star_log_detail;
        }

        /**
         * The only setter on ListDTO, so a caller can replace the detail list after parsing.
         */
        public void setUser_jungle_star_log_detail(List<UserJungleStarLogDetailDTO> user_jungle_star_log_detail) {
            this.user_jungle_star_log_detail = user_jungle_star_log_detail;
        }

        public String getUser_jungle_star_log_create_time() {
            return user_jungle_star_log_create_time;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_jungle_star_log_times() {
            return user_jungle_star_log_times;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getUser_id() {
            return user_id;
        }
    }

    public static class UserJungleStarLogDetailDTO implements MultiItemEntity {

        /**
         * Defaults to 0 until setItemType is called. Multi-type adapters read this value through
         * getItemType to choose a view type, so set it before the list is shown.
         */
        private int itemType;
        private String gift_logo;
        private String gift_name;
        private String gift_number;

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getGift_logo() {
            return gift_logo;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getGift_number() {
            return gift_number;
        }
    }

    public static class DBean {

        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }
    }
}

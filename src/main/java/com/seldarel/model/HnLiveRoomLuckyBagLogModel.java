package com.seldarel.model;

import java.util.List;

public class HnLiveRoomLuckyBagLogModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }

    public static class ListDTO {

        private List<UserJungleStarLogDetailDTO> user_jungle_star_log_detail;

        public List<UserJungleStarLogDetailDTO> getUser_jungle_star_log_detail() {
            return user_jungle_star_log_detail;
        }

        public void setUser_jungle_star_log_detail(List<UserJungleStarLogDetailDTO> user_jungle_star_log_detail) {
            this.user_jungle_star_log_detail = user_jungle_star_log_detail;
        }
    }

    public static class UserJungleStarLogDetailDTO {

        private int itemType;

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}

package com.seldarel.model;

/**
 * 接口 /app/basic/home 的返回，数据在 d 中。
 */
public class HnHomeModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private HnPublicChatTopModel.DBean.TopMsgBean top_msg;

        public HnPublicChatTopModel.DBean.TopMsgBean getTop_msg() {
            return top_msg;
        }

        public static class LoveWallListBean {

            private String user_avatar;
            private String userNameMaxLength;
            private String love_wall_content;

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUserNameMaxLength() {
                return userNameMaxLength;
            }

            public String getLove_wall_content() {
                return love_wall_content;
            }
        }
    }
}

/*
 * Response type extending BaseResponseModel whose payload holds a send flag string and an
 * HnRoomImMsgEntity message. Gson fills both from the keys named in their annotations.
 */
package com.bellenor.pangdaxingqiu.room.model;

import com.google.gson.annotations.SerializedName;
import com.seldarel.model.BaseResponseModel;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;

public class HnRoomEnterInfoModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        /**
         * Gson reads key send_flg into this X-suffixed field. Renaming the Java field keeps
         * parsing intact, but editing the annotation value breaks it.
         */
        @SerializedName("send_flg")
        private String send_flgX;
        @SerializedName("msg_push_data")
        private HnRoomImMsgEntity msg_push_dataX;

        public String getSend_flgX() {
            return send_flgX;
        }

        public void setSend_flgX(String send_flgX) {
            this.send_flgX = send_flgX;
        }

        public HnRoomImMsgEntity getMsg_push_dataX() {
            return msg_push_dataX;
        }

        public void setMsg_push_dataX(HnRoomImMsgEntity msg_push_dataX) {
            this.msg_push_dataX = msg_push_dataX;
        }
    }
}

/*
 * Sends the room topic requests to the server with OkGo and hands each result to a
 * BaseRequestStateListener that the caller passes in. getRoomTopicCategory lists categories, and
 * getRoomTopicList takes a category id together with room_id. The other three methods post a topic
 * choice for a room, a switch to the next topic, or a close. The class holds no state, and none of
 * its methods calls requesting(), so a caller wanting a busy state must set it before calling.
 * Every callback passes an empty tag, so one listener shared across these calls has to tell the
 * results apart by the data's type.
 */
package com.bellenor.pangdaxingqiu.biz;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.bellenor.pangdaxingqiu.live.bean.topic.HnRoomTopicCategoryModel;
import com.bellenor.pangdaxingqiu.live.bean.topic.HnRoomTopicModel;

/**
 * Description: 房间话题业务类
 */
public class HnRoomTopicBiz {

    /**
     * 话题分类列表
     */
    public void getRoomTopicCategory(final BaseRequestStateListener listener) {
        // Takes no parameters, yet the form is still sent as multipart; the category list arrives
        // as HnRoomTopicCategoryModel.
        OkGo.<HnRoomTopicCategoryModel>post(NetConstant.setHttpUrl("/live/room/getRoomTopicCategory"))
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomTopicCategoryModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomTopicCategoryModel data, String msg) {
                        if (listener != null)
                            listener.requestSuccess("", msg, data);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null)
                            listener.requestFail("", errorCode, errorMsg);
                    }
                });
    }

    /**
     * 话题列表
     */
    public void getRoomTopicList(final String roomId, final String categoryId, final BaseRequestStateListener listener) {
        // categoryId is posted unchecked as category_id, and the result parses into
        // HnRoomTopicModel.
        OkGo.<HnRoomTopicModel>post(NetConstant.setHttpUrl("/live/room/getRoomTopicList"))
                .params("room_id", roomId)
                .params("category_id", categoryId)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomTopicModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomTopicModel data, String msg) {
                        if (listener != null)
                            listener.requestSuccess("", msg, data);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null)
                            listener.requestFail("", errorCode, errorMsg);
                    }
                });
    }

    /**
     * 选择话题
     */
    public void getRoomTopicSelect(final String roomId, final String roomTopicId, final BaseRequestStateListener listener) {
        // Despite the get prefix, this posts a selection: room_topic_id for room_id. Only a
        // BaseResponseModel comes back, so the caller learns whether it worked but gets no topic
        // data.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/selectRoomTopic"))
                .params("room_id", roomId)
                .params("room_topic_id", roomTopicId)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String msg) {
                        if (listener != null)
                            listener.requestSuccess("", msg, data);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null)
                            listener.requestFail("", errorCode, errorMsg);
                    }
                });
    }

    /**
     * 下一个话题
     */
    public void nextRoomTopic(final String roomId, final BaseRequestStateListener listener) {
        // Only room_id is sent, so the client names no topic and the server decides which comes
        // next; success carries just a BaseResponseModel.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/switchNextRoomTopic"))
                .params("room_id", roomId)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String msg) {
                        if (listener != null)
                            listener.requestSuccess("", msg, data);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null)
                            listener.requestFail("", errorCode, errorMsg);
                    }
                });
    }

    /**
     * 关闭话题
     */
    public void closeRoomTopic(final String roomId, final BaseRequestStateListener listener) {
        // Same form and response type as nextRoomTopic on the close path. Failures still reach
        // requestFail with the server's code and message.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/closeRoomTopic"))
                .params("room_id", roomId)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String msg) {
                        if (listener != null)
                            listener.requestSuccess("", msg, data);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null)
                            listener.requestFail("", errorCode, errorMsg);
                    }
                });
    }
}

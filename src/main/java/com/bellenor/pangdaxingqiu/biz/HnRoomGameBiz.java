package com.bellenor.pangdaxingqiu.biz;

import android.text.TextUtils;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.bellenor.pangdaxingqiu.room.model.HnRoomAddGameListModel;
import com.bellenor.pangdaxingqiu.room.model.HnRoomGameMethodModel;

/**
 * 直播间游戏
 **/
public class HnRoomGameBiz {

    /**
     * 获取房间的游戏列表
     */
    public void getRoomGameList(String roomId, BaseRequestStateListener listener){

        // Only room_id is posted. The listener receives the server's message text as the second
        // argument, beside the parsed game list model.
        OkGo.<HnRoomAddGameListModel>post(NetConstant.setHttpUrl("/live/room/getRoomGame"))
                .params("room_id",roomId)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomAddGameListModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomAddGameListModel model, String message) {
                        if(listener != null){
                            // Passing the server message here differs from the relationship and
                            // room-mode classes, which pass null or a request-specific value in
                            // this position.
                            listener.requestSuccess("",message,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(listener != null){
                            listener.requestFail("",code,error);
                        }
                    }
                });
    }

    /**
     * 房间保存游戏
     */
    public void saveRoomGame(String roomId, String gameId, String configId, String title, String rule, BaseRequestStateListener listener){

        // room_id is put unconditionally. The other four fields are added only when
        // TextUtils.isEmpty returns false, meaning they are neither null nor "". For example,
        // saveRoomGame("12", null, "3", "", "r", l) sends room_id=12, game_config_id=3 and
        // game_rule=r, and omits game_id and game_title.
        HnHashMap hnHashMap = new HnHashMap();

        hnHashMap.put("room_id",roomId);

        if(!TextUtils.isEmpty(gameId)){
            hnHashMap.put("game_id",gameId);
        }

        if(!TextUtils.isEmpty(configId)){
            hnHashMap.put("game_config_id",configId);
        }
        if(!TextUtils.isEmpty(title)){
            hnHashMap.put("game_title",title);
        }
        if(!TextUtils.isEmpty(rule)){
            hnHashMap.put("game_rule",rule);
        }

        // The whole map is sent as multipart form data. The reply is parsed only into the base
        // response model, so the listener gets a status and message but no saved game data.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/saveRoomGame"))
                .params(hnHashMap)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel baseResponseModel, String message) {
                        if(listener != null){
                            listener.requestSuccess("",message,baseResponseModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(listener != null){
                            listener.requestFail("",code,error);
                        }
                    }
                });
    }

    /**
     * 房间保存游戏玩法
     */
    public void saveRoomGameMethod(String roomId, String gameConfigId, String roomGameId, BaseRequestStateListener listener){

        // This uses the same optional scheme as saveRoomGame. room_id is always sent, and
        // room_game_config_id and room_game_id only when non-empty. Calling with both empty sends
        // room_id alone.
        HnHashMap hnHashMap = new HnHashMap();

        hnHashMap.put("room_id",roomId);

        if(!TextUtils.isEmpty(gameConfigId)){
            hnHashMap.put("room_game_config_id",gameConfigId);
        }

        if(!TextUtils.isEmpty(roomGameId)){
            hnHashMap.put("room_game_id",roomGameId);
        }

        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/saveRoomGameMethod"))
                .params(hnHashMap)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel baseResponseModel, String message) {
                        if(listener != null){
                            listener.requestSuccess("",message,baseResponseModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(listener != null){
                            listener.requestFail("",code,error);
                        }
                    }
                });
    }
    /**
     * 获取房间游戏玩法列表
     */
    public void getRoomGameMethodList(String roomId, BaseRequestStateListener listener){


        // This works like getRoomGameList but posts to getRoomGameMethod and parses the reply into
        // HnRoomGameMethodModel.
        OkGo.<HnRoomGameMethodModel>post(NetConstant.setHttpUrl("/live/room/getRoomGameMethod"))
                .params("room_id",roomId)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomGameMethodModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomGameMethodModel model, String message) {
                        if(listener != null){
                            listener.requestSuccess("",message,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(listener != null){
                            listener.requestFail("",code,error);
                        }
                    }
                });
    }

    /**
     * 发送“我想玩”
     */
    public void gameIWantToPlay(String roomId, String gameId, BaseRequestStateListener listener){

        // room_id and game_id are sent as given. Unlike the save methods, there is no emptiness
        // check, so a null game id is passed to OkGo unfiltered.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/sendIWantToPlay"))
                .params("room_id",roomId)
                .params("game_id",gameId)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel baseResponseModel, String message) {
                        if(listener != null){
                            listener.requestSuccess("",message,baseResponseModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(listener != null){
                            listener.requestFail("",code,error);
                        }
                    }
                });
    }

    /**
     * 房间删除游戏
     */
    public void deleteRoomGame(String roomId, String gameId, BaseRequestStateListener listener){

        // This takes the same two parameters as gameIWantToPlay and posts them to deleteRoomGame.
        // The listener gets only the base response model and the server message, not an updated
        // list, so it must call getRoomGameList again to see the change.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/deleteRoomGame"))
                .params("room_id",roomId)
                .params("game_id",gameId)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel baseResponseModel, String message) {
                        if(listener != null){
                            listener.requestSuccess("",message,baseResponseModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(listener != null){
                            listener.requestFail("",code,error);
                        }
                    }
                });
    }
}

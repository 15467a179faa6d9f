/*
 * Sends the host-side room mode requests. Each method first reports requesting() to the listener,
 * then posts the room id as a multipart form to one room endpoint. It then forwards either the
 * parsed HnRoomBlindEnterFriendSelectModel or the failure code and text to that same listener. All
 * five methods share one listener field and one reply model type, so the tag constant in the first
 * argument is the only thing telling the listener which request answered. Call setListener before
 * any request. While the listener is null, neither the requesting notice nor the result is
 * delivered.
 */
package com.bellenor.pangdaxingqiu.biz;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.HnRoomBlindEnterFriendSelectModel;

/**
 * 主持端房间守护业务类
 */

public class HnRoomBlindBiz {

    /**
     * 判断房主点击房主模式之前的状态
     */
    public final String EnterFriendSelect = "EnterFriendSelect";
    /**
     * 重启房主
     */
    public final String RestartFriendModel = "RestartFriendModel";
    /**
     * 发布更改双方
     */
    public final String PublishFriendChange = "PublishFriendChange";
    /**
     * 开启组队对决
     */
    public final String StartTeamBallate = "StartTeamBallate";
    /**
     * 重开组队对决
     */
    public final String RestartTeamBallate = "RestartTeamBallate";
    /**
     * The listener is held across calls and read again when each reply arrives, so a later
     * setListener redirects replies that are still pending.
     */
    private BaseRequestStateListener listener;
    private BaseActivity context;
    public HnRoomBlindBiz( BaseActivity context) {
        this.context = context;
    }
    /**
     * Setting the listener is the only way results leave this class, because no method takes a
     * callback parameter.
     */
    public void setListener(BaseRequestStateListener listener){
        this.listener = listener;
    }


    /**
     * 判断房主点击房主模式之前的状态
     */
    public void enterFriendSelect(String roomId){
        // requesting() fires synchronously before the post is built, so it always comes before the
        // matching requestSuccess or requestFail for the same call.
        if(listener != null){
            listener.requesting();
        }
        // The map holds only room_id. isMultipart(true) makes OkGo send it as multipart form data
        // even though no file is attached. The same map and multipart setting are repeated in
        // every method here.
        HnHashMap map = new HnHashMap();
        map.put("room_id",roomId);
        OkGo.<HnRoomBlindEnterFriendSelectModel>post(NetConstant.setHttpUrl("/live/room/enterFriendSelect"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomBlindEnterFriendSelectModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomBlindEnterFriendSelectModel model, String message) {
                        if(listener!=null){
                            // The second argument is always null in this class, so the reply model
                            // is the only data the listener receives.
                            listener.requestSuccess(EnterFriendSelect,null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(listener!=null){
                            listener.requestFail(EnterFriendSelect,code,error);
                        }
                    }
                });
    }
    /**
     * 重启房主
     */
    public void restartFriendModel(String roomId){
        if(listener != null){
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("room_id",roomId);
        // This request has the same shape as enterFriendSelect, and the reply is parsed into the
        // same model type. Only the endpoint path and the RestartFriendModel tag differ.
        OkGo.<HnRoomBlindEnterFriendSelectModel>post(NetConstant.setHttpUrl("/live/room/restartFriendModel"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomBlindEnterFriendSelectModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomBlindEnterFriendSelectModel model, String message) {
                        if(listener!=null){
                            listener.requestSuccess(RestartFriendModel,null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(listener!=null){
                            listener.requestFail(RestartFriendModel,code,error);
                        }
                    }
                });
    }
    /**
     * 发布本次守护的双方
     */
    public void pubulishFriendChange(String roomId){
        if(listener != null){
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("room_id",roomId);
        // This posts to friendChangeToFinish and reports under the PublishFriendChange tag. The
        // method name and tag differ in spelling, so callers match on the constant, not the method
        // name.
        OkGo.<HnRoomBlindEnterFriendSelectModel>post(NetConstant.setHttpUrl("/live/room/friendChangeToFinish"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomBlindEnterFriendSelectModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomBlindEnterFriendSelectModel model, String message) {
                        if(listener!=null){
                            listener.requestSuccess(PublishFriendChange,null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(listener!=null){
                            listener.requestFail(PublishFriendChange,code,error);
                        }
                    }
                });
    }
    /**
     * 开始组队
     */
    public void startTeamBallate(String roomId){
        if(listener != null){
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("room_id",roomId);
        // This posts to startTeamBattlesStat and reports under StartTeamBallate. It follows the
        // same requesting, post and report order as the other methods.
        OkGo.<HnRoomBlindEnterFriendSelectModel>post(NetConstant.setHttpUrl("/live/room/startTeamBattlesStat"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomBlindEnterFriendSelectModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomBlindEnterFriendSelectModel model, String message) {
                        if(listener!=null){
                            listener.requestSuccess(StartTeamBallate,null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(listener!=null){
                            listener.requestFail(StartTeamBallate,code,error);
                        }
                    }
                });
    }
    /**
     * 重开组队
     */
    public void restartTeamBallate(String roomId){
        if(listener != null){
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("room_id",roomId);
        // This posts to restartTeamBattles and reports under RestartTeamBallate. The body is
        // otherwise identical to startTeamBallate.
        OkGo.<HnRoomBlindEnterFriendSelectModel>post(NetConstant.setHttpUrl("/live/room/restartTeamBattles"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomBlindEnterFriendSelectModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomBlindEnterFriendSelectModel model, String message) {
                        if(listener!=null){
                            listener.requestSuccess(RestartTeamBallate,null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(listener!=null){
                            listener.requestFail(RestartTeamBallate,code,error);
                        }
                    }
                });
    }
}

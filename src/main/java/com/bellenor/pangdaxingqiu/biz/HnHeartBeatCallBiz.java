/*
 * Wraps the server's heartbeat-order endpoints for one Activity: accepting, hanging up,
 * cancelling, fetching cards and config, matching, continuing, renewing, re-ordering, changing
 * partner, and the in-call heartbeat. Each method fires one asynchronous OkGo request and returns
 * at once. The outcome goes to the single shared listener as requestSuccess or requestFail, tagged
 * with one of the string constants so one listener can route every result. Most methods first call
 * requesting() so the caller can show a loading state. getHeartbeatConfig and voiceCallHeartbeat
 * skip that call.
 */
package com.bellenor.pangdaxingqiu.biz;

import android.app.Activity;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnHeartbeatAgainOrderModel;
import com.seldarel.model.HnHeartbeatCardModel;
import com.seldarel.model.HnHeartbeatConfigModel;
import com.seldarel.model.HnHeartbeatMatchTechnicianModel;
import com.seldarel.model.HnVoiceCallHeartbeatModel;

/**
 * @类的用途: 心动呼叫
 */

public class HnHeartBeatCallBiz {
    /**
     * Single result sink shared by every request from this object. It is read when each response
     * arrives, not when the request is sent. A listener swapped in while a request is in flight
     * therefore receives that request's result. While it is null, results are dropped without
     * notice.
     */
    private BaseRequestStateListener listener;
    private Activity context;
    /**
     * Tags passed as the first argument of requestSuccess and requestFail. Each request method
     * reports under exactly one of them, so a listener handling several calls must switch on the
     * tag.
     */
    public  final String PlayWithCallVoiceCancel="PlayWithCallVoiceCancel";
    public  final String HEARTBEAT_CARD="heartbeatCard";
    public  final String HEARTBEAT_CONFIG="heartbeatConfig";
    public  final String HEARTBEAT_MATCH="matchTechnician";
    public  final String HEARTBEAT_CONTINUE_MATCH="continue_match";
    public  final String HEARTBEAT_RENEWAL_VOICE_CALL="renewalVoiceCall";
    public  final String HEARTBEAT_AGAIN_ORDER="againOrder";
    public  final String HEARTBEAT_CHANGE_TECHNICIAN="changeTechnician";
    public  final String HEARTBEAT_VOICE_CALL_HEARTBEAT="voice_call_heartbeat";
    public  final String HEARTBEAT_CANCEL_ORDER="cancelOrder";
    public  final String HEARTBEAT_ACCEPT_ORDER="heartbeatAcceptOrder";
    public  final String HEARTBEAT_HANGUP="heartbeatHangup";

    public HnHeartBeatCallBiz(Activity context){
        this.context=context;
    }
    /**
     * Call this before issuing requests if the loading signal is wanted. requesting() fires only
     * if a listener is already set when the method is called.
     */
    public void setListener(BaseRequestStateListener listener){
        this.listener=listener;
    }
    //接单
    public void acceptOrder(String orderId){
        if (null!=listener){
            // requesting() carries no tag, so with several requests in flight the listener cannot
            // tell which one started loading.
            listener.requesting();
        }
        // The order id travels in an HnHashMap and, with isMultipart(true), as a multipart form
        // body. The other order calls in this class pass a single param without multipart.
        HnHashMap hnHashMap=new HnHashMap();
        hnHashMap.put("order_id",orderId);
        // The response is parsed as HnHeartbeatConfigModel, the same type getHeartbeatConfig uses.
        // The listener must therefore tell the two apart by tag, not by model class.
        OkGo.<HnHeartbeatConfigModel>post(NetConstant.setHttpUrl("/user/heartbeatorder/acceptOrder"))
                .params(hnHashMap)
                .isMultipart(true)
                .execute(new JsonCallback<HnHeartbeatConfigModel>() {
                    @Override
                    public void onRequestSuccess(HnHeartbeatConfigModel model, String msg) {
                        if (null!=listener){
                            // Every success in this class passes an empty string as the second
                            // argument.
                            listener.requestSuccess(HEARTBEAT_ACCEPT_ORDER,"",model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (null!=listener){
                            // Failures pass the callback's code and msg through unchanged; no
                            // retry is attempted here.
                            listener.requestFail(HEARTBEAT_ACCEPT_ORDER,code,msg);
                        }
                    }
                });
    }

    //挂断/拒接通话
    public void hangUpVoice(String orderId){
        if (null!=listener){
            listener.requesting();
        }
        // Plain POST with a single order_id param; the body encoding is OkGo's default because
        // isMultipart is not set.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/heartbeatorder/hangUp"))
                .params("order_id",orderId)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String msg) {
                        if (null!=listener){
                            listener.requestSuccess(HEARTBEAT_HANGUP,"",model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (null!=listener){
                            listener.requestFail(HEARTBEAT_HANGUP,code,msg);
                        }
                    }
                });
    }
    //取消订单
    public void cancelOrder(String orderId){
        if (null!=listener){
            listener.requesting();
        }
        // Same request shape as hangUpVoice, reported under HEARTBEAT_CANCEL_ORDER instead.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/heartbeatorder/cancelOrder"))
                .params("order_id",orderId)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String msg) {
                        if (null!=listener){
                            listener.requestSuccess(HEARTBEAT_CANCEL_ORDER,"",model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (null!=listener){
                            listener.requestFail(HEARTBEAT_CANCEL_ORDER,code,msg);
                        }
                    }
                });
    }

    /**
     * 获取心动呼叫卡片
     */
    public void getHeartbeatCard(boolean isSupport,String youGender){
        if (null!=listener){
            listener.requesting();
        }
        // The initial empty value is always overwritten. For example, isSupport true sends
        // type=senior, and false sends type=normal.
        String type="";
        if (isSupport){
            type="senior";
        }else {
            type="normal";
        }
        // GET, so type and gender go into the query string. youGender is forwarded exactly as
        // given.
        OkGo.<HnHeartbeatCardModel>get(NetConstant.setHttpUrl("/user/heartbeatorder/heartbeatCard"))
                .params("type",type)
                .params("gender",youGender)
                .execute(new JsonCallback<HnHeartbeatCardModel>() {
                    @Override
                    public void onRequestSuccess(HnHeartbeatCardModel model, String msg) {
                        if (null!=listener){
                            listener.requestSuccess(HEARTBEAT_CARD,"",model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (null!=listener){
                            listener.requestFail(HEARTBEAT_CARD,code,msg);
                        }
                    }
                });
    }

    //获取页面配置和配置文案
    public void getHeartbeatConfig(){
        // No requesting() call precedes this request, so the listener receives only the final
        // success or failure, with no loading signal.
        OkGo.<HnHeartbeatConfigModel>get(NetConstant.setHttpUrl("/user/heartbeatorder/config"))
                .execute(new JsonCallback<HnHeartbeatConfigModel>() {
                    @Override
                    public void onRequestSuccess(HnHeartbeatConfigModel model, String msg) {
                        if (null!=listener){
                            listener.requestSuccess(HEARTBEAT_CONFIG,"",model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (null!=listener){
                            listener.requestFail(HEARTBEAT_CONFIG,code,msg);
                        }
                    }
                });
    }

    //匹配新技师
    public void matchTechnician(String cardId){
        if (null!=listener){
            listener.requesting();
        }
        // Keyed by card_id rather than order_id, unlike every other call in this class. The
        // response arrives as HnHeartbeatMatchTechnicianModel under HEARTBEAT_MATCH.
        OkGo.<HnHeartbeatMatchTechnicianModel>get(NetConstant.setHttpUrl("/user/heartbeatorder/matchTechnician"))
                .params("card_id",cardId)
                .execute(new JsonCallback<HnHeartbeatMatchTechnicianModel>() {
                    @Override
                    public void onRequestSuccess(HnHeartbeatMatchTechnicianModel model, String msg) {
                        if (null!=listener){
                            listener.requestSuccess(HEARTBEAT_MATCH,"",model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (null!=listener){
                            listener.requestFail(HEARTBEAT_MATCH,code,msg);
                        }
                    }
                });
    }

    //继续匹配
    public void continueMatch(String orderId){
        if (null!=listener){
            listener.requesting();
        }
        // GET with order_id in the query string. The generic BaseResponseModel is delivered under
        // HEARTBEAT_CONTINUE_MATCH.
        OkGo.<BaseResponseModel>get(NetConstant.setHttpUrl("/user/heartbeatorder/continueMatch"))
                .params("order_id",orderId)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String msg) {
                        if (null!=listener){
                            listener.requestSuccess(HEARTBEAT_CONTINUE_MATCH,"",model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (null!=listener){
                            listener.requestFail(HEARTBEAT_CONTINUE_MATCH,code,msg);
                        }
                    }
                });
    }

    //续聊(续费)
    public void renewalVoiceCall(String orderId){
        if (null!=listener){
            listener.requesting();
        }
        // Same GET shape as continueMatch; only the path and the tag differ.
        OkGo.<BaseResponseModel>get(NetConstant.setHttpUrl("/user/heartbeatorder/renewalVoiceCall"))
                .params("order_id",orderId)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String msg) {
                        if (null!=listener){
                            listener.requestSuccess(HEARTBEAT_RENEWAL_VOICE_CALL,"",model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (null!=listener){
                            listener.requestFail(HEARTBEAT_RENEWAL_VOICE_CALL,code,msg);
                        }
                    }
                });
    }
    //和他(她)聊天
    public void againOrder(String orderId){
        if (null!=listener){
            listener.requesting();
        }
        // Unlike the neighbouring GET calls, the result is parsed into the dedicated
        // HnHeartbeatAgainOrderModel.
        OkGo.<HnHeartbeatAgainOrderModel>get(NetConstant.setHttpUrl("/user/heartbeatorder/againOrder"))
                .params("order_id",orderId)
                .execute(new JsonCallback<HnHeartbeatAgainOrderModel>() {
                    @Override
                    public void onRequestSuccess(HnHeartbeatAgainOrderModel model, String msg) {
                        if (null!=listener){
                            listener.requestSuccess(HEARTBEAT_AGAIN_ORDER,"",model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (null!=listener){
                            listener.requestFail(HEARTBEAT_AGAIN_ORDER,code,msg);
                        }
                    }
                });
    }

    //换个人聊
    public void changeTechnician(String orderId){
        if (null!=listener){
            listener.requesting();
        }
        // GET with order_id; the generic BaseResponseModel is reported under
        // HEARTBEAT_CHANGE_TECHNICIAN.
        OkGo.<BaseResponseModel>get(NetConstant.setHttpUrl("/user/heartbeatorder/changeTechnician"))
                .params("order_id",orderId)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String msg) {
                        if (null!=listener){
                            listener.requestSuccess(HEARTBEAT_CHANGE_TECHNICIAN,"",model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (null!=listener){
                            listener.requestFail(HEARTBEAT_CHANGE_TECHNICIAN,code,msg);
                        }
                    }
                });
    }

    //语音通话心跳
    public void voiceCallHeartbeat(String orderId){
        // Sends one heartbeat per call; nothing here repeats it, so the caller controls the
        // interval. No requesting() is raised, so periodic calls do not trigger loading UI. Each
        // call produces its own success or failure callback.
        OkGo.<HnVoiceCallHeartbeatModel>post(NetConstant.setHttpUrl("/user/heartbeatorder/voiceCallHeartbeat"))
                .params("order_id",orderId)
                .execute(new JsonCallback<HnVoiceCallHeartbeatModel>() {
                    @Override
                    public void onRequestSuccess(HnVoiceCallHeartbeatModel model, String msg) {
                        if (null!=listener){
                            listener.requestSuccess(HEARTBEAT_VOICE_CALL_HEARTBEAT,"",model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (null!=listener){
                            listener.requestFail(HEARTBEAT_VOICE_CALL_HEARTBEAT,code,msg);
                        }
                    }
                });
    }
}

/*
 * Wraps the egg-smashing HTTP endpoints: room egg info, hammer purchase, smashing, win history,
 * rankings, reward log and the all-room win-notice setting. Each public method builds form
 * parameters, posts them through OkGo to a path resolved by NetConstant.setHttpUrl, and reports
 * the parsed model to one shared BaseRequestStateListener. Every callback tags its result with one
 * of the string constants below, so a single listener can tell the requests apart. Two calls do
 * more than notify: a hammer purchase writes the returned coin balance into HnUserControl, and a
 * smash also posts a ROOM_EGG_BREAK event on the default EventBus.
 */
package com.bellenor.pangdaxingqiu.biz;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.event.HnRoomPushConst;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnEggRankModel;
import com.seldarel.model.HnEggRankNotifyModel;
import com.seldarel.model.HnEggWinningsLogModel;
import com.seldarel.model.HnUserEggInfoModel;
import com.bellenor.pangdaxingqiu.ui.eggfrenzy.model.HnEggHammerModel;

import org.greenrobot.eventbus.EventBus;

public class HnEggBiz {

    /**
     * Tags passed as the first argument of requestSuccess and requestFail. These are instance
     * fields, not static, so a listener compares the received string by value (equals) against
     * them, not by reference to a class constant.
     */
    public final String UserEggInfo = "UserEggInfo";
    public final String UserEggBuyHammer = "UserEggBuyHammer";
    public final String UserNowHammerEggLog = "UserNowHammerEggLog";
    public final String UserEggWinningsLog = "UserEggWinningsLog";
    public final String UserEggSetAllRoomHint = "UserEggSetAllRoomHint";
    public final String UserEggRank = "UserEggRank";
    public final String UserEggRankNotify = "UserEggRankNotify";
    public final String UserEggHammer = "UserEggHammer";


    /**
     * One listener serves all requests of this object. Callbacks read this field when the response
     * arrives, not when the request starts, so a listener set or cleared in between gets or misses
     * that result.
     */
    private BaseRequestStateListener listener;
    private BaseActivity context;

    public HnEggBiz(BaseActivity context) {
        this.context = context;
    }

    /**
     * Replaces any earlier listener. Passing null silences all later callbacks, because every
     * callback checks for null before notifying.
     */
    public void setListener(BaseRequestStateListener l) {
        this.listener = l;
    }

    /**
     * 获取用户金币蛋信息
     *
     * @param room_id
     */
    public void getUserEggInfo(String room_id) {

        // Signals the start before the request is queued, so the listener can show a loading
        // state. Only some methods here make this call.
        if (listener != null) {
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("room_id", room_id);
        // Sent as a multipart form. The response is parsed into HnUserEggInfoModel and passed on
        // unchanged with the UserEggInfo tag.
        OkGo.<HnUserEggInfoModel>post(NetConstant.setHttpUrl("/live/egg/info"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserEggInfoModel>() {
                    @Override
                    public void onRequestSuccess(HnUserEggInfoModel data, String method) {
                        if (listener != null) {
                            // A null second argument means no extra value is echoed back. Compare
                            // setWinningHint, which echoes its flag.
                            listener.requestSuccess(UserEggInfo, null, data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int type, String error) {
                        if (listener != null) {
                            listener.requestFail(UserEggInfo, type, error);
                        }

                    }
                });
    }

    /**
     * 用户购买锤子接口
     */
    public void buyEggHammer(String room_id,int number) {
        if (listener != null) {
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("room_id", room_id);
        // The count goes out as a decimal string; for example 5 becomes "5".
        map.put("number",number+"");
        OkGo.<HnUserEggInfoModel>post(NetConstant.setHttpUrl("/live/egg/buyHammer"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserEggInfoModel>() {
                    @Override
                    public void onRequestSuccess(HnUserEggInfoModel data, String method) {
                        // The stored coin balance is updated before the listener runs, so a
                        // requestSuccess handler that reads HnUserControl already sees the new
                        // balance. A response without a body or without its d part leaves the
                        // stored balance as it was.
                        if(data!=null&&data.getD()!=null){
                            HnUserControl.getInstance().setUserCoin(data.getD().getUser_coin()+"");
                        }
                        if (listener != null) {
                            listener.requestSuccess(UserEggBuyHammer, null, data);
                        }
                    }
                    @Override
                    public void onRequestFailure(int type, String error) {
                        if (listener != null) {
                            listener.requestFail(UserEggBuyHammer, type, error);
                        }

                    }
                });
    }

    /**
     * 获取当前房间锤子蛋得
     *
     * @param room_id
     */
    public void getNowHammerEggLog(String room_id) {
        if (listener != null) {
            listener.requesting();
        }
        // Sends only room_id. The reply is kept as a plain BaseResponseModel and tagged
        // UserNowHammerEggLog.
        HnHashMap map = new HnHashMap();
        map.put("room_id", room_id);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl(""))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String method) {
                        if (listener != null) {
                            listener.requestSuccess(UserNowHammerEggLog, null, data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int type, String error) {
                        if (listener != null) {
                            listener.requestFail(UserNowHammerEggLog, type, error);
                        }

                    }
                });
    }

    /**
     * 锤子蛋中奖记录
     */
    public void getHammerEggWinningsLog() {
        // No parameters, and no requesting() call before it. A caller wanting a loading state must
        // show it itself.
        OkGo.<HnEggWinningsLogModel>post(NetConstant.setHttpUrl("/live/egg/myHistory"))
                .execute(new JsonCallback<HnEggWinningsLogModel>() {
                    @Override
                    public void onRequestSuccess(HnEggWinningsLogModel data, String method) {
                        if (listener != null) {
                            listener.requestSuccess(UserEggWinningsLog, null, data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int type, String error) {
                        if (listener != null) {
                            listener.requestFail(UserEggWinningsLog, type, error);
                        }

                    }
                });
    }

    /**
     * 设置所有直播间中一锤子蛋得提示
     *
     * @param flg (Y/N)是否提示
     */
    public void setWinningHint(final String flg) {
        HnHashMap map = new HnHashMap();
        // The flag is forwarded as given; the Javadoc documents Y or N.
        map.put("notice_gift_flg", flg);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/egg/updateSetting"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String method) {
                        if (listener != null) {
                            // The flag is echoed as the second argument, so the listener knows
                            // which setting the server accepted without keeping its own copy.
                            listener.requestSuccess(UserEggSetAllRoomHint, flg, data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int type, String error) {
                        if (listener != null) {
                            listener.requestFail(UserEggSetAllRoomHint, type, error);
                        }

                    }
                });
    }

    /**
     * 获取锤子蛋得中奖数据
     *
     * @param day （true:日 false：周）
     */
    public void getEggsRank(boolean day) {
        HnHashMap map = new HnHashMap();
        // Maps the boolean to the category value: true sends "day", false sends "week".
        map.put("category", day ? "day" : "week");
        OkGo.<HnEggRankModel>post(NetConstant.setHttpUrl("/live/rank/egg"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<HnEggRankModel>() {
                    @Override
                    public void onRequestSuccess(HnEggRankModel data, String method) {
                        if (listener != null) {
                            listener.requestSuccess(UserEggRank, null, data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int type, String error) {
                        if (listener != null) {
                            listener.requestFail(UserEggRank, type, error);
                        }

                    }
                });
    }

    /**
     * Fetches the reward log with no parameters and no requesting() call. The result is reported
     * under the UserEggRankNotify tag.
     */
    public void getEggsRankNotify() {
        OkGo.<HnEggRankNotifyModel>post(NetConstant.setHttpUrl("/live/egg/rewardLog"))
                .execute(new JsonCallback<HnEggRankNotifyModel>() {
                    @Override
                    public void onRequestSuccess(HnEggRankNotifyModel data, String method) {
                        if (listener != null) {
                            listener.requestSuccess(UserEggRankNotify, null, data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int type, String error) {
                        if (listener != null) {
                            listener.requestFail(UserEggRankNotify, type, error);
                        }

                    }
                });
    }
    /**
     * 砸蛋
     */
    public void hammerEgg(int number, String room_id, boolean isShowLoading) {
        // With isShowLoading false the start signal is skipped, but requestSuccess or requestFail
        // still fires. A listener can therefore get a result with no matching requesting() call.
        if (isShowLoading && listener != null) {
            listener.requesting();
        }
        OkGo.<HnEggHammerModel>post(NetConstant.setHttpUrl("/live/egg/break"))
                .params("number", number + "")
                .params("room_id", room_id)
                .params("client_send_flg", "Y")
                .isMultipart(true)
                .execute(new JsonCallback<HnEggHammerModel>() {
                    @Override
                    public void onRequestSuccess(HnEggHammerModel data, String method) {
                        if (listener != null) {
                            listener.requestSuccess(UserEggHammer, null, data);
                        }
                        // Posted after the listener is notified and whether or not a listener is
                        // set, so EventBus subscribers learn of every successful smash. The parsed
                        // model is the event payload.
                        EventBus.getDefault().post(new HnRoomPushConst("ROOM_EGG_BREAK",data));
                    }

                    @Override
                    public void onRequestFailure(int type, String error) {
                        if (listener != null) {
                            listener.requestFail(UserEggHammer, type, error);
                        }
                    }
                });
    }
}

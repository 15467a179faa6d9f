/*
 * Alchemy gift requests for a live room: list the gifts for an alchemy type, upgrade or compose a
 * gift, and page through the room's alchemy history. Each method calls requesting() on the
 * listener first, then posts multipart form fields with OkGo and parses the reply into a room
 * alchemy model through JsonCallback. Results and failures go to the one listener set through
 * setListener, each tagged with one of the string tag fields so a single listener can route
 * replies from all four requests.
 */
package com.bellenor.pangdaxingqiu.biz;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.bellenor.pangdaxingqiu.room.game.alchemical.model.HnAlchemicalRecordModel;
import com.bellenor.pangdaxingqiu.room.game.alchemical.model.HnRoomAlchemicalModel;
import com.bellenor.pangdaxingqiu.room.game.alchemical.model.HnRoomAlchemicalResultModel;

public class HnAlchemicalBiz {

    /**
     * Category values the caller can pass to getAlchemicalList as alchemyType.
     */
    public static final String ALCHEMICAL_TYPE_COMPOSE="1";//合成类型
    public static final String ALCHEMICAL_TYPE_UPGRADE="2";//升级类型

    /**
     * Single listener read when each reply arrives; if it is null at that time the result is
     * dropped.
     */
    private BaseRequestStateListener listener;

    /**
     * Tags passed as the first argument of requestSuccess and requestFail to identify which
     * alchemy request finished.
     */
    public final String AlchemicalList = "AlchemicalList";
    public final String AlchemicalUpgrade = "AlchemicalUpgrade";
    public final String AlchemicalCompose = "AlchemicalCompose";
    public final String AlchemicalRecord = "AlchemicalRecord";

    public void setListener(BaseRequestStateListener listener) { this.listener = listener; }

    //获取炼丹礼物列表
    public void getAlchemicalList(String roomId,String alchemyType){
        if (listener != null) {
            listener.requesting();
        }
         // alchemyType is sent as given; room_id scopes the list to the current room.
         OkGo.<HnRoomAlchemicalModel>post(NetConstant.setHttpUrl("/live/alchemy/getAlchemy"))
                 .params("alchemy_type",alchemyType)
                 .params("room_id",roomId)
                 .isMultipart(true).execute(new JsonCallback<HnRoomAlchemicalModel>() {
            @Override
            public void onRequestSuccess(HnRoomAlchemicalModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(AlchemicalList,"",data);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.requestFail(AlchemicalList,errorCode,msg);
                }
            }
        });
    }

    //升级礼物
    public void upgradeGift(String roomId,String  giftSettingId){
        // The loading state is raised before posting, so the listener should expect either
        // requestSuccess or requestFail to end it.
        if (listener != null) {
            listener.requesting();
        }
        // Upgrade and compose post the same two fields and reply with the same result model; only
        // the path and the tag differ.
        OkGo.<HnRoomAlchemicalResultModel>post(NetConstant.setHttpUrl("/live/alchemy/alchemyUpgradeGift"))
                .params("alchemy_gift_setting_id",giftSettingId)
                .params("room_id",roomId)
                .isMultipart(true).execute(new JsonCallback<HnRoomAlchemicalResultModel>() {
            @Override
            public void onRequestSuccess(HnRoomAlchemicalResultModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(AlchemicalUpgrade,"",data);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.requestFail(AlchemicalUpgrade,errorCode,msg);
                }
            }
        });
    }

    //合成礼物
    public void composeGift(String roomId,String  giftSettingId){
        if (listener != null) {
            listener.requesting();
        }
        // Same shape as upgradeGift but posted to the synthesis path and reported under
        // AlchemicalCompose.
        OkGo.<HnRoomAlchemicalResultModel>post(NetConstant.setHttpUrl("/live/alchemy/alchemySynthesisGift"))
                .params("alchemy_gift_setting_id",giftSettingId)
                .params("room_id",roomId)
                .isMultipart(true).execute(new JsonCallback<HnRoomAlchemicalResultModel>() {
            @Override
            public void onRequestSuccess(HnRoomAlchemicalResultModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(AlchemicalCompose,"",data);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.requestFail(AlchemicalCompose,errorCode,msg);
                }
            }
        });
    }

    //获取房间炼丹历史记录
    public void getAlchemicalRecord(String roomId,int page){
        if (listener != null) {
            listener.requesting();
        }
        // Page number and size are sent as strings, for example page 2 gives "2" and pagesize
        // "20".
        OkGo.<HnAlchemicalRecordModel>post(NetConstant.setHttpUrl("/live/alchemy/getAlchemyRecord"))
                .params("room_id",roomId)
                .params("page", page + "")
                .params("pagesize", 20 + "")
                .isMultipart(true).execute(new JsonCallback<HnAlchemicalRecordModel>() {
            @Override
            public void onRequestSuccess(HnAlchemicalRecordModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(AlchemicalRecord,"",data);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.requestFail(AlchemicalRecord,errorCode,msg);
                }
            }
        });
    }

}

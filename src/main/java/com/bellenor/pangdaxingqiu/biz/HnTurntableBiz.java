/*
 * Wraps the turntable and DuoBao server calls as asynchronous OkGo multipart POSTs and reports
 * each outcome to one listener. Every request method follows the same path. It calls requesting(),
 * builds the URL with NetConstant.setHttpUrl and adds form params. Then its JsonCallback hands
 * either the parsed model or the failure code and message to the listener, tagged with one of the
 * string keys declared below. The listener is the only shared state. A request made while it is
 * null still reaches the server, but nothing is reported.
 */
package com.bellenor.pangdaxingqiu.biz;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.bellenor.pangdaxingqiu.room.game.turntable.model.DuoBaoBean;
import com.bellenor.pangdaxingqiu.room.game.turntable.model.DuoBaoJiLuBean;
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableBuyResultModel;
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableExchangeResultModel;
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableExchangeShopModel;
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableInfoModel;
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableIntroModel;
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableRecordDetailModel;
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableResultModel;
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableRewardRecordModel;
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableSettingModel;

/**
 * @Description: 转盘业务处理类
 */

public class HnTurntableBiz {
    // 豪华
    public static final String TURNTABLE_LUXURY = "M";
    // 能量
    public static final String TURNTABLE_ENERGY = "S";
    /**
     * Single receiver of all progress and result notifications. It is null until setListener is
     * called, and every notification is skipped while it is null.
     */
    private BaseRequestStateListener listener;
    /**
     * Tags passed as the first argument of requestSuccess and requestFail so that one listener can
     * tell which request finished. These are instance fields, not static, so a listener matches
     * them by string value.
     */
    public final String TurntableInfo = "TurntableInfo";
    /**
     * Despite its name, this tag marks the result of startDuoBaoTurntable, the DuoBao spin
     * request.
     */
    public final String DuoBaoTurntableInfo = "DuoBaoTurntableInfo";


    /**
     * Tag for the DuoBao coupon purchase made by shopDuoBaoTurntable.
     */
    public final String DuoBaoTurntableInfoLL = "DuoBaoTurntableInfoLL";
    /**
     * This tag and the next hit the same rewardDetail endpoint. This one is for the call without
     * paging, the next for the paged list.
     */
    public final String DuoBaoTurntableRewardRecord = "DuoBaoTurntableRewardRecord";
    public final String DuoBaoTurntableRewardRecordList = "DuoBaoTurntableRewardRecordList";
    /**
     * Tag for the DuoBao index list returned by getDuoBaoList.
     */
    public final String DuoBaoTurntableList = "DuoBaoTurntableList";

    public final String TurntableBuy = "TurntableBuy";
    public final String TurntableStart = "TurntableStart";
    public final String TurntableIntro = "TurntableIntro";
    public final String TurntableShop = "TurntableShop";
    public final String TurntableExchangeResult = "TurntableExchangeResult";
    public final String TurntableRecordDetail = "TurntableRecordDetail";
    public final String TurntableRewardRecord = "TurntableRewardRecord";
    public final String TurntableSetting = "TurntableSetting";


    /**
     * Does nothing; no notification is delivered until a listener is set.
     */
    public HnTurntableBiz() {

    }

    /**
     * The callbacks read this field when they fire, not when the request starts. Passing null
     * therefore silences requests already in flight, and a new listener receives their results.
     */
    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    /**
     * 获取个人转盘信息
     *
     * @param category 转盘类型
     */
    public void getTurntableInfo(String category) {
        // Runs synchronously on the caller's thread before the request is even built, so a loading
        // state can show at once.
        if (listener != null) listener.requesting();
        // The category is sent as given and nothing checks it. TURNTABLE_LUXURY and
        // TURNTABLE_ENERGY are the values this class defines for it.
        PostRequest post = OkGo.post(NetConstant.setHttpUrl("/live/turntable/index"));
        post.params("category", category);
        // isMultipart(true) sends the params as multipart form data rather than URL-encoded, and
        // execute returns immediately.
        post.isMultipart(true).execute(new JsonCallback<HnTurntableInfoModel>() {
            @Override
            public void onRequestSuccess(HnTurntableInfoModel model, String msg) {
                // Every success callback in this class passes null as the middle argument and the
                // parsed model as the third.
                if (listener != null)
                    listener.requestSuccess(TurntableInfo, null, model);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                // The server or network code and message are forwarded unchanged; no retry is
                // attempted.
                if (listener != null) listener.requestFail(TurntableInfo, code, msg);
            }
        });
    }


    /**
     * 购买转盘道具
     *
     * @param number 道具数量
     * @param roomid 房间id
     */
    public void buyTools(int number, String roomid) {
        if (listener != null) listener.requesting();
        PostRequest post = OkGo.post(NetConstant.setHttpUrl("/live/turntable/buyCoupon"));
        // The int becomes a string by concatenation, for example 5 becomes "5". There is no range
        // check, so 0 or a negative count reaches the server as-is.
        post.params("number", number + "");
        post.params("room_id", roomid);
        post.isMultipart(true).execute(new JsonCallback<HnTurntableBuyResultModel>() {
            @Override
            public void onRequestSuccess(HnTurntableBuyResultModel model, String msg) {
                if (listener != null)
                    listener.requestSuccess(TurntableBuy, null, model);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) listener.requestFail(TurntableBuy, code, msg);
            }
        });
    }

    /**
     * 开始转转盘
     */
    public void startTurntable(int number, String category) {
        if (listener != null) listener.requesting();
        PostRequest post = OkGo.post(NetConstant.setHttpUrl("/live/turntable/start"));
        // The spin count goes to the server as text, the same way as in buyTools.
        post.params("number", number + "");
        post.params("category", category);
        post.isMultipart(true).execute(new JsonCallback<HnTurntableResultModel>() {
            @Override
            public void onRequestSuccess(HnTurntableResultModel model, String msg) {
                if (listener != null)
                    listener.requestSuccess(TurntableStart, null, model);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) listener.requestFail(TurntableStart, code, msg);
            }
        });
    }

    /**
     * 开始转转盘
     */
    public void startDuoBaoTurntable(int number, String category) {
        if (listener != null) listener.requesting();
        // Same endpoint, params and result model as startTurntable. Only the tag differs, so the
        // choice between the two methods decides which tag the listener sees.
        PostRequest post = OkGo.post(NetConstant.setHttpUrl("/live/turntable/start"));
        post.params("number", number + "");
        post.params("category", category);
        post.isMultipart(true).execute(new JsonCallback<HnTurntableResultModel>() {
            @Override
            public void onRequestSuccess(HnTurntableResultModel model, String msg) {
                if (listener != null)
                    listener.requestSuccess(DuoBaoTurntableInfo, null, model);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) listener.requestFail(DuoBaoTurntableInfo, code, msg);
            }
        });
    }

    public void duoBaoTurntableRewardRecord() {
        if (listener != null) listener.requesting();
        // No page params are sent here, so paging is whatever the server applies by default.
        PostRequest post = OkGo.post(NetConstant.setHttpUrl("/live/Fishpond/rewardDetail"));
        post.isMultipart(true).execute(new JsonCallback<DuoBaoJiLuBean>() {
            @Override
            public void onRequestSuccess(DuoBaoJiLuBean model, String msg) {
                if (listener != null)
                    listener.requestSuccess(DuoBaoTurntableRewardRecord, null, model);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null)
                    listener.requestFail(DuoBaoTurntableRewardRecord, code, msg);
            }
        });
    }

    public void duoBaoTurntableRewardRecordList(int page) {
        if (listener != null) listener.requesting();
        PostRequest post = OkGo.post(NetConstant.setHttpUrl("/live/Fishpond/rewardDetail"));
        // The page is sent exactly as passed, for example 2 becomes "2". Any base or lower bound
        // is up to the server.
        post.params("page", page + "");
        // The page size is fixed at 20, so a reply with fewer than 20 rows can be taken as the
        // last page.
        post.params("pagesize", "20");
        post.isMultipart(true).execute(new JsonCallback<DuoBaoJiLuBean>() {
            @Override
            public void onRequestSuccess(DuoBaoJiLuBean model, String msg) {
                if (listener != null)
                    listener.requestSuccess(DuoBaoTurntableRewardRecordList, null, model);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null)
                    listener.requestFail(DuoBaoTurntableRewardRecordList, code, msg);
            }
        });
    }


    /**
     * 购买夺宝道具
     */
    public void shopDuoBaoTurntable(int number, String roomid) {
        if (listener != null) listener.requesting();
        // Sends the same params as buyTools and parses the same buy-result model, but targets the
        // Fishpond coupon endpoint.
        PostRequest post = OkGo.post(NetConstant.setHttpUrl("/live/Fishpond/buyCoupon"));
        post.params("number", number + "");
        post.params("room_id", roomid);
        post.isMultipart(true).execute(new JsonCallback<HnTurntableBuyResultModel>() {
            @Override
            public void onRequestSuccess(HnTurntableBuyResultModel model, String msg) {
                if (listener != null)
                    listener.requestSuccess(DuoBaoTurntableInfoLL, null, model);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) listener.requestFail(DuoBaoTurntableInfoLL, code, msg);
            }
        });
    }

    /**
     * 夺宝列表
     */
    public void getDuoBaoList() {
        if (listener != null) listener.requesting();
        // Takes no params and returns the whole DuoBao list in one DuoBaoBean.
        PostRequest post = OkGo.post(NetConstant.setHttpUrl("/live/Fishpond/index"));
        post.isMultipart(true).execute(new JsonCallback<DuoBaoBean>() {
            @Override
            public void onRequestSuccess(DuoBaoBean model, String msg) {
                if (listener != null)
                    listener.requestSuccess(DuoBaoTurntableList, null, model);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) listener.requestFail(DuoBaoTurntableList, code, msg);
            }
        });
    }

    /**
     * 转盘说明
     */
    public void turntableIntro(String category) {
        if (listener != null) listener.requesting();
        // Passes the category the same way as getTurntableInfo, so the intro matches the chosen
        // turntable type.
        PostRequest post = OkGo.post(NetConstant.setHttpUrl("/live/turntable/ajaxShowGlobalReward"));
        post.params("category", category);
        post.isMultipart(true).execute(new JsonCallback<HnTurntableIntroModel>() {
            @Override
            public void onRequestSuccess(HnTurntableIntroModel model, String msg) {
                if (listener != null) listener.requestSuccess(TurntableIntro, null, model);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) listener.requestFail(TurntableIntro, code, msg);
            }
        });
    }

    /**
     * 转盘兑换商品列表
     */
    public void turntableExchangeShop() {
        if (listener != null) listener.requesting();
        // Takes no params; the exchange list is not split by category or page.
        PostRequest post = OkGo.post(NetConstant.setHttpUrl("/live/turntable/exchangeList"));
        post.isMultipart(true).execute(new JsonCallback<HnTurntableExchangeShopModel>() {
            @Override
            public void onRequestSuccess(HnTurntableExchangeShopModel model, String msg) {
                if (listener != null) listener.requestSuccess(TurntableShop, null, model);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) listener.requestFail(TurntableShop, code, msg);
            }
        });
    }

    /**
     * 转盘兑换物品
     *
     * @param isEffects  true 兑换礼物 false 兑换装饰
     * @param id         兑换id
     * @param exchangeId 兑换数量
     */
    public void turntableExchange(boolean isEffects, String id, int exchangeId) {
        if (listener != null) listener.requesting();
        // isEffects picks the endpoint: true goes to giftPatch and false to ornamentPatch. Both
        // report under the same tag, so the listener cannot tell from the tag which kind was
        // exchanged.
        PostRequest post = OkGo.post(NetConstant.setHttpUrl(isEffects ? "/user/exchange/giftPatch" : "/user/exchange/ornamentPatch"));
        post.params("exchange_id", id);
        // Despite its name, exchangeId carries the quantity and is sent as "number", while the id
        // argument goes out as exchange_id.
        post.params("number", "" + exchangeId);
        post.isMultipart(true).execute(new JsonCallback<HnTurntableExchangeResultModel>() {
            @Override
            public void onRequestSuccess(HnTurntableExchangeResultModel model, String msg) {
                if (listener != null) listener.requestSuccess(TurntableExchangeResult, null, model);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) listener.requestFail(TurntableExchangeResult, code, msg);
            }
        });
    }

    /**
     * 中奖详情
     */
    public void turntableRecordDetail() {
        if (listener != null) listener.requesting();
        // Takes no params; the server decides which detail records to return.
        PostRequest post = OkGo.post(NetConstant.setHttpUrl("/live/turntable/rewardDetail"));
        post.isMultipart(true).execute(new JsonCallback<HnTurntableRecordDetailModel>() {
            @Override
            public void onRequestSuccess(HnTurntableRecordDetailModel model, String msg) {
                if (listener != null)
                    listener.requestSuccess(TurntableRecordDetail, null, model);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) listener.requestFail(TurntableRecordDetail, code, msg);
            }
        });
    }

    /**
     * 我的中奖记录
     *
     * @param page 页数
     */
    public void turntableRewardRecord(int page) {
        if (listener != null) listener.requesting();
        PostRequest post = OkGo.post(NetConstant.setHttpUrl("/live/turntable/ajaxRewardList"));
        // The page is sent as text and the page size is fixed at 20, matching
        // duoBaoTurntableRewardRecordList.
        post.params("page", "" + page);
        post.params("pagesize", "20");
        post.isMultipart(true).execute(new JsonCallback<HnTurntableRewardRecordModel>() {
            @Override
            public void onRequestSuccess(HnTurntableRewardRecordModel model, String msg) {
                if (listener != null)
                    listener.requestSuccess(TurntableRewardRecord, null, model);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) listener.requestFail(TurntableRewardRecord, code, msg);
            }
        });
    }

    /**
     * 转盘是否自动弹出滚屏通知
     *
     * @param isNotify 是否自动弹出滚屏通知
     */
    public void turntableNotifySetting(String isNotify) {
        if (listener != null) listener.requesting();
        PostRequest post = OkGo.post(NetConstant.setHttpUrl("/live/turntable/settingNotify"));
        // isNotify is sent verbatim as "status"; which strings are accepted is decided by the
        // server, not checked here.
        post.params("status", isNotify);
        post.isMultipart(true).execute(new JsonCallback<HnTurntableSettingModel>() {
            @Override
            public void onRequestSuccess(HnTurntableSettingModel model, String msg) {
                if (listener != null) listener.requestSuccess(TurntableSetting, null, model);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) listener.requestFail(TurntableSetting, code, msg);
            }
        });
    }
}

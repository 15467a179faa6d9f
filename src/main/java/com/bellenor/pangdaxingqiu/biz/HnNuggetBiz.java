/*
 * Drives the mining mini-game of a live room through multipart POSTs: loading a room's game info,
 * shaking in lucky or dream mode, buying tools, saving the notice setting, and fetching the public
 * reward log, the rules and the user's own history. Every method reports to the one listener given
 * to setListener, keyed by one of the string tag fields, and passes null as the second argument
 * where the other request classes here pass an empty string. Only getNuggetInfo signals
 * requesting() first; the other methods report just the final outcome. The callbacks read the
 * listener field when they fire, so a listener replaced mid-request receives that request's
 * result.
 */
package com.bellenor.pangdaxingqiu.biz;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetBuyModel;
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetInfoModel;
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetMyRewardLogModel;
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetResultModel;
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetRewardLogModel;
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetRuleConfigModel;
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetSettingModel;

public class HnNuggetBiz {
    /**
     * Receiver for all results of this object; each callback checks it for null, so results are
     * silently dropped while it is unset. No getter is provided, unlike the new-market class.
     */
    private BaseRequestStateListener listener;

    //拿去信息
    public final String NuggetInfo = "NuggetInfo";
    //摇一摇结果的信息
    public final String NuggetResult = "NuggetResult";
    //购买工具结果的信息
    public final String NuggetBuy = "NuggetBuy";
    //设置信息
    public final String NuggetSetting = "NuggetSetting";
    //中奖信息 公屏
    public final String NuggetRewardLog = "NuggetRewardLog";
    //规则说明的信息
    public final String NuggetRuleConfig = "NuggetRuleConfig";
    //规个人奖励记录的信息
    public final String NuggetMyRewardLog = "NuggetMyRewardLog";

    /**
     * Takes effect for every later callback, including callbacks of requests already sent, because
     * they read this field only when they run.
     */
    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }


    /**
     * 获取淘金信息
     *
     * @param roomId
     */
    public void getNuggetInfo(String roomId) {
        // Loads the game state for one room; roomId goes as room_id, and requesting() fires before
        // the post so the caller can show progress.
        String url = "/live/mining/info";
        if (listener != null) {
            listener.requesting();
        }
        OkGo.<HnNuggetInfoModel>post(NetConstant.setHttpUrl(url))
                .params("room_id", roomId)
                .isMultipart(true)
                .execute(new JsonCallback<HnNuggetInfoModel>() {
                    @Override
                    public void onRequestSuccess(HnNuggetInfoModel hnNuggetInfoModel, String status) {
                        if (listener != null) {
                            // The second argument is null here and in every other callback of this
                            // class, so a listener shared with other request classes must not
                            // dereference it.
                            listener.requestSuccess(NuggetInfo, null, hnNuggetInfoModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int responceCode, String exception) {
                        if (listener != null) {
                            listener.requestFail(NuggetInfo, responceCode, exception);
                        }
                    }
                });
    }


    /**
     * 摇一摇
     *
     * @param isLucky
     * @param rooId
     * @param num
     */
    public void nuggetLuck(boolean isLucky, String rooId, String num) {
        //梦想数据，幸运数据
        String url = isLucky ? "/live/mining/miningLucky" : "/live/mining/miningDream";
        // isLucky picks the endpoint: true posts to miningLucky, false to miningDream. Both send
        // the same room_id and number, with num passed through as text. Both modes report under
        // the single NuggetResult tag, so the listener cannot tell the mode from the tag and must
        // remember which one it asked for.
        OkGo.<HnNuggetResultModel>post(NetConstant.setHttpUrl(url))
                .params("room_id", rooId)
                .params("number", num)
                .isMultipart(true)
                .execute(new JsonCallback<HnNuggetResultModel>() {
                    @Override
                    public void onRequestSuccess(HnNuggetResultModel hnNuggetResultModel, String status) {
                        if (listener != null) {
                            listener.requestSuccess(NuggetResult, null, hnNuggetResultModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int responceCode, String exception) {
                        if (listener != null) {
                            listener.requestFail(NuggetResult, responceCode, exception);
                        }
                    }
                });
    }

    /**
     * 购买工具
     *
     * @param isLucky
     * @param rooId
     * @param num
     */
    public void buyTools(boolean isLucky, String rooId, String num) {
        //梦想工具，幸运工具
        String url = "/live/mining/buyShovel";
        // Unlike nuggetLuck, this always posts to the single buyShovel path and carries the mode
        // in the mining_flg parameter instead of choosing the URL; room_id and number are sent as
        // given.
        OkGo.<HnNuggetBuyModel>post(NetConstant.setHttpUrl(url))
                .params("room_id", rooId)
                .params("number", num)
                .params("mining_flg", isLucky ? "mining_dream" : "mining_lucky")
                .isMultipart(true)
                .execute(new JsonCallback<HnNuggetBuyModel>() {
                    @Override
                    public void onRequestSuccess(HnNuggetBuyModel hnNuggetInfoModel, String status) {
                        if (listener != null) {
                            listener.requestSuccess(NuggetBuy, null, hnNuggetInfoModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int responceCode, String exception) {
                        if (listener != null) {
                            listener.requestFail(NuggetBuy, responceCode, exception);
                        }
                    }
                });
    }

    /**
     * setting
     *
     * @param checkId
     */
    public void notifySetting(String checkId) {
        String url = "/live/mining/updateSetting";
        // checkId is sent unchanged as notice_gift_flg; no room id goes with it, so this request
        // is not scoped to a room.
        OkGo.<HnNuggetSettingModel>post(NetConstant.setHttpUrl(url))
                .params("notice_gift_flg", checkId)
                .isMultipart(true)
                .execute(new JsonCallback<HnNuggetSettingModel>() {
                    @Override
                    public void onRequestSuccess(HnNuggetSettingModel hnNuggetInfoModel, String status) {
                        if (listener != null) {
                            listener.requestSuccess(NuggetSetting, null, hnNuggetInfoModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int responceCode, String exception) {
                        if (listener != null) {
                            listener.requestFail(NuggetSetting, responceCode, exception);
                        }
                    }
                });
    }

    /**
     * 获取中奖
     */
    public void getNuggetRewardLog() {
        String url = "/live/mining/rewardLog";
        // Always requests page 1 with a page size of 50, so at most the first page of 50 entries
        // is fetched and no later page can be asked for through this method.
        OkGo.<HnNuggetRewardLogModel>post(NetConstant.setHttpUrl(url))
                .params("page", "1")
                .params("pagesize", "50")
                .isMultipart(true)
                .execute(new JsonCallback<HnNuggetRewardLogModel>() {
                    @Override
                    public void onRequestSuccess(HnNuggetRewardLogModel hnNuggetInfoModel, String status) {
                        if (listener != null) {
                            listener.requestSuccess(NuggetRewardLog, null, hnNuggetInfoModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int responceCode, String exception) {
                        if (listener != null) {
                            listener.requestFail(NuggetRewardLog, responceCode, exception);
                        }
                    }
                });
    }


    /**
     * 获取规则说明
     */
    public void getNuggetRuleConfig() {
        String url = "/live/mining/ruleConfig";
        // Sends no parameters; the rule text comes back in the model under the NuggetRuleConfig
        // tag.
        OkGo.<HnNuggetRuleConfigModel>post(NetConstant.setHttpUrl(url))
                .isMultipart(true)
                .execute(new JsonCallback<HnNuggetRuleConfigModel>() {
                    @Override
                    public void onRequestSuccess(HnNuggetRuleConfigModel hnNuggetInfoModel, String status) {
                        if (listener != null) {
                            listener.requestSuccess(NuggetRuleConfig, null, hnNuggetInfoModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int responceCode, String exception) {
                        if (listener != null) {
                            listener.requestFail(NuggetRuleConfig, responceCode, exception);
                        }
                    }
                });
    }

    /**
     * 获取个人奖励记录
     *
     * @param isLucky
     */
    public void getMyHistoryLog(boolean isLucky) {
        //isLucky 幸运或梦想
        String url = "/live/mining/myHistory";
        // mining_flg is mining_lucky when isLucky is true and mining_dream when it is false; no
        // page or size is sent, so the history comes back in whatever single batch the server
        // returns.
        OkGo.<HnNuggetMyRewardLogModel>post(NetConstant.setHttpUrl(url))
                .params("mining_flg", isLucky ? "mining_lucky" : "mining_dream")
                .isMultipart(true)
                .execute(new JsonCallback<HnNuggetMyRewardLogModel>() {
                    @Override
                    public void onRequestSuccess(HnNuggetMyRewardLogModel hnNuggetInfoModel, String status) {
                        if (listener != null) {
                            listener.requestSuccess(NuggetMyRewardLog, null, hnNuggetInfoModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int responceCode, String exception) {
                        if (listener != null) {
                            listener.requestFail(NuggetMyRewardLog, responceCode, exception);
                        }
                    }
                });
    }

}

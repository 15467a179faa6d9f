/*
 * Client for the flower-box game's server endpoints: reward list, opening a box, rules, the user's
 * draw records, and the ranking. Each method optionally calls requesting() on the shared listener,
 * then sends an asynchronous multipart POST. The parsed model, or the failure code and message,
 * goes to that listener under the method's tag. Paged calls take a page number and send a fixed
 * page size.
 */
package com.bellenor.pangdaxingqiu.biz;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.model.HnHuaLuoShuiJiaInfoModel;
import com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.model.HnHuaLuoShuiJiaRankModel;
import com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.model.HnHuaLuoShuiJiaRecordModel;
import com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.model.HnHuaLuoShuiJiaResultModel;
import com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.model.HnHuaLuoShuiJiaRuleModel;

/**
 * @类的用途: 花落谁家
 */

public class HnHuaLuoShuiJiaBiz {
    /**
     * Shared by all five requests and read when each response arrives. Results are dropped while
     * it is null.
     */
    private BaseRequestStateListener listener;
    /**
     * Tags passed to requestSuccess and requestFail so one listener can tell which of the five
     * calls finished.
     */
    public  final String RewardList="HuaLuoShuiJiaRewardList";
    public  final String OpenBox="HuaLuoShuiJiaOpenBox";
    public  final String Rule="HuaLuoShuiJiaRule";
    public  final String Record="HuaLuoShuiJiaRecord";
    public  final String Rank="HuaLuoShuiJiaRank";
    /**
     * Static, so it is readable without an instance. BOX_TYPE is sent as tid by getRewardList, and
     * CATEGORY as category by openBox.
     */
    public static final int BOX_TYPE=1;
    public final static String CATEGORY="H";

    public void setListener(BaseRequestStateListener listener){
        this.listener=listener;
    }

    /**
     * 奖品列表
     */
    public void getRewardList(){
        if (null!=listener){
            listener.requesting();
        }
        // Sends tid=1 (BOX_TYPE) as a multipart form field.
        OkGo.<HnHuaLuoShuiJiaInfoModel>post(NetConstant.setHttpUrl("/live/disc/rewardList"))
                .params("tid",BOX_TYPE)
                .isMultipart(true)
                .execute(new JsonCallback<HnHuaLuoShuiJiaInfoModel>() {
                    @Override
                    public void onRequestSuccess(HnHuaLuoShuiJiaInfoModel model, String msg) {
                        if (null!=listener){
                            // Success passes null as the second argument throughout this class.
                            listener.requestSuccess(RewardList,null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (null!=listener){
                            listener.requestFail(RewardList,code,msg);
                        }
                    }
                });
    }

    /**
     * 开启宝箱
     */
    public void openBox(int giftNumber){
        if (null!=listener){
            listener.requesting();
        }
        // giftNumber is forwarded without any range check, so a zero or negative count reaches the
        // server unchanged.
        OkGo.<HnHuaLuoShuiJiaResultModel>post(NetConstant.setHttpUrl("/live/disc/open"))
                .params("gift_number",giftNumber)
                .params("category",CATEGORY)
                .isMultipart(true)
                .execute(new JsonCallback<HnHuaLuoShuiJiaResultModel>() {
                    @Override
                    public void onRequestSuccess(HnHuaLuoShuiJiaResultModel model, String msg) {
                        if (null!=listener){
                            listener.requestSuccess(OpenBox,null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (null!=listener){
                            listener.requestFail(OpenBox,code,msg);
                        }
                    }
                });
    }

    /**
     * 获取规则
     */
    public void getRule(){
        if (null!=listener){
            listener.requesting();
        }
        // No parameters beyond the path; multipart is still enabled.
        OkGo.<HnHuaLuoShuiJiaRuleModel>post(NetConstant.setHttpUrl("/live/disc/BoxNote"))
                .isMultipart(true)
                .execute(new JsonCallback<HnHuaLuoShuiJiaRuleModel>() {
                    @Override
                    public void onRequestSuccess(HnHuaLuoShuiJiaRuleModel model, String msg) {
                        if (null!=listener){
                            listener.requestSuccess(Rule,null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (null!=listener){
                            listener.requestFail(Rule,code,msg);
                        }
                    }
                });
    }

    /**
     * 抽奖记录
     */
    public void getRecord(int page){
        if (null!=listener){
            listener.requesting();
        }
        // The page is converted with page+"" and the page size is fixed at 30. For example, page 2
        // sends page="2" and page_limit="30". Which page number is first is not set here.
        OkGo.<HnHuaLuoShuiJiaRecordModel>post(NetConstant.setHttpUrl("/live/disc/UserGiftLog"))
                .params("page",page+"")
                .params("page_limit","30")
                .isMultipart(true)
                .execute(new JsonCallback<HnHuaLuoShuiJiaRecordModel>() {
                    @Override
                    public void onRequestSuccess(HnHuaLuoShuiJiaRecordModel model, String msg) {
                        if (null!=listener){
                            listener.requestSuccess(Record,null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (null!=listener){
                            listener.requestFail(Record,code,msg);
                        }
                    }
                });
    }

    /**
     * 排行榜
     */
    public void getRank(int page){
        if (null!=listener){
            listener.requesting();
        }
        // Same paging shape as getRecord, but with a page size of 20, so page 3 sends page="3" and
        // page_limit="20".
        OkGo.<HnHuaLuoShuiJiaRankModel>post(NetConstant.setHttpUrl("/live/disc/BoxRank"))
                .params("page",page+"")
                .params("page_limit","20")
                .isMultipart(true)
                .execute(new JsonCallback<HnHuaLuoShuiJiaRankModel>() {
                    @Override
                    public void onRequestSuccess(HnHuaLuoShuiJiaRankModel model, String msg) {
                        if (null!=listener){
                            listener.requestSuccess(Rank,null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (null!=listener){
                            listener.requestFail(Rank,code,msg);
                        }
                    }
                });
    }
}

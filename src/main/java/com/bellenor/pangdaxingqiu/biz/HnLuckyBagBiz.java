/*
 * Sends three POST requests for the live-room lucky bag feature (open a bag, fetch the sent or
 * received log, fetch config) and reports each outcome through one optional
 * BaseRequestStateListener. Each result is tagged with one of the three key strings, so a single
 * listener can tell the replies apart. The listener is read when each callback fires, so setting
 * it after a call but before the reply still delivers that reply. Log replies are reshaped on an
 * io thread, adding divider rows, before being handed to the listener on the main thread.
 */
package com.bellenor.pangdaxingqiu.biz;

import com.bellenor.pangdaxingqiu.live.adapter.HnLiveRoomLuckyBagLogGiftAdapter;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.model.HnLiveRoomLuckyBagLogModel;
import com.seldarel.model.HnLuckyBagConfigModel;
import com.seldarel.model.HnLuckyBagOpenModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HnLuckyBagBiz {

    /**
     * These keys are passed as the first argument of requestSuccess and requestFail, so listener
     * code must compare against these same strings to know which request answered.
     */
    public String OPEN_LUCKY_BAG = "open_lucky_bag";
    public String OPEN_LUCKY_BAG_LOG = "open_lucky_bag_log";
    public String OPEN_LUCKY_BAG_CONFIG = "open_lucky_bag_config";
    private BaseRequestStateListener listener;
    private BaseActivity context;

    public HnLuckyBagBiz() {
    }

    public HnLuckyBagBiz(BaseActivity context) {
        this.context = context;
    }

    public void setBaseRequestStateListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    /**
     * 打开口令红包
     *
     * @param to_user_id 目标用户id
     * @param number     数量
     */
    public void openLuckyBag(String to_user_id, String number) {
        // requesting() fires before the request is built, so the UI can show loading at once; the
        // log request never calls it.
        if (listener != null) {
            listener.requesting();
        }
        // isMultipart(true) makes OkGo send the params as a multipart form body instead of a
        // URL-encoded one.
        PostRequest postRequest = OkGo.post(NetConstant.setHttpUrl("/room/live/openLuckyBag"))
                .params("to_user_id", to_user_id)
                .params("number", number).isMultipart(true);
        postRequest.execute(new JsonCallback<HnLuckyBagOpenModel>() {
            @Override
            public void onRequestSuccess(HnLuckyBagOpenModel data, String msg) {
                if (listener != null) {
                    // The server's msg is dropped here and an empty string is passed in its place;
                    // the same holds for the other success callbacks.
                    listener.requestSuccess(OPEN_LUCKY_BAG, "", data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(OPEN_LUCKY_BAG, code, msg);
                }
            }
        });
    }

    /**
     * 口令红包发送记录或领取记录
     *
     * @param isGet true 领取记录   false 发送记录
     */
    public void getLuckyBagLog(boolean isGet) {
        PostRequest postRequest = OkGo.post(NetConstant.setHttpUrl("/room/live/openLuckyBagLog"))
                .params("type", isGet ? "get" : "send")
                .isMultipart(true);
        postRequest.execute(new JsonCallback<HnLiveRoomLuckyBagLogModel>() {
            @Override
            public void onRequestSuccess(HnLiveRoomLuckyBagLogModel data, String msg) {
                // The observeOn(io) before map makes the reshaping run on an io thread, and the
                // later observeOn(mainThread) brings the result back to the main thread for the
                // listener.
                Observable.just(data)
                        //在子线程处理数据
                        .observeOn(Schedulers.io())
                        .map(new Function<HnLiveRoomLuckyBagLogModel, HnLiveRoomLuckyBagLogModel>() {
                            @Override
                            public HnLiveRoomLuckyBagLogModel apply(HnLiveRoomLuckyBagLogModel userJungleStarLogModel) throws Exception {
                                // If d or its list is null, the model is passed on unchanged.
                                if (userJungleStarLogModel.getD() != null
                                        && userJungleStarLogModel.getD().getList() != null) {
                                    List<HnLiveRoomLuckyBagLogModel.ListDTO> listDTOS = userJungleStarLogModel.getD().getList();
                                    for (HnLiveRoomLuckyBagLogModel.ListDTO listDTO : listDTOS) {
                                        //Item数据源
                                        List<HnLiveRoomLuckyBagLogModel.UserJungleStarLogDetailDTO> list = new ArrayList<>();
                                        if (listDTO.getUser_jungle_star_log_detail() != null) {
                                            for (int i = 0; i < listDTO.getUser_jungle_star_log_detail().size(); i++) {
                                                //每4项前插入一个itemType为1的分隔项
                                                if (i % 4 == 0 && i != 0) {
                                                    HnLiveRoomLuckyBagLogModel.UserJungleStarLogDetailDTO detailDTO = new HnLiveRoomLuckyBagLogModel.UserJungleStarLogDetailDTO();
                                                    detailDTO.setItemType(HnLiveRoomLuckyBagLogGiftAdapter.ITEM_DIVIDER);
                                                    list.add(detailDTO);
                                                }
                                                list.add(listDTO.getUser_jungle_star_log_detail().get(i));
                                            }
                                        }
                                        // This mutates the received model in place; a null detail
                                        // list is replaced by an empty one.
                                        listDTO.setUser_jungle_star_log_detail(list);
                                    }
                                }
                                return userJungleStarLogModel;
                            }
                        }).subscribeOn(Schedulers.io())
                        //下游接收线程：主线程
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(model -> {
                            if (listener != null) {
                                listener.requestSuccess(OPEN_LUCKY_BAG_LOG, "", model);
                            }

                        }, Throwable::printStackTrace);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(OPEN_LUCKY_BAG_LOG, code, msg);
                }
            }
        });
    }

    /**
     * 口令红包配置信息
     *
     * @param showLoading 显示loading。
     * @param get_conf    是否获取口令红包配置项
     */
    public void getLuckyBagConfig(boolean get_conf, boolean showLoading) {
        // showLoading only controls requesting(); success and failure are reported either way.
        if (showLoading && listener != null) {
            listener.requesting();
        }
        PostRequest postRequest = OkGo.post(NetConstant.setHttpUrl("/room/live/luckyBagConfig"))
                .params("get_conf", get_conf ? "Y" : "N")
                .isMultipart(true);
        postRequest.execute(new JsonCallback<HnLuckyBagConfigModel>() {
            @Override
            public void onRequestSuccess(HnLuckyBagConfigModel data, String msg) {
                if (listener != null) {
                    // The config model is passed to the listener as received, with no reshaping.
                    listener.requestSuccess(OPEN_LUCKY_BAG_CONFIG, "", data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(OPEN_LUCKY_BAG_CONFIG, code, msg);
                }
            }
        });
    }
}

/*
 * Sends the new-market requests over OkGo as multipart POSTs: reading and updating the caller's
 * market entry, closing it, fetching the skill list and the paged user list, and placing an order.
 * Each method builds its parameters, posts to a fixed path passed through NetConstant.setHttpUrl,
 * and reports the outcome to the one listener set through setListener. It tags each outcome with
 * one of the public string fields, so a single listener can tell the calls apart. The anonymous
 * callbacks read the listener field when they fire, not when the request starts, so replacing or
 * clearing it between calls changes who receives results still in flight.
 */
package com.bellenor.pangdaxingqiu.biz;

import android.text.TextUtils;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnNewMarketInfoModel;
import com.seldarel.model.HnNewMarketUserModel;
import com.seldarel.model.HnRoomSkillModel;

public class HnNewMarketBiz {

    /**
     * Shared receiver for every request of this object; it may be null, and each callback checks
     * it before notifying, so a request made with no listener still goes out but its result is
     * dropped.
     */
    private BaseRequestStateListener listener;
    //拿去新集市信息
    public final String newMarketInfoModel = "newMarketInfoModel";
    //修改新集市信息
    public final String updateMarketInfoModel = "updateMarketInfoModel";
    //关闭新集市
    public final String closeMarketInfoModel = "closeMarketInfoModel";
    //获取所有技能
    public final String hnRoomSkillModel = "hnRoomSkillModel";

    //获取新集市列表
    public final String NewMarketUserList = "NewMarketUserList";
    // 添加订单
    public final String NewMarketOrder = "NewMarketOrder";

    public BaseRequestStateListener getListener() {
        return listener;
    }

    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    /**
     * 获取新集市信息
     */
    public void getNewMarketInfo() {
        // The post carries no parameters; requesting() is signalled before it goes out, so the
        // listener hears a start event followed by exactly one of success or failure.
        String url = "/technician/user/newMarketInfo";
        if (listener != null) {
            listener.requesting();
        }
        OkGo.<HnNewMarketInfoModel>post(NetConstant.setHttpUrl(url))
                .isMultipart(true)
                .execute(new JsonCallback<HnNewMarketInfoModel>() {
                    @Override
                    public void onRequestSuccess(HnNewMarketInfoModel hnNewMarketInfoModel, String status) {
                        if (listener != null) {
                            listener.requestSuccess(newMarketInfoModel, "", hnNewMarketInfoModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int responceCode, String exception) {
                        if (listener != null) {
                            listener.requestFail(newMarketInfoModel, responceCode, exception);
                        }
                    }
                });
    }

    /**
     * 修改新集市信息
     *
     * @param desc
     * @param voiceUrl
     * @param duration
     * @param skills
     */
    public void updateMarketInfo(String desc, String voiceUrl, String duration, String skills) {
        // Shares its endpoint with closeMarketInfo; the two differ by the status parameter, which
        // this method always sets to the open constant and the other to the close constant.
        String url = "/technician/user/updateNewMarketInfo";
        if (listener != null) {
            listener.requesting();
        }
        HnHashMap hashMap = new HnHashMap();
        hashMap.put("status", NEW_MARKET_OPERATE_OPEN);
        hashMap.put("desc", desc);
        // voice_url is left out when voiceUrl is null or empty, instead of being sent blank.
        if (!TextUtils.isEmpty(voiceUrl)) {
            hashMap.put("voice_url", voiceUrl);
        }
        // duration is sent only when it is non-empty and not exactly "0": null, "" or "0" omit it,
        // while "15" sends 15; only the exact string "0" is filtered, so "00" would still be sent.
        if (!(TextUtils.isEmpty(duration) || "0".equals(duration))) {
            hashMap.put("duration", duration);
        }
        // desc and skill_ids are put unconditionally, and skills goes as one string in whatever
        // form the caller built it; nothing here splits or joins ids.
        hashMap.put("skill_ids", skills);

        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl(url))
                .params(hashMap)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel baseResponseModel, String status) {
                        if (listener != null) {
                            listener.requestSuccess(updateMarketInfoModel, "", baseResponseModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int responceCode, String exception) {
                        if (listener != null) {
                            listener.requestFail(updateMarketInfoModel, responceCode, exception);
                        }
                    }
                });

    }

    /**
     * These static constants are declared below updateMarketInfo, but static fields are
     * initialised when the class loads, so they hold their values before any instance method can
     * use them.
     */
    private static final String NEW_MARKET_OPERATE_OPEN = "open";
    private static final String NEW_MARKET_OPERATE_CLOSE = "close";

    /**
     * 关闭新集市
     *
     * @param desc
     */
    public void closeMarketInfo(String desc) {
        // Same path as updateMarketInfo, but only status (the close constant) and desc are sent;
        // voice_url, duration and skill_ids are not part of this request.
        String url = "/technician/user/updateNewMarketInfo";
        if (listener != null) {
            listener.requesting();
        }
        HnHashMap hashMap = new HnHashMap();
        hashMap.put("status", NEW_MARKET_OPERATE_CLOSE);
        hashMap.put("desc", desc);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl(url))
                .params(hashMap)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel baseResponseModel, String status) {
                        if (listener != null) {
                            listener.requestSuccess(closeMarketInfoModel, "", baseResponseModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int responceCode, String exception) {
                        if (listener != null) {
                            listener.requestFail(closeMarketInfoModel, responceCode, exception);
                        }
                    }
                });

    }

    /**
     * 获取新集市所有技能
     */
    public void getNewMarketAllSkill() {
        // Does not call requesting(), so the listener receives only the final success or failure;
        // category is always sent as new_market.
        String url = "/technician/skill/all";
        OkGo.<HnRoomSkillModel>post(NetConstant.setHttpUrl(url))
                .params("category", "new_market")
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomSkillModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomSkillModel roomSkillModel, String status) {
                        if (listener != null) {
                            listener.requestSuccess(hnRoomSkillModel, "", roomSkillModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int responceCode, String exception) {
                        if (listener != null) {
                            listener.requestFail(hnRoomSkillModel, responceCode, exception);
                        }
                    }
                });
    }

    /**
     * Posts one page of the market user list. No requesting() call is made here either, so a
     * caller showing progress must start it itself before calling.
     */
    public void getNewMarketSkillList(String skillId, String sex, int page) {
        String url = "/technician/user/newMarketUserList";
        HnHashMap hashMap = new HnHashMap();
        // skill_id is sent only when skillId is non-empty; with null or "" the request carries no
        // skill filter.
        if (!TextUtils.isEmpty(skillId)) {
            hashMap.put("skill_id", skillId);
        }
        // gender is put even when sex is null or empty, unlike skill_id.
        hashMap.put("gender", sex);
        // The page number becomes text by concatenation, so page 2 sends "2"; the page size is
        // fixed at 20 and cannot be changed by the caller.
        hashMap.put("page", "" + page);

        hashMap.put("pagesize", "20");

        OkGo.<HnNewMarketUserModel>post(NetConstant.setHttpUrl(url))
                .params(hashMap)
                .isMultipart(true)
                .execute(new JsonCallback<HnNewMarketUserModel>() {
                    @Override
                    public void onRequestSuccess(HnNewMarketUserModel model, String status) {
                        if (listener != null) {
                            listener.requestSuccess(NewMarketUserList, "", model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int responceCode, String exception) {
                        if (listener != null) {
                            listener.requestFail(NewMarketUserList, responceCode, exception);
                        }
                    }
                });
    }

    /**
     * 添加订单
     *
     * @param technician_id
     * @param remark
     */
    public void addNewMarketOrder(String technician_id, String remark) {
        // Places an order for technician_id and marks it with new_market_order=Y; requesting()
        // fires first, as in the market info calls.
        String url = "/technician/order/add";
        if (listener != null) {
            listener.requesting();
        }
        HnHashMap hashMap = new HnHashMap();

        // The remark is dropped when it is null, empty or only whitespace, so "   " sends nothing;
        // a remark that passes is sent as given, untrimmed, so " hi " goes as " hi ".
        if (!TextUtils.isEmpty(remark) && !TextUtils.isEmpty(remark.trim())) {
            hashMap.put("remark", remark);
        }
        hashMap.put("technician_id", technician_id);
        //加标识符 新集市
        hashMap.put("new_market_order", "Y");
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl(url))
                .params(hashMap)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String status) {
                        if (listener != null) {
                            listener.requestSuccess(NewMarketOrder, "", data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int responceCode, String exception) {
                        if (listener != null) {
                            listener.requestFail(NewMarketOrder, responceCode, exception);
                        }

                    }
                });
    }

}

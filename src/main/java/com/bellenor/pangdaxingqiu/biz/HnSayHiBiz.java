/*
 * Loads, adds and deletes the user's greeting entries through two server paths, reporting each
 * outcome to a single listener held in the object. setListener must be called before a request for
 * its result to be seen. The callbacks read the field when the response arrives and drop results
 * while it is null. Each callback tags its result with one of the three name constants, so one
 * listener can route list, add and delete replies.
 */
package com.bellenor.pangdaxingqiu.biz;

import android.app.Activity;
import android.text.TextUtils;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnSkillSayHiModel;

/**
 * 打招呼内容业务类
 */
public class HnSayHiBiz {
    /**
     * Tags passed as the first argument of requestSuccess and requestFail; listeners compare
     * against them to know which request answered.
     */
    public final String SkillSayHiList = "SkillSayHiList"; //获取打招呼列表
    public final String SkillSayHiAdd = "SkillSayHiAdd"; //添加一条打招呼
    public final String SkillSayHiDelete = "SkillSayHiDelete"; //删除一条打招呼

    /**
     * Read inside the callbacks at response time, so swapping it between sending and reply hands
     * the reply to the new listener.
     */
    private BaseRequestStateListener listener;

    private Activity context;

    public HnSayHiBiz(Activity context) {
        this.context = context;
    }

    public BaseRequestStateListener getListener() {
        return listener;
    }

    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    /**
     * 获取打招呼列表
     */
    public void getSkillSayHiList() {
        OkGo.<HnSkillSayHiModel>post(NetConstant.setHttpUrl("/technician/user/sayHiList"))
                .isMultipart(true)
                .execute(new JsonCallback<HnSkillSayHiModel>() {
                    @Override
                    public void onRequestSuccess(HnSkillSayHiModel data, String msg) {
                        if (listener != null) {
                            listener.requestSuccess(SkillSayHiList, null, data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null) {
                            listener.requestFail(SkillSayHiList, errorCode, errorMsg);
                        }
                    }
                });
    }

    /**
     * 添加一条打招呼
     */
    public void addSayHi(String content, boolean isWord, boolean isMale, String duration) {
        // The form is built first so the success callback can hand this same map back to the
        // listener instead of the server's body. For example, a male voice greeting with duration
        // 12 yields category voice, gender male and duration 12.
        final HnHashMap param = new HnHashMap();
        param.put("action_category", "add");
        param.put("content", content);
        param.put("category", isWord ? "word" : "voice");
        param.put("gender", isMale ? "male" : "female");
        // duration is left out entirely when null or empty rather than sent blank.
        if (!TextUtils.isEmpty(duration)) {
            param.put("duration", duration);
        }
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/user/sayHiOperate"))
                .params(param)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String msg) {
                        if (listener != null) {
                            listener.requestSuccess(SkillSayHiAdd, null, param);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null)
                            listener.requestFail(SkillSayHiAdd, errorCode, errorMsg);
                    }
                });
    }

    /**
     * 删除一条打招呼
     */
    public void deleteSayHi(final int position, final boolean isBoy, String sayHiId) {
        // position and isBoy never go to the server; they ride in the callback so the listener can
        // drop the matching row. For example, position 3 arrives as the string 3 in the message
        // slot, with isBoy as the data.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/user/sayHiOperate"))
                .params("action_category", "delete")
                .params("say_hi_id", sayHiId)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String msg) {
                        if (listener != null)
                            listener.requestSuccess(SkillSayHiDelete, position + "", isBoy);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null)
                            listener.requestFail(SkillSayHiDelete, errorCode, errorMsg);
                    }
                });
    }
}

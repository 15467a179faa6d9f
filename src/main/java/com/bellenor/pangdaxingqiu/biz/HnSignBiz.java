/*
 * Drives the sign-in, task and points requests. Each method posts to one server path with OkGo and
 * reports to a single listener stored through setListener, tagging the result with one of the six
 * name constants. All calls except getIntegralDetail signal requesting() first, so the caller can
 * show progress for them; the points log is paged and runs without that signal. getTaskReward adds
 * the caller's list position and new-user flag to the server's reply before passing it on, so the
 * listener can update the right row.
 */
package com.bellenor.pangdaxingqiu.biz;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnIntegralDetailModel;
import com.seldarel.model.HnSignAddModel;
import com.seldarel.model.HnSignDetailModel;
import com.seldarel.model.HnTaskDetailModel;
import com.seldarel.model.HnTaskGetRewardModel;

/**
 * 积分、签到业务类
 */
public class HnSignBiz {
    /**
     * Tags sent as the first argument of every listener callback. Each method uses exactly one,
     * and requestFail carries the same tag as requestSuccess.
     */
    public final String SignDetail = "SignDetail"; // 签到详情
    public final String SignAdd = "SignAdd"; // 签到
    public final String TaskDetail = "TaskDetail"; // 任务详情
    public final String TaskGetReward = "TaskGetReward"; // 领奖励
    public final String IntegralDetail = "IntegralDetail"; // 积分明细
    public final String PointExchange = "PointExchange"; // 积分兑换

    /**
     * Shared by all six requests and read at response time; with no listener set, requests still
     * go out and their results are dropped.
     */
    private BaseRequestStateListener listener;
    private BaseActivity context;

    public HnSignBiz(BaseActivity context) {
        this.context = context;
    }

    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    /**
     * 签到详情
     */
    public void getSignDetail() {
        if (listener != null) {
            listener.requesting();
        }
        // No form fields are sent, and unlike the calls that take parameters, this one does not
        // switch the request to multipart.
        OkGo.<HnSignDetailModel>post(NetConstant.setHttpUrl("/user/task/signinDetail"))
                .execute(new JsonCallback<HnSignDetailModel>() {
                    @Override
                    public void onRequestSuccess(HnSignDetailModel data, String msg) {
                        if (listener != null)
                            listener.requestSuccess(SignDetail, "", data);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null)
                            listener.requestFail(SignDetail, errorCode, errorMsg);
                    }
                });
    }

    /**
     * 签到
     */
    public void addSign() {
        if (listener != null) {
            listener.requesting();
        }
        // Same field-less form as getSignDetail; the reply parses into HnSignAddModel under the
        // SignAdd tag.
        OkGo.<HnSignAddModel>post(NetConstant.setHttpUrl("/user/task/signinAdd"))
                .execute(new JsonCallback<HnSignAddModel>() {
                    @Override
                    public void onRequestSuccess(HnSignAddModel data, String msg) {
                        if (listener != null)
                            listener.requestSuccess(SignAdd, "", data);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null)
                            listener.requestFail(SignAdd, errorCode, errorMsg);
                    }
                });
    }

    /**
     * 任务详情
     */
    public void getTaskDetail() {
        if (listener != null) {
            listener.requesting();
        }
        OkGo.<HnTaskDetailModel>post(NetConstant.setHttpUrl("/user/task/index"))
                .execute(new JsonCallback<HnTaskDetailModel>() {
                    @Override
                    public void onRequestSuccess(HnTaskDetailModel data, String msg) {
                        if (listener != null)
                            listener.requestSuccess(TaskDetail, "", data);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null)
                            listener.requestFail(TaskDetail, errorCode, errorMsg);
                    }
                });
    }

    /**
     * 任务奖励
     */
    public void getTaskReward(String taskId, final int pos, final boolean isNew) {
        // requesting() fires before the post, so a tap can show progress until requestSuccess or
        // requestFail arrives.
        if (listener != null) {
            listener.requesting();
        }
        OkGo.<HnTaskGetRewardModel>post(NetConstant.setHttpUrl("/user/task/getReward"))
                .params("task_id", taskId)
                .isMultipart(true)
                .execute(new JsonCallback<HnTaskGetRewardModel>() {
                    @Override
                    public void onRequestSuccess(HnTaskGetRewardModel data, String msg) {
                        if (listener != null) {
                            // data.getD() must be non-null here or this throws inside the
                            // callback, and pos and isNew are written only when a listener exists.
                            // For example, getTaskReward(id, 2, true) yields a model whose getD()
                            // holds pos 2 and the new-user flag true.
                            data.getD().setNewUserTask(isNew);
                            data.getD().setPos(pos);
                            listener.requestSuccess(TaskGetReward, null, data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null)
                            listener.requestFail(TaskGetReward, errorCode, errorMsg);
                    }
                });
    }

    /**
     * 积分明细
     */
    public void getIntegralDetail(final int page) {
        // Page size is fixed at 20 and the caller advances page to fetch further entries. No
        // requesting() is fired, so paging loads show no busy state.
        OkGo.<HnIntegralDetailModel>post(NetConstant.setHttpUrl("/user/profile/scoreLog"))
                .params("page", page)
                .params("pagesize", "20")
                .isMultipart(true)
                .execute(new JsonCallback<HnIntegralDetailModel>() {
                    @Override
                    public void onRequestSuccess(HnIntegralDetailModel data, String msg) {
                        if (listener != null)
                            listener.requestSuccess(IntegralDetail, "", data);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null)
                            listener.requestFail(IntegralDetail, errorCode, errorMsg);
                    }
                });
    }

    /**
     * 积分兑换星星
     */
    public void pointExchange(String starNum) {
        if (listener != null)
            listener.requesting();
        // starNum is posted as star_num without validation. Success carries only a
        // BaseResponseModel, so no new balance comes back with it.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/ornament/ornament/scoreExchangeStars"))
                .params("star_num", starNum)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String msg) {
                        if (listener != null)
                            listener.requestSuccess(PointExchange, "", data);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null)
                            listener.requestFail(PointExchange, errorCode, errorMsg);
                    }
                });
    }

}

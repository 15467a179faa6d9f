/*
 * Runs the two server steps of a real-name check in the ali_cloud certification category: an init
 * call that sends the client's meta string and is parsed as HnAliMetaInfoModel, and a result call
 * that sends a certify id and an order id and is parsed as HnAliResultModel. Each method takes its
 * listener as a parameter instead of holding one, and reports with an empty tag, so only the model
 * type tells the two outcomes apart when one listener serves both.
 */
package com.bellenor.pangdaxingqiu.biz;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.HnAliMetaInfoModel;
import com.seldarel.model.HnAliResultModel;

/**
 * 实名认证
 */

public class HnRealNameBiz {

    /**
     * 获取token
     */
    public void realNameInit(final BaseRequestStateListener listener, String meta){
        final String url = "/user/profile/financialRiskCertificationInit";
        // certification_category is always ali_cloud, and the meta argument is sent under the key
        // mate_info, exactly as spelled.
        OkGo.<HnAliMetaInfoModel>post(NetConstant.setHttpUrl(url))
                .params("certification_category", "ali_cloud")
                .params("mate_info",meta)
                .isMultipart(true)
                .execute(new JsonCallback<HnAliMetaInfoModel>() {
                    @Override
                    public void onRequestSuccess(HnAliMetaInfoModel baseModel, String status) {
                        if (listener != null) {
                            // The tag is empty, so a listener cannot tell this result from
                            // realNameResult by tag and has to check the model type.
                            listener.requestSuccess("", "", baseModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int responceCode, String exception) {
                        if (listener != null) {
                            listener.requestFail("", responceCode, exception);
                        }
                    }
                });
    }

    /**
     * 定案结果
     */
    public void realNameResult(final BaseRequestStateListener listener, String certifyId, String orderId){
        final String url = "/user/profile/financialRiskCertificationResult";
        // certifyId and orderId are sent as given with no emptiness check, so null or empty ids
        // are passed on to the server unchanged.
        OkGo.<HnAliResultModel>post(NetConstant.setHttpUrl(url))
                .params("certify_id",certifyId)
                .params("order_id",orderId)
                .isMultipart(true)
                .execute(new JsonCallback<HnAliResultModel>() {
                    @Override
                    public void onRequestSuccess(HnAliResultModel baseModel, String status) {
                        if (listener != null) {
                            listener.requestSuccess("", "", baseModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int responceCode, String exception) {
                        if (listener != null) {
                            listener.requestFail("", responceCode, exception);
                        }
                    }
                });
    }
}

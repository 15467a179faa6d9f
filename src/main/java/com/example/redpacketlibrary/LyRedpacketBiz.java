/*
 * Sends the red packet detail request through OkGo and reports the outcome to a single
 * BaseRequestStateListener. Each result is tagged with the redpacketDetail type string, so a
 * listener shared by several requests can tell them apart. The listener is optional, and each
 * callback checks it for null.
 */
package com.example.redpacketlibrary;

import android.app.Activity;

import com.example.redpacketlibrary.bean.LyRedpacketDetailModel;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;

/**
 * 红包相关请求，结果按类型交给监听者
 */
public class LyRedpacketBiz {

    /**
     * This type key is passed back in both requestSuccess and requestFail.
     */
    public final String redpacketDetail = "redpacketDetail";

    private final Activity context;
    private BaseRequestStateListener listener;

    public LyRedpacketBiz(Activity context) {
        this.context = context;
    }

    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    /**
     * 红包详情
     */
    public void getRedpacketDetail(String redpacketId) {
        if (listener != null) {
            // requesting fires before the call is sent.
            listener.requesting();
        }
        // The request is tagged with the Activity, so OkGo can cancel it by that tag.
        OkGo.<LyRedpacketDetailModel>post(NetConstant.setHttpUrl("/live/redenvelopet/RedEnvelopeDetail"))
                .tag(context)
                .params("t_id", redpacketId)
                .execute(new JsonCallback<LyRedpacketDetailModel>() {
                    @Override
                    public void onRequestSuccess(LyRedpacketDetailModel model, String response) {
                        if (listener != null) {
                            listener.requestSuccess(redpacketDetail, response, model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errCode, String msg) {
                        if (listener != null) {
                            listener.requestFail(redpacketDetail, errCode, msg);
                        }
                    }
                });
    }
}

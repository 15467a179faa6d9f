/*
 * Fetches one page of the super-rich ranking for the current or previous period and reports it,
 * under the RichRankList tag, to a listener set through setListener.
 */
package com.bellenor.pangdaxingqiu.biz;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.HnSuperRichRankModel;

/**
 * 超级富豪业务类
 */
public class HnSuperRichBiz {

    /**
     * Values for the type argument of getSuperRichRankList; other strings are posted unchanged.
     */
    public static final String TYPE_NOW = "now"; //本期
    public static final String TYPE_LAST = "last"; //上期

    public final String RichRankList = "RichRankList";

    private BaseRequestStateListener listener;

    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    public void getSuperRichRankList(String type, int pageSize) {
        // pageSize is turned into a string, for example 10 becomes "10". No requesting() is fired,
        // and the form is not multipart.
        OkGo.<HnSuperRichRankModel>post(NetConstant.setHttpUrl("/user/user/superUserRanking"))
                .params("type", type)
                .params("pagesize", pageSize + "")
                .execute(new JsonCallback<HnSuperRichRankModel>() {
                    @Override
                    public void onRequestSuccess(HnSuperRichRankModel data, String msg) {
                        if (listener != null)
                            listener.requestSuccess(RichRankList, "", data);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null)
                            listener.requestFail(RichRankList, errorCode, errorMsg);
                    }
                });
    }

}

/*
 * Loads a ranking from one endpoint, MOST_RICH_LIST, in two ways. getMostRichList pages through
 * the list for a given type and reports to the listener set through setListener. getLastRich
 * fetches a single newest entry and reports to the listener passed in. Each method reports under
 * its own tag.
 */
package com.bellenor.pangdaxingqiu.biz;

import com.bellenor.pangdaxingqiu.ui.chat.model.HnMostRichModel;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnUrl;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;

/**
 * 送礼上头条排行业务类
 */
public class HnMostRichBiz {

    /**
     * Instance fields, not static, so callers read the tags from a HnMostRichBiz object.
     */
    public final String Most_Rich_List = "Most_Rich_List";
    public final String Last_Rich = "Last_Rich";

    private BaseRequestStateListener listener;

    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    /**
     * 上头条排行列表，type 如 "max"
     */
    public void getMostRichList(int page, String type) {
        // The page is sent as a string, for example 2 as "2", and no pagesize parameter is sent.
        // On success the server message fills the listener's param slot.
        OkGo.<HnMostRichModel>post(NetConstant.setHttpUrl(HnUrl.MOST_RICH_LIST))
                .params("page", page + "")
                .params("type", type)
                .execute(new JsonCallback<HnMostRichModel>() {
                    @Override
                    public void onRequestSuccess(HnMostRichModel data, String msg) {
                        if (listener != null) listener.requestSuccess(Most_Rich_List, msg, data);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null) listener.requestFail(Most_Rich_List, errorCode, errorMsg);
                    }
                });
    }

    /**
     * 最新一条上头条记录（列表第一项），结果交给传入的 listener
     */
    public void getLastRich(final BaseRequestStateListener lastListener) {
        // Page 1 with pagesize 1 and type "new" asks for just the first entry. The listener from
        // setListener is not used here, so this works without calling it.
        OkGo.<HnMostRichModel>post(NetConstant.setHttpUrl(HnUrl.MOST_RICH_LIST))
                .params("page", "1")
                .params("pagesize", "1")
                .params("type", "new")
                .execute(new JsonCallback<HnMostRichModel>() {
                    @Override
                    public void onRequestSuccess(HnMostRichModel data, String msg) {
                        if (lastListener != null) lastListener.requestSuccess(Last_Rich, msg, data);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (lastListener != null) lastListener.requestFail(Last_Rich, errorCode, errorMsg);
                    }
                });
    }
}

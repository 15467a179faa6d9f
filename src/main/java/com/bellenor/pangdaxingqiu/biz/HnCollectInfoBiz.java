/*
 * Loads collected-info data in two steps: first the list of categories, then the entries of one
 * category, optionally narrowed by a time range. Both methods call requesting() on the shared
 * listener before posting a multipart request. Each reports its parsed model through
 * requestSuccess or requestFail, tagged with REQUEST_COLLECT_INFO_CATEGORY or
 * REQUEST_COLLECT_INFO_LIST. Results are dropped when no listener has been set.
 */
package com.bellenor.pangdaxingqiu.biz;

import android.text.TextUtils;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.model.HnCollectInfoCategoryModel;
import com.seldarel.model.HnCollectInfoListModel;

public class HnCollectInfoBiz {
    private BaseActivity context;
    private BaseRequestStateListener listener;
    /**
     * Static tags, unlike the instance constants in the other biz classes, so a listener can
     * compare against them without a reference to this object.
     */
    public static final String REQUEST_COLLECT_INFO_CATEGORY = "collect_info_category";
    public static final String REQUEST_COLLECT_INFO_LIST = "collect_info_list";

    public HnCollectInfoBiz(BaseActivity context) {
        this.context = context;
    }

    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    /**
     * 采集信息分类
     */
    public void getCollectInfoCategory() {
        if (listener != null) {
            listener.requesting();
        }
        PostRequest call = OkGo.post(NetConstant.setHttpUrl("/app/basic/collectInfoCategory")).isMultipart(true);
        call.execute(new JsonCallback<HnCollectInfoCategoryModel>() {
            @Override
            public void onRequestSuccess(HnCollectInfoCategoryModel mModel, String mMsg) {
                if (listener != null) {
                    listener.requestSuccess(REQUEST_COLLECT_INFO_CATEGORY, "", mModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(REQUEST_COLLECT_INFO_CATEGORY, code, msg);
                }
            }
        });
    }

    /**
     * 采集信息列表
     */
    public void getCollectInfoList(String categoryId, String notice_time_range) {
        if (listener != null) {
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        // category_id is put on every call, even when it is null or empty; only the time range is
        // optional.
        map.put("category_id", categoryId);
        // notice_time_range is sent under the field name time_range and only when non-empty, so
        // passing null or "" omits the field from the request entirely.
        if (!TextUtils.isEmpty(notice_time_range)) {
            map.put("time_range", notice_time_range);
        }
        PostRequest call = OkGo.post(NetConstant.setHttpUrl("/app/basic/collectInfoListing")).params(map).isMultipart(true);
        call.execute(new JsonCallback<HnCollectInfoListModel>() {
            @Override
            public void onRequestSuccess(HnCollectInfoListModel mModel, String mMsg) {
                if (listener != null) {
                    listener.requestSuccess(REQUEST_COLLECT_INFO_LIST, "", mModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(REQUEST_COLLECT_INFO_LIST, code, msg);
                }
            }
        });
    }
}

/*
 * Reads, creates or updates, and deletes the current user's phonograph entry, and fetches
 * phonograph data, through OkGo POSTs. userPhonograph, updatePhonograph and deletePhonograph
 * report to the listener field set through setListener. phonograph instead takes its own listener
 * on each call, so it works without setListener and its result never reaches the field's listener.
 * Results are tagged with the public static constants, which callers can compare without holding
 * an instance.
 */
package com.bellenor.pangdaxingqiu.biz;

import android.app.Activity;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.HnPhonographModel;
import com.seldarel.model.HnUpdatePhonographModel;
import com.seldarel.model.HnUserPhonographModel;

public class HnPhonographBiz {

    /**
     * Protected, so subclasses can read or set it directly; when null, the three field-based
     * methods still send their requests but drop the results.
     */
    protected BaseRequestStateListener listener;
    private Activity context;

    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    public HnPhonographBiz() {
    }

    /**
     * Keeps the Activity in the context field; the no-argument constructor leaves it null.
     */
    public HnPhonographBiz(Activity context) {
        this.context = context;
    }



    /**
     * Static tags, unlike the instance tag fields of the other request classes, so a listener can
     * match them as class constants.
     */
    public static final String USER_PHONOGRAPH = "USER_PHONOGRAPH";
    public static final String UPDATE_PHONOGRAPH = "UPDATE_PHONOGRAPH";
    public static final String DELETE_PHONOGRAPH_DATA = "DELETE_PHONOGRAPH_DATA";
    public static final String GET_PHONOGRAPH_DATA = "GET_PHONOGRAPH_DATA";

    /**
     * 获取留声机数据
     */
    public void userPhonograph() {
        String url = "/user/user/userPhonograph";
        // Sends no parameters and is not marked multipart, unlike updatePhonograph; no
        // requesting() call is made before it.
        OkGo.<HnUserPhonographModel>post(NetConstant.setHttpUrl(url))
                .execute(new JsonCallback<HnUserPhonographModel>() {
                    @Override
                    public void onRequestSuccess(HnUserPhonographModel hnUserPhonographModel, String status) {
                        if (listener != null) {
                            listener.requestSuccess(USER_PHONOGRAPH, "", hnUserPhonographModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int responceCode, String exception) {
                        if (listener != null) {
                            listener.requestFail(USER_PHONOGRAPH, responceCode, exception);
                        }
                    }
                });
    }


    /**
     * 修改和创建留声机
     *
     * @param text
     * @param voiceUrl
     * @param duration
     */
    public void updatePhonograph(String text, String voiceUrl, String duration) {
        String url = "/user/user/updatePhonograph";
        HnHashMap hashMap = new HnHashMap();
        // All three fields are put unconditionally, even when empty, unlike updateMarketInfo,
        // which drops an empty voice URL or a zero duration.
        hashMap.put("text", text);
        hashMap.put("voice_url", voiceUrl);
        hashMap.put("duration", duration);
        OkGo.<HnUpdatePhonographModel>post(NetConstant.setHttpUrl(url))
                .params(hashMap)
                .isMultipart(true)
                .execute(new JsonCallback<HnUpdatePhonographModel>() {
                    @Override
                    public void onRequestSuccess(HnUpdatePhonographModel hnUpdatePhonographModel, String status) {
                        if (listener != null) {
                            listener.requestSuccess(UPDATE_PHONOGRAPH, "", hnUpdatePhonographModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int responceCode, String exception) {
                        if (listener != null) {
                            listener.requestFail(UPDATE_PHONOGRAPH, responceCode, exception);
                        }
                    }
                });
    }


    /**
     * 删除留声机
     */
    public void deletePhonograph() {
        String url = "/user/user/delPhonograph";
        // The response is parsed as HnUserPhonographModel, but the listener is handed null as the
        // model, so callers can rely only on the DELETE_PHONOGRAPH_DATA tag to learn that the
        // deletion succeeded.
        OkGo.<HnUserPhonographModel>post(NetConstant.setHttpUrl(url))
                .execute(new JsonCallback<HnUserPhonographModel>() {
                    @Override
                    public void onRequestSuccess(HnUserPhonographModel hnUserPhonographModel, String status) {
                        if (listener != null) {
                            listener.requestSuccess(DELETE_PHONOGRAPH_DATA, "", null);
                        }
                    }

                    @Override
                    public void onRequestFailure(int responceCode, String exception) {
                        if (listener != null) {
                            listener.requestFail(DELETE_PHONOGRAPH_DATA, responceCode, exception);
                        }
                    }
                });
    }


    /**
     * ll is final so the anonymous callback can capture it; the listener field is not used here,
     * so setListener has no effect on this call.
     */
    public void phonograph(final BaseRequestStateListener ll){
        String url = "/user/user/phonograph";
        OkGo.<HnPhonographModel>post(NetConstant.setHttpUrl(url))
                .execute(new JsonCallback<HnPhonographModel>() {
                    @Override
                    public void onRequestSuccess(HnPhonographModel hnUserPhonographModel, String status) {
                        if (ll != null) {
                            ll.requestSuccess(GET_PHONOGRAPH_DATA, "", hnUserPhonographModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int responceCode, String exception) {
                        if (ll != null) {
                            ll.requestFail(GET_PHONOGRAPH_DATA, responceCode, exception);
                        }
                    }
                });
    }


}

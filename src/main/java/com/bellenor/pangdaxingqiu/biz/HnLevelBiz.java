/*
 * Fetches the user's two level summaries, rich level and charm level, with parameterless
 * asynchronous POSTs. Each result is reported to the shared listener under its own tag. No
 * requesting() signal is sent.
 */
package com.bellenor.pangdaxingqiu.biz;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.HnRichLevelModel;

/**
 * @类的用途: 等级
 */

public class HnLevelBiz {
    private BaseActivity context;
    private BaseRequestStateListener listener;
    /**
     * Both responses use HnRichLevelModel, so these tags are the only way a listener tells a
     * rich-level result from a charm-level one.
     */
    public  final String RichLevel="RichLevel";
    public  final String CharmLevel="CharmLevel";

    public HnLevelBiz(BaseActivity context){
        this.context=context;
    }

    public void setListener(BaseRequestStateListener listener){
        this.listener=listener;
    }

    /**
     * 我的等级
     */
    public void getRichLevel(){
        // Success passes null as the second argument; failure forwards the code and msg unchanged.
        OkGo.<HnRichLevelModel>post(NetConstant.setHttpUrl("/user/profile/richLevel"))
                .execute(new JsonCallback<HnRichLevelModel>() {
                    @Override
                    public void onRequestSuccess(HnRichLevelModel model, String msg) {
                        if (null!=listener){
                            listener.requestSuccess(RichLevel,null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (null!=listener){
                            listener.requestFail(RichLevel,code,msg);
                        }
                    }
                });
    }

    /**
     * 我的魅力等级
     */
    public void getCharmLevel(){
        // Same request shape and model as getRichLevel; only the path and the tag differ.
        OkGo.<HnRichLevelModel>post(NetConstant.setHttpUrl("/user/profile/charmLevel"))
                .execute(new JsonCallback<HnRichLevelModel>() {
                    @Override
                    public void onRequestSuccess(HnRichLevelModel model, String msg) {
                        if (null!=listener){
                            listener.requestSuccess(CharmLevel,null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (null!=listener){
                            listener.requestFail(CharmLevel,code,msg);
                        }
                    }
                });
    }
}

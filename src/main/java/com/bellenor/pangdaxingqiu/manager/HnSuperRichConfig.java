/*
 * Holds the monthly super user configuration as a lazily created singleton whose one bean is
 * filled by the server request in getSuperRichConfig. Every getter reads that shared bean and
 * returns a fallback until the request has succeeded, so calls made before the response arrives
 * get the fallback rather than server values. The fallbacks differ: some getters return an empty
 * string, others null, and isLastMonthSuperUser returns false.
 */
package com.bellenor.pangdaxingqiu.manager;

import android.text.TextUtils;

import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.bean.HnUserBubbleGifListBean;
import com.seldarel.model.HnSuperRichConfigModel;

public class HnSuperRichConfig {

    private static HnSuperRichConfig INSTANCE;
    /**
     * Null until a successful response arrives; each later success replaces it, and a failed
     * request leaves the previous value in place.
     */
    private HnSuperRichConfigModel.DBean bean;

    /**
     * Double-checked locking: the null test outside the lock skips synchronization once created,
     * and the test inside keeps two threads that both saw null from making two instances.
     */
    public static HnSuperRichConfig getInstance() {
        if (INSTANCE == null) {
            synchronized (HnSuperRichConfig.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HnSuperRichConfig();
                }
            }

        }
        return INSTANCE;
    }

    /**
     * Returns an empty string, not null, when the config has not loaded, so callers can
     * concatenate it safely.
     */
    public String getOrnamentSourcePrefix() {
        if (bean == null) {
            return "";
        }
        return bean.getOrnament_source_prefix();
    }


    /**
     * Unlike getOrnamentSourcePrefix and getH5Url, this returns null before the config loads.
     */
    public String getOnlineSvga() {
        if (bean == null) {
            return null;
        }
        return bean.getOnline_svga();
    }

    public String getH5Url() {
        if (bean == null) {
            return "";
        }
        return bean.getH5_url();
    }

    public String getAnchorCenterUrl(){
        if (bean == null) {
            return "";
        }
        return bean.getAnchor_center_url();
    }

    /**
     * 是否上个月月超
     * */
    public boolean isLastMonthSuperUser() {
        if (bean == null) {
            return false;
        }
        // True only for "Y" in any letter case, so "y" counts; null, empty or any other value
        // gives false.
        return !TextUtils.isEmpty(bean.getIs_last_month_super_user()) && "Y".equalsIgnoreCase(bean.getIs_last_month_super_user());
    }


    /**
     * 获取资料页的svga特效
     */
    public String getProfileSvga() {
        if (bean == null || bean.getProfile_svga() == null) {
            return null;
        }
        return bean.getProfile_svga();
    }

    /**
     * 获取9点图
     */
    public String get9patch() {
        // Null when the config or its bubble info is missing; a present bubble info can still
        // yield a null 9-patch value.
        if (bean == null || bean.getBubble_info() == null) {
            return null;
        }
        return bean.getBubble_info().getUser_bubble_9patch();
    }


    /**
     * 获取四个角的gif图
     */
    public HnUserBubbleGifListBean bindBubbleGifData() {
        try {
            // Each of the three levels must be non-null before its fields are copied.
            if (bean == null || bean.getBubble_info() == null || bean.getBubble_info().getUser_bubble_gif_list() == null) {
                return null;
            }
            // Copies the six corner values into a new bean, so the caller gets an object separate
            // from the cached config.
            HnUserBubbleGifListBean dataBean = new HnUserBubbleGifListBean();
            dataBean.setLeft_bottom(bean.getBubble_info().getUser_bubble_gif_list().getLeft_bottom());
            dataBean.setLeft_top(bean.getBubble_info().getUser_bubble_gif_list().getLeft_top());
            dataBean.setRight_bottom(bean.getBubble_info().getUser_bubble_gif_list().getRight_bottom());
            dataBean.setRight_top(bean.getBubble_info().getUser_bubble_gif_list().getRight_top());
            dataBean.setLeft_bottom_2(bean.getBubble_info().getUser_bubble_gif_list().getLeft_bottom_2());
            dataBean.setRight_bottom_2(bean.getBubble_info().getUser_bubble_gif_list().getRight_bottom_2());
            return dataBean;
        } catch (Exception ignore) {
        }

        // Reached only when copying throws, since the exception is swallowed.
        return null;
    }

    /**初始化月超配置*/
    public void getSuperRichConfig() {
        ((PostRequest) OkGo.post(NetConstant.setHttpUrl("/app/basic/monthSuperUserConfig")).isMultipart(true))
                .execute(new JsonCallback<HnSuperRichConfigModel>() {
            @Override
            public void onRequestSuccess(HnSuperRichConfigModel baseModel, String msg) {
                // A null model leaves the cached bean untouched, but a model whose getD() is null
                // resets it to null, sending every getter back to its fallback.
                if (baseModel!=null) {
                    bean = baseModel.getD();
                }

            }

            // Failures are ignored, so the earlier config, or none, stays in use.
            @Override
            public void onRequestFailure(int code, String msg) {
            }
        });
    }

    public String getOptionQuestionUrl() {
        if (bean == null || bean.getOpinion_collection_url() == null) {
            return null;
        }
        return bean.getOpinion_collection_url();
    }
}

/*
 * Issues voice-feature POST requests through OkGo and reports them to one
 * BaseRequestStateListener: the recommendation list, dislike and like of a post, the recording
 * info fetch, and publishing a recorded voice. Each method calls requesting() on the listener
 * first, then posts to a path built by NetConstant.setHttpUrl. From a JsonCallback it then calls
 * requestSuccess or requestFail with one of the tag fields. The listener field is read again when
 * the response arrives, so a listener replaced between sending and response gets the result
 * instead of the original.
 */
package com.bellenor.pangdaxingqiu.biz;

import android.text.TextUtils;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnHomeVoiceRecommendModel;
import com.seldarel.model.HnRecomdVoiceLikeModel;
import com.seldarel.model.HnVoiceRecodContentModel;

public class HnVoiceBiz {
    /**
     * Tags handed to the listener as the first argument of every success and failure call; as
     * instance fields, each HnVoiceBiz holds its own.
     */
    public final String VoiceRecodContent = "VoiceRecodContent";
    public final String VoiceRecodPublish = "VoiceRecodPublish";
    public final String VoiceRecommend = "VoiceRecommend";
    public final String VoiceRecommendDisLike = "VoiceRecommendDisLike";
    public final String VoiceRecommendLike = "VoiceRecommendLike";

    private BaseActivity context;

    private BaseRequestStateListener listener;

    public HnVoiceBiz(BaseActivity context) {
        this.context = context;
    }

    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    /**
     * 声音推荐页
     */
    public void getRecommendUserVoice(String gender) {
        // Every method in this class begins with requesting(), so with a listener set each call
        // produces requesting() followed later by requestSuccess or requestFail.
        if (listener != null)
            listener.requesting();

        OkGo.<HnHomeVoiceRecommendModel>post(NetConstant.setHttpUrl("/user/voice/index"))
            .params("search_gender", gender).isMultipart(true)
            .execute(new JsonCallback<HnHomeVoiceRecommendModel>() {
                @Override
                public void onRequestSuccess(HnHomeVoiceRecommendModel voiceRecommendModel, String msg) {
                    // Passes null, not "", as the second argument, so listeners comparing it must
                    // handle null.
                    if (listener != null)
                        listener.requestSuccess(VoiceRecommend, null, voiceRecommendModel);
                }

                @Override
                public void onRequestFailure(int code, String msg) {
                    if (listener != null)
                        listener.requestFail(VoiceRecommend, code, msg);
                }
            });
    }


    /**
     * 声音不喜欢接口
     */
    public void disLikeVoice(String postid) {
        if (listener != null)
            listener.requesting();

        HnHashMap map = new HnHashMap();
        // Only the post id is sent; the outcome arrives under VoiceRecommendDisLike with a null
        // second argument.
        map.put("posts_id", postid);

        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/voice/dislike"))
            .params(map).isMultipart(true)
            .execute(new JsonCallback<BaseResponseModel>() {
                @Override
                public void onRequestSuccess(BaseResponseModel model, String msg) {
                    if (listener != null)
                        listener.requestSuccess(VoiceRecommendDisLike, null, model);
                }

                @Override
                public void onRequestFailure(int code, String msg) {
                    if (listener != null)
                        listener.requestFail(VoiceRecommendDisLike, code, msg);
                }
            });
    }

    /**
     * 声音喜欢接口
     */
    public void likeVoice(String postid, final HnHomeVoiceRecommendModel.DBean.ListBean item) {
        if (listener != null)
            listener.requesting();

        HnHashMap map = new HnHashMap();
        // postid is sent separately from item, so the caller must pass the id matching item for
        // the attached entry to be the liked one.
        map.put("posts_id", postid);

        OkGo.<HnRecomdVoiceLikeModel>post(NetConstant.setHttpUrl("/user/voice/like"))
            .params(map).isMultipart(true)
            .execute(new JsonCallback<HnRecomdVoiceLikeModel>() {
                @Override
                public void onRequestSuccess(HnRecomdVoiceLikeModel model, String msg) {
                    // The list item is attached to the response data before notifying, so the
                    // listener gets the server result, the entry it concerns and that item's user
                    // id as the second argument. The attach happens only when a listener is set.
                    if (listener != null) {
                        model.getD().setItem(item);
                        listener.requestSuccess(VoiceRecommendLike, item.getUser_id(), model);
                    }
                }

                @Override
                public void onRequestFailure(int code, String msg) {
                    if (listener != null)
                        listener.requestFail(VoiceRecommendLike, code, msg);
                }
            });
    }

    /**
     * 获取录入信息
     */
    public void getUserRecodVoiceInfo() {
        if (listener != null)
            listener.requesting();

        // Sends no parameters; the result model arrives under VoiceRecodContent.
        OkGo.<HnVoiceRecodContentModel>post(NetConstant.setHttpUrl("/user/voice/addInfo"))
            .execute(new JsonCallback<HnVoiceRecodContentModel>() {
                @Override
                public void onRequestSuccess(HnVoiceRecodContentModel voiceContentModel, String msg) {
                    if (listener != null)
                        listener.requestSuccess(VoiceRecodContent, null, voiceContentModel);
                }

                @Override
                public void onRequestFailure(int code, String msg) {
                    if (listener != null)
                        listener.requestFail(VoiceRecodContent, code, msg);
                }
            });
    }

    /**
     * 发布声音
     */
    public void publishUserRecodVoice(String wordId, String topicId, String recodUrl, long duration) {
        if (listener != null)
            listener.requesting();

        HnHashMap map = new HnHashMap();
        // wordId and topicId are optional and omitted when null or empty, while voice_url and
        // voice_duration are always added.
        if (!TextUtils.isEmpty(wordId))
            map.put("voice_word_id", wordId);
        if (!TextUtils.isEmpty(topicId))
            map.put("topic_id", topicId);
        map.put("voice_url", recodUrl);
        // duration is sent as decimal text, so 15000 becomes "15000"; no unit conversion happens
        // here.
        map.put("voice_duration", duration + "");

        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/voice/add"))
            .params(map).isMultipart(true)
            .execute(new JsonCallback<BaseResponseModel>() {
                @Override
                public void onRequestSuccess(BaseResponseModel model, String msg) {
                    // Success carries only the base response; the published voice is not returned
                    // to the listener.
                    if (listener != null)
                        listener.requestSuccess(VoiceRecodPublish, null, model);
                }

                @Override
                public void onRequestFailure(int code, String msg) {
                    if (listener != null)
                        listener.requestFail(VoiceRecodPublish, code, msg);
                }
            });
    }

}

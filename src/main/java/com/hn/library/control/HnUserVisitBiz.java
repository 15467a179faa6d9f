/*
 * Fire-and-forget visit report: posts the viewed user's id and the action type to the visit-census
 * endpoint and ignores the result.
 */
package com.hn.library.control;

import com.hn.library.config.HnUrl;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;

/**
 * 访问统计：告诉后端看了谁、做了什么（如听语音介绍），结果不关心
 */
public class HnUserVisitBiz {

    public static void userVisit(String userId, String type) {
        // Both values go in as form parameters even if they are null.
        HnHashMap<String, String> map = new HnHashMap<>();
        map.put("user_id", userId);
        map.put("type", type);
        // Both callbacks are empty, so a failed report is dropped and callers get no signal either
        // way.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl(HnUrl.V3_USER_VISIT_CENSUS))
                .params(map)
                .execute(new JsonCallback<BaseResponseModel>(BaseResponseModel.class) {
                    @Override
                    public void onRequestSuccess(BaseResponseModel response, String message) {
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                    }
                });
    }
}

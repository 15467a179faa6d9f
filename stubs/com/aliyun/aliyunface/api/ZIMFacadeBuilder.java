// Stand-in for Aliyun face's ZIMFacadeBuilder (com.aliyun.aliyunface.api, not served): gives the face verifier.
package com.aliyun.aliyunface.api;

import android.content.Context;

public class ZIMFacadeBuilder {
    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}

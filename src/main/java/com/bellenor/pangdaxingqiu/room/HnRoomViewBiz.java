/*
 * Stores the Context given at construction and defines no behavior.
 */
package com.bellenor.pangdaxingqiu.room;

import android.content.Context;

public class HnRoomViewBiz {

    private Context mContext;

    public HnRoomViewBiz(Context context) {
        this.mContext = context;
    }
}

/*
 * Plays danmaku messages through a queue-driven looper from its base view, using one pop-message
 * view inflated from its own layout. On every 1500 ms tick, onLooperWork hands the oldest queued
 * message to each view that reports it can play. start() and stop() control the looper, and
 * clearAll() also empties both the queue and the view list.
 */
package com.bellenor.pangdaxingqiu.room.manager;

import android.content.Context;
import android.util.AttributeSet;

import com.hn.library.anim.danmaku.HnDanmakuSocketBean;
import com.hn.library.anim.danmaku.LivePopMsgView;
import com.hn.library.anim.danmaku.RoomLooperMainView;
import com.bellenor.pangdaxingqiu.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HnRoomDamukeManager extends RoomLooperMainView<HnDanmakuSocketBean> {
    private LivePopMsgView view_pop_msg0;


    private static final long DURATION_LOOPER = 1500;

    /**
     * Holds a single view, so at most one message is taken from the queue per tick.
     */
    private List<LivePopMsgView> listView;

    public HnRoomDamukeManager(Context context) {
        super(context);
    }

    public HnRoomDamukeManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int onCreateContentView() {
        return R.layout.live_view_room_pop_msg;
    }

    @Override
    protected void onBaseInit() {
        super.onBaseInit();
        view_pop_msg0 = (LivePopMsgView) find(R.id.view_pop_msg0);

        listView = new ArrayList<>();
        listView.add(view_pop_msg0);
    }

    public void addMsgPopMsg(HnDanmakuSocketBean model) {
        offerModel(model);
    }


    @Override
    protected void onLooperWork(LinkedList<HnDanmakuSocketBean> queue) {

        for (LivePopMsgView view : listView) {
            if(view.canPlay() && !queue.isEmpty()){
                // The position passed is the view's index in listView, which is 0 here.
                view.playMsg(queue.poll(), listView.indexOf(view));
            }
        }

    }


    public void start() {
        startLooper(getLooperPeriod());
    }

    public void addMsgOnPause(HnDanmakuSocketBean danmaku){

        addModel(danmaku);
    }

    public void stop() {
        stopLooper();
    }


    public void clearAll() {
        stopLooper();
        if(getQueue() != null){
            getQueue().clear();
        }
        if(listView != null) {
            // After this, onLooperWork has no views to feed.
            listView.clear();
        }
    }

    @Override
    protected long getLooperPeriod() {
        return DURATION_LOOPER;
    }

}

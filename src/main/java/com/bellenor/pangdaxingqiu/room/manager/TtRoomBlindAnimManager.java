/*
 * Queues blind-box animation beans and plays them one at a time on a RoomBlindAnimLayout, driving
 * each step through a Handler. addDanmu and pollDanmu post a POLL_GIFT message; the handler starts
 * the queue's head only while the layout reports it is not running. The layout's finish callback
 * posts FINISH_GIFT, which resets the layout and posts another poll if beans remain. addChannel
 * must come first, because looperDan posts nothing while channels is null.
 */
package com.bellenor.pangdaxingqiu.room.manager;

import android.os.Handler;
import android.os.Message;

import com.orhanobut.hawk.Hawk;
import com.bellenor.pangdaxingqiu.room.entity.HnBlindAnimBean;
import com.bellenor.pangdaxingqiu.room.view.RoomBlindAnimLayout;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.BigGiftActionInter;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.BigGiftPlayListener;

import java.util.LinkedList;
import java.util.Queue;

public class TtRoomBlindAnimManager implements BigGiftActionInter {

    /**
     * FIFO of pending beans; the handler takes them from the head with poll().
     */
    public Queue<HnBlindAnimBean> danEntities = new LinkedList<>();

    public RoomBlindAnimLayout channels;

    /**
     * Message codes that tell handleMessage whether to start the next bean or clean up after one.
     */
    private int POLL_GIFT = 1;

    private int FINISH_GIFT = 2;

    @Override
    public void addDanmu(Object bean) {
        // Beans that arrive while the stored Hawk flag is true are dropped, not queued for later.
        if (Hawk.get("app_in_background", false)) {
            return;
        }

        danEntities.add((HnBlindAnimBean) bean);
        looperDan();
    }

    @Override
    public void pollDanmu() {
        looperDan();
    }

    public void addChannel(RoomBlindAnimLayout channel) {
        channels = channel;
    }

    /**
     * The no-arg Handler binds to the Looper of the thread that builds this manager, so every poll
     * and finish step runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == POLL_GIFT) {
                // A bean that arrives while an animation is playing stays queued; the FINISH_GIFT
                // branch polls again once that animation ends.
                if (!channels.getIsRunning()){
                    if(danEntities.size()>0){
                        channels.startBigGiftAnimation(danEntities.poll(), new BigGiftPlayListener() {
                            @Override
                            public void onPlayBegin() {

                            }

                            @Override
                            public void onPlayFInish() {
                                handler.sendEmptyMessage(FINISH_GIFT);
                            }
                        });
                    }
                }
            } else if (FINISH_GIFT == msg.what) {
                // The flag is reset before the next poll is posted, so that poll sees an idle
                // layout and starts the following bean.
                channels.isRunning = false;

                channels.clearChildView();

                if(danEntities != null && danEntities.size() >0 ){
                    Message message = handler.obtainMessage();
                    message.what = POLL_GIFT;
                    handler.sendMessage(message);
                }
            }
            super.handleMessage(msg);
        }
    };

    public void looperDan() {
        if (channels != null) {
            Message message = handler.obtainMessage();
            message.what = POLL_GIFT;
            handler.sendMessage(message);
        }
    }

    public void clearAll() {
        // Both codes are removed first, so a pending finish cannot post a new poll after the queue
        // is emptied.
        handler.removeMessages(POLL_GIFT);
        handler.removeMessages(FINISH_GIFT);
        if (channels != null) {
            channels.isRunning = false;
            channels.clearChildView();
        }
        if (danEntities != null) {
            danEntities.clear();
        }
    }
}

/*
 * Plays big gift effects one at a time on a single channel. addDanmu queues a bean and posts a
 * poll to a main-looper Handler, which starts the head of the queue only when the channel is idle.
 * The channel's finish callback posts a finish message that resets the channel and polls again, so
 * the queue drains one item per play. clearAll drops pending messages, the queue and the channel
 * state.
 */
package com.bellenor.pangdaxingqiu.ui.gift.biganim;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.orhanobut.hawk.Hawk;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 大礼物排队播放：同一时刻只在一个 BigGiftChannel 上播一个，播完再取下一个
 */
public class BigGiftActionManager implements BigGiftActionInter {

    public Queue<HnBigGiftBean> danEntities = new LinkedList<>();

    public BigGiftChannel channels;

    private static final int POLL_GIFT = 1;

    private static final int FINISH_GIFT = 2;

    @Override
    public void addDanmu(Object bean) {
        // 后台时不排队，直接丢弃
        if (Hawk.get("app_in_background", false)) {
            return;
        }
        // Any other bean type fails here with ClassCastException.
        danEntities.add((HnBigGiftBean) bean);
        looperDan();
    }

    @Override
    public void pollDanmu() {
        looperDan();
    }

    public void addChannel(BigGiftChannel channel) {
        // Setting the channel does not start playback. Items queued earlier wait for the next
        // addDanmu or pollDanmu.
        channels = channel;
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (channels == null) {
                return;
            }
            if (msg.what == POLL_GIFT) {
                // The running check stops a second poll from starting a play over the current one.
                if (!channels.getIsRunning() && danEntities.size() > 0) {
                    channels.startBigGiftAnimation(danEntities.poll(), new BigGiftPlayListener() {
                        @Override
                        public void onPlayBegin() {

                        }

                        @Override
                        public void onPlayFInish() {
                            // Goes through the handler so the reset happens on the main thread,
                            // queued behind any pending polls.
                            handler.sendEmptyMessage(FINISH_GIFT);
                        }
                    });
                }
            } else if (msg.what == FINISH_GIFT) {
                channels.isRunning = false;
                channels.clearChildView();
                if (danEntities.size() > 0) {
                    handler.sendEmptyMessage(POLL_GIFT);
                }
            }
        }
    };

    public void looperDan() {
        if (channels != null) {
            handler.sendEmptyMessage(POLL_GIFT);
        }
    }

    public void clearAll() {
        clearAll(false);
    }

    /**
     * @param release 页面销毁时为 true：同时解除通道的 EventBus 注册并放开通道
     */
    public void clearAll(boolean release) {
        // Pending messages go first, so a queued poll or finish cannot act on the cleared state.
        handler.removeMessages(POLL_GIFT);
        handler.removeMessages(FINISH_GIFT);
        danEntities.clear();
        if (channels != null) {
            channels.isRunning = false;
            channels.clearChildView();
            if (release) {
                channels.unregisterEventBus();
                // With the channel null, any later message returns at once in handleMessage.
                channels = null;
            }
        }
    }
}

/*
 * Links a BigGiftChannel for room r1 to a BigGiftActionManager, and registers this test on the
 * default EventBus to collect START events. Each START marks a gift handed to the room page to
 * play. Of two queued mp4 gifts, only the first starts. The second waits in danEntities until an
 * END event tagged r1 arrives, and an END tagged r2 leaves it waiting. clearAll(true) empties the
 * queue, unregisters the channel from the bus and sets channels to null. The finally block
 * unregisters this test so later tests on the default bus do not reach it.
 */
package com.bellenor.pangdaxingqiu.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bellenor.pangdaxingqiu.ui.gift.biganim.BigGiftActionManager;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.BigGiftChannel;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.HnBigGiftBean;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.HnBigGiftVideoBeanWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * 大礼物排队：mp4 礼物交给房间页播放，直到本房间报告播完才播下一个；页面销毁时清空并解除通道的事件订阅
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.hn.library.HnBaseApplication.class)
public class BigGiftQueueTest {

    /**
     * START wrappers are collected in posting order, so index 0 is the first gift to play.
     */
    private final List<HnBigGiftVideoBeanWrapper> starts = new ArrayList<>();

    @Subscribe
    public void onVideo(HnBigGiftVideoBeanWrapper w) {
        // END events posted by the test also arrive here and are ignored.
        if (w.getStatus() == HnBigGiftVideoBeanWrapper.STATUS.START) starts.add(w);
    }

    /**
     * A gift is built with only an id and an mp4 address, the kind the queue hands to the room
     * page.
     */
    private static HnBigGiftBean mp4(String id) {
        HnBigGiftBean b = new HnBigGiftBean();
        b.setGiftid(id);
        b.setBigGiftUrlMp4("https://cdn/gift_" + id + ".mp4");
        return b;
    }

    @Test
    public void anMp4GiftHoldsTheQueueUntilItsRoomReportsTheEnd() {
        com.orhanobut.hawk.Hawk.init(org.robolectric.RuntimeEnvironment.getApplication()).build();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BigGiftChannel channel = new BigGiftChannel(activity);
        channel.setCurrentRoomId("r1");
        BigGiftActionManager manager = new BigGiftActionManager();
        // Channel and manager refer to each other: the channel reports back to the manager, and
        // the manager dispatches to the channel.
        channel.setDanAction(manager);
        manager.addChannel(channel);
        EventBus.getDefault().register(this);
        try {
            manager.addDanmu(mp4("1"));
            manager.addDanmu(mp4("2"));
            // Dispatch runs through the main looper, so it is idled before the checks.
            ShadowLooper.idleMainLooper();
            assertEquals(1, starts.size());
            assertEquals("1", starts.get(0).getBean().getGiftid());
            // One entry left means gift 2 is waiting while gift 1 plays.
            assertEquals(1, manager.danEntities.size());

            // 别的房间的结束不算
            EventBus.getDefault().post(new HnBigGiftVideoBeanWrapper(starts.get(0).getBean(), HnBigGiftVideoBeanWrapper.STATUS.END, "r2"));
            ShadowLooper.idleMainLooper();
            assertEquals(1, starts.size());

            EventBus.getDefault().post(new HnBigGiftVideoBeanWrapper(starts.get(0).getBean(), HnBigGiftVideoBeanWrapper.STATUS.END, "r1"));
            ShadowLooper.idleMainLooper();
            assertEquals(2, starts.size());
            assertEquals("2", starts.get(1).getBean().getGiftid());
            // After gift 2 starts, nothing is left waiting.
            assertTrue(manager.danEntities.isEmpty());

            manager.addDanmu(mp4("3"));
            manager.clearAll(true);
            ShadowLooper.idleMainLooper();
            assertTrue(manager.danEntities.isEmpty());
            assertFalse(EventBus.getDefault().isRegistered(channel));
            // A null channels list means clearAll(true) also dropped the manager's channel list.
            assertSame(null, manager.channels);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}

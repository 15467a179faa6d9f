package com.bellenor.pangdaxingqiu.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomGiftActivity;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.ui.gift.fragment.HnGiftPagerFragment;
import com.bellenor.pangdaxingqiu.ui.mall.MallScreens;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.MallPaths;
import server.RoomPaths;
import server.Users;

/**
 * 房间里送礼（底栏礼物按钮，礼物框列出麦上的人）：全选麦上的人送玫瑰；房间的礼物记录（礼物记录按钮）列出这一笔
 */
@RunWith(RobolectricTestRunner.class)
public class HnRoomGiftJobTest {

    @After
    public void tearDown() {
        MallScreens.settle();
    }

    @Test
    public void aGiftToTheMicsIsChargedAndInTheRoomsLog() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000094", "我");
        Users.User owner = server.users().create("13800000095", "房主");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "送礼房", null);
        room.seats[1].userId = owner.id;
        me.coin = 20;
        Activity screen = RoomScreens.enter(me, room);

        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mIvGift);
        AppDriver.waitUntil("gift pages", () -> UserScreens.fragment(screen, HnGiftPagerFragment.class) != null
                && UserScreens.texts(UserScreens.fragment(screen, HnGiftPagerFragment.class).getView()).contains("玫瑰"));
        HnGiftDialog dialog = UserScreens.dialog(screen, HnGiftDialog.class);
        RecyclerView mics = dialog.getDialog().findViewById(R.id.mRecyclerMic);
        assertEquals(1, mics.getAdapter().getItemCount());
        dialog.getDialog().findViewById(R.id.tvMicAll).performClick();
        AppDriver.idle();
        RecyclerView gifts = UserScreens.fragment(screen, HnGiftPagerFragment.class).getView().findViewById(R.id.mRecycler);
        for (int i = 0; i < gifts.getChildCount(); i++) {
            if (RoomScreens.text(gifts.getChildAt(i), "玫瑰") != null) gifts.getChildAt(i).performClick();
        }
        AppDriver.idle();
        dialog.getDialog().findViewById(R.id.mTvSend).performClick();
        AppDriver.waitUntil("gift sent", () -> !server.state(MallPaths.State.class).roomGifts.isEmpty());
        assertEquals(owner.id, server.state(MallPaths.State.class).roomGifts.get(0).toUserId);
        assertEquals(19, me.coin);

        dialog.dismiss();
        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mIvGiftLog);
        Activity log = RoomScreens.nextOf(screen, HnRoomGiftActivity.class);
        AppDriver.waitUntil("gift logged", () -> UserScreens.texts(log).contains("玫瑰"));
        assertTrue(UserScreens.texts(log).contains("我 送给 房主"));
    }
}

/*
 * Checks that a live anchor can change the room background. The start-settings page is opened
 * first and kept until its reply is cached, then closed; the anchor goes on air, opens the
 * background dialog from More, picks an entry and confirms, and the backend room's background
 * changes while the dialog goes away.
 */
package com.bellenor.pangdaxingqiu.live;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomBgDialog;
import com.bellenor.pangdaxingqiu.live.fragment.LiveRoomFragment;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.hn.library.utils.HnPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.RoomPaths;
import server.Users;

/**
 * 直播间背景：主播开播时开播页载入过可选背景；在播时从“更多”点背景，选“晚霞”并确定，后端记下房间的背景。
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBackgroundJobTest {

    @Test
    public void theAnchorChangesTheBackgroundFromMore() {
        BackendServer server = UserScreens.backend();
        Users.User anchor = server.users().create("13800000441", "主播");
        RoomPaths.Room room = RoomPaths.createRoom(server, anchor, "直播间", null);
        UserScreens.signIn(anchor);
        Activity start = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), LiveRoomStartSetMessageActivity.class)
                .putExtra("roomId", room.id).putExtra("inTheRoom", false));
        // The settings page stores its reply under CACHE_LIVE_ROOM_START; waiting for it means the
        // choices are cached before the page is finished.
        AppDriver.waitUntil("start settings loaded", () -> !HnPrefUtils.getString("CACHE_LIVE_ROOM_START", "").isEmpty());
        start.finish();
        LiveRoomFragment fragment = LiveScreens.onAir(server, anchor, room);

        LiveScreens.tapMore(fragment, "背景");
        HnLiveRoomBgDialog bg = UserScreens.dialog(fragment.getActivity(), HnLiveRoomBgDialog.class);
        View root = bg.getDialog().getWindow().getDecorView();
        RecyclerView list = RoomScreens.laidOut(root.findViewById(com.bellenor.pangdaxingqiu.R.id.mRecyclerBg));
        View row = RoomScreens.text(list, "晚霞");
        while (row.getParent() != list) row = (View) row.getParent();
        row.findViewById(com.bellenor.pangdaxingqiu.R.id.mRlClick).performClick();
        AppDriver.idle();
        root.findViewById(com.hn.library.R.id.tvSure).performClick();
        // Confirming with 晚霞 picked sets the server room's background to 2.
        AppDriver.waitUntil("background set", () -> room.background == 2);
        // After confirming, the dialog is no longer found.
        assertEquals(null, UserScreens.dialog(fragment.getActivity(), HnLiveRoomBgDialog.class));
    }
}

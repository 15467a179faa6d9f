/*
 * Drives the live-room topic flow end to end against the in-process test backend. An on-air anchor
 * opens the topic dialog from the More menu, submits an empty topic and then a real one. The
 * dialog's decor view is fetched once and reused for both attempts, so the same dialog must still
 * be showing after the empty submit. Success is read from the backend's room state, the toast
 * shadow, and the dialog lookup returning null.
 */
package com.bellenor.pangdaxingqiu.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomSetTopicDialog;
import com.bellenor.pangdaxingqiu.live.fragment.LiveRoomFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.RoomPaths;
import server.Users;

/**
 * 直播间话题：在播的主播从“更多”点话题，空着确定时弹框不关；写上话题确定，后端记下房间的话题，提示保存成功。
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTopicJobTest {

    @Test
    public void theAnchorSetsTheTopicFromMore() {
        BackendServer server = UserScreens.backend();
        Users.User anchor = server.users().create("13800000451", "主播");
        RoomPaths.Room room = RoomPaths.createRoom(server, anchor, "直播间", null);
        LiveRoomFragment fragment = LiveScreens.onAir(server, anchor, room);

        LiveScreens.tapMore(fragment, "话题");
        HnLiveRoomSetTopicDialog topic = UserScreens.dialog(fragment.getActivity(), HnLiveRoomSetTopicDialog.class);
        // root is captured once, and both setText and click pairs below act on this window, so the
        // empty submit must leave the dialog open.
        View root = topic.getDialog().getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.mEtContent)).setText("");
        root.findViewById(R.id.tvSure).performClick();
        // Drains pending main-thread work, so a dismiss started by the click would already have
        // happened before the check.
        AppDriver.idle();
        assertNotNull(UserScreens.dialog(fragment.getActivity(), HnLiveRoomSetTopicDialog.class));

        ((EditText) root.findViewById(R.id.mEtContent)).setText("今晚聊聊喜欢的歌");
        root.findViewById(R.id.tvSure).performClick();
        // The backend keeps the topic in room.notice. The save goes over the network, so the test
        // polls instead of asserting at once.
        AppDriver.waitUntil("topic saved", () -> "今晚聊聊喜欢的歌".equals(room.notice));
        AppDriver.waitUntil("told", () -> ShadowToast.showedToast("保存成功"));
        // The lookup returns null once the dialog has been dismissed after the successful save.
        assertEquals(null, UserScreens.dialog(fragment.getActivity(), HnLiveRoomSetTopicDialog.class));
    }
}

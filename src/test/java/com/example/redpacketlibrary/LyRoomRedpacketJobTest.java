/*
 * Follows a room red packet from sending to grabbing to the detail list, switching signed-in users
 * along the way. The host sends three shares totalling 300 from the send fragment. A fan then
 * opens the packet through LyRedpacketOpenDialog, built from a DataBean filled from the stored
 * packet. The test waits for the grab to land on the server and the amount to appear in the
 * dialog, then follows the detail link and looks for the fan's name. Each step waits on server
 * state or screen text, because the requests complete asynchronously.
 */
package com.example.redpacketlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.example.redpacketlibrary.activity.LyRedpacketDetailActivity;
import com.example.redpacketlibrary.activity.LyRedpacketSendActivity;
import com.example.redpacketlibrary.dialog.LyRedpacketOpenDialog;
import com.example.redpacketlibrary.fragment.LyRedpackSendFragment;
import com.seldarel.bean.HnEnterRoomRedpacketBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;
import server.MallPaths;
import server.Users;

/**
 * 房间红包：房主在房间里 LyRedpacketSendActivity.luncher 打开发红包页发 3 个共 300；
 * 听众在公屏上点开它（HnRoomChatFragment 那样建的 DataBean）抢到一份，详情列出他
 */
@RunWith(RobolectricTestRunner.class)
public class LyRoomRedpacketJobTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void aRoomPacketIsSentGrabbedAndDetailed() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User host = server.users().create("13800000141", "房主");
        Users.User fan = server.users().create("13800000142", "听众");
        host.coin = 1000;
        UserScreens.signIn(host);
        // roomId 501 should come back as the stored packet's room.
        Activity send = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), LyRedpacketSendActivity.class)
                .putExtra("roomId", "501").putExtra("roomNum", "3"));
        // The amount and count fields belong to the fragment's view, so typing goes there rather
        // than into the activity.
        View form = UserScreens.fragment(send, LyRedpackSendFragment.class).getView();
        UserScreens.type(form, R.id.mEtCoin, "300");
        UserScreens.type(form, R.id.mEtNum, "3");
        AppDriver.savePng(send, null, "acts-red-packet.png");
        form.findViewById(R.id.mTvSend).performClick();
        AppDriver.waitUntil("packet sent", () -> !server.state(MallPaths.State.class).redPackets.isEmpty());
        MallPaths.RedPacket packet = server.state(MallPaths.State.class).redPackets.values().iterator().next();
        assertEquals("501", packet.roomId);
        // 300 coins plus a 15-coin fee leave 1000 − 315 = 685.
        assertEquals(1000 - 315, host.coin);

        // From here on, requests act as the fan.
        UserScreens.signIn(fan);
        HnEnterRoomRedpacketBean.DataBean bean = new HnEnterRoomRedpacketBean.DataBean();
        bean.setContent(packet.content);
        // The bean copies the stored packet's content and id, so the dialog grabs that same
        // packet.
        bean.setDuraiont_time("0");
        bean.setUser_id(host.id);
        bean.setUser_nickname(host.nickname);
        bean.setUser_avatar("");
        bean.setT_id(packet.id);
        bean.setGet_type("room");
        // A plain fragment tab only provides a FragmentActivity to host the dialog.
        Activity room = UserScreens.tab(new androidx.fragment.app.Fragment());
        LyRedpacketOpenDialog open = LyRedpacketOpenDialog.Companion.newInstance(bean);
        open.show(((androidx.fragment.app.FragmentActivity) room).getSupportFragmentManager(), "redpacket");
        // Lets the dialog show so its views exist before they are looked up.
        AppDriver.idle();
        open.getDialog().findViewById(R.id.mIvClickOpen).performClick();
        AppDriver.waitUntil("grabbed", () -> packet.grabs.containsKey(fan.id));
        TextView got = open.getDialog().findViewById(R.id.mTvHaveCoin);
        // The dialog shows the exact amount the server gave the fan, compared as text.
        AppDriver.waitUntil("amount shown", () -> String.valueOf(packet.grabs.get(fan.id)).contentEquals(got.getText()));

        open.getDialog().findViewById(R.id.mTvLookDetail).performClick();
        // The detail screen is the next activity started from the room.
        Activity detail = UserScreens.next(room, LyRedpacketDetailActivity.class);
        // The detail list loads asynchronously, so the test waits until the fan's nickname appears
        // in its texts.
        AppDriver.waitUntil("detail", () -> UserScreens.texts(detail).contains("听众"));
        assertNotNull(packet.grabs.get(fan.id));
    }
}

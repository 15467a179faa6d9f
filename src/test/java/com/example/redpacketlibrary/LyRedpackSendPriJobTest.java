/*
 * Walks the private red-packet screen against the test backend. It signs in a funded user and
 * opens the send screen for another user. A tap with no amount shows a hint toast and stores
 * nothing. Then 200 is typed and, after a pause, sent, and the stored packet and the sender's
 * balance are checked.
 */
package com.example.redpacketlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.example.redpacketlibrary.activity.LyRedpackSendPriActivity;
import com.hn.library.utils.HnUiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.MallPaths;
import server.Users;

/**
 * 私聊红包（礼物框里的红包，在用户主页或聊天里 LyRedpackSendPriActivity.luncher 打开）：先不填金额，再发 200
 */
@RunWith(RobolectricTestRunner.class)
public class LyRedpackSendPriJobTest {

    @Test
    public void aPrivatePacketNeedsAnAmountAndIsPaidWithItsFee() {
        // UserScreens.backend supplies the server that the screens' requests reach, so its state
        // shows what was sent.
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000111", "我");
        Users.User her = server.users().create("13800000112", "她");
        me.coin = 1000;
        UserScreens.signIn(me);
        // The recipient's id, nickname and empty avatar are passed as extras, the same way the
        // screen is opened elsewhere.
        Activity send = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), LyRedpackSendPriActivity.class)
                .putExtra("otherUserId", her.id).putExtra("otherUserName", her.nickname).putExtra("otherUserAvatar", ""));

        UserScreens.click(send, R.id.mTvSend);
        // With no amount, the hint toast appears and no packet reaches the server.
        assertEquals(HnUiUtils.getString(R.string.red_send_coin_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(server.state(MallPaths.State.class).redPackets.isEmpty());

        UserScreens.type(send.getWindow().getDecorView(), R.id.mEtCoin, "200");
        // The send key accepts only one tap per second, so the earlier tap would swallow this one
        // without the pause.
        UserScreens.pause(1100); // 发送键一秒内只认一次
        UserScreens.click(send, R.id.mTvSend);
        // Sending is asynchronous, so the test waits until the server has stored a packet.
        AppDriver.waitUntil("packet sent", () -> !server.state(MallPaths.State.class).redPackets.isEmpty());
        MallPaths.RedPacket packet = server.state(MallPaths.State.class).redPackets.values().iterator().next();
        assertEquals(her.id, packet.toUserId);
        assertEquals(200, packet.money);
        // The 200 coins plus a 10-coin fee leave 1000 − 210 = 790.
        assertEquals(1000 - 210, me.coin);
    }
}

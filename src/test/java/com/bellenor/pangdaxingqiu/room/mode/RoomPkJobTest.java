/*
 * Robolectric tests for room-versus-room PK with the host seated in their own room, backed by a
 * fake server whose RoomModePaths state the tests read and change directly. Invited builds the
 * usual setup: it creates two hosts and rooms, enters mine, then has the rival post an invite.
 * receivedInvites and accept walk the client from the invite badge to a started PK bar. Tests push
 * the PK through its phases by writing to the shared Pk record (step, duration, penalty) and wait
 * for both server fields and on-screen views to follow. Gift posts from a third user drive the
 * scores. After each test the IM session is signed out.
 */
package com.bellenor.pangdaxingqiu.room.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.dialog.pk.HnLiveRoomPkResultDialog;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomPkSearchActivity;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomMoreFunDialog;
import com.bellenor.pangdaxingqiu.room.dialog.pk.HnRoomPkDialog;
import com.bellenor.pangdaxingqiu.room.dialog.pk.HnRoomPkRuleDialog;
import com.bellenor.pangdaxingqiu.room.dialog.pk.HnRoomPkEarlyTerminationDialog;
import com.bellenor.pangdaxingqiu.room.dialog.pk.HnRoomPkRewardDialog;
import com.bellenor.pangdaxingqiu.room.fragment.pk.HnPkNowFragment;
import com.bellenor.pangdaxingqiu.room.fragment.pk.HnReceivePkFragment;
import com.bellenor.pangdaxingqiu.room.fragment.pk.HnSendPkFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;
import server.MallPaths;
import server.RoomModePaths;
import server.RoomPaths;
import server.Users;

/**
 * 房间 PK：主持位上的房主从“更多”的 PK 打开 PK 弹框，随机列表里邀请一个房间，再搜房间号邀请另一个，看规则图；
 * 收到邀请的房主点邀请角标，接受后房间里出现 PK 条，关掉对方声音、申请提前结束，对方同意后弹出结果；
 * 惩罚环节对方申请跳过、我同意后 PK 结束并弹出结果；拒绝邀请时邀请从列表里去掉，邀请方收到拒绝；
 * PK 时间到时礼物多的我方获胜，惩罚结束后弹出胜利结果，关掉后弹出奖励。三个房间邀请我时角标是 3，从“更多”的 PK 接受一个后是 2；
 * 惩罚环节里主持位上的我看到“申请结束”。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPkJobTest {

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so the IM sign-out is not skipped when an assertion
        // throws.
        ModeScreens.imSignOut();
    }

    /**
     * Returns the backend's live mode state. The Pk and Invite objects in it are the ones the
     * server mutates, so lambdas passed to waitUntil observe changes without re-fetching.
     */
    private static RoomModePaths.State modes(BackendServer server) {
        return server.state(RoomModePaths.State.class);
    }

    /**
     * Linear scan matching both room ids. It returns the first match, or null, and waitUntil
     * treats null as not yet sent.
     */
    private static RoomModePaths.Invite invite(BackendServer server, String from, String to) {
        for (RoomModePaths.Invite i : modes(server).invites.values()) {
            if (i.fromRoomId.equals(from) && i.toRoomId.equals(to)) return i;
        }
        return null;
    }

    /** 主持位上的我从“更多”点 PK，返回打开的 PK 弹框 */
    private static HnRoomPkDialog openPkFromMore(Activity screen) {
        // The PK entry sits inside the "more" dialog, so three waits are chained: more menu, then
        // the item tap, then the PK dialog.
        UserScreens.click(screen, R.id.mIvMore);
        HnRoomMoreFunDialog more = ModeScreens.waitFor("more menu", () -> UserScreens.dialog(screen, HnRoomMoreFunDialog.class));
        ModeScreens.tapItem(more.getDialog().getWindow().getDecorView(), "PK");
        return ModeScreens.waitFor("pk dialog", () -> UserScreens.dialog(screen, HnRoomPkDialog.class));
    }

    /** 我的房间收到 from 的邀请：点邀请角标，返回接受页的列表（对方房间那一行已列出） */
    private static RecyclerView receivedInvites(Activity screen, RoomPaths.Room from) {
        // The invite was posted by the other host, so the badge appears only once the client
        // learns of it. The wait must come before the click.
        AppDriver.waitUntil("invite badge", () -> ModeScreens.shown(screen, R.id.mIvPkInvite));
        UserScreens.click(screen, R.id.mIvPkInvite);
        HnReceivePkFragment receive = ModeScreens.waitFor("receive page", () -> UserScreens.fragment(screen, HnReceivePkFragment.class));
        RecyclerView list = receive.getView().findViewById(R.id.recyclerview);
        // Called for its wait on the inviting room's row; the row itself is not used here. Callers
        // look it up again from the returned list.
        ModeScreens.row(list, from.name);
        return list;
    }

    /** 接受邀请：点“开始”，等房间里出现 PK 条，返回 PK 条和替身里的这场 PK */
    private static HnPkNowFragment accept(Invited in) {
        RecyclerView list = receivedInvites(in.screen, in.other);
        // tvStart on that row accepts the invite.
        ModeScreens.row(list, in.other.name).findViewById(R.id.tvStart).performClick();
        HnPkNowFragment now = ModeScreens.waitFor("pk bar", () -> UserScreens.fragment(in.screen, HnPkNowFragment.class));
        // The fragment object can exist before its view is created and before the flPk container
        // is made visible. Both conditions are checked, so callers can use now.getView() safely.
        AppDriver.waitUntil("pk bar shown", () -> now.getView() != null && in.screen.findViewById(R.id.flPk).getVisibility() == View.VISIBLE);
        return now;
    }

    /** drawable 是否由资源 res 而来 */
    private static boolean isRes(Drawable drawable, int res) {
        // Two drawables loaded from the same resource share a ConstantState, so identity
        // comparison tells which image a view shows. A null drawable yields false rather than
        // throwing.
        return drawable != null && drawable.getConstantState() == ContextCompat.getDrawable(RuntimeEnvironment.getApplication(), res).getConstantState();
    }

    /** 主持位上的我进了自己的房间，乙（另一个房间的房主）在他的手机上邀请我的房间 PK */
    private static final class Invited {
        /**
         * Field initialisers run in declaration order before the constructor body, so the backend,
         * both users and both rooms exist before the screen is entered.
         */
        final BackendServer server = UserScreens.backend();
        final Users.User me = server.users().create("13800000344", "我");
        final Users.User rival = server.users().create("13800000345", "乙");
        final RoomPaths.Room mine = ModeScreens.room(server, me, "我的房间", "normal");
        final RoomPaths.Room other = ModeScreens.room(server, rival, "乙的房间", "normal");
        final Activity screen;

        Invited() {
            screen = RoomScreens.enter(me, mine);
            // The invite is posted after entering, so the client must pick it up live rather than
            // at load. Category rand matches the invite a random-list pick would send.
            ModeScreens.post(server, rival, "/room/pk/sendInvite", "room_id", other.id, "to_room_id", mine.id, "category", "rand");
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void inviteFromTheRandomListReadTheRuleAndInviteAFoundRoom() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000341", "我");
        RoomPaths.Room mine = ModeScreens.room(server, me, "我的房间", "normal");
        RoomPaths.Room other = RoomPaths.createRoom(server, server.users().create("13800000342", "乙"), "乙的房间", null);
        RoomPaths.Room third = RoomPaths.createRoom(server, server.users().create("13800000343", "丙"), "丙的房间", null);
        Activity screen = RoomScreens.enter(me, mine);

        // The send tab is the one showing after the PK dialog opens; this test never switches
        // tabs.
        HnRoomPkDialog pkDialog = openPkFromMore(screen);
        HnSendPkFragment send = UserScreens.fragment(screen, HnSendPkFragment.class);
        RecyclerView list = send.getView().findViewById(R.id.recyclerview);
        View row = ModeScreens.row(list, other.name);
        // requestLayout plus idle settles the list before the screenshot.
        list.requestLayout(); AppDriver.idle(); AppDriver.savePng(screen, pkDialog, "room-pk-invite.png");
        row.findViewById(R.id.tvInvite).performClick();
        AppDriver.waitUntil("invited", () -> invite(server, mine.id, other.id) != null);
        // An invite from the random list is stored with category rand; an invite from the search
        // result is stored as select, as asserted further down.
        assertEquals("rand", invite(server, mine.id, other.id).category);
        AppDriver.waitUntil("row says invited", () -> RoomScreens.text(ModeScreens.row(list, other.name), "已邀请") != null);

        // 搜索：输房间号，只列出那个房间，邀请它
        UserScreens.pause(1100);
        // tvSearch starts HnRoomPkSearchActivity. Idling lets the start happen, and
        // UserScreens.next then takes the started activity.
        send.getView().findViewById(R.id.tvSearch).performClick();
        AppDriver.idle();
        Activity search = UserScreens.next(screen, HnRoomPkSearchActivity.class);
        EditText key = search.findViewById(R.id.mEtSearch);
        key.setText(third.number);
        // onEditorAction with IME_ACTION_SEARCH stands in for pressing the keyboard's search key,
        // which is what triggers the query.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recyclerview);
        ModeScreens.row(found, third.name).findViewById(R.id.tvInvite).performClick();
        AppDriver.waitUntil("found room invited", () -> invite(server, mine.id, third.id) != null);
        assertEquals("select", invite(server, mine.id, third.id).category);
        // Searching by the third room's number must narrow the list to exactly one row. laidOut
        // forces layout so that getChildCount counts bound rows.
        assertEquals(1, RoomScreens.laidOut(found).getChildCount());

        // 规则：随机列表带来规则图，PK 弹框的规则按钮打开规则弹框，显示这张图
        assertTrue(HnSendPkFragment.Rule.endsWith("/static/img/pk_rule.png"));
        // Pauses before tapping llPkRule, as the other taps in these tests do.
        UserScreens.pause(900);
        pkDialog.getDialog().findViewById(R.id.llPkRule).performClick();
        HnRoomPkRuleDialog rule = ModeScreens.waitFor("rule dialog", () -> UserScreens.fragment(screen, HnRoomPkRuleDialog.class));
        // The rule image loads asynchronously, so the wait needs both the dialog and a non-null
        // drawable in ivPkRule.
        AppDriver.waitUntil("rule image shown", () -> rule.getDialog() != null
                && ((ImageView) rule.getDialog().findViewById(R.id.ivPkRule)).getDrawable() != null);
        AppDriver.savePng(screen, rule, "room-pk-rule.png");
    }

    @Test
    public void aSearchThatMatchesNoRoomListsNone() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000344", "我");
        RoomPaths.Room mine = ModeScreens.room(server, me, "我的房间", "normal");
        RoomPaths.Room other = RoomPaths.createRoom(server, server.users().create("13800000345", "乙"), "乙的房间", null);
        Activity screen = RoomScreens.enter(me, mine);
        openPkFromMore(screen);
        UserScreens.pause(1100);
        UserScreens.fragment(screen, HnSendPkFragment.class).getView().findViewById(R.id.tvSearch).performClick();
        AppDriver.idle();
        Activity search = UserScreens.next(screen, HnRoomPkSearchActivity.class);
        EditText key = search.findViewById(R.id.mEtSearch);
        RecyclerView found = search.findViewById(R.id.recyclerview);
        // The first search, which matches, puts a row on screen. The empty result that follows
        // must then remove it, rather than just never showing one.
        key.setText(other.number);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ModeScreens.row(found, other.name);
        key.setText("没有这个房间");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search text matches no room number or name. The row must disappear from the laid-out
        // list, which shows that an empty result clears the previous results.
        AppDriver.waitUntil("row gone", () -> RoomScreens.text(RoomScreens.laidOut(found), other.name) == null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void acceptAnInviteThenMuteTheOtherRoomAndEndEarlyByAgreement() throws Exception {
        Invited in = new Invited();
        BackendServer server = in.server;
        RoomPaths.Room mine = in.mine, other = in.other;
        Activity screen = in.screen;
        Users.User rival = in.rival;
        HnPkNowFragment now = accept(in);
        // Accepting flips the rival's invite record to accept.
        assertEquals("accept", invite(server, other.id, mine.id).state);
        // The backend is fresh for each test, so the first Pk is the only one. Its roomId is my
        // room, the one that accepted.
        RoomModePaths.Pk pk = modes(server).pks.values().iterator().next();
        assertEquals(mine.id, pk.roomId);

        // PK 开始时听得到对方房间（喇叭没划掉）；点对方头像：关掉对方房间的声音
        assertEquals("Y", pk.voice);
        // The crossed-speaker icon stays hidden while the voice flag is Y. Tapping rlBlueHead, the
        // other side's head, sends the mute, and the flag and the icon then change together.
        assertEquals(View.GONE, now.getView().findViewById(R.id.mIvCloseSpeaker).getVisibility());
        now.getView().findViewById(R.id.rlBlueHead).performClick();
        AppDriver.waitUntil("other room muted", () -> "N".equals(pk.voice));
        AppDriver.waitUntil("speaker off shown", () -> now.getView().findViewById(R.id.mIvCloseSpeaker).getVisibility() == View.VISIBLE);

        // 从“更多”申请结束 PK，对方同意后 PK 结束，弹出结果
        UserScreens.click(screen, R.id.mIvMore);
        // Ending early goes through the same "more" menu, whose 结束PK item appears only while a PK
        // is running.
        HnRoomMoreFunDialog more = ModeScreens.waitFor("more menu", () -> UserScreens.dialog(screen, HnRoomMoreFunDialog.class));
        ModeScreens.tapItem(more.getDialog().getWindow().getDecorView(), "结束PK");
        HnRoomPkEarlyTerminationDialog ask = ModeScreens.waitFor("end early asked", () -> UserScreens.dialog(screen, HnRoomPkEarlyTerminationDialog.class));
        AppDriver.savePng(screen, ask, "room-pk-end-early.png");
        // mTvRight confirms the request. The server then records my room as cutAsker, and the PK
        // keeps running until the rival agrees.
        ask.getDialog().findViewById(R.id.mTvRight).performClick();
        AppDriver.waitUntil("asked to end", () -> mine.id.equals(pk.cutAsker));
        // The fake backend ends the PK within the cutShort post, so pk.ended is checked right
        // after. Idling then delivers the end to the client before the result dialog is awaited.
        ModeScreens.post(server, rival, "/room/pk/cutShort", "room_pk_id", pk.id, "room_id", other.id);
        assertTrue(pk.ended);
        AppDriver.idle();
        ModeScreens.waitFor("result shown", () -> UserScreens.dialog(screen, HnLiveRoomPkResultDialog.class));
        AppDriver.waitUntil("pk bar gone", () -> screen.findViewById(R.id.flPk).getVisibility() != View.VISIBLE);
    }

    @Test
    public void inThePenaltyTheOtherRoomAsksToSkipAndIAgree() {
        Invited in = new Invited();
        accept(in);
        // Same single-PK lookup as the test above.
        RoomModePaths.Pk pk = modes(in.server).pks.values().iterator().next();

        // 惩罚环节里乙申请跳过，我在弹框里同意：PK 进到结束，弹出结果
        pk.step = HnPkNowFragment.PK_STEP_Penalty;
        // The rival asks to skip the current step; the client should answer with the confirmation
        // dialog.
        ModeScreens.post(in.server, in.rival, "/room/pk/skipStep", "room_pk_id", pk.id, "room_id", in.other.id, "step", "2");
        HnRoomPkEarlyTerminationDialog ask = ModeScreens.waitFor("skip asked", () -> UserScreens.dialog(in.screen, HnRoomPkEarlyTerminationDialog.class));
        ask.getDialog().findViewById(R.id.mTvRight).performClick();
        // My agreement moves the step straight to finish and clears skipAsker to an empty string.
        AppDriver.waitUntil("skipped", () -> pk.step == HnPkNowFragment.PK_STEP_Finish);
        assertEquals("", pk.skipAsker);
        ModeScreens.waitFor("result shown", () -> UserScreens.dialog(in.screen, HnLiveRoomPkResultDialog.class));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void whenThePkTimeRunsOutTheRoomWithMoreGiftsWinsAndIsRewarded() throws Exception {
        Invited in = new Invited();
        Users.User fan = in.server.users().create("13800000346", "丙");
        // The fan needs coins to send the gift that sets my side's score.
        fan.coin = 1000;
        HnPkNowFragment now = accept(in);
        // The fan is created before accept, so the gift below is sent while the PK is already
        // running.
        RoomModePaths.Pk pk = modes(in.server).pks.values().iterator().next();

        // 丙在我的房间给我送一个火箭；PK 时间到（这里 1 秒）时我的房间礼物多，获胜，进入惩罚环节
        ModeScreens.post(in.server, fan, "/live/gift/send", "room_id", in.mine.id, "user_ids", in.me.id, "gift_id", "3", "gift_number", "1");
        // 时间到之前 PK 条上我这边已是 1000，前三位的第一格是丙（显出第一名的边框）
        AppDriver.waitUntil("my score shown", () -> "1000".equals(((TextView) now.getView().findViewById(R.id.mTvRedNum)).getText().toString()));
        // The first child of the laid-out top-givers list is the fan, and only the first place
        // shows ivBorder.
        View firstGiver = RoomScreens.laidOut(now.getView().findViewById(R.id.rvRedConsume)).getChildAt(0);
        assertEquals(View.VISIBLE, firstGiver.findViewById(R.id.ivBorder).getVisibility());
        // 屏上的 PK 条按双方的值分开：1000 比 0，我这边（红）占 20 份、对方（蓝）1 份
        AppDriver.idle();
        // Widths are read after idle so that the bar has been laid out. Example: red 400 px and
        // blue 20 px give a ratio of 20, inside the 1.5 tolerance that absorbs rounding.
        int red = now.getView().findViewById(R.id.mViewRed).getWidth(), blue = now.getView().findViewById(R.id.mViewBlue).getWidth();
        // blue > 0 is checked first so the division never runs on zero. A 1000-to-0 score still
        // leaves the blue side a share of the bar.
        assertTrue(red + " : " + blue, blue > 0 && Math.abs(red / (double) blue - 20) < 1.5);
        AppDriver.savePng(in.screen, null, "room-pk-bar.png");
        // Shortening duration to 1 makes the backend end the PK phase and decide the winner on the
        // next tick.
        pk.duration = 1;
        AppDriver.waitUntil("penalty", () -> pk.step == HnPkNowFragment.PK_STEP_Penalty);
        // The winner is my room and myValue keeps the 1000 scored before time ran out.
        assertEquals(in.mine.id, pk.winner);
        assertEquals(1000, pk.myValue);
        // The red-side result image must switch to the win drawable, checked by resource identity
        // through isRes.
        AppDriver.waitUntil("win shown", () -> isRes(((ImageView) now.getView().findViewById(R.id.mIvRedPkResult)).getDrawable(), R.drawable.icon_room_pk_win));

        // 惩罚时间到：PK 结束，弹出胜利结果；关掉结果后弹出奖励，奖励的礼物已放进我的背包
        pk.penalty = 1;
        // Setting penalty to 1 ends the penalty phase as well, which finishes the PK and brings up
        // the result dialog.
        HnLiveRoomPkResultDialog result = ModeScreens.waitFor("result shown", () -> UserScreens.dialog(in.screen, HnLiveRoomPkResultDialog.class));
        assertTrue(pk.ended);
        assertTrue(isRes(result.getDialog().findViewById(R.id.rlRoot).getBackground(), R.drawable.icon_live_room_result_victory));
        // Back on the result dialog closes it, and the reward dialog is expected to follow.
        result.getDialog().onBackPressed();
        HnRoomPkRewardDialog reward = ModeScreens.waitFor("reward shown", () -> UserScreens.dialog(in.screen, HnRoomPkRewardDialog.class));
        AppDriver.savePng(in.screen, reward, "room-pk-reward.png");
        RecyclerView gifts = RoomScreens.laidOut(reward.getDialog().findViewById(R.id.rvPkReward));
        // Exactly two reward rows, identified by gift name.
        assertEquals(2, gifts.getChildCount());
        assertNotNull(RoomScreens.text(gifts, "棒棒糖"));
        assertNotNull(RoomScreens.text(gifts, "玫瑰"));
        java.util.List<String> backpack = new java.util.ArrayList<>();
        // The backpack is rebuilt as gift ids in stored order and must equal PK_REWARD in the same
        // order. The test assumes my knapsack entry exists, as it does once a reward is granted.
        for (MallPaths.KnapsackItem k : in.server.state(MallPaths.State.class).knapsacks.get(in.me.id)) backpack.add(k.giftId);
        assertEquals(java.util.Arrays.asList(RoomModePaths.PK_REWARD), backpack);
    }

    @Test
    public void theRoomWithFewerGiftsLosesAndGetsNoReward() {
        Invited in = new Invited();
        Users.User fan = in.server.users().create("13800000347", "丁");
        fan.coin = 1000;
        HnPkNowFragment now = accept(in);
        RoomModePaths.Pk pk = modes(in.server).pks.values().iterator().next();

        // 丁在乙的房间给乙送礼（PK 条上对方是 5）：时间到时乙的房间获胜，奖励给乙；我这边结果是对方胜利，关掉后没有奖励
        ModeScreens.post(in.server, fan, "/live/gift/send", "room_id", in.other.id, "user_ids", in.rival.id, "gift_id", "1", "gift_number", "5");
        AppDriver.waitUntil("their score shown", () -> "5".equals(((TextView) now.getView().findViewById(R.id.mTvBlueNum)).getText().toString()));
        // Penalty is shortened before duration, so once the PK phase ends the penalty phase ends
        // almost at once too.
        pk.penalty = 1;
        pk.duration = 1;
        HnLiveRoomPkResultDialog result = ModeScreens.waitFor("result shown", () -> UserScreens.dialog(in.screen, HnLiveRoomPkResultDialog.class));
        assertEquals(in.other.id, pk.winner);
        // The losing side sees the smooth background rather than victory.
        assertTrue(isRes(result.getDialog().findViewById(R.id.rlRoot).getBackground(), R.drawable.icon_live_room_result_smooth));
        result.getDialog().onBackPressed();
        AppDriver.idle();
        // After closing the result and idling, no reward dialog fragment exists.
        assertEquals(null, UserScreens.fragment(in.screen, HnRoomPkRewardDialog.class));
        assertEquals(RoomModePaths.PK_REWARD.length, in.server.state(MallPaths.State.class).knapsacks.get(in.rival.id).size());
        assertEquals(null, in.server.state(MallPaths.State.class).knapsacks.get(in.me.id));
    }

    @Test
    public void refusingAnInviteTakesItOffTheList() {
        Invited in = new Invited();
        BackendServer server = in.server;
        RoomPaths.Room mine = in.mine, other = in.other;
        Activity screen = in.screen;
        RecyclerView list = receivedInvites(screen, other);
        // tvRefruse is the row's refuse control.
        ModeScreens.row(list, other.name).findViewById(R.id.tvRefruse).performClick();
        AppDriver.waitUntil("refused", () -> "refuse".equals(invite(server, other.id, mine.id).state));
        // Refusing must also remove the row from the receive list, not just update the server.
        AppDriver.waitUntil("row gone", () -> RoomScreens.text(RoomScreens.laidOut(list), other.name) == null);
        // Refusing starts no PK.
        assertTrue(modes(server).pks.isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void threeInvitesShowThreeAndAcceptingOneLeavesTwo() throws Exception {
        Invited in = new Invited();
        // Two more hosts invite my room. Together with the one posted by Invited, that makes three
        // pending invites.
        for (String n : new String[]{"8", "9"}) {
            Users.User u = in.server.users().create("1380000034" + n, "房主" + n);
            RoomPaths.Room r = ModeScreens.room(in.server, u, "房间" + n, "normal");
            ModeScreens.post(in.server, u, "/room/pk/sendInvite", "room_id", r.id, "to_room_id", in.mine.id, "category", "rand");
        }
        TextView badge = in.screen.findViewById(R.id.mTvPkInviteNum);
        // contentEquals compares the CharSequence text. isShown also requires every ancestor to be
        // visible, so a hidden badge container fails the wait.
        AppDriver.waitUntil("3 invites", () -> "3".contentEquals(badge.getText()) && badge.isShown());
        RoomScreens.laidOutPage(in.screen);
        AppDriver.savePng(in.screen, null, "room-pk-invite-badge.png");

        HnRoomPkDialog pk = openPkFromMore(in.screen);
        // llReceivePk switches the PK dialog to the received-invites tab, a second path besides
        // the badge.
        pk.getDialog().findViewById(R.id.llReceivePk).performClick();
        RecyclerView list = UserScreens.fragment(in.screen, HnReceivePkFragment.class).getView().findViewById(R.id.recyclerview);
        ModeScreens.row(list, in.other.name).findViewById(R.id.tvStart).performClick();
        // The badge count is checked only after the PK exists on the server.
        AppDriver.waitUntil("pk started", () -> !modes(in.server).pks.isEmpty());
        // Accepting one invite must leave exactly two counted on the badge.
        AppDriver.waitUntil("2 invites left", () -> "2".contentEquals(badge.getText()) && badge.isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void inThePenaltyTheHostCanAskToEnd() throws Exception {
        Invited in = new Invited();
        HnPkNowFragment now = accept(in);
        RoomModePaths.Pk pk = modes(in.server).pks.values().iterator().next();
        // mTvBottom is the control that later reads 申请结束. It is expected to be gone while the PK
        // phase runs.
        TextView askToEnd = now.getView().findViewById(R.id.mTvBottom);
        AppDriver.waitUntil("hidden while the pk runs", () -> askToEnd.getVisibility() == View.GONE);
        pk.duration = 1;
        AppDriver.waitUntil("penalty", () -> pk.step == HnPkNowFragment.PK_STEP_Penalty);
        // In the penalty phase the same view becomes visible with the ask-to-end text. isShown and
        // the text are checked together.
        AppDriver.waitUntil("申请结束 shown", () -> askToEnd.isShown() && "申请结束".contentEquals(askToEnd.getText()));
        RoomScreens.laidOutPage(in.screen);
        AppDriver.savePng(in.screen, null, "room-pk-penalty.png");
    }
}

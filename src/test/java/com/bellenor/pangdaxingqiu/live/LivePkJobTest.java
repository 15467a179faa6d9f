/*
 * Runs PK flows between two live rooms. The OnAir fixture builds one backend with two users and
 * two rooms, puts the rival's room live only in backend state, and brings the anchor on air
 * through the UI with IM signed in. The rival's actions are API posts made as the rival through
 * ChatScreens.post, while the anchor's actions are clicks. Results are checked in the invites and
 * pks maps of the backend's RoomModePaths state and in the anchor's views. tearDown signs IM out
 * after each test because LiveScreens keeps the IM service in a static field.
 */
package com.bellenor.pangdaxingqiu.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.dialog.pk.HnLiveRoomPkDialog;
import com.bellenor.pangdaxingqiu.live.dialog.pk.HnLiveRoomPkResultDialog;
import com.bellenor.pangdaxingqiu.live.fragment.LiveRoomFragment;
import com.bellenor.pangdaxingqiu.live.fragment.pk.HnLiveRoomPkNowFragment;
import com.bellenor.pangdaxingqiu.live.fragment.pk.HnLiveReceivePkFragment;
import com.bellenor.pangdaxingqiu.live.fragment.pk.HnLiveSendPkFragment;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.room.dialog.pk.HnRoomPkEarlyTerminationDialog;
import com.bellenor.pangdaxingqiu.ui.chat.ChatScreens;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;
import server.HomePaths;
import server.RoomModePaths;
import server.RoomPaths;
import server.Users;

/**
 * 直播间 PK：在播的主播从“更多”点 PK，随机列表里邀请另一位主播的直播间；对方接受后直播间上方出现 PK 条；
 * PK 中对方收到的礼物多，主播从“更多”申请结束 PK，对方也申请后 PK 结束，弹出对方获胜的结果。对方发来的邀请显示在聊天区，点它在收到的邀请页接受；
 * PK 中对方下播时 PK 条上对方一边显示离开，再开播时收起。搜索页先列出 PK 过的房间，按房间号搜到另一个直播间并邀请。
 */
@RunWith(RobolectricTestRunner.class)
public class LivePkJobTest {

    /** 我（主播）在播，已进自己的直播间并登录 IM；乙的直播间也在播 */
    private static final class OnAir {
        /**
         * Field initializers run in declaration order before the constructor body, so the backend,
         * both users and both rooms exist by the time the constructor puts them live.
         */
        final BackendServer server = UserScreens.backend();
        /**
         * The tests poll this state's invites and pks maps after UI actions, so they rely on it
         * reflecting what the backend records.
         */
        final RoomModePaths.State modes = server.state(RoomModePaths.State.class);
        final Users.User anchor = server.users().create("13800000471", "主播");
        final Users.User rival = server.users().create("13800000472", "乙");
        final RoomPaths.Room other = RoomPaths.createRoom(server, rival, "乙的直播间", null);
        final RoomPaths.Room room = RoomPaths.createRoom(server, anchor, "我的直播间", null);
        final LiveRoomFragment fragment;

        OnAir() {
            // Only backend state marks the rival's room live; no screen is opened for the rival.
            LiveScreens.live(server, rival, other);
            UserScreens.signIn(anchor);
            // IM sign-in comes before entering the room so that group pushes, such as PK start and
            // end, reach the anchor's live room.
            LiveScreens.imSignIn(anchor);
            fragment = LiveScreens.onAir(server, anchor, room);
        }

        /** 乙的直播间接受了 PK 后，我的直播间上方的 PK 条 */
        HnLiveRoomPkNowFragment pkBar() {
            // now() is looked up again on each poll because the bar fragment may not exist yet;
            // the wait also needs its view and the visible flPkAndTopic container.
            AppDriver.waitUntil("pk bar shown", () -> now(fragment) != null && now(fragment).getView() != null
                    && fragment.getView().findViewById(R.id.flPkAndTopic).getVisibility() == View.VISIBLE);
            // The bar must name the opposite room, which shows that the PK paired with the rival's
            // room.
            assertTrue(UserScreens.texts(now(fragment).getView()).contains(other.name));
            return now(fragment);
        }
    }

    private static HnLiveRoomPkNowFragment now(LiveRoomFragment fragment) {
        // Searches the activity's fragments on each call rather than caching, so callers see null
        // until the bar is attached.
        return UserScreens.fragment(fragment.getActivity(), HnLiveRoomPkNowFragment.class);
    }

    @After
    public void tearDown() {
        // Destroys the IM listener service and logs out, so the next test starts with no service
        // held and no IM session.
        LiveScreens.imSignOut();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void theAnchorInvitesAnotherLiveRoomWhichAcceptsAndTheyEndItEarly() throws Exception {
        OnAir in = new OnAir();
        LiveRoomFragment fragment = in.fragment;
        LiveScreens.tapMore(fragment, "PK");
        HnLiveRoomPkDialog pkDialog = UserScreens.dialog(fragment.getActivity(), HnLiveRoomPkDialog.class);
        HnLiveSendPkFragment send = UserScreens.fragment(fragment.getActivity(), HnLiveSendPkFragment.class);
        RecyclerView list = send.getView().findViewById(R.id.recyclerview);
        // Invites the rival's room from the random list on the send page of the PK dialog.
        LiveScreens.row(list, in.other.name).findViewById(R.id.tvInvite).performClick();
        AppDriver.waitUntil("invited", () -> !in.modes.invites.isEmpty());
        // Exactly one invite has been sent at this point, so the first value in the map is that
        // invite.
        RoomModePaths.Invite invite = in.modes.invites.values().iterator().next();
        assertEquals(in.room.id, invite.fromRoomId);
        assertEquals(in.other.id, invite.toRoomId);
        // The row's button label changing to 已邀请 shows that the list updated after the backend
        // accepted the invite.
        AppDriver.waitUntil("row says invited", () -> RoomScreens.text(LiveScreens.row(list, in.other.name), "已邀请") != null);
        // A relayout and an idle make the updated row appear in the screenshot; the dialog is then
        // dismissed before the rival accepts.
        list.requestLayout(); AppDriver.idle(); AppDriver.savePng(fragment.getActivity(), pkDialog, "live-pk-invite.png");
        pkDialog.dismissAllowingStateLoss();

        // 乙在他的直播间接受：PK 开始，我的直播间上方出现 PK 条，对面是乙的直播间
        ChatScreens.post(in.server, in.rival, "/room/pk/getInvite", "room_id", in.other.id, "room_pk_invite_id", invite.id);
        in.pkBar();
        AppDriver.savePng(fragment.getActivity(), null, "live-pk-bar.png");
        // As asserted, roomId holds the accepting room (the rival's) and pkRoomId holds the
        // inviting room (the anchor's).
        RoomModePaths.Pk pk = in.modes.pks.values().iterator().next();
        assertEquals(in.other.id, pk.roomId);
        assertEquals(in.room.id, pk.pkRoomId);

        // PK 中乙的直播间收到礼物，随后主播从“更多”申请结束 PK，乙也申请：PK 结束，乙胜，弹出对方获胜的结果，PK 条收起
        HomePaths.Gift gift = new HomePaths.Gift();
        gift.roomId = in.other.id;
        gift.toUserId = in.rival.id;
        gift.amount = 520;
        // Only the rival's room receives a gift (520), so the rival's side leads when the PK is
        // ended; the winner assertion expects the rival's room.
        in.server.state(HomePaths.State.class).gifts.add(gift);
        LiveScreens.tapMore(fragment, "结束PK");
        AppDriver.waitUntil("end asked", () -> UserScreens.dialog(fragment.getActivity(), HnRoomPkEarlyTerminationDialog.class) != null);
        UserScreens.dialog(fragment.getActivity(), HnRoomPkEarlyTerminationDialog.class).getDialog().findViewById(R.id.mTvRight).performClick();
        // cutAsker records the room that asked first, and the PK is not ended until the rival also
        // posts cutShort.
        AppDriver.waitUntil("asked to end", () -> in.room.id.equals(pk.cutAsker));
        ChatScreens.post(in.server, in.rival, "/room/pk/cutShort", "room_pk_id", pk.id, "room_id", in.other.id);
        // ended and winner are asserted right after the post with no wait, while the client-side
        // result dialog is awaited.
        assertTrue(pk.ended);
        assertEquals(in.other.id, pk.winner);
        AppDriver.waitUntil("result shown", () -> UserScreens.dialog(fragment.getActivity(), HnLiveRoomPkResultDialog.class) != null);
        View result = UserScreens.dialog(fragment.getActivity(), HnLiveRoomPkResultDialog.class).getDialog().findViewById(R.id.rlRoot);
        // The result view's background must be built from this drawable, which the test expects
        // for the rival-win result.
        assertEquals(R.drawable.icon_live_room_result_smooth, shadowOf(result.getBackground()).getCreatedFromResId());
        AppDriver.waitUntil("pk bar gone", () -> fragment.getView().findViewById(R.id.flPkAndTopic).getVisibility() != View.VISIBLE);
    }

    @Test
    public void anInviteInTheChatIsAcceptedAndThePartnerGoingOffAirShowsOnTheBar() {
        OnAir in = new OnAir();
        // The rival sends a random-category invite to the anchor's room through the API, so it
        // reaches the anchor only as a pushed chat message.
        ChatScreens.post(in.server, in.rival, "/room/pk/sendInvite", "room_id", in.other.id, "to_room_id", in.room.id, "category", "rand");

        // 聊天区出现乙的直播间发起的邀请，点它：PK 弹框开在收到的邀请页，接受
        RecyclerView chat = in.fragment.getView().findViewById(R.id.mRecyclerMsg);
        AppDriver.waitUntil("invite in chat", () -> {
            // Each poll scrolls to the newest message so that its row is laid out; rows that are
            // not laid out are not found by text.
            chat.scrollToPosition(chat.getAdapter().getItemCount() - 1);
            return RoomScreens.text(RoomScreens.laidOut(chat), in.other.name + "发起pk邀请") != null;
        });
        // Clicking the invite message opens the PK dialog on the received-invites page.
        LiveScreens.row(chat, "发起pk邀请").findViewById(R.id.llPkInviteRoot).performClick();
        AppDriver.idle();
        HnLiveReceivePkFragment receive = UserScreens.fragment(in.fragment.getActivity(), HnLiveReceivePkFragment.class);
        RecyclerView invites = receive.getView().findViewById(R.id.recyclerview);
        LiveScreens.row(invites, in.other.name).findViewById(R.id.tvStart).performClick();
        HnLiveRoomPkNowFragment bar = in.pkBar();
        // Accepting sets the invite's state to "accept", and the PK dialog is expected to close
        // once the bar appears.
        assertEquals("accept", in.modes.invites.values().iterator().next().state);
        assertEquals(null, UserScreens.dialog(in.fragment.getActivity(), HnLiveRoomPkDialog.class));
        View otherAway = bar.getView().findViewById(R.id.ivBlueLeave);
        // The rival's away marker starts hidden while the rival is live.
        assertEquals(View.GONE, otherAway.getVisibility());

        // 乙下播：我这边 PK 条上乙的一边显示离开；乙再开播，离开标记收起
        ChatScreens.post(in.server, in.rival, "/room/live/end");
        // After the rival ends the live through the API, the bar marks the rival's side as away;
        // starting again with the same room name hides the marker.
        AppDriver.waitUntil("other away", () -> otherAway.getVisibility() == View.VISIBLE);
        ChatScreens.post(in.server, in.rival, "/room/live/start", "room_name", in.other.name);
        AppDriver.waitUntil("other back", () -> otherAway.getVisibility() != View.VISIBLE);
    }

    @Test
    public void theSearchListsPastPkRoomsAndInvitesARoomFoundByNumber() {
        OnAir in = new OnAir();
        Users.User third = in.server.users().create("13800000473", "丙");
        RoomPaths.Room found = RoomPaths.createRoom(in.server, third, "丙的直播间", null);
        LiveScreens.live(in.server, third, found);
        // A finished PK between the anchor's room and the rival's room is seeded so that the
        // search page's history lists the rival's room before any search.
        RoomModePaths.Pk past = new RoomModePaths.Pk();
        past.id = "past";
        past.roomId = in.room.id;
        past.pkRoomId = in.other.id;
        past.ended = true;
        in.modes.pks.put(past.id, past);

        // 搜索页先列出 PK 过的乙的直播间；输丙的房间号搜索，只列出丙的直播间，邀请它
        LiveScreens.tapMore(in.fragment, "PK");
        UserScreens.fragment(in.fragment.getActivity(), HnLiveSendPkFragment.class).getView().findViewById(R.id.tvSearch).performClick();
        AppDriver.idle();
        Activity search = UserScreens.next(in.fragment.getActivity(), HnLiveRoomPkSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerview);
        LiveScreens.row(list, in.other.name);
        // Exactly one laid-out row is expected: the rival's room from PK history, and not the
        // third user's live room.
        assertEquals(1, RoomScreens.laidOut(list).getChildCount());
        EditText key = search.findViewById(R.id.mEtSearch);
        key.setText(found.number);
        // The search is started through the IME search action on the key field, with the found
        // room's number as the query.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LiveScreens.row(list, found.name).findViewById(R.id.tvInvite).performClick();
        AppDriver.waitUntil("invited", () -> !in.modes.invites.isEmpty());
        RoomModePaths.Invite invite = in.modes.invites.values().iterator().next();
        assertEquals(found.id, invite.toRoomId);
        // Invites made from search results carry the category "select", unlike the "rand" invite
        // posted from the random list.
        assertEquals("select", invite.category);
        AppDriver.waitUntil("row says invited", () -> RoomScreens.text(LiveScreens.row(list, found.name), "已邀请") != null);
        // Only one row remains after searching and inviting, which shows that the search results
        // replaced the history list.
        assertEquals(1, RoomScreens.laidOut(list).getChildCount());
    }

    /** 搜到乙的直播间后再搜一个没有的房间：列表清空，不再留着乙的直播间 */
    @Test
    public void aSearchWithNoHitsEmptiesTheList() {
        OnAir in = new OnAir();
        LiveScreens.tapMore(in.fragment, "PK");
        UserScreens.fragment(in.fragment.getActivity(), HnLiveSendPkFragment.class).getView().findViewById(R.id.tvSearch).performClick();
        AppDriver.idle();
        Activity search = UserScreens.next(in.fragment.getActivity(), HnLiveRoomPkSearchActivity.class);
        EditText key = search.findViewById(R.id.mEtSearch);
        RecyclerView list = search.findViewById(R.id.recyclerview);
        // A first search by the rival's room number must list the rival's room before the empty
        // search is tried.
        key.setText(in.other.number);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LiveScreens.row(list, in.other.name);
        key.setText("没有这个房间");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait passes only when no laid-out row still shows the rival's room after the search
        // with no match.
        AppDriver.waitUntil("list emptied", () -> RoomScreens.text(RoomScreens.laidOut(list), in.other.name) == null);
    }
}

/*
 * Robolectric tests drive the room screens against the in-process test backend and check both the
 * backend's room state and what the screens show. The tests cover locking and unlocking a seat,
 * moving between seats and opening the mic, muting a seated user, the earnings search, following
 * from the online page, renaming the room and the music panel. setUp seats the owner in the host
 * seat (seats[0]) and the guest in seats[1] before any screen opens, so each test starts from the
 * same room. The seat helpers find the mic-seat fragment's list and click heads; the music helpers
 * open the panel and pick rows. Most clicks are followed by waitUntil, which polls both the
 * backend objects and the views until they agree.
 */
package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEarningsActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEarningsDayActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEarningsHourActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomSetMessageActivity;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomUserMsgDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicOperateDialog;
import com.bellenor.pangdaxingqiu.room.fragment.HnRoomFragment;
import com.bellenor.pangdaxingqiu.room.fragment.HnRoomUserFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnNormalMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;
import com.bellenor.pangdaxingqiu.ui.music.dialog.HnMusicHomeDialog;
import com.bellenor.pangdaxingqiu.ui.music.fragment.HnMusicMyFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.hn.library.dialog.HnTipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import server.AudioPaths;
import server.BackendServer;
import server.HomePaths;
import server.RoomPaths;
import server.UserPaths;
import server.Users;

/**
 * 房间里其余的几件事：房主锁麦（先确认）再解锁；麦上的人换到另一个空麦（麦克风随之关上），再开麦推流；房主从资料卡给麦上的人闭麦；
 * 房间收益按天、按小时查；左滑到在线用户页关注一位听众；房主从“更多”的房间设置改房名，保存后回到房间；麦上的人在音乐面板里从我的歌单删一首歌（先确认），下载一首歌后点它播放。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomOtherJobsTest {

    /**
     * A fresh backend is built before every test, so room and user objects never carry over
     * between tests.
     */
    private BackendServer server;
    private Users.User owner, guest;
    private RoomPaths.Room room;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        owner = server.users().create("13800000451", "房主");
        guest = server.users().create("13800000452", "麦上客");
        // The room objects are live backend state: tests both arrange seats through them and
        // assert on them after the app has made its requests.
        room = RoomPaths.createRoom(server, owner, "查漏房", null);
        // The guest has to be in the online list too, or the online page would not list him.
        room.online.add(guest.id);
        room.seats[0].userId = owner.id;
        room.seats[1].userId = guest.id;
    }

    /**
     * The mic-seat list leaves out the host seat, so list position p is room.seats[p + 1]; for
     * example, position 2 is seats[3] and the guest's seats[1] shows at position 0.
     */
    private static RecyclerView seats(Activity screen) {
        return UserScreens.fragment(screen, HnNormalMicSeatFragment.class).getView().findViewById(R.id.mRecycler);
    }

    /** 主持位上的房主点第 position 个麦位，打开麦位操作框 */
    private static HnRoomMicOperateDialog operate(Activity screen, int position) {
        // Time is let pass before the click so the head responds to it.
        UserScreens.pause(1100);
        RoomScreens.seat(seats(screen), position).findViewById(R.id.mRlHead).performClick();
        AppDriver.idle();
        HnRoomMicOperateDialog operate = UserScreens.dialog(screen, HnRoomMicOperateDialog.class);
        assertNotNull(operate);
        return operate;
    }

    @Test
    public void theOwnerLocksAnEmptySeatAfterConfirmingThenUnlocksIt() {
        Activity screen = RoomScreens.enter(owner, room);
        // Clicking lock only asks for confirmation, which is why seats[3] is still open ("Y")
        // until the dialog's right button is pressed.
        AppDriver.click(operate(screen, 2), R.id.mTvLock);
        assertEquals("Y", room.seats[3].open);
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        AppDriver.waitUntil("seat 3 locked", () -> "N".equals(room.seats[3].open));

        HnNormalMicSeatFragment seats = UserScreens.fragment(screen, HnNormalMicSeatFragment.class);
        // The test waits for the fragment's own seat data to show the lock before reopening the
        // dialog; otherwise the dialog would still offer "lock" rather than "unlock".
        AppDriver.waitUntil("screen knows", () -> "N".equals(seats.getMicSeatUserData().get(2).getSeat().getRoom_seat_open_flg()));
        HnRoomMicOperateDialog again = operate(screen, 2);
        TextView unlock = again.getDialog().findViewById(R.id.mTvLock);
        assertEquals("解锁麦位", unlock.getText().toString());
        unlock.performClick();
        AppDriver.waitUntil("seat 3 open again", () -> "Y".equals(room.seats[3].open));
    }

    @Test
    public void aSeatedUserMovesToAnEmptySeatThenOpensHisMicToBeHeard() {
        Activity screen = RoomScreens.enter(guest, room);
        UserScreens.pause(1100);
        // Clicking an empty seat while seated is the move; no dialog comes between.
        RoomScreens.seat(seats(screen), 2).findViewById(R.id.mRlHead).performClick();
        // An emptied seat holds the user id "0", so the test checks that he has both arrived at
        // seats[3] and left seats[1].
        AppDriver.waitUntil("moved to seat 3", () -> guest.id.equals(room.seats[3].userId) && "0".equals(room.seats[1].userId));
        // List position 2 must show his name and position 0 must no longer show it, so the screen
        // is not just showing him twice.
        AppDriver.waitUntil("seat 3 shows him", () -> RoomScreens.text(RoomScreens.seat(seats(screen), 2), "麦上客") != null
                && RoomScreens.text(RoomScreens.seat(seats(screen), 0), "麦上客") == null);
        // Moving leaves the mic closed: no audio stream carries his id yet.
        assertTrue(AudioPaths.streams(room.id).stream().noneMatch(s -> guest.id.equals(s.userId)));

        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mIvMic);
        AppDriver.waitUntil("publishing", () -> AudioPaths.streams(room.id).stream().anyMatch(s -> guest.id.equals(s.userId)));
    }

    @Test
    public void theOwnerMutesASeatedUserFromHisCard() {
        Activity screen = RoomScreens.enter(owner, room);
        UserScreens.pause(1100);
        // Position 0 is seats[1], the guest, so the owner opens the guest's profile card.
        RoomScreens.seat(seats(screen), 0).findViewById(R.id.mRlHead).performClick();
        // The single-element array lets the polling lambda hand back the view it found.
        View[] mute = new View[1];
        AppDriver.waitUntil("card with 闭麦", () -> {
            HnRoomUserMsgDialog card = UserScreens.dialog(screen, HnRoomUserMsgDialog.class);
            return card != null && (mute[0] = RoomScreens.text(RoomScreens.laidOut(card.getDialog().findViewById(R.id.mRecycler)), "闭麦")) != null;
        });
        View item = mute[0];
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        AppDriver.waitUntil("seat 1 muted", () -> "N".equals(room.seats[1].voice));
    }

    @Test
    public void theEarningsSearchListsTheGiftsByDayAndByHour() {
        // Only a signed room lists the earnings entry in the more panel.
        room.signed = true;
        // One 300-coin gift from guest to owner is what both the day search and the hour search
        // should total.
        HomePaths.addGift(server, room.id, guest.id, owner.id, 300);
        Activity screen = RoomScreens.enter(owner, room);
        RoomScreens.moreFun(screen, "房间收益");
        Activity earnings = UserScreens.next(screen, HnRoomEarningsActivity.class);
        UserScreens.click(earnings, R.id.mTvSearch);
        Activity day = UserScreens.next(earnings, HnRoomEarningsDayActivity.class);
        // The day list names the sender, and the total only has to start with "300" so any suffix
        // on the figure is ignored.
        AppDriver.waitUntil("today's gift listed", () -> UserScreens.texts(RoomScreens.laidOut(day.findViewById(R.id.mRecycler))).contains("麦上客")
                && ((TextView) day.findViewById(R.id.mTvAllEarning)).getText().toString().startsWith("300"));

        // The hour radio button switches the search mode on the same earnings screen, and
        // searching again opens the hour result screen instead of the day one.
        UserScreens.click(earnings, R.id.mRbHour);
        UserScreens.pause(1100);
        UserScreens.click(earnings, R.id.mTvSearch);
        Activity hour = UserScreens.next(earnings, HnRoomEarningsHourActivity.class);
        AppDriver.waitUntil("this hour's gift counted", () -> ((TextView) hour.findViewById(R.id.mTvAllEarning)).getText().toString().startsWith("300"));
    }

    @Test
    public void swipingToTheOnlinePageListsTheListenersAndFollowsOne() {
        Activity screen = RoomScreens.enter(owner, room);
        ((ViewPager) screen.findViewById(R.id.mViewPager)).setCurrentItem(0);
        AppDriver.idle();
        HnRoomUserFragment online = UserScreens.fragment(screen, HnRoomUserFragment.class);
        RecyclerView list = online.getView().findViewById(R.id.mRecycler);
        View[] row = new View[1];
        AppDriver.waitUntil("listener listed", () -> {
            RoomScreens.laidOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                // The rows are scanned because the owner may also be listed, and only the guest's
                // row has the follow button this test needs.
                if (RoomScreens.text(list.getChildAt(i), "麦上客") != null) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].findViewById(R.id.tvFollow).performClick();
        // getOrDefault with an empty set keeps the poll from failing before the owner has any
        // follows.
        AppDriver.waitUntil("followed", () -> server.state(UserPaths.State.class).follows.getOrDefault(owner.id, Set.of()).contains(guest.id));
    }

    @Test
    public void theOwnerRenamesHisRoomFromTheMorePanelAndBackInTheRoom() {
        Activity screen = RoomScreens.enter(owner, room);
        RoomScreens.moreFun(screen, "房间设置");
        Activity set = UserScreens.next(screen, HnRoomSetMessageActivity.class);
        EditText name = set.findViewById(R.id.mEtName);
        // The field is filled from the backend asynchronously, so the test waits for the old name
        // before typing over it.
        AppDriver.waitUntil("room loaded", () -> "查漏房".contentEquals(name.getText()));
        name.setText("改名后的房");
        UserScreens.pause(1300);
        RoomScreens.text(set.getWindow().getDecorView(), "保存").performClick();
        AppDriver.waitUntil("renamed", () -> "改名后的房".equals(room.name));
        AppDriver.waitUntil("saved tip", () -> ShadowDialog.getLatestDialog() instanceof HnTipDialog);
        // Advancing the main looper by 1.6 s lets the saved tip run its course, after which the
        // settings screen has finished and the owner is back in the room.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(set.isFinishing());
    }

    /** 麦上的人打开底栏的音乐面板（读音频已允许），等我的歌单列出 last，返回这个列表 */
    private static RecyclerView myMusic(Activity screen, String last) {
        // Granting audio read up front keeps the panel from stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        UserScreens.pause(1100);
        UserScreens.fragment(screen, HnRoomFragment.class).getView().findViewById(R.id.mIvShareMusic).performClick();
        AppDriver.idle();
        RecyclerView[] mine = new RecyclerView[1];
        // The fragment and its view can still be missing while the panel dialog attaches, so each
        // is null-checked; the poll also waits for the adapter and for the last song to appear in
        // the laid-out rows.
        AppDriver.waitUntil("my songs", () -> {
            HnMusicMyFragment f = UserScreens.fragment(screen, HnMusicMyFragment.class);
            mine[0] = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.rv);
            return mine[0] != null && mine[0].getAdapter() != null && UserScreens.texts(RoomScreens.laidOut(mine[0])).contains(last);
        });
        return mine[0];
    }

    /** 列表里文字包含 text 的一行 */
    private static View row(RecyclerView list, String text) {
        // The list must contain the text, or the walk below gets a null view; the walk ends at the
        // row that is a direct child of the list.
        View row = RoomScreens.text(RoomScreens.laidOut(list), text);
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    @Test
    public void aSeatedUserDeletesASongFromHisListAfterConfirming() {
        RoomPaths.Music first = RoomPaths.addMusic(server, "晴天", "");
        RoomPaths.Music second = RoomPaths.addMusic(server, "稻香", "");
        // The saved list is a mutable ArrayList because the delete request removes an id from it.
        server.state(RoomPaths.State.class).userMusics.put(guest.id, new ArrayList<>(List.of(first.id, second.id)));
        Activity screen = RoomScreens.enter(guest, room);
        RecyclerView mine = myMusic(screen, "稻香");
        View row = row(mine, "稻香");
        row.findViewById(R.id.ivMore).performClick();
        AppDriver.idle();
        // The more button opens a popup window, not a dialog, so its delete item is reached
        // through the latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvDelete).performClick();
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        // Only the second song's id should be gone, leaving exactly [first].
        AppDriver.waitUntil("deleted", () -> List.of(first.id).equals(server.state(RoomPaths.State.class).userMusics.get(guest.id)));
        AppDriver.waitUntil("its row gone", () -> !UserScreens.texts(RoomScreens.laidOut(mine)).contains("稻香"));
    }

    @Test
    public void aSeatedUserDownloadsASongThenPlaysIt() {
        // The song points at a file served by the test backend, so the download has something real
        // to fetch.
        RoomPaths.Music song = RoomPaths.addMusic(server, "晴天", server.url() + "/static/sound/qingtian.mp3");
        server.state(RoomPaths.State.class).userMusics.put(guest.id, new ArrayList<>(List.of(song.id)));
        Activity screen = RoomScreens.enter(guest, room);
        RecyclerView mine = myMusic(screen, "晴天");
        // The first click on a song not yet on the device asks to download it; the confirm
        // dialog's right button starts the download.
        row(mine, "晴天").performClick();
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        AppDriver.waitUntil("downloaded", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));

        UserScreens.pause(1100);
        // Once downloaded, the same row click plays it instead of asking again.
        row(mine, "晴天").performClick();
        AppDriver.waitUntil("playing", () -> ZegoMusicPlayer.getInstance().isPlaying()
                && song.id.equals(ZegoMusicPlayer.getInstance().getCurrentResId()));
        ImageView play = UserScreens.dialog(screen, HnMusicHomeDialog.class).getDialog().findViewById(R.id.ivPlay);
        // The panel's play button swaps its drawable, and the one it was created from shows the
        // playing state.
        AppDriver.waitUntil("panel shows playing", () -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.icon_music_new_play);
    }
}

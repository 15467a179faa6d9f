/*
 * Covers the room's music panel with two tests: adding a library song to my list, and paging the
 * library. Both open the panel from the room fragment's music button. The songs helper then waits
 * until a chosen page of the panel has enough rows. The first test also reads the private callback
 * list of the ZegoMusicPlayer singleton by reflection before and after. A panel that leaves its
 * callbacks registered after dismissal therefore fails it.
 */
package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.fragment.HnRoomFragment;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;
import com.bellenor.pangdaxingqiu.ui.music.dialog.HnMusicHomeDialog;
import com.bellenor.pangdaxingqiu.ui.music.fragment.HnMusicBothFragment;
import com.bellenor.pangdaxingqiu.ui.music.fragment.HnMusicMyFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;


import server.BackendServer;
import server.RoomPaths;
import server.Users;

/**
 * 房间音乐：底栏的音乐打开音乐面板，曲库列出后端的歌，点加号把歌加进我的歌单（后端记下，加号收起），我的歌单里有了它；
 * 关上面板后，播放器不再留着歌单页的回调。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMusicJobTest {

    /** 面板里某页的歌单，等它有 n 行后排好版 */
    private static RecyclerView songs(Activity screen, Class<? extends Fragment> page, int n) {
        // The fragment, its view, the list and its adapter can each still be missing while the
        // panel opens, so each is null-checked; n is a minimum, not an exact count.
        AppDriver.waitUntil(page.getSimpleName() + " rows", () -> {
            Fragment f = UserScreens.fragment(screen, page);
            RecyclerView rv = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.rv);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n;
        });
        // The list comes back after RoomScreens.laidOut, so its child rows exist for the caller to
        // read and click.
        return RoomScreens.laidOut(UserScreens.fragment(screen, page).getView().findViewById(R.id.rv));
    }

    @Test
    public void theLibraryListsASongAndAddingItPutsItInMyList() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000391", "我");
        Users.User owner = server.users().create("13800000392", "房主");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "唱歌房", null);
        RoomPaths.Music song = RoomPaths.addMusic(server, "晴天", "");
        Activity screen = RoomScreens.enter(me, room);

        UserScreens.pause(1100);
        // The size is taken before the panel opens and compared after it is dismissed, so any
        // callback the panel adds must be removed again for the test to pass.
        java.util.List<?> callbacks = ReflectionHelpers.getField(ZegoMusicPlayer.getInstance(), "mMusicPlayCallbacks");
        int before = callbacks.size();
        UserScreens.fragment(screen, HnRoomFragment.class).getView().findViewById(R.id.mIvShareMusic).performClick();
        AppDriver.idle();
        // Only one song exists in the library, so one row is enough and row 0 is that song.
        RecyclerView library = songs(screen, HnMusicBothFragment.class, 1);
        assertTrue(UserScreens.texts(library).contains("晴天"));
        View add = library.getChildAt(0).findViewById(R.id.ivAdd);
        assertEquals(View.VISIBLE, add.getVisibility());

        add.performClick();
        // userMusics maps a user id to song ids; the key check guards the get, which has no entry
        // for me before my first add.
        AppDriver.waitUntil("added to my list", () -> server.state(RoomPaths.State.class).userMusics.containsKey(me.id)
                && server.state(RoomPaths.State.class).userMusics.get(me.id).contains(song.id));
        // The list is laid out again on every poll so the check reads the rebound row, not a stale
        // view.
        AppDriver.waitUntil("add button gone", () -> RoomScreens.laidOut(library).getChildAt(0).findViewById(R.id.ivAdd).getVisibility() != View.VISIBLE);
        assertTrue(UserScreens.texts(songs(screen, HnMusicMyFragment.class, 1)).contains("晴天"));
        UserScreens.dialog(screen, HnMusicHomeDialog.class).dismiss();
        AppDriver.idle();
        assertEquals(before, callbacks.size());
    }

    /** 曲库一页 20 首：翻到底，下一页的歌接在后面 */
    @Test
    public void theLibraryLoadsItsNextPageAtTheEnd() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000395", "我");
        Users.User owner = server.users().create("13800000396", "房主");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "唱歌房", null);
        for (int i = 1; i <= 25; i++) RoomPaths.addMusic(server, "歌" + i, "");
        Activity screen = RoomScreens.enter(me, room);

        UserScreens.pause(1100);
        UserScreens.fragment(screen, HnRoomFragment.class).getView().findViewById(R.id.mIvShareMusic).performClick();
        AppDriver.idle();
        RecyclerView library = songs(screen, HnMusicBothFragment.class, 20);
        // With 25 songs at 20 per page, the first page fills 20 rows. Scrolling to the last row
        // and laying out is what should load page two, whose 5 songs bring the data to 25.
        library.scrollToPosition(library.getAdapter().getItemCount() - 1);
        RoomScreens.laidOut(library);
        // The count is read from the adapter's data list, which is what grows when the next page
        // is appended.
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) library.getAdapter();
        AppDriver.waitUntil("next page", () -> rows.getData().size() == 25);
    }
}

/*
 * Exercises removing songs from the playlist of the shared ZegoMusicPlayer instance. Each test
 * writes empty mp3 files to a temporary folder, plays one, removes an entry, drains the main
 * looper and reads back the current song, its position and the play state. Since the player is one
 * instance shared by all tests, tearDown empties its playlist after each.
 */
package com.bellenor.pangdaxingqiu.room.music.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hn.library.HnBaseApplication;
import com.seldarel.bean.HnMediaFileInfo;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 房间音乐播放列表：删掉正在放的歌时接着放下一首（最后一首则回到第一首），删掉前面的歌时当前歌的位置跟着前移
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class ZegoMusicPlayerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // 应用启动时做的初始化（HnApplication 还未编进来）
        Hawk.init(RuntimeEnvironment.getApplication()).build();
    }

    @After
    public void tearDown() {
        ZegoMusicPlayer.getInstance().removeAllMusic();
    }

    /**
     * Builds one media entry per name backed by a real file in the temporary folder.
     */
    private List<HnMediaFileInfo> songs(String... names) throws Exception {
        List<HnMediaFileInfo> list = new ArrayList<>();
        for (String n : names) {
            File f = folder.newFile(n + ".mp3");
            // Both number fields take the 1-based place in the list, read before the add: "a",
            // "b", "c" get 1, 2 and 3.
            list.add(new HnMediaFileInfo(list.size() + 1, f.getPath(), n, "", list.size() + 1));
        }
        return list;
    }

    private void settle() {
        // Idles the main looper five rounds so work that posts further work also runs before the
        // assertions.
        for (int i = 0; i < 5; i++) ShadowLooper.idleMainLooper();
    }

    @Test
    public void removingThePlayingLastSongWrapsToTheFirst() throws Exception {
        ZegoMusicPlayer player = ZegoMusicPlayer.getInstance();
        List<HnMediaFileInfo> list = songs("a", "b", "c");
        player.setPlayList(list);
        player.playMusicFromIndex(2);
        settle();
        assertTrue(player.isPlaying());
        assertEquals("c", player.getCurrentResource().getFileName());

        // Index 2 is the last song and the one playing; removing it wraps playback to "a" at
        // position 0, still playing.
        player.removeMusicFromPlaylistByIndex(2);
        settle();
        assertEquals("a", player.getCurrentResource().getFileName());
        assertEquals(0, player.getCurrentPosition());
        assertTrue(player.isPlaying());
    }

    @Test
    public void removingThePausedSongLeavesTheNextOnePaused() throws Exception {
        ZegoMusicPlayer player = ZegoMusicPlayer.getInstance();
        player.setPlayList(songs("a", "b", "c"));
        player.playMusicFromIndex(0);
        settle();
        player.pause();
        settle();

        // Removing the paused first song moves to "b" but keeps the player paused instead of
        // starting it.
        player.removeMusicFromPlaylistByIndex(0);
        settle();
        assertEquals("b", player.getCurrentResource().getFileName());
        assertTrue(player.isPaused());
    }

    @Test
    public void removingAnEarlierSongKeepsTheCurrentOneAndRemovingTheLastStops() throws Exception {
        ZegoMusicPlayer player = ZegoMusicPlayer.getInstance();
        player.setPlayList(songs("a", "b", "c"));
        player.playMusicFromIndex(2);
        settle();

        // Removing a song before the current one keeps "c" playing, and its position drops from 2
        // to 1.
        player.removeMusicFromPlaylistByIndex(0);
        settle();
        assertEquals("c", player.getCurrentResource().getFileName());
        assertEquals(1, player.getCurrentPosition());

        // The list is reset to hold only the current song, so removing index 0 empties it and
        // playback stops.
        player.setPlayList(new ArrayList<>(Arrays.asList(player.getCurrentResource())));
        player.removeMusicFromPlaylistByIndex(0);
        settle();
        assertFalse(player.isPlaying());
        assertTrue(player.getPlayList().isEmpty());
    }
}

/*
 * Tests uploading a song from the device into my room music list and playing it, plus leaving the
 * upload screen with the back key. A test-only ContentProvider under the MediaStore authority
 * serves one audio row, backed by a real file of seeded random bytes. The long test walks the
 * panel's add menu to the upload screen, checks the two empty-input toasts, then picks and uploads
 * the song. It confirms the backend stored the same bytes and linked the song to me. Finally it
 * reopens the panel, downloads the song and plays it through the ZegoMusicPlayer singleton.
 */
package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.fragment.HnRoomFragment;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;
import com.bellenor.pangdaxingqiu.ui.music.HnMusicContainerActivity;
import com.bellenor.pangdaxingqiu.ui.music.HnMusicLocalListActivity;
import com.bellenor.pangdaxingqiu.ui.music.adapter.HnMusicSheetMyAdapter;
import com.bellenor.pangdaxingqiu.ui.music.dialog.HnMusicHomeDialog;
import com.bellenor.pangdaxingqiu.ui.music.fragment.HnMusicMyFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.hn.library.dialog.CommDialog;
import com.seldarel.model.HnMusicListUserModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import server.BackendServer;
import server.Call;
import server.LibLogicPaths;
import server.RoomPaths;
import server.Users;

/**
 * 上传歌曲：音乐面板的加号点“上传歌曲”，添加音乐从本机媒体库勾一首（先空着点上传、空着点添加各被提示一次），上传后
 * 文件和歌进了后端、进了我的歌单；在我的歌单里点它，下载后再点，它经 Zego 媒体播放器放起来。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMusicUploadJobTest {

    /** 本机媒体库（MediaStore 的 media 提供者）：测试放进去的一首歌 */
    public static class MediaLibrary extends ContentProvider {
        /**
         * Set by the test before the provider is created; query reads its path and length, so it
         * must be non-null before the app queries.
         */
        static File song;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query gets the same single row, whatever the uri, selection or sort: id 7, the
            // file's path, a title, its size and an artist. RowBuilder.add with a column name
            // skips columns missing from the projection, so only the columns the caller asked for
            // are filled.
            MatrixCursor cursor = new MatrixCursor(projection);
            MatrixCursor.RowBuilder row = cursor.newRow();
            row.add(MediaStore.MediaColumns._ID, 7).add(MediaStore.MediaColumns.DATA, song.getPath())
                    .add(MediaStore.MediaColumns.DISPLAY_NAME, "小情歌").add(MediaStore.MediaColumns.SIZE, song.length())
                    .add(MediaStore.Audio.AudioColumns.ARTIST, "苏打绿");
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Read-only provider: no MIME type, and the write methods below change nothing and
            // report no rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Waits until the list with that id on the given activity has at least n adapter items, then
     * returns it laid out. The view is looked up on every poll because it may be inflated late.
     */
    private static RecyclerView list(Activity screen, int id, int n) {
        AppDriver.waitUntil("rows", () -> {
            RecyclerView rv = screen.findViewById(id);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n;
        });
        return RoomScreens.laidOut(screen.findViewById(id));
    }

    /** 测试之后：停掉进房时起的 IM 服务、退出 IM */
    @After
    public void tearDown() {
        RoomScreens.imSignOut();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void anUploadedSongLandsInMyListAndPlays() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000393", "我");
        Users.User owner = server.users().create("13800000394", "房主");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "唱歌房", null);
        // A seeded Random makes these 2048 bytes the same on every run; they are later compared
        // both with the server's stored upload and with the downloaded file.
        byte[] sound = new byte[2048];
        new Random(7).nextBytes(sound);
        MediaLibrary.song = new File(RuntimeEnvironment.getApplication().getCacheDir(), "小情歌.mp3");
        Files.write(MediaLibrary.song.toPath(), sound);
        // Registers the fake provider under MediaStore.AUTHORITY so the app's MediaStore queries
        // reach it.
        Robolectric.buildContentProvider(MediaLibrary.class).create(MediaStore.AUTHORITY);
        // READ_MEDIA_AUDIO is granted up front so the local-music screen can read the library
        // straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        Activity screen = RoomScreens.enter(me, room);

        UserScreens.pause(1100);
        UserScreens.fragment(screen, HnRoomFragment.class).getView().findViewById(R.id.mIvShareMusic).performClick();
        AppDriver.idle();
        HnMusicHomeDialog panel = UserScreens.dialog(screen, HnMusicHomeDialog.class);
        AppDriver.savePng(screen, panel, "room-music-panel.png");
        panel.getView().findViewById(R.id.ivAdd).performClick();
        AppDriver.idle();
        // The add button opens a popup window, not a dialog, so its upload item is reached through
        // Robolectric's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvUploadMusic).performClick();
        Activity upload = RoomScreens.nextOf(screen, HnMusicContainerActivity.class);
        assertTrue(UserScreens.texts(upload).contains("上传歌曲"));

        // Tapping upload with no song chosen must only show a toast and leave the screen open.
        UserScreens.click(upload, R.id.tvUpload);
        assertEquals("请先添加歌曲再上传哦~", ShadowToast.getTextOfLatestToast());
        UserScreens.textView(upload, "添加音乐").performClick();
        Activity local = RoomScreens.nextOf(upload, HnMusicLocalListActivity.class);
        RecyclerView found = list(local, R.id.rv, 1);
        assertTrue(UserScreens.texts(found).contains("小情歌"));
        // Tapping add with nothing ticked also only toasts; after the row is ticked, the second
        // tap finishes the local screen and hands the song back.
        UserScreens.click(local, R.id.tvAdd);
        assertEquals("请先勾选要上传的歌曲~", ShadowToast.getTextOfLatestToast());
        found.getChildAt(0).performClick();
        UserScreens.pause(1100);
        UserScreens.click(local, R.id.tvAdd);
        assertTrue(local.isFinishing());
        // The picked song now shows in the upload screen's own list.
        assertTrue(UserScreens.texts(list(upload, R.id.rv, 1)).contains("小情歌"));

        UserScreens.pause(1100);
        UserScreens.click(upload, R.id.tvUpload);
        // The upload screen finishes once the upload is saved, which is the signal to inspect the
        // backend.
        AppDriver.waitUntil("upload saved", upload::isFinishing);
        assertEquals("上传成功，请等待审核~", ShadowToast.getTextOfLatestToast());
        RoomPaths.State state = server.state(RoomPaths.State.class);
        RoomPaths.Music song = null;
        // Finds the new song by title; if several matched, the last one seen wins.
        for (RoomPaths.Music m : state.musics.values()) if (m.title.equals("小情歌")) song = m;
        assertNotNull(song);
        assertEquals("我", song.uploaderName);
        assertTrue(state.userMusics.get(me.id).contains(song.id));
        boolean stored = false;
        // Every stored file is checked for bytes equal to the generated sound, so the check does
        // not depend on the key the server gave the file.
        for (Call.Upload f : server.state(LibLogicPaths.State.class).files.values()) stored |= Arrays.equals(sound, f.bytes);
        assertTrue(stored);

        // Dismissing and reopening the panel makes my list load again from the backend, now
        // holding the uploaded song.
        panel.dismiss();
        UserScreens.pause(1100);
        UserScreens.fragment(screen, HnRoomFragment.class).getView().findViewById(R.id.mIvShareMusic).performClick();
        AppDriver.idle();
        AppDriver.waitUntil("my list", () -> {
            HnMusicMyFragment f = UserScreens.fragment(screen, HnMusicMyFragment.class);
            // rv is the fragment's list field; exactly one item is expected because the upload is
            // the only song in my list.
            return f != null && f.getView() != null && f.rv.getAdapter() != null && f.rv.getAdapter().getItemCount() == 1;
        });
        RecyclerView mine = RoomScreens.laidOut(UserScreens.fragment(screen, HnMusicMyFragment.class).rv);
        assertTrue(UserScreens.texts(mine).contains("小情歌"));
        assertTrue(UserScreens.texts(mine).contains("上传者：我"));

        mine.getChildAt(0).performClick();
        // The first tap should raise a download prompt. It is found among all shown dialogs as the
        // CommDialog still showing. The one-element array lets the lambda store it.
        CommDialog[] ask = {null};
        AppDriver.waitUntil("download prompt", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CommDialog && d.isShowing()) ask[0] = (CommDialog) d;
            return ask[0] != null;
        });
        // The right button confirms the download. The row model gets its local path once the file
        // is saved, and that file must hold exactly the original bytes.
        ask[0].findViewById(R.id.mTvRight).performClick();
        HnMusicListUserModel.DBean.ListBean row = ((HnMusicSheetMyAdapter) mine.getAdapter()).getData().get(0);
        AppDriver.waitUntil("downloaded", () -> row.getLocal_path() != null);
        assertArrayEquals(sound, Files.readAllBytes(new File(row.getLocal_path()).toPath()));

        UserScreens.pause(1100);
        // A second tap plays the downloaded song. The player must report the song's id as its
        // current resource, and the row's playing animation must be visible.
        RoomScreens.laidOut(mine).getChildAt(0).performClick();
        AppDriver.waitUntil("playing", () -> ZegoMusicPlayer.getInstance().isPlaying());
        assertEquals(song.id, ZegoMusicPlayer.getInstance().getCurrentResId());
        assertEquals(View.VISIBLE, RoomScreens.laidOut(mine).getChildAt(0).findViewById(R.id.mIvGIF).getVisibility());
    }

    /** 上传歌曲页：没在上传时按返回键，离开这页 */
    @Test
    public void theBackKeyLeavesTheUploadScreen() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000397", "我");
        Users.User owner = server.users().create("13800000398", "房主");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "唱歌房", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        Activity screen = RoomScreens.enter(me, room);

        UserScreens.pause(1100);
        UserScreens.fragment(screen, HnRoomFragment.class).getView().findViewById(R.id.mIvShareMusic).performClick();
        AppDriver.idle();
        UserScreens.dialog(screen, HnMusicHomeDialog.class).getView().findViewById(R.id.ivAdd).performClick();
        AppDriver.idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvUploadMusic).performClick();
        Activity upload = RoomScreens.nextOf(screen, HnMusicContainerActivity.class);
        AppDriver.idle();

        // A full down/up pair of back key events goes through dispatchKeyEvent; with no upload
        // running, the screen must finish.
        upload.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        upload.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppDriver.idle();
        assertTrue(upload.isFinishing());
    }
}

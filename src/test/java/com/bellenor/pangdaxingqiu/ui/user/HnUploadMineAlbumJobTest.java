/*
 * Robolectric tests for the photo album, which is reached from the profile editor's album strip.
 * Each test seeds the backend's album for a new user, opens the editor, taps its first tile and
 * takes the album activity that tap started. The first test uploads a picked picture, returns to
 * the editor and deletes the photo in manage mode. The second fills the album to ALBUM_MAX, and
 * the third checks which tiles can be selected. Albums are maps from photo id to URL in
 * UserPaths.State, read live by the waits.
 */
package com.bellenor.pangdaxingqiu.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnEditMessageActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnUploadMineAlbumActivity;
import com.bellenor.pangdaxingqiu.ui.user.adapter.HnUploadMineAlbumAdapter;
import com.seldarel.model.HnMinePhotoAlbunModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import server.BackendServer;
import server.UserPaths;
import server.Users;

/**
 * 我的相册（编辑资料页相册的第一格“上传”以 startActivityForResult 打开）：选一张照片，上传后进了相册；
 * 管理里勾上它删掉；回到编辑资料页，相册按后端重新显示。相册满 9 张时没有添加格
 */
@RunWith(RobolectricTestRunner.class)
public class HnUploadMineAlbumJobTest {

    @Test
    public void aPickedPhotoIsUploadedToTheAlbumAndCanBeDeleted() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000061", "我");
        UserScreens.signIn(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity edit = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnEditMessageActivity.class));
        RecyclerView editAlbum = edit.findViewById(R.id.rvAlbum);
        // For an empty album the editor shows a single child, the upload tile.
        AppDriver.waitUntil("upload tile", () -> editAlbum.getChildCount() == 1);
        editAlbum.getChildAt(0).performClick();
        AppDriver.idle();
        // The started intent is only peeked and kept, so that receiveResult can later deliver a
        // result against it.
        Intent opened = shadowOf(edit).peekNextStartedActivityForResult().intent;
        Activity album = UserScreens.next(edit, HnUploadMineAlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.mRecycler);
        AppDriver.waitUntil("add tile", () -> grid.getChildCount() == 1);

        // 看了一秒再点（相册选择器在开机后 600 毫秒内不开）
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.getChildAt(0).performClick();
        AppDriver.pickPicture("me.png");

        Map<String, Map<String, String>> albums = server.state(UserPaths.State.class).albums;
        // containsKey is checked first because the user has no album entry until the upload lands.
        AppDriver.waitUntil("photo stored", () -> albums.containsKey(me.id) && albums.get(me.id).size() == 1);
        // The stored URL must sit under this backend's upload path, which shows the picture went
        // through the upload endpoint.
        assertTrue(albums.get(me.id).values().iterator().next().startsWith(server.url() + "/files/upload/"));
        // Two children means the photo was placed ahead of the add tile, which stays last.
        AppDriver.waitUntil("photo shown before the add tile", () -> grid.getChildCount() == 2);

        // 回到编辑资料页：它重新取资料，相册里有了这张
        shadowOf(edit).receiveResult(opened, Activity.RESULT_CANCELED, null);
        AppDriver.waitUntil("edit page album", () -> editAlbum.getAdapter().getItemCount() == 2);

        // 管理 → 勾上照片 → 删除 → 确定
        UserScreens.textView(album, "管理").performClick();
        AppDriver.idle();
        // Child 0 is the photo, since the add tile is always last in the grid.
        grid.getChildAt(0).findViewById(R.id.mIvSelect).performClick();
        AppDriver.idle();
        UserScreens.textView(album, "删除").performClick();
        AppDriver.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.mTvRight).performClick();
        // Confirming empties the backend map. The grid then drops back to only the add tile, and
        // its adapter holds one item.
        AppDriver.waitUntil("photo deleted", () -> albums.get(me.id).isEmpty());
        AppDriver.waitUntil("only the add tile", () -> grid.getChildCount() == 1);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void aFullAlbumOffersNoAddTile() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000062", "我");
        Map<String, String> photos = new java.util.LinkedHashMap<>();
        // A LinkedHashMap keeps photo ids 1 to ALBUM_MAX in insertion order, each with a distinct
        // static image URL.
        for (int i = 1; i <= UserPaths.ALBUM_MAX; i++) photos.put(String.valueOf(i), server.url() + "/static/img/p" + i + ".png");
        server.state(UserPaths.State.class).albums.put(me.id, photos);
        UserScreens.signIn(me);

        Activity edit = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnEditMessageActivity.class));
        RecyclerView editAlbum = edit.findViewById(R.id.rvAlbum);
        // The editor still appends its upload tile to a full album, which gives ALBUM_MAX + 1
        // items.
        AppDriver.waitUntil("album", () -> editAlbum.getAdapter().getItemCount() == UserPaths.ALBUM_MAX + 1);
        editAlbum.getChildAt(0).performClick();
        AppDriver.idle();
        Activity album = UserScreens.next(edit, HnUploadMineAlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.mRecycler);
        // The album page shows exactly ALBUM_MAX items, so no slot is left for an extra tile.
        AppDriver.waitUntil("nine photos", () -> grid.getAdapter().getItemCount() == UserPaths.ALBUM_MAX);
        // 九格都是照片（添加格的照片 ID 为空）
        for (HnMinePhotoAlbunModel.DBean.ListBean photo : ((HnUploadMineAlbumAdapter) grid.getAdapter()).getData()) {
            // The add tile is the entry whose photo id is empty, so a non-empty id on every entry
            // proves it is absent.
            assertTrue(photo.getUser_image_id().length() > 0);
        }
    }

    @Test
    public void inManageModeTheAddTileHasNoSelectIcon() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000063", "我");
        // With one photo, the album page has two children: the photo first and the add tile
        // second.
        server.state(UserPaths.State.class).albums.put(me.id, new java.util.LinkedHashMap<>(Map.of("1", server.url() + "/static/img/p1.png")));
        UserScreens.signIn(me);

        Activity edit = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnEditMessageActivity.class));
        RecyclerView editAlbum = edit.findViewById(R.id.rvAlbum);
        AppDriver.waitUntil("album", () -> editAlbum.getAdapter().getItemCount() == 2);
        editAlbum.getChildAt(0).performClick();
        AppDriver.idle();
        Activity album = UserScreens.next(edit, HnUploadMineAlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.mRecycler);
        AppDriver.waitUntil("photo and add tile", () -> grid.getChildCount() == 2);

        UserScreens.textView(album, "管理").performClick();
        AppDriver.idle();
        // 照片格可勾选，添加格（照片 ID 为空）没有勾选框
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.mIvSelect).getVisibility());
        // GONE rather than INVISIBLE means the add tile offers no select icon at all.
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.mIvSelect).getVisibility());
    }
}

package com.bellenor.pangdaxingqiu.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnEditMessageActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnUploadMineAlbumActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.SelectorProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import server.BackendServer;
import server.UserPaths;
import server.Users;

/**
 * 我的相册（编辑资料页相册的第一格“上传”以 startActivityForResult 打开）：选一张照片，上传后进了相册；
 * 管理里勾上它删掉；回到编辑资料页，相册按后端重新显示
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
        AppDriver.waitUntil("upload tile", () -> editAlbum.getChildCount() == 1);
        editAlbum.getChildAt(0).performClick();
        AppDriver.idle();
        Intent opened = shadowOf(edit).peekNextStartedActivityForResult().intent;
        Activity album = UserScreens.next(edit, HnUploadMineAlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.mRecycler);
        AppDriver.waitUntil("add tile", () -> grid.getChildCount() == 1);

        // 看了一秒再点（相册选择器在开机后 600 毫秒内不开）
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.getChildAt(0).performClick();
        AppDriver.waitUntil("picker", () -> SelectorProviders.getInstance().getSelectorConfig().onResultCallListener != null);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = LocalMedia.create();
        picked.setPath(png.getAbsolutePath());
        picked.setMimeType("image/png");
        picked.setCompressPath(png.getAbsolutePath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(picked);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);

        Map<String, Map<String, String>> albums = server.state(UserPaths.State.class).albums;
        AppDriver.waitUntil("photo stored", () -> albums.containsKey(me.id) && albums.get(me.id).size() == 1);
        assertTrue(albums.get(me.id).values().iterator().next().startsWith(server.url() + "/files/upload/"));
        AppDriver.waitUntil("photo shown before the add tile", () -> grid.getChildCount() == 2);

        // 回到编辑资料页：它重新取资料，相册里有了这张
        shadowOf(edit).receiveResult(opened, Activity.RESULT_CANCELED, null);
        AppDriver.waitUntil("edit page album", () -> editAlbum.getAdapter().getItemCount() == 2);

        // 管理 → 勾上照片 → 删除 → 确定
        UserScreens.textView(album, "管理").performClick();
        AppDriver.idle();
        grid.getChildAt(0).findViewById(R.id.mIvSelect).performClick();
        AppDriver.idle();
        UserScreens.textView(album, "删除").performClick();
        AppDriver.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.mTvRight).performClick();
        AppDriver.waitUntil("photo deleted", () -> albums.get(me.id).isEmpty());
        AppDriver.waitUntil("only the add tile", () -> grid.getChildCount() == 1);
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
